/*
 * Full-height, non-draggable bottom sheet for browsing folders under the app's Downloads directory
 * and picking one. basePath is the folder being viewed. FileAdapter lists what is in it, and
 * DirNameAdpater shows a horizontal breadcrumb that starts at the root. Tapping a listed entry
 * goes into it and adds a breadcrumb. Tapping a breadcrumb goes back to that folder and calls
 * deleteData on its position. Save reports the last breadcrumb entry, and a new folder can be
 * created inside the current one.
 */
package com.prilatia.mgchake.dialog;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.adapter.DirNameAdpater;
import com.prilatia.mgchake.adapter.FileAdapter;
import com.prilatia.mgchake.model.DirData;
import com.prilatia.mgchake.model.FileData;
import com.prilatia.mgchake.myinterface.CreateDirListener;
import com.prilatia.mgchake.myinterface.SelectFloderListener;
import com.prilatia.mgchake.util.FileUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectFloderDialog extends BottomSheetDialog {

    private RecyclerView rvList,rvListDir;
    private FileAdapter fileAdapter;
    private DirNameAdpater dirNameAdpater;


    /**
     * The current folder. The breadcrumb click, list click, create and refresh code all read or
     * rewrite it.
     */
    private String basePath;
    private Button btnCreateDir;

    public SelectFloderDialog(Context context,String dialog_title, SelectFloderListener selectFloderListener) {
        super(context, com.calbevik.common.R.style.mydialog);
        setContentView(R.layout.dialog_select_floder_layout);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(dialog_title);
        basePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
        rvList = findViewById(R.id.rv_list);
        rvListDir = findViewById(R.id.rv_list_dir);
        btnCreateDir = findViewById(R.id.btn_create_dir);

        // Makes sure the root exists before its contents are listed.
        FileUtil.createDirectory(basePath);
        // Both adapters must exist before updateData below, and before any click handler can touch
        // them.
        initAdpater();
        initAdapterDir();
        fileAdapter.updateData(basePath);
        findViewById(R.id.img_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btnCreateDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CreateDirDialog(getContext(), new CreateDirListener() {
                    @Override
                    public void saveListener(String dirName) {
                        // The new folder is created inside the folder currently shown, and that
                        // same folder is then relisted.
                        FileUtil.createDirectory(basePath+"/"+dirName);
                        fileAdapter.updateData(basePath);
                    }
                }).show();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last breadcrumb is taken as the chosen folder. If the user never navigated,
                // this is the root entry.
                selectFloderListener.sclectDir(dirNameAdpater.getData().get(dirNameAdpater.getData().size()-1));
                dismiss();
            }
        });


        BottomSheetBehavior<FrameLayout> behavior = getBehavior();
        // The sheet opens fully expanded and dragging is turned off, so it only closes through the
        // close or save buttons.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setDraggable(false);
    }

    private void initAdapterDir() {
        List<DirData> list = new ArrayList<>();
        list.add(new DirData("所有文档",basePath));
        dirNameAdpater = new DirNameAdpater(list);
        rvListDir.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        rvListDir.setAdapter(dirNameAdpater);

        dirNameAdpater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The breadcrumb entry's own stored path is used, so going back needs no string
                // trimming.
                basePath = dirNameAdpater.getData().get(position).getPath();//目标文件夹路径
                dirNameAdpater.deleteData(position);
                fileAdapter.updateData(basePath);
            }
        });
    }

    private void initAdpater() {
        fileAdapter = new FileAdapter(new ArrayList<>());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(fileAdapter);

        fileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Appends the tapped entry's name to the current path. For example, .../Download
                // plus A gives .../Download/A.
                basePath = basePath+"/"+fileAdapter.getData().get(position).getFile().getName();
                // The breadcrumb receives the same new path, so Save reports it.
                dirNameAdpater.addDir(fileAdapter.getData().get(position).getFile().getName(),basePath);
                fileAdapter.updateData(basePath);
            }
        });
    }

}
