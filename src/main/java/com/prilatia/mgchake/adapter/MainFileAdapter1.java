/*
 * Lists the entries of one directory, with folders and files drawn by separate row layouts.
 * updateData fills the data with a new FileData per entry from FileUtil and redraws the list.
 * convert then fills each row from that entry's File, its check flag and its item type.
 */
package com.prilatia.mgchake.adapter;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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

public class MainFileAdapter1 extends BaseMultiItemQuickAdapter<FileData, BaseViewHolder> {


    /**
     * Item type 1 binds to the directory row layout and type 2 to the file row layout, the same
     * two values convert switches on.
     */
    public MainFileAdapter1(List<FileData> data) {
        super(data);
        addItemType(1, R.layout.item_dir_layout_1);
        addItemType(2, R.layout.item_file_layout_1);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileData item) {
        File file = item.getFile();
        // The check icon is set before the type switch, so both row layouts need an img_check
        // view.
        if (item.isCheck()){
            helper.setImageResource(R.id.img_check,R.mipmap.icon_file_check_bg);
        }else {
            helper.setImageResource(R.id.img_check,R.mipmap.icon_file_normal_bg);
        }
        switch (item.getItemType()) {
            case 1:
                helper.getView(R.id.ll).setBackgroundResource(R.drawable.shape_dir);
                helper.setText(R.id.tv_dir_name, file.getName());
                helper.setText(R.id.tv_dir_file_size, item.getDirLength()+"项");

                break;
            case 2:
                ImageView imageView = helper.getView(R.id.img_file_type);
                helper.setText(R.id.tv_file_name, file.getName());
                long time = file.lastModified();
                // A new formatter is built on every bind, and the pattern prints lastModified as
                // date and 24-hour time in the device's default time zone.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = formatter.format(new Date(time));
                helper.setText(R.id.tv_update_date, date);
                // The extension is the text after the last dot, so "clip.part.mp4" splits into
                // three pieces and gives "mp4". A name with no dot yields the whole name, which
                // matches none of the cases.
                String[] array = file.getName().split("\\.");
                String type = array[array.length - 1];
                // Matching is case-sensitive ("JPG" matches nothing). The row's earlier thumbnail
                // is cleared first, so extensions other than these three show none.
                Glide.with(imageView.getContext()).clear(imageView);
                imageView.setImageDrawable(null);
                switch (type) {
                    case "mp4":
                        // thumbnail taken from the frame at one second (microseconds)
                        Glide.with(imageView.getContext())
                                .load(Uri.fromFile(new File(file.getPath())))
                                .apply(RequestOptions.frameOf(1000 * 1000))
                                .into(imageView);
                        break;
                    case "jpg":
                        ImageLoaderManager.loadImage(getContext(), file.getPath(), imageView);
                        break;
                    case "png":
                        ImageLoaderManager.loadImage(getContext(), file.getPath(), imageView);
                        break;
                }
                break;
        }
    }


    /**
     * Replaces the whole list with the entries of path, and the earlier FileData objects, with
     * their check flags, are dropped. The listing and the per-entry size lookups run on the
     * calling thread.
     */
    public void updateData(String path) {
        getData().clear();
        List<File> mFiles = FileUtil.getFiledirList(path);
        for (File file : mFiles) {
            FileData fileData = new FileData();
            fileData.setFile(file);
            fileData.setDirLength(FileUtil.getDirFileSize(file));
            getData().add(fileData);
        }
        // One full refresh after the loop, since every row may have changed.
        notifyDataSetChanged();
    }
}
