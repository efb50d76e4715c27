/*
 * Lists scanning modes as an icon with a name, and gives the icon of the item whose check flag is
 * set a highlight background.
 */
package com.prilatia.mgchake.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.DocumentScanningData;

import java.util.List;

public class DocumentScanningAdapter extends BaseQuickAdapter<DocumentScanningData,BaseViewHolder> {
    public DocumentScanningAdapter(List<DocumentScanningData> listDatas){
        super(R.layout.item_document_scanning_layout,listDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocumentScanningData item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setImageResource(R.id.img,item.getImageId());
        if(item.isCheck()){
            helper.setBackgroundResource(R.id.img,R.drawable.dialog_check_bg);
        } else {
            // Resource 0 removes the background, clearing any highlight a recycled row may still
            // carry.
            helper.setBackgroundResource(R.id.img,0);
        }
    }
}
