/*
 * A bottom sheet that lists the saved browser pages, which it loads from LitePal as PageData rows.
 * The user can open a page, delete one, close all of them, add a new one or toggle incognito mode.
 * Results go out through WebPageListener. Most actions dismiss the sheet and then notify the
 * listener. Single deletes notify first and dismiss last. The index of the current page lives in
 * the TKLApplication singleton, and the delete handler keeps it in step with the list.
 */
package com.prilatia.mgchake.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilatia.mgchake.TKLApplication;
import com.prilatia.mgchake.adapter.WebPageAdapter;
import com.prilatia.mgchake.data.PageData;
import com.prilatia.mgchake.myinterface.WebPageListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calbevik.common.R;
import com.calbevik.common.dialog.PublicTextDialog;
import com.calbevik.common.myinterface.PublicTextDialogInterface;

import java.util.List;

import org.litepal.LitePal;

public class WebPageDialog extends BottomSheetDialog {

    /**
     * Filled once in initAdapter with every PageData row; close-all and delete both remove the
     * stored record and the list entry.
     */
    private List<PageData> pageDataList;
    private RecyclerView rvList;
    private WebPageListener webPageListener;


    public WebPageDialog(Context context,WebPageListener webPageListener) {
        // The theme comes from the common library's R, while the layout and views use this app's
        // R, so both R classes are named in full.
        super(context, R.style.CustomBottomSheetDialogTheme);
        setContentView(com.prilatia.mgchake.R.layout.dialog_web_page_layout);
        this.webPageListener=webPageListener;
        rvList=findViewById(com.prilatia.mgchake.R.id.rv_list);
        ImageView img1=findViewById(com.prilatia.mgchake.R.id.img_web_page_1);
        ImageView img2=findViewById(com.prilatia.mgchake.R.id.img_web_page_2);
        ImageView img3=findViewById(com.prilatia.mgchake.R.id.img_web_page_3);
        // The icon shows the incognito state at the moment the sheet opens; the click handler
        // below repeats the same check after toggling.
        if (TKLApplication.getInstance().isIncognitoMode()){
            img3.setImageResource(com.prilatia.mgchake.R.mipmap.icon_set_5_tre_bg);
        }else {
            img3.setImageResource(com.prilatia.mgchake.R.mipmap.icon_set_5_bg);
        }
        initAdapter();
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing every page goes through a confirmation dialog; cancelling does nothing.
                new PublicTextDialog(getContext(), "关闭标签", "您确定要关闭所有的标签页吗？", new PublicTextDialogInterface() {
                    @Override
                    public void enterClick() {
                        // Each record is deleted from the database before the in-memory list is
                        // cleared.
                        for (PageData page:pageDataList){
                            page.delete();
                        }
                        pageDataList.clear();
                        dismiss();
                        // Index 0 is handed over even though the list is now empty.
                        webPageListener.selectPage(0);
                    }

                    @Override
                    public void cancleClick() {

                    }
                }).show();
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only dismisses and delegates; this sheet creates no page itself.
                dismiss();
                webPageListener.addPage();
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is read back after the call rather than assumed, so the icon follows
                // whatever state the application now holds.
                TKLApplication.getInstance().setIncogintoMode();
                if (TKLApplication.getInstance().isIncognitoMode()){
                    img3.setImageResource(com.prilatia.mgchake.R.mipmap.icon_set_5_tre_bg);
                }else {
                    img3.setImageResource(com.prilatia.mgchake.R.mipmap.icon_set_5_bg);
                }
            }
        });

    }

    private void initAdapter() {
        // Rows come back in storage order, and the adapter position of a row is the page index
        // passed to selectPage.
        pageDataList= LitePal.findAll(PageData.class);
        WebPageAdapter adapter=new WebPageAdapter(pageDataList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
        // Registering the delete icon is what makes the child-click listener below fire for it.
        adapter.addChildClickViewIds(com.prilatia.mgchake.R.id.img_delete_web_page);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                dismiss();
                webPageListener.selectPage(position);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                if (view.getId()==com.prilatia.mgchake.R.id.img_delete_web_page){
                    // get(position) must run before remove(position). Removing first would shift
                    // the list and delete the next row's record instead.
                    pageDataList.get(position).delete();
                    pageDataList.remove(position);
                    baseQuickAdapter.notifyDataSetChanged();
                    // The listener is told to switch only when the removed row was the current
                    // page; otherwise the current page stays (its index moves down when a row
                    // before it goes). Both branches hand over the last remaining index.
                    if (position==TKLApplication.getInstance().getPagePosition()){
                        // Example: one page left and it is deleted, so size is 0, the stored
                        // position resets to 0, and selectPage receives -1.
                        if (pageDataList.size()==0){
                            TKLApplication.getInstance().setPagePosition(0);
                            webPageListener.selectPage(pageDataList.size()-1);
                        }else {
                            webPageListener.selectPage(pageDataList.size()-1);
                        }

                    } else if (position<TKLApplication.getInstance().getPagePosition()){
                        // Example: current page 3, row 1 deleted, so the stored position becomes 2
                        // and still points at the same page.
                        TKLApplication.getInstance().setPagePosition(TKLApplication.getInstance().getPagePosition()-1);
                    }
                    // Runs on every delete, whichever branch was taken, before the sheet closes.
                    webPageListener.setPageSize();
                    dismiss();
                }
            }
        });
    }
}
