/*
 * Renders a numbered list of video links, underlining each URL and coloring it by whether that
 * link is the one playing.
 */
package com.prilatia.mgchake.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.VideoPathData;

import java.util.List;

public class VideoPathAdapter extends BaseQuickAdapter<VideoPathData, BaseViewHolder> {

    public VideoPathAdapter(List<VideoPathData> data) {
        super(R.layout.item_video_path_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoPathData item) {
        // Numbering is one-based from the item's position in the data, so the item at index 0 is
        // labeled 链接1.
        helper.setText(R.id.tv_num, "链接"+(getItemPosition(item)+1)+"：");
        TextView textView = helper.getView(R.id.tv_path);
        SpannableString spannableString=new SpannableString(item.getUrl());
        // The whole link is underlined.
        spannableString.setSpan(new UnderlineSpan(),0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        if (item.isPlay()) {
            // Both colors are opaque ARGB ints: the playing link uses 0xff5858ff and the others
            // the grey 0xff9f9fa2.
            textView.setTextColor(0xff5858ff);
        }else {
            textView.setTextColor(0xff9f9fa2);
        }
    }
}
