/*
 * Lists a directory's folders and files as the plain file list does, but every row also shows a
 * check icon from the item's check flag, and file rows get a type icon or a thumbnail. updateData
 * rebuilds the list through FileUtil.getFiledirList and stores each entry's
 * FileUtil.getDirFileSize result, which directory rows print as their item count.
 */
package com.prilatia.mgchake.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.FileData;
import com.prilatia.mgchake.util.FileUtil;
import com.calbevik.common.util.ImageLoaderManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainFileAdapter extends BaseMultiItemQuickAdapter<FileData,BaseViewHolder> {
    public MainFileAdapter(List<FileData> listDatas){
        super(listDatas);
        addItemType(1,R.layout.item_dir_layout);
        addItemType(2,R.layout.item_file_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileData item) {
        File file = item.getFile();

        ImageView imgCheck = helper.getView(R.id.img_check);
        // Both check states are set on every bind, so a recycled row drops the previous item's
        // selection.
        if(item.isCheck()){
            imgCheck.setImageResource(R.mipmap.icon_file_check_bg);
        } else {
            imgCheck.setImageResource(R.mipmap.icon_file_normal_bg);
        }

        switch (item.getItemType()){
            case 1:
                helper.setText(R.id.tv_dir_name,file.getName());
                helper.setText(R.id.tv_dir_file_size,item.getDirLength()+"项");
                break;
            case 2:
                ImageView imgType = helper.getView(R.id.img_file_type);

                helper.setText(R.id.tv_file_name,file.getName());
                long time = file.lastModified();
                // A new formatter is made on each bind. A file that is missing at bind time has
                // lastModified 0 and shows the 1970 epoch in local time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = sdf.format(new Date(time));
                helper.setText(R.id.tv_update_date,date);

                // The extension is the text after the last dot: report.final.pdf and .pdf both
                // give pdf, a trailing dot as in a. gives a, and a name with no dot gives the
                // whole name, which matches no case.
                String type = file.getName().split("\\.")[file.getName().split("\\.").length-1];
                // Matching is case-sensitive. Only the listed spellings set an icon; the row's
                // earlier icon or thumbnail is cleared first, so other extensions show none.
                Glide.with(getContext()).clear(imgType);
                imgType.setImageDrawable(null);
                switch (type){
                    case "docx":
                    case "doc":
                        imgType.setImageResource(R.mipmap.icon_type_doc_bg);
                        break;
                    case "xlsx":
                        imgType.setImageResource(R.mipmap.icon_type_xlsx_bg);
                        break;
                    case "PDF":
                    case "pdf":
                        imgType.setImageResource(R.mipmap.icon_type_pbf_bg);
                        break;
                    case "jpg":
                    case "png":
                        // Image files show a thumbnail loaded from their own path instead of a
                        // fixed icon.
                        ImageLoaderManager.loadImage(getContext(),file.getPath(),imgType);
                        break;
                }
                break;
        }
    }

    /**
     * 刷新适配器数据
     */
    public void updateData(String path){
        getData().clear();
        // Entries come from getFiledirList, whereas the plain file list calls getDirList.
        List<File> listFile = FileUtil.getFiledirList(path);
        for(File file : listFile){
            FileData fileData = new FileData();
            fileData.setFile(file);
            fileData.setDirLength(FileUtil.getDirFileSize(file));
            getData().add(fileData);
        }
        notifyDataSetChanged();
    }
}
