/*
 * Empty ViewModel that bounds BaseActivity's VM type parameter.
 */
package com.prilatia.mgchake.jy.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
