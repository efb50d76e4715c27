/*
 * View helpers: isShow maps false to GONE, so the view takes no layout space, and onClick sets a
 * lambda as the click listener.
 */
package com.prilatia.mgchake.jy.ext

import android.view.View

fun View.isShow(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

fun View.onClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}
