package com.prilatia.mgchake.fragment;

import android.widget.TextView;

import com.prilatia.mgchake.R;
import com.calbevik.common.base.BaseFragment;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NovelFragment extends BaseFragment {


    private TextView tvXiaoshuo;

    @Override
    protected void initView() {
        tvXiaoshuo= fvbi(R.id.tv_xiaoshuo);
    }

    @Override
    protected void initData() {

        String url = "https://www.shoujixs.com/shoujixs_8792_2274646.html";

        // Jsoup's get() blocks on the network, and Android forbids network calls on the main
        // thread, so the fetch runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 爬取网页内容
                    Document document = Jsoup.connect(url).get();

                    // 选择需要提取的章节内容
                    Element chapterContent =document.getElementById("zjny");

// 提取所有段落文本信息
                    Elements paragraphs = chapterContent.getElementsByTag("p"); // 获取所有p标签
                    String text = "";
                    // The text starts empty and each paragraph is prefixed with a newline.
                    // Paragraphs "a", "b" give "\na\nb", so the result begins with a newline.
                    for (Element paragraph : paragraphs) {
                        text = text + "\n" + paragraph.text(); // 逐个提取段落文本信息，并换行

                    }
                    String finalText = text;
                    // The TextView may only be touched on the UI thread; a fragment already left has
                    // no activity and nothing to show.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvXiaoshuo.setText(finalText);
                        }
                    });

                } catch (Exception e) {
                    // Offline, timed out or a page without the chapter: the text stays empty.
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_novel;
    }

    @Override
    protected void initClick() {



    }
}
