/*
 * Bottom sheet offering single-choice selection from a fixed list of language names paired with
 * codes. On open, the row whose code equals the language passed in is highlighted, and its name is
 * stored. Clicking a row moves the highlight and updates the language and name fields. Enter
 * reports name and code, then dismisses. If the given code matches no row, no row is highlighted
 * and name stays null until a row is clicked.
 */
package com.prilatia.mgchake.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilatia.mgchake.adapter.LanguageAdapter;
import com.prilatia.mgchake.data.LanguageData;
import com.prilatia.mgchake.myinterface.SelectLanguageListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calbevik.common.R;

import java.util.ArrayList;
import java.util.List;

public class SelectLanguageDialog extends BottomSheetDialog {

    private RecyclerView rvList;
    /**
     * The current selection. The list click handler writes both fields, and the Enter button reads
     * them.
     */
    private String language,name;

    public SelectLanguageDialog(Context context, String language, SelectLanguageListener languageListener) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        setContentView(com.prilatia.mgchake.R.layout.dialog_select_language_layout);
        this.language=language;
        rvList = findViewById(com.prilatia.mgchake.R.id.rv_list);
        // initAdpater reads this.language, so the assignment above has to come first.
        initAdpater();
        findViewById(com.prilatia.mgchake.R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read, not the constructor parameter, so the code picked in the list
                // is reported. name starts as the current language's and follows the row clicked.
                languageListener.setLanguageListener(name,SelectLanguageDialog.this.language);
                dismiss();
            }
        });
    }

    private void initAdpater() {
        // Each entry is a display name, a code and an initial highlight flag. The flags set here
        // are overwritten by the loop below.
        List<LanguageData> dataList=new ArrayList<>();
        dataList.add(new LanguageData("中文（简体）","zh",true));
        dataList.add(new LanguageData("英语","en",false));
        dataList.add(new LanguageData("葡萄牙语","pt",false));
        dataList.add(new LanguageData("法语","fr",false));
        dataList.add(new LanguageData("德语","de",false));
        dataList.add(new LanguageData("印尼语","id",false));
        dataList.add(new LanguageData("荷兰语","nl",false));
        dataList.add(new LanguageData("意大利语","it",false));
        dataList.add(new LanguageData("土耳其语","tr",false));
        dataList.add(new LanguageData("俄语","ru",false));
        dataList.add(new LanguageData("波兰语","pl",false));
        dataList.add(new LanguageData("芬兰语","fi",false));
        dataList.add(new LanguageData("罗马尼亚语","ro",false));
        dataList.add(new LanguageData("捷克语","cs",false));
        dataList.add(new LanguageData("现代希腊语","el",false));
        dataList.add(new LanguageData("乌克兰语","uk",false));
        dataList.add(new LanguageData("瑞典语","sv",false));
        dataList.add(new LanguageData("马来语","ms",false));
        dataList.add(new LanguageData("挪威语","no",false));
        dataList.add(new LanguageData("斯洛伐克语","sk",false));
        dataList.add(new LanguageData("马其顿语","mk",false));
        dataList.add(new LanguageData("拉脱维亚语","lv",false));
        dataList.add(new LanguageData("他加禄语","tl",false));
        dataList.add(new LanguageData("蒙古语","mn",false));
        dataList.add(new LanguageData("立陶宛语","lt",false));
        dataList.add(new LanguageData("克罗地亚语","hr",false));
        dataList.add(new LanguageData("爱沙尼亚语","et",false));
        dataList.add(new LanguageData("波斯尼亚语","bs",false));
        dataList.add(new LanguageData("丹麦语","da",false));
        dataList.add(new LanguageData("保加利亚语","bg",false));
        dataList.add(new LanguageData("阿非利堪斯语","af",false));
        dataList.add(new LanguageData("日语","ja",false));
        dataList.add(new LanguageData("朝鲜语","ko",false));
        // Codes are compared with equals, which is exact and case-sensitive, so this row matches
        // only the string zh-Hant.
        dataList.add(new LanguageData("中文（繁体）","zh-Hant",false));
        dataList.add(new LanguageData("泰语","th",false));
        dataList.add(new LanguageData("印地语","hi",false));
        dataList.add(new LanguageData("马拉提语","mr",false));
        dataList.add(new LanguageData("泰卢固语","te",false));
        dataList.add(new LanguageData("泰米尔语","ta",false));
        dataList.add(new LanguageData("缅甸语","my",false));
        dataList.add(new LanguageData("马拉亚拉姆语","ml",false));
        dataList.add(new LanguageData("高棉语","km",false));
        dataList.add(new LanguageData("坎纳达语","kn",false));
        dataList.add(new LanguageData("希伯来语","he",false));
        dataList.add(new LanguageData("孟加拉语","bn",false));
        dataList.add(new LanguageData("格鲁吉亚语","ka",false));

        // Every row's flag is reset, so only the matching row ends up highlighted. For example,
        // passing en highlights the second row and sets name to its label, and the first row's
        // initial true is cleared.
        for (LanguageData languageData : dataList) {
            if(languageData.getType().equals(language)){
                languageData.setShow(true);
                name = languageData.getName();
            }else{
                languageData.setShow(false);
            }
        }

        LanguageAdapter adapter=new LanguageAdapter(dataList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // All flags are cleared before the tapped one is set, which keeps exactly one row
                // highlighted.
                for (LanguageData languageModel : dataList) {
                    languageModel.setShow(false);
                }
                dataList.get(position).setShow(true);
                // Updates the field that Enter reads, so the reported code follows the last row
                // tapped.
                language =dataList.get(position).getType();
                name=dataList.get(position).getName();

                // A full refresh redraws both the old and the new highlighted row.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
