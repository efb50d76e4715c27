/*
 * Writes icon, title and url changes to the stored PageData record picked by the application's
 * current page position.
 */
package com.prilatia.mgchake.util;

import com.prilatia.mgchake.TKLApplication;
import com.prilatia.mgchake.data.PageData;

import org.litepal.LitePal;

import java.util.List;

public class WebPageUtil {

    /**
     * 设置当前Web页面的图标、标题和地址，空值不覆盖
     */
    public static void setWebPage(int iconId, String title, String url) {
        List<PageData> allPageDataList = LitePal.findAll(PageData.class);
        // The current page position is used as a list index, so it must lie within the number of
        // stored pages or get throws.
        PageData data = allPageDataList.get(TKLApplication.getInstance().getPagePosition());
        Long id = data.getId();
        if (iconId != 0) {
            data.setIconId(iconId);
        }
        // Title and url must be non-null, because isEmpty is called on them directly.
        if (!title.isEmpty()) {
            data.setTitle(title);
        }
        if (!url.isEmpty()) {
            data.setUrl(url);
        }
        // The update is keyed by the record's id, so only this page's row is written.
        data.update(id);
    }
}
