/*
 * Binds download records to rows. Each row shows the file's name and size as found under the
 * public Downloads directory, one icon for a successful status and another for any other, a
 * divider except after the last row, and a selection icon for items whose show flag is set. The
 * file is looked up on every bind, so a deleted file shows the missing text on the next refresh.
 */
package com.prilatia.mgchake.adapter;

import android.app.DownloadManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.data.DownloadData;

import java.io.File;
import java.util.List;

public class DownloadAdapter extends BaseQuickAdapter<DownloadData,BaseViewHolder> {
    public DownloadAdapter(List<DownloadData> listDatas){
        super(R.layout.item_download_layout,listDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadData item) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/"+item.getFilePath();
        File file = new File(path);
        if(file.exists()){
            // The package folder name is removed from the shown path wherever it appears in it.
            helper.setText(R.id.tv_file_name,item.getFilePath().replace("com.prilatia.mgchake/",""));
            // Integer division: 2,048,000 bytes gives 2000 and then 2, shown as 2MB, while
            // anything under 1,024,000 bytes shows 0MB.
            helper.setText(R.id.tv_file_size,(file.length() / 1024/1000)+"MB");
        }else
            {
            // When the file is missing, the size is left empty.
            helper.setText(R.id.tv_file_name,"文件不存在");
            helper.setText(R.id.tv_file_size,"");
        }


        // Every status other than successful, including pending, running and failed, gets the same
        // second icon.
        if(item.getDownloadStatus() == DownloadManager.STATUS_SUCCESSFUL){
            helper.setImageResource(R.id.img_result,R.mipmap.icon_download_s_bg);
        } else {
            helper.setImageResource(R.id.img_result,R.mipmap.icon_download_d_bg);
        }

        View vLine = helper.getView(R.id.v_line);

        if(getItemPosition(item) == getData().size() -1){
            vLine.setVisibility(View.GONE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }

        ImageView img_state = helper.getView(R.id.img_delete);
        if(item.isShow()){
            img_state.setVisibility(View.VISIBLE);
            if(item.isCheck()){
                img_state.setImageResource(R.mipmap.icon_item_check_bg);
            } else {
                img_state.setImageResource(R.mipmap.icon_item_normal_bg);
            }
        } else {
            img_state.setVisibility(View.GONE);
        }
    }
}
