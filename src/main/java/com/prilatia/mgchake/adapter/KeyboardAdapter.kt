/*
 * Binds KeyBoardData items into keyboard cells through data binding and passes each tapped item to
 * clickKey, which the caller sets. The cell whose num is "10" is hidden.
 */
package com.prilatia.mgchake.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prilatia.mgchake.R
import com.prilatia.mgchake.databinding.ItemKeyboardBinding
import com.prilatia.mgchake.model.KeyBoardData

class KeyboardAdapter(val list:MutableList<KeyBoardData>): BaseQuickAdapter<KeyBoardData,BaseViewHolder>(R.layout.item_keyboard,list) {
    var clickKey:((KeyBoardData)->Unit)?=null
    override fun convert(holder: BaseViewHolder, item: KeyBoardData) {
        val binding: ItemKeyboardBinding?= DataBindingUtil.bind(holder.itemView)
        binding?.item=item
        binding?.executePendingBindings()
        // INVISIBLE rather than GONE keeps that cell's grid slot, so the other keys stay in their
        // positions.
        binding?.fl?.visibility=if (item.num=="10") View.INVISIBLE else View.VISIBLE
        binding?.fl?.setOnClickListener {
            clickKey?.invoke(item)
        }
    }
}
