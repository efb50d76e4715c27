/*
 * Lists the entries of one directory, binding type 1 items to the directory row layout and type 2
 * items to the file row layout. updateData rebuilds the data from FileUtil for a path and
 * refreshes the whole list, and convert then formats each row from the stored File.
 */
package com.prilatia.mgchake.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.FileData;
import com.prilatia.mgchake.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FileAdapter extends BaseMultiItemQuickAdapter<FileData,BaseViewHolder> {
    public FileAdapter(List<FileData> listDatas){
        super(listDatas);
        addItemType(1, R.layout.item_dir_layout);
        addItemType(2,R.layout.item_file_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileData item) {
        File file = item.getFile();
        switch (item.getItemType()){
            case 1:
                helper.setText(R.id.tv_dir_name,file.getName());
                // The count comes from the value stored by updateData, not from the file system at
                // bind time.
                helper.setText(R.id.tv_dir_file_size,item.getDirLength()+"项");
                break;
            case 2:
                helper.setText(R.id.tv_file_name,file.getName());
                // A file that no longer exists reports 0 here, which formats as the start of 1970
                // in the device's time zone.
                long time = file.lastModified();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = sdf.format(new Date(time));
                helper.setText(R.id.tv_update_date,date);
                break;
        }
    }

    /**
     * 刷新适配器数据
     */
    public void updateData(String path){
        getData().clear();
        List<File> listFile = FileUtil.getDirList(path);
        for(File file : listFile){
            FileData fileData = new FileData();
            fileData.setFile(file);
            fileData.setDirLength(FileUtil.getDirFileSize(file));
            getData().add(fileData);
        }
        notifyDataSetChanged();
    }
}
