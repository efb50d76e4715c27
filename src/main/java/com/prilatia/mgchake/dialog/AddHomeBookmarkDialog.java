/*
 * Fills the shared add-bookmark layout with a page's title and URL, lets the user pick a target
 * directory through a nested SelectBookmarkDirDialog, and then posts the bookmark to the server
 * itself. The directory id lives in the dirId field. The picker callback writes it and the confirm
 * handler reads it, so confirming only succeeds after a directory has been picked. The checks are
 * the same as in AddBookmarkDialog. The dialog closes only after the server answers with code 200.
 */
package com.prilatia.mgchake.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.bookmarkDirectory.BookmarkDirectoryData;
import com.prilatia.mgchake.myinterface.SelectBookmarketDirListener;
import com.google.gson.Gson;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AddHomeBookmarkDialog extends Dialog {
    /**
     * Starts at 0, which means nothing has been chosen. Only the directory picker callback sets
     * it.
     */
    private long dirId;

    public AddHomeBookmarkDialog(@NonNull Context context, String title, String url) {
        super(context, com.calbevik.common.R.style.mydialog);
        setContentView(R.layout.dialog_add_bookmark_layout);
        EditText edtTitle = findViewById(R.id.edt_title);
        EditText edtUrl = findViewById(R.id.edt_url);
        TextView tvName = findViewById(R.id.tv_dir);
        edtTitle.setText(title);
        edtUrl.setText(url);
        // Tapping the directory label opens the picker. Each new pick replaces the previous id and
        // label.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBookmarkDirDialog dialog = new SelectBookmarkDirDialog(getContext(), new SelectBookmarketDirListener() {
                    @Override
                    public void selectDirListener(BookmarkDirectoryData bookmarkDirectoryData) {
                        // Stores the id for the confirm handler and shows the chosen name in place
                        // of the prompt.
                        dirId = bookmarkDirectoryData.getId();
                                tvName.setText(bookmarkDirectoryData.getName());
                    }
                });
                dialog.show();
            }
        });

        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtTitle.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("标题不能为空");
                    return;
                }
                if (edtUrl.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("网址不能为空");
                    return;
                }
                // Blocks sending until a directory has been picked, since the field starts at 0.
                if (dirId == 0) {
                    ToastUtil.showShortToast("请选择目录");
                    return;
                }

                if (edtUrl.getText().toString().startsWith("http"))
                    addBookmark(edtTitle.getText().toString(), edtUrl.getText().toString(), dirId);
                else
                    addBookmark(edtTitle.getText().toString(), "https://" + edtUrl.getText().toString(), dirId);
            }
        });
    }

    /**
     * Builds a JSON body from title, url, directory and the userId read from SPUtils with 0L as
     * the default. Posts it asynchronously through HttpBuiler and parses the reply into
     * PublicData.
     */
    private void addBookmark(String title, String url, long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("url", url);
        map.put("directory", id);
        map.put("userId", SPUtils.getParam("userId", 0L));
        HttpBuiler.postStringBuilder("https://bookmark-api.example/yg-api/common/adShow/insertBookmark")
                .content(new Gson().toJson(map))
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or parsing error shows the exception message and keeps the
                        // dialog open, so the user can try again.
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        // Only code 200 counts as success. Any other code leaves the dialog open
                        // and shows no message.
                        if (response.getCode() == 200) {
                            ToastUtil.showShortToast("添加成功");
                            dismiss();
                        }
                    }
                });
    }
}
