/*
 * Renders a row of directory names in which the first entry shows no arrow image and every later
 * entry does. deleteData trims the row back to a chosen entry, and addDir appends a new name and
 * path.
 */
package com.prilatia.mgchake.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.DirData;

import java.util.ArrayList;
import java.util.List;

public class DirNameAdpater extends BaseQuickAdapter<DirData,BaseViewHolder> {
    public DirNameAdpater(List<DirData> listDirDatas){
        super(R.layout.item_dir_name_layout,listDirDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DirData item) {
        helper.setText(R.id.tv_dir_name,item.getName());
        ImageView imgDir = helper.getView(R.id.img_dir_next);
        if(getItemPosition(item) == 0){
            imgDir.setVisibility(View.GONE);
        } else {
            imgDir.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps entries 0 through count and drops the rest: with five entries and count 1, indices 2
     * to 4 go. They are gathered first and removed together, because removing them while walking
     * the indices would shift the later ones.
     */
    public void deleteData(int count){
        List<DirData> listDirDatas = new ArrayList<>();
        for(int x=count+1;x<getData().size();x++){
            listDirDatas.add(getData().get(x));
        }
        getData().removeAll(listDirDatas);
        notifyDataSetChanged();
    }

    public void addDir(String dirName,String path){
        getData().add(new DirData(dirName,path));
        notifyDataSetChanged();
    }

}
