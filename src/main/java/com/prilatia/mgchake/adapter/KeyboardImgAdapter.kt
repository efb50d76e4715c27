/*
 * Renders one indicator image per string in the list. An empty entry shows the white input icon
 * and any other value shows the black one, so filled slots stand out from unfilled ones.
 */
package com.prilatia.mgchake.adapter

import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prilatia.mgchake.R
import com.prilatia.mgchake.databinding.ItemKeyboardImgBinding

class KeyboardImgAdapter(val list:MutableList<String>) : BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_keyboard_img,list){
    override fun convert(holder: BaseViewHolder, item: String) {
        val binding: ItemKeyboardImgBinding?=DataBindingUtil.bind(holder.itemView)
        binding?.item=item
        binding?.executePendingBindings()
        binding?.img?.setImageResource( if(item.isEmpty()) R.mipmap.icon_input_white else R.mipmap.icon_input_black)
    }
}
