/*
 * Robolectric tests of MainActivity's browser. Each test starts the backend, launches MainActivity
 * through TestSupport and drives real views by clicks, passing activity results between screens by
 * hand. WebView loading is simulated: loaded pushes the last loaded URL into the shadow history
 * and fires the client callbacks. State is checked through views, the LitePal tables
 * SearchHistroy, WebHistroyData, PageData and DownloadData, and TKLApplication's page position and
 * incognito flag.
 */
package com.prilatia.mgchake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.util.SPUtils;
import com.prilatia.mgchake.activity.BookmarkActivity;
import com.prilatia.mgchake.activity.BookmarkDirActivity;
import com.prilatia.mgchake.activity.ConversionNoticeActivity;
import com.prilatia.mgchake.activity.DownloadActivity;
import com.prilatia.mgchake.activity.MainActivity;
import com.prilatia.mgchake.activity.PDFConversionActivity;
import com.prilatia.mgchake.activity.SearchActivity;
import com.prilatia.mgchake.activity.WebHistroyActivity;
import com.prilatia.mgchake.data.DownloadData;
import com.prilatia.mgchake.data.PageData;
import com.prilatia.mgchake.data.WebHistroyData;
import com.prilatia.mgchake.dialog.AddBookmarkDialog;
import com.prilatia.mgchake.dialog.AddHomeBookmarkDialog;
import com.prilatia.mgchake.dialog.ClearDialog;
import com.prilatia.mgchake.dialog.MyDialog;
import com.prilatia.mgchake.dialog.SelectBookmarkDirDialog;
import com.prilatia.mgchake.dialog.WebPageDialog;
import com.prilatia.mgchake.fragment.FileFragment;
import com.prilatia.mgchake.fragment.HomeFragment;
import com.prilatia.mgchake.fragment.WebFragment;
import com.prilatia.mgchake.model.SearchHistroy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The browser jobs on MainActivity and its screens (home grid, search, browsing, tabs, bookmarks,
 * history, downloads, clear, exit) and the tab, back and incognito rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * Expected result template for a plain search. Tests replace {搜索词} with the text, so "天气"
     * gives the same address ending in word=天气.
     */
    private static final String BAIDU = "https://m.baidu.com/from=1011863j/s?word={搜索词}";
    /**
     * Kept so tabsAddSwitchDeleteAndSurviveRecreation can recreate the activity; main is refreshed
     * from it afterwards.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before every test, since lists such as hot words and bookmark folders are fetched
        // from the backend during the test.
        TestSupport.startBackend();
    }

    // ---- job 7: home grid ----
    @Test
    public void homeGridOpensToolsEnginesFolderAndShowsWallpaper() throws Exception {
        // A real image file in the cache dir. Its path is stored under the "wallpaper" preference
        // before MainActivity starts, so HomeFragment can load it as its background.
        File wallpaper = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wall.png");
        Files.write(wallpaper.toPath(), PNG);
        SPUtils.setParam("wallpaper", wallpaper.getPath());
        startMain();
        HomeFragment home = (HomeFragment) content();
        ImageView bg = home.requireView().findViewById(R.id.img_bg);
        // The image arrives asynchronously, so the test polls until img_bg has a drawable.
        TestSupport.waitFor(() -> bg.getDrawable() != null);
        RecyclerView grid = home.requireView().findViewById(R.id.rv_list);
        // The grid holds 12 entries; positions 1, 5, 6 and 11 are checked below.
        assertEquals(12, grid.getAdapter().getItemCount());

        // Position 1 starts PDFConversionActivity directly.
        row(grid, 1).performClick();
        assertEquals(PDFConversionActivity.class.getName(), next(main).getComponent().getClassName());
        // Position 5 goes through ConversionNoticeActivity with the extra type set to 2.
        row(grid, 5).performClick();
        Intent notice = next(main);
        assertEquals(ConversionNoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(2, notice.getIntExtra("type", 0));
        // Position 11 is a search-engine entry: it opens SearchActivity for a result with request
        // code 1001 and passes its address template as "path".
        row(grid, 11).performClick();
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(1001, search.requestCode);
        assertEquals("https://cn.bing.com/search?ensearch=1&go=Search&q={搜索词}", search.intent.getStringExtra("path"));
        // Position 6 swaps the content fragment instead of starting an activity; idle lets the
        // fragment transaction commit.
        row(grid, 6).performClick();
        idle();
        assertTrue(content() instanceof FileFragment);
    }

    // ---- job 8: search ----
    @Test
    public void searchSavesHistoryListsHotWordsAndOpensResultInBrowser() {
        startMain();
        // First search: the tab loads the BAIDU template filled with the text.
        search("天气");
        assertEquals(BAIDU.replace("{搜索词}", "天气"), web().getUrl());
        // A second search gives two history rows for the list check below.
        search("新闻");

        ShadowActivity.IntentForResult req = openSearch();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, req.intent).setup().get();
        RecyclerView hot = s.findViewById(R.id.rv_list1);
        // Hot words come from the backend asynchronously, and six are expected.
        TestSupport.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 6);
        RecyclerView history = s.findViewById(R.id.rv_list);
        // History lists the newest search first.
        assertEquals(Arrays.asList("新闻", "天气"), rowTexts(history));
        // Tapping a history row finishes with that text's search address as the result extra
        // "url".
        row(history, 1).performClick();
        assertEquals(BAIDU.replace("{搜索词}", "天气"), shadowOf(s).getResultIntent().getStringExtra("url"));
        // A hot word acts like a search: row 0 is "天气预报", and SearchActivity finishes.
        row(hot, 0).performClick();
        assertEquals(BAIDU.replace("{搜索词}", "天气预报"), shadowOf(s).getResultIntent().getStringExtra("url"));
        assertTrue(s.isFinishing());

        // A fresh SearchActivity reads the two stored rows again.
        s = Robolectric.buildActivity(SearchActivity.class, req.intent).setup().get();
        RecyclerView list = s.findViewById(R.id.rv_list);
        // Deleting row 0 ("新闻") asks for confirmation, after which both the row and its LitePal
        // record are gone.
        row(list, 0).findViewById(R.id.img_delete).performClick();
        confirm();
        assertEquals(Arrays.asList("天气"), rowTexts(list));
        assertEquals(1, count(SearchHistroy.class));
        // tv_delete_all clears the list and the table after a single confirmation.
        s.findViewById(R.id.tv_delete_all).performClick();
        confirm();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, count(SearchHistroy.class));
    }

    // ---- job 9: browse ----
    @Test
    public void browsingKeepsHistoryTabAndBackForwardButtons() {
        startMain();
        ImageView back = main.findViewById(R.id.img_can_go_back);
        ImageView forward = main.findViewById(R.id.img_can_go_forward);
        // Text that is already a URL is loaded as it is instead of going through the search
        // template.
        search("http://site.example/one");
        WebView w = web();
        loaded(w);
        // Each finished load adds a WebHistroyData row and updates the current tab's PageData.
        assertEquals("http://site.example/one", LitePal.findAll(WebHistroyData.class).get(0).getUrl());
        assertEquals("http://site.example/one", page(0).getUrl());
        // With one history entry, back shows icon_home_bottom_1_bg. After the second load it
        // switches to the _press_ variant.
        assertEquals(R.mipmap.icon_home_bottom_1_bg, res(back));
        search("http://site.example/two");
        loaded(w);
        assertEquals(2, count(WebHistroyData.class));
        assertEquals("http://site.example/two", page(0).getTitle());
        assertEquals(R.mipmap.icon_home_bottom_1_press_bg, res(back));

        // ll_can_go_back steps back, and moved replays the callbacks that refresh both icons.
        main.findViewById(R.id.ll_can_go_back).performClick();
        moved(w);
        assertEquals("http://site.example/one", w.getUrl());
        assertEquals(R.mipmap.icon_home_bottom_1_bg, res(back));
        assertEquals(R.mipmap.icon_home_bottom_2_press_bg, res(forward));
        main.findViewById(R.id.ll_can_go_forward).performClick();
        moved(w);
        assertEquals("http://site.example/two", w.getUrl());
        assertEquals(R.mipmap.icon_home_bottom_2_bg, res(forward));

        // Menu item 3 reloads the page exactly once.
        menu(3);
        assertEquals(1, shadowOf(w).getReloadInvocations());
        // ll_to_home returns to HomeFragment and renames the tab "主页".
        main.findViewById(R.id.ll_to_home).performClick();
        idle();
        assertTrue(content() instanceof HomeFragment);
        assertEquals("主页", page(0).getTitle());
    }

    // ---- job 10: tabs ----
    @Test
    public void tabsAddSwitchDeleteAndSurviveRecreation() {
        startMain();
        TextView count = main.findViewById(R.id.tv_page_size);
        assertEquals("1", count.getText().toString());
        // img_web_page_2 in the tab sheet adds a tab and makes it current, at position 1.
        tabs().findViewById(R.id.img_web_page_2).performClick();
        idle();
        assertEquals("2", count.getText().toString());
        assertEquals(1, TKLApplication.getInstance().getPagePosition());
        search("http://site.example/tab");
        loaded(web());
        assertEquals("http://site.example/tab", page(1).getUrl());

        // Tab 0 is still home, so choosing it shows HomeFragment again.
        row(tabList(), 0).performClick();
        idle();
        assertTrue(content() instanceof HomeFragment);
        assertEquals(0, TKLApplication.getInstance().getPagePosition());
        // Choosing tab 1 reloads its stored URL in the web fragment.
        row(tabList(), 1).performClick();
        idle();
        assertEquals("http://site.example/tab", web().getUrl());

        // Recreation rebuilds the tabs from stored state: the count stays 2 and the current tab
        // loads its URL again.
        controller.recreate();
        main = controller.get();
        idle();
        count = main.findViewById(R.id.tv_page_size);
        assertEquals("2", count.getText().toString());
        assertEquals("http://site.example/tab", shadowOf(web()).getLastLoadedUrl());

        // Deleting the current tab, which is the last one, moves the position back to 0, which is
        // home.
        deleteTab(1);
        assertEquals("1", count.getText().toString());
        assertEquals(0, TKLApplication.getInstance().getPagePosition());
        assertTrue(content() instanceof HomeFragment);
    }

    // ---- job 11: bookmarks ----
    @Test
    public void bookmarksAreKeptInDirectoriesOnTheServerAndOpenInTheBrowser() {
        startMain();
        search("http://site.example/page");
        loaded(web());
        // Menu item 0 opens BookmarkDirActivity for a result with request code 1002.
        menu(0);
        ShadowActivity.IntentForResult toDirs = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1002, toDirs.requestCode);
        BookmarkDirActivity dirs = Robolectric.buildActivity(BookmarkDirActivity.class, toDirs.intent).setup().get();
        RecyclerView dirList = dirs.findViewById(R.id.rv_list);
        // Folder lists come from the server, so each change is awaited by polling the item count.
        TestSupport.waitFor(() -> dirList.getAdapter() != null);
        newDirectory(dirs, "工作");
        TestSupport.waitFor(() -> dirList.getAdapter().getItemCount() == 1);
        newDirectory(dirs, "生活");
        TestSupport.waitFor(() -> dirList.getAdapter().getItemCount() == 2);
        ((EditText) dirs.findViewById(R.id.edt_search)).setText("生");
        // Search filters folders by text, so "生" keeps only "生活".
        dirs.findViewById(R.id.tv_search).performClick();
        TestSupport.waitFor(() -> dirList.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("生活"), rowTexts(dirList));

        // A long click enters selection mode and shows ll_delete; the following click marks the
        // row for tv_delete.
        row(dirList, 0).performLongClick();
        assertEquals(View.VISIBLE, dirs.findViewById(R.id.ll_delete).getVisibility());
        row(dirList, 0).performClick();
        dirs.findViewById(R.id.tv_delete).performClick();
        confirm();
        TestSupport.waitFor(() -> dirList.getAdapter().getItemCount() == 0);
        ((EditText) dirs.findViewById(R.id.edt_search)).setText("");
        // An empty search text lists all folders again, leaving only "工作".
        dirs.findViewById(R.id.tv_search).performClick();
        TestSupport.waitFor(() -> dirList.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("工作"), rowTexts(dirList));

        // Menu item 2 opens AddHomeBookmarkDialog prefilled with the current URL, and tv_dir picks
        // a folder through SelectBookmarkDirDialog.
        menu(2);
        AddHomeBookmarkDialog add = latest(AddHomeBookmarkDialog.class);
        assertEquals("http://site.example/page", ((EditText) add.findViewById(R.id.edt_url)).getText().toString());
        add.findViewById(R.id.tv_dir).performClick();
        SelectBookmarkDirDialog select = latest(SelectBookmarkDirDialog.class);
        RecyclerView selectList = select.findViewById(R.id.rv_list);
        TestSupport.waitFor(() -> selectList.getAdapter() != null);
        row(selectList, 0).performClick();
        assertEquals("工作", ((TextView) add.findViewById(R.id.tv_dir)).getText().toString());
        add.findViewById(R.id.tv_agree).performClick();
        // The dialog closes once the server has accepted the bookmark.
        TestSupport.waitFor(() -> !add.isShowing());

        // Opening the folder passes its name as "name", and the folder already holds the page's
        // bookmark.
        row(dirList, 0).performClick();
        ShadowActivity.IntentForResult toMarks = shadowOf(dirs).getNextStartedActivityForResult();
        assertEquals("工作", toMarks.intent.getStringExtra("name"));
        BookmarkActivity marks = Robolectric.buildActivity(BookmarkActivity.class, toMarks.intent).setup().get();
        RecyclerView list = marks.findViewById(R.id.rv_list);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // tv_right adds a bookmark by hand, which makes two rows.
        marks.findViewById(R.id.tv_right).performClick();
        AddBookmarkDialog dialog = latest(AddBookmarkDialog.class);
        ((EditText) dialog.findViewById(R.id.edt_title)).setText("新书签");
        ((EditText) dialog.findViewById(R.id.edt_url)).setText("http://site.example/mark");
        dialog.findViewById(R.id.tv_agree).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) marks.findViewById(R.id.edt_search)).setText("新");
        // Searching "新" narrows the list to the hand-added bookmark.
        marks.findViewById(R.id.tv_search).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);

        ((EditText) marks.findViewById(R.id.edt_search)).setText("");
        // Clearing the search brings back both rows.
        marks.findViewById(R.id.tv_search).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 is deleted and "新书签" is expected to remain, so the bookmark added through the menu
        // sits first.
        row(list, 0).performLongClick();
        row(list, 0).performClick();
        marks.findViewById(R.id.tv_delete).performClick();
        confirm();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(rowTexts(list).contains("新书签"));

        // Picking a bookmark finishes BookmarkActivity. Its result is passed by hand up through
        // BookmarkDirActivity, which also finishes, to MainActivity, which loads the bookmark's
        // URL.
        row(list, 0).performClick();
        assertTrue(marks.isFinishing());
        shadowOf(dirs).receiveResult(toMarks.intent, shadowOf(marks).getResultCode(), null);
        assertTrue(dirs.isFinishing());
        shadowOf(main).receiveResult(toDirs.intent, shadowOf(dirs).getResultCode(), null);
        idle();
        assertEquals("http://site.example/mark", shadowOf(web()).getLastLoadedUrl());
    }

    // ---- job 12: history ----
    @Test
    public void historyListsNewestFirstOpensOneAndClears() {
        startMain();
        search("http://site.example/first");
        loaded(web());
        search("http://site.example/second");
        loaded(web());
        menu(1);
        ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(WebHistroyActivity.class.getName(), req.intent.getComponent().getClassName());
        WebHistroyActivity h = Robolectric.buildActivity(WebHistroyActivity.class, req.intent).setup().get();
        RecyclerView list = h.findViewById(R.id.rv_list);
        // Newest first: row 0 holds the second URL.
        assertTrue(TestSupport.texts(row(list, 0)).contains("http://site.example/second"));
        // Choosing row 1 finishes with a result that makes MainActivity load the first URL.
        row(list, 1).performClick();
        assertTrue(h.isFinishing());
        shadowOf(main).receiveResult(req.intent, shadowOf(h).getResultCode(), null);
        idle();
        assertEquals("http://site.example/first", shadowOf(web()).getLastLoadedUrl());

        h = Robolectric.buildActivity(WebHistroyActivity.class, req.intent).setup().get();
        // tv_right clears all history after confirmation, emptying both the list and the table.
        h.findViewById(R.id.tv_right).performClick();
        confirm();
        assertEquals(0, ((RecyclerView) h.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals(0, count(WebHistroyData.class));
    }

    // ---- job 13: downloads ----
    @Test
    public void pageDownloadIsRecordedCompletedListedOpenedAndDeleted() throws Exception {
        // As on a device, the public folders sit under external storage (the FileProvider root).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        TestSupport.forgetFileProviderRoots();
        startMain();
        search("http://site.example/files");
        WebView w = web();
        // Calls the download listener the WebView registered, as a tapped file link would; the
        // file name comes from the content-disposition value.
        shadowOf(w).getDownloadListener().onDownloadStart("http://site.example/doc.pdf", "ua",
                "attachment; filename=doc.pdf", "application/pdf", 5);
        DownloadData data = LitePal.findAll(DownloadData.class).get(0);
        // A pending DownloadData row stores the path relative to the Downloads folder, under the
        // package name.
        assertEquals("com.prilatia.mgchake/doc.pdf", data.getFilePath());
        assertEquals(DownloadManager.STATUS_PENDING, data.getDownloadStatus());
        DownloadManager dm = (DownloadManager) main.getSystemService(Activity.DOWNLOAD_SERVICE);
        // The DownloadManager shadow keeps the enqueued request, found by the stored download id.
        DownloadManager.Request request = shadowOf(dm).getRequest(data.getDownloadId());
        assertEquals("http://site.example/doc.pdf", shadowOf(request).getUri().toString());

        // The test writes the file itself, as the download would, and then marks the request
        // successful.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), data.getFilePath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "%PDF-1.4".getBytes());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // ACTION_DOWNLOAD_COMPLETE with the id makes the app copy the new status into its row.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, data.getDownloadId()));
        idle();
        assertEquals(DownloadManager.STATUS_SUCCESSFUL, LitePal.findAll(DownloadData.class).get(0).getDownloadStatus());

        // Menu item 5 opens DownloadActivity, which lists the finished file by name in the first
        // row.
        menu(5);
        Intent toDownloads = next(main);
        assertEquals(DownloadActivity.class.getName(), toDownloads.getComponent().getClassName());
        DownloadActivity d = Robolectric.buildActivity(DownloadActivity.class, toDownloads).setup().get();
        RecyclerView list = d.findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("doc.pdf"), rowTexts(list).subList(0, 1));
        // Opening a row starts ACTION_VIEW with the file's MIME type.
        row(list, 0).performClick();
        Intent view = next(d);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        // tv_right enters selection mode, and deleting removes the row, the LitePal record and the
        // file on disk.
        d.findViewById(R.id.tv_right).performClick();
        row(list, 0).performClick();
        d.findViewById(R.id.tv_delete).performClick();
        confirm();
        assertEquals(0, count(DownloadData.class));
        assertFalse(file.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    // ---- job 14: clear ----
    @Test
    public void clearDialogClearsChosenHistories() throws Exception {
        startMain();
        search("词");
        loaded(web());
        File cached = new File(main.getCacheDir(), "page.cache");
        // A file in the cache dir checks that clearing also wipes the cache.
        Files.write(cached.toPath(), new byte[]{1});
        menu(6);
        ClearDialog clear = latest(ClearDialog.class);
        // Toggling img_clear_2 before confirming keeps the SearchHistroy row, while web history
        // and the cache file are cleared.
        clear.findViewById(R.id.img_clear_2).performClick();
        clear.findViewById(R.id.tv_dialog_enter).performClick();
        assertEquals(0, count(WebHistroyData.class));
        assertEquals(1, count(SearchHistroy.class));
        assertFalse(cached.exists()); // 缓存文件
        // A fresh load adds history again, and a second clear with the default options empties
        // both tables.
        loaded(web());
        menu(6);
        latest(ClearDialog.class).findViewById(R.id.tv_dialog_enter).performClick();
        assertEquals(0, count(WebHistroyData.class));
        assertEquals(0, count(SearchHistroy.class));
    }

    // ---- job 15 and MainActivity's double-back window ----
    @Test
    public void backToastsOnceAndExitsOnlyWithinThreeSeconds() {
        startMain();
        main.onBackPressed();
        // The first back press only shows a toast.
        assertEquals("再次返回退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        long first = System.currentTimeMillis();
        // Real time has to pass beyond 3 seconds so the first press no longer counts, which makes
        // this test take over three seconds.
        TestSupport.waitFor(() -> System.currentTimeMillis() - first > 3000);
        int toasts = ShadowToast.shownToastCount();
        // Once the window has lapsed, back shows the toast again instead of exiting.
        main.onBackPressed();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // A second press within three seconds finishes the activity without another toast.
        main.onBackPressed();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(main.isFinishing());
    }

    // ---- rule: what deleting a tab before, at or after the current one does to the position ----
    @Test
    public void deletingTabsKeepsOrMovesTheCurrentTab() {
        startMain();
        TextView count = main.findViewById(R.id.tv_page_size);
        // Three adds give four tabs, with the last one, at position 3, current.
        for (int i = 0; i < 3; i++) {
            tabs().findViewById(R.id.img_web_page_2).performClick();
        }
        idle();
        assertEquals(3, TKLApplication.getInstance().getPagePosition());
        // Deleting a tab before the current one shifts the position down by one, from 3 to 2, and
        // keeps the same tab.
        deleteTab(0);
        assertEquals("3", count.getText().toString());
        assertEquals(2, TKLApplication.getInstance().getPagePosition());
        search("http://site.example/kept");
        loaded(web());
        // The kept tab is now at index 2 in PageData.
        assertEquals("http://site.example/kept", page(2).getUrl());

        // Tab 0 is made current and then deleted, which leaves two tabs with index 1 current; that
        // is the tab with the kept URL, and it is loaded again.
        row(tabList(), 0).performClick();
        deleteTab(0);
        assertEquals("2", count.getText().toString());
        assertEquals(1, TKLApplication.getInstance().getPagePosition());
        assertEquals("http://site.example/kept", shadowOf(web()).getLastLoadedUrl());

        // Tab 0 is made current and tab 1, after it, is deleted, so the position stays 0.
        row(tabList(), 0).performClick();
        deleteTab(1);
        assertEquals("1", count.getText().toString());
        assertEquals(0, TKLApplication.getInstance().getPagePosition());
        // Deleting the only tab does not empty the list: one home tab titled "主页" remains.
        deleteTab(0);
        assertEquals("1", count.getText().toString());
        assertEquals(0, TKLApplication.getInstance().getPagePosition());
        assertEquals("主页", page(0).getTitle());
        assertTrue(content() instanceof HomeFragment);

        // With two tabs, img_web_page_1 followed by confirmation leaves a single PageData row.
        tabs().findViewById(R.id.img_web_page_2).performClick();
        tabs().findViewById(R.id.img_web_page_1).performClick();
        confirm();
        assertEquals(1, count(PageData.class));
        assertEquals("1", count.getText().toString());
    }

    // ---- rule: incognito mode, toggled from the menu and from the tab sheet ----
    @Test
    public void incognitoKeepsPagesAndSearchesOutOfHistoryUntilToggledOff() {
        startMain();
        // Menu item 4 turns incognito mode on.
        menu(4);
        assertTrue(TKLApplication.getInstance().isIncognitoMode());
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, openSearch().intent).setup().get();
        s.findViewById(R.id.img_delete).performClick(); // no history is read in this mode: nothing to mark
        assertEquals(View.VISIBLE, s.findViewById(R.id.img_delete).getVisibility());
        // In incognito mode a search still loads and updates the tab's PageData, but adds no row
        // to either history table.
        search("秘密");
        loaded(web());
        assertEquals(0, count(WebHistroyData.class));
        assertEquals(0, count(SearchHistroy.class));
        assertEquals(BAIDU.replace("{搜索词}", "秘密"), page(0).getUrl());

        WebPageDialog sheet = tabs();
        // The sheet's img_web_page_3 shows the active incognito icon and switches the mode off.
        ImageView toggle = sheet.findViewById(R.id.img_web_page_3);
        assertEquals(R.mipmap.icon_set_5_tre_bg, res(toggle));
        toggle.performClick();
        assertFalse(TKLApplication.getInstance().isIncognitoMode());
        assertEquals(R.mipmap.icon_set_5_bg, res(toggle));
        // After the sheet closes, the next load is recorded in history again.
        sheet.dismiss();
        loaded(web());
        assertEquals(1, count(WebHistroyData.class));
    }

    // ---- helpers ----
    private void startMain() {
        // Waits until TKLApplication's browserUrl is set, which the tests take as startup being
        // finished.
        controller = TestSupport.launch();
        main = controller.get();
        TestSupport.waitFor(() -> TKLApplication.getInstance().browserUrl != null);
    }

    private static void idle() {
        // Runs posted main-thread work such as fragment commits and dialog shows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment content() {
        // The fragment in fl_content: HomeFragment, WebFragment or FileFragment in these tests.
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private WebView web() {
        // Throws ClassCastException unless a web page is showing.
        return ((WebFragment) content()).webView;
    }

    private static int count(Class<?> table) {
        return LitePal.findAll(table).size();
    }

    private static PageData page(int i) {
        // PageData rows are read in stored order and matched to tab indexes.
        return LitePal.findAll(PageData.class).get(i);
    }

    /** What the platform does once a loadUrl finishes: a history entry, then the client callbacks. */
    private static void loaded(WebView w) {
        // Uses the last loaded URL, so it must follow a loadUrl; calling it twice pushes the same
        // URL twice.
        shadowOf(w).pushEntryToHistory(shadowOf(w).getLastLoadedUrl());
        moved(w);
    }

    /** The client callbacks the platform makes after a load or a step back/forward. */
    private static void moved(WebView w) {
        WebViewClient client = shadowOf(w).getWebViewClient();
        // isReload is false, so each call counts as a new visit.
        client.doUpdateVisitedHistory(w, w.getUrl(), false);
        client.onPageFinished(w, w.getUrl());
    }

    /** Home's search bar (going home first when a page shows): SearchActivity started for a result. */
    private ShadowActivity.IntentForResult openSearch() {
        // The search bar lives on HomeFragment, so a page tab is sent home first.
        if (!(content() instanceof HomeFragment)) {
            main.findViewById(R.id.ll_to_home).performClick();
            idle();
        }
        content().requireView().findViewById(R.id.tv_search).performClick();
        ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1001, req.requestCode);
        return req;
    }

    /** Searching a text in SearchActivity and handing its result back to MainActivity. */
    private void search(String text) {
        ShadowActivity.IntentForResult req = openSearch();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, req.intent).setup().get();
        ((EditText) s.findViewById(R.id.edt_search)).setText(text);
        s.findViewById(R.id.tv_search).performClick();
        // The finished SearchActivity's result is delivered to MainActivity by hand, and idle lets
        // MainActivity act on it.
        assertTrue(s.isFinishing());
        shadowOf(main).receiveResult(req.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        idle();
    }

    private void menu(int item) {
        // ll_my opens MyDialog. The item indexes used above are 0 bookmark folders, 1 history, 2
        // add bookmark, 3 reload, 4 incognito, 5 downloads and 6 clear.
        main.findViewById(R.id.ll_my).performClick();
        MyDialog dialog = latest(MyDialog.class);
        row(dialog.findViewById(R.id.rv_list), item).performClick();
        idle();
    }

    private WebPageDialog tabs() {
        main.findViewById(R.id.ll_show_page).performClick();
        return latest(WebPageDialog.class);
    }

    private void deleteTab(int row) {
        // Each tab row has its own delete icon; idle lets the change apply.
        row(tabList(), row).findViewById(R.id.img_delete_web_page).performClick();
        idle();
    }

    private RecyclerView tabList() {
        // Opens the tab sheet on every call, so a new WebPageDialog is shown each time.
        return tabs().findViewById(R.id.rv_list);
    }

    private static void newDirectory(BookmarkDirActivity dirs, String name) {
        // tv_right opens the common input dialog, and its enter button submits the name.
        dirs.findViewById(R.id.tv_right).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(com.calbevik.common.R.id.edt_content)).setText(name);
        edit.findViewById(com.calbevik.common.R.id.tv_dialog_enter).performClick();
    }

    private static void confirm() {
        // Presses tv_dialog_enter on whichever dialog was shown last.
        ShadowDialog.getLatestDialog().findViewById(com.calbevik.common.R.id.tv_dialog_enter).performClick();
        idle();
    }

    private static <T extends Dialog> T latest(Class<T> type) {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog is of the requested type and still showing.
        assertTrue(type.getSimpleName() + " shown", type.isInstance(d) && d.isShowing());
        return type.cast(d);
    }

    private static Intent next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    private static int res(ImageView v) {
        // The resource id the drawable was built from, so icons are compared by id.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** The item view at a position, laid out so it can be clicked. */
    private static View row(RecyclerView rv, int pos) {
        idle();
        // RecyclerView creates no rows until it is measured and laid out, so a fixed 1080x10000
        // layout makes the rows within that height exist and be findable.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 10000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos, h);
        return h.itemView;
    }

    /** The first text of each row. */
    private static List<String> rowTexts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Expects every row to have at least one text; get(0) fails otherwise.
            out.add(TestSupport.texts(row(rv, i)).get(0));
        }
        return out;
    }

    /**
     * The bytes written as wall.png in the home-grid test, which waits for them to become a
     * drawable.
     */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
}
