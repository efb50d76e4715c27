/*
 * Shows export options as rows, each with a name and an icon resource taken straight from its
 * SetData item. The adapter holds no state of its own and adds no methods beyond binding.
 */
package com.prilatia.mgchake.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.SetData;

import java.util.List;

public class ExportFileAdapter extends BaseQuickAdapter<SetData,BaseViewHolder> {
    public ExportFileAdapter(List<SetData> listDatas){
        super(R.layout.item_export_file_layout,listDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, SetData item) {
        helper.setText(R.id.tv_set_name,item.getName());
        helper.setImageResource(R.id.img_set,item.getImageId());
    }
}
