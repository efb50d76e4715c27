/*
 * Holds the home screen's shortcut grid, giving each tile a title and an icon set from a resource
 * id. initData appends a fixed set of built-in tiles: seven of type 1, whose target is a fully
 * qualified activity class name or empty, and five of type 2, whose target is a search URL
 * template with a placeholder in braces.
 */
package com.prilatia.mgchake.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.HomeBookmark;

import java.util.ArrayList;
import java.util.List;

public class HomeBookmarkAdapter extends BaseQuickAdapter<HomeBookmark,BaseViewHolder> {
    public HomeBookmarkAdapter(List<HomeBookmark> listDatas){
        super(R.layout.item_home_bookmark_layout,listDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBookmark item) {
        helper.setText(R.id.tv_title,item.getTitle());
        // Type 1 tiles and tiles that cannot be deleted get their resource icon. Any other tile's
        // icon view is left untouched, so this method sets nothing there.
        if(item.getType() == 1){
            helper.setImageResource(R.id.img_icon,item.getIconId());
        } else if(!item.isCanDelete()){
            helper.setImageResource(R.id.img_icon,item.getIconId());
        }
    }



    /**
     * Appends without clearing, so calling it twice duplicates every tile. Every entry passes
     * false as its last constructor argument.
     */
    public void initData(){
        List<HomeBookmark> listDatas = new ArrayList<>();
        listDatas.add(new HomeBookmark("扫一扫",R.mipmap.icon_home_local_1_bg,"",1,false));
        listDatas.add(new HomeBookmark("PDF转换", R.mipmap.icon_home_local_3_bg,"com.prilatia.mgchake.activity.PDFConversionActivity",1,false));
        listDatas.add(new HomeBookmark("文档扫描", R.mipmap.icon_home_local_4_bg,"com.prilatia.mgchake.activity.PublicCameraActivity",1,false));
        listDatas.add(new HomeBookmark("文字提取", R.mipmap.icon_home_local_5_bg,"com.prilatia.mgchake.activity.TextExtractionCameraActivity",1,false));
        listDatas.add(new HomeBookmark("证件扫描", R.mipmap.icon_home_local_6_bg,"com.prilatia.mgchake.activity.IdCardCameraActivity",1,false));
        listDatas.add(new HomeBookmark("图片转表格", R.mipmap.icon_home_local_7_bg,"com.prilatia.mgchake.activity.ConversionNoticeActivity",1,false));
        listDatas.add(new HomeBookmark("文件夹", R.mipmap.icon_home_local_14_bg,"",1,false));
        listDatas.add(new HomeBookmark("今日头条", R.mipmap.icon_home_local_8_bg,"https://so.toutiao.com/search?keyword={搜索词}&pd=synthesis&traffic_source=RE1111=BM1128&original_source=4&source=client",2,false));
        listDatas.add(new HomeBookmark("360", R.mipmap.icon_home_local_10_bg,"https://m.so.com/s?srcg=cs_sqgc_11&nav=0&src=home&q={搜索词}",2,false));
        listDatas.add(new HomeBookmark("神马", R.mipmap.icon_home_local_11_bg,"https://wm.m.sm.cn/s?from=wm103026&q={搜索词}",2,false));
        listDatas.add(new HomeBookmark("百度", R.mipmap.icon_home_local_12_bg,"https://m.baidu.com/from=1011863j/s?word={搜索词}",2,false));
        listDatas.add(new HomeBookmark("必应", R.mipmap.icon_home_local_13_bg,"https://cn.bing.com/search?ensearch=1&go=Search&q={搜索词}",2,false));
        // A single notifyDataSetChanged after addAll redraws the grid once for all twelve tiles.
        getData().addAll(listDatas);
        notifyDataSetChanged();
    }
}
