/*
 * End-to-end Robolectric tests that drive the app's screens: the file manager over the app's
 * external Downloads folder, the PIN-locked private vault, the wallpaper picker and the novel
 * page. Each test seeds real files with touch, launches the home screen through TestSupport, taps
 * views, then checks adapter data, stored preferences, toasts, started intents and the files on
 * disk. The helpers work together: row scrolls and waits until a position is laid out, names,
 * crumbNames and paths read adapter data rather than drawn text, and opened idles the main looper
 * so a newly built screen has finished its setup before the test asserts anything.
 */
package com.prilatia.mgchake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.prilatia.mgchake.activity.MainActivity;
import com.prilatia.mgchake.activity.PasswordInputActivity;
import com.prilatia.mgchake.activity.PrivacyActivity;
import com.prilatia.mgchake.activity.PromptActivity;
import com.prilatia.mgchake.activity.WallpaperMainActivity;
import com.prilatia.mgchake.dialog.AddDialog;
import com.prilatia.mgchake.dialog.BigImageDialog;
import com.prilatia.mgchake.dialog.PlayDialog;
import com.prilatia.mgchake.fragment.MyWallpaperFragment;
import com.prilatia.mgchake.fragment.WallpaperFragment;
import com.prilatia.mgchake.model.DirData;
import com.prilatia.mgchake.model.FileData;
import com.prilatia.mgchake.model.PictureData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** Jobs 23-26: file manager, privacy vault, wallpaper, novel page. */
@RunWith(RobolectricTestRunner.class)
public class FilesVaultTest {
    private Application app;
    /**
     * Root that every touch path is resolved against; the file manager and vault lists in these
     * tests are read from folders under it.
     */
    private File downloads;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts with a backend available to the screens that
        // load data over the network.
        TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        downloads = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    // ---- 23 file manager ----

    @Test
    public void fileManagerBrowsesAndOpensThroughFileProvider() throws Exception {
        // Runs before any file is created, so the open intents below are built from a fresh
        // FileProvider setup.
        TestSupport.forgetFileProviderRoots();
        touch("a.pdf");
        touch("c.txt");
        touch("docs/note.docx");
        touch("docs/table.xlsx");
        MainActivity main = files();
        RecyclerView files = list(main, R.id.rv_list);
        // Folders are listed before files, which is why docs comes first even though a.pdf would
        // sort ahead of it by name.
        assertEquals(Arrays.asList("docs", "a.pdf", "c.txt"), names(files));

        // Position 1 is a.pdf; tapping a file row opens it with an outside viewer rather than
        // navigating.
        row(files, 1).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("com.prilatia.mgchake.fileprovider", open.getData().getAuthority());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Only the path's ending is checked, because the content URI's path segments depend on how
        // the FileProvider maps the Downloads root.
        assertTrue(open.getData().getPath().endsWith("/a.pdf"));

        // Tapping a folder row swaps the list's data for that folder's contents and adds a
        // breadcrumb.
        row(files, 0).performClick(); // into docs
        assertEquals(Arrays.asList("note.docx", "table.xlsx"), names(files));
        RecyclerView crumbs = list(main, R.id.rv_list_dir);
        assertEquals(Arrays.asList("所有文档", "docs"), crumbNames(crumbs));
        row(files, 0).performClick();
        assertEquals("application/msword", shadowOf(app).getNextStartedActivity().getType());
        row(files, 1).performClick();
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", shadowOf(app).getNextStartedActivity().getType());

        // Tapping an earlier crumb drops every crumb after it and reloads that folder.
        row(crumbs, 0).performClick(); // back to the root crumb
        assertEquals(Arrays.asList("所有文档"), crumbNames(crumbs));
        assertEquals(Arrays.asList("docs", "a.pdf", "c.txt"), names(files));
        // The PDF row reused for the text file keeps no PDF icon.
        RecyclerView.ViewHolder reused = files.getChildViewHolder(row(files, 1));
        // Rebinds the view holder first bound for a.pdf (position 1) with c.txt's data (position
        // 2), so the test passes only if binding clears the type icon instead of leaving the old
        // one in place.
        files.getAdapter().onBindViewHolder(reused, 2);
        assertNull(((ImageView) reused.itemView.findViewById(R.id.img_file_type)).getDrawable());
    }

    @Test
    public void fileManagerCreatesRenamesMovesAndDeletes() throws Exception {
        touch("a.pdf");
        new File(downloads, "docs").mkdirs();
        MainActivity host = files();
        RecyclerView files = list(host, R.id.rv_list);

        // The create-folder button opens a dialog; the new folder then sorts among the folders,
        // ahead of a.pdf.
        host.findViewById(R.id.img_create_new_dir).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.edt_dir_name)).setText("新建");
        create.findViewById(R.id.btn_enter).performClick();
        assertEquals(Arrays.asList("docs", "新建", "a.pdf"), names(files));

        check(files, "docs");
        // Checking any row reveals the bottom action bar.
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_bottom).getVisibility());
        host.findViewById(R.id.ll_main_2_1).performClick();
        edit("资料");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After the rename, docs no longer exists and the new name sorts after 新建.
        assertEquals(Arrays.asList("新建", "资料", "a.pdf"), names(files));

        check(files, "a.pdf");
        check(files, "新建");
        // With two rows checked, the rename action is hidden (INVISIBLE, not GONE, so the other
        // actions keep their places).
        assertEquals(View.INVISIBLE, host.findViewById(R.id.ll_main_2_1).getVisibility());
        host.findViewById(R.id.ll_main_2_3).performClick();
        Dialog move = ShadowDialog.getLatestDialog();
        RecyclerView dirs = (RecyclerView) move.findViewById(R.id.rv_list);
        // The move dialog offers folders only: a.pdf is absent, and so is any file row.
        assertEquals(Arrays.asList("新建", "资料"), names(dirs));
        row(dirs, 1).performClick();
        move.findViewById(R.id.btn_save).performClick();
        // a.pdf and 新建 both moved into 资料, leaving it as the only entry at the root.
        assertEquals(Arrays.asList("资料"), names(files));
        assertTrue(new File(downloads, "资料/a.pdf").isFile());
        assertTrue(new File(downloads, "资料/新建").isDirectory());

        check(files, "资料");
        host.findViewById(R.id.ll_main_2_2).performClick();
        // Confirms the delete prompt; the folder goes away together with everything inside it.
        ShadowDialog.getLatestDialog().findViewById(com.calbevik.common.R.id.tv_dialog_enter).performClick();
        assertEquals(new ArrayList<String>(), names(files));
        assertFalse(new File(downloads, "资料").exists());
    }

    /** Rename and move never overwrite, and a folder cannot be moved into itself (but may go into a look-alike). */
    @Test
    public void fileManagerRefusesOverwritesAndSelfMoves() throws Exception {
        touch("a.pdf");
        touch("b.pdf");
        touch("docs/x.txt");
        // docs2 already holds a folder named docs, so moving docs there would hit a name that
        // already exists.
        new File(downloads, "docs2/docs").mkdirs();
        new File(downloads, "docs3").mkdirs();
        MainActivity host = files();
        RecyclerView files = list(host, R.id.rv_list);

        check(files, "a.pdf");
        host.findViewById(R.id.ll_main_2_1).performClick();
        // The new name keeps the old extension, so "b" becomes b.pdf, which already exists and
        // makes the rename fail.
        edit("b");
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(downloads, "a.pdf").isFile());
        // a.pdf is still checked after the failed rename; tapping it again clears it so the next
        // move acts on docs alone.
        check(files, "a.pdf");

        check(files, "docs");
        moveInto(host, files, "docs"); // into itself
        assertTrue(new File(downloads, "docs/x.txt").isFile());
        assertFalse(new File(downloads, "docs/docs").exists());

        check(files, "docs");
        moveInto(host, files, "docs2"); // docs2 already holds an (empty) docs folder
        assertTrue(new File(downloads, "docs/x.txt").isFile());
        assertFalse(new File(downloads, "docs2/docs/x.txt").exists());

        check(files, "docs3");
        moveInto(host, files, "docs"); // "docs3" only starts like "docs"
        // The self-move guard must compare whole folder names: docs3 merely starts with "docs" and
        // is moved normally.
        assertTrue(new File(downloads, "docs/docs3").isDirectory());
    }

    // ---- 24 privacy vault ----

    @Test
    public void vaultPasswordSetThenHomeLockVerifiesIt() throws Exception {
        // Seeds the vault's picture folder with one album, which should appear as the only row
        // once the vault opens.
        touch("picture/旅行/1.png");
        MainActivity main = TestSupport.launch().get();
        PromptActivity prompt = prompt(main);
        // iv_0 stays hidden while no password has been stored.
        assertEquals(View.GONE, prompt.findViewById(R.id.iv_0).getVisibility());
        prompt.findViewById(R.id.iv_3).performClick();
        PasswordInputActivity input = opened(PasswordInputActivity.class);
        assertEquals("请设置密码", text(input, R.id.tv));
        type(input, "1234");
        assertEquals("请再次输入密码", text(input, R.id.tv));
        type(input, "1234");
        // The code is stored only after the second entry matches the first.
        assertEquals("1234", SPUtils.getParam("password", ""));
        assertTrue(input.isFinishing());

        main.findViewById(R.id.icon_pri_2).performClick();
        input = opened(PasswordInputActivity.class);
        assertEquals("VERIFY", input.getIntent().getStringExtra("TYPE"));
        assertEquals("请输入密码", text(input, R.id.tv));
        type(input, "4321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        // A wrong code clears the four entered digits shown on screen, and the screen stays open
        // for another try.
        assertEquals(Arrays.asList("", "", "", ""), ((BaseQuickAdapter<?, ?>) list(input, R.id.rvImg).getAdapter()).getData());
        type(input, "1234");
        PrivacyActivity vault = opened(PrivacyActivity.class);
        assertEquals("私密图库", text(vault, R.id.tv_title));
        assertEquals(Arrays.asList("旅行"), names(list(vault, R.id.rv_list)));
    }

    @Test
    public void vaultImportsFromGalleryAndManagesImages() throws Exception {
        // Storage permissions are granted ahead of time so the gallery import is not held up by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The .. places the photo in a DCIM folder beside Downloads, outside the vault; touch
        // returns the canonical path.
        File photo = touch("../DCIM/photo.jpg");
        TestSupport.launch().get().findViewById(R.id.icon_pri_2).performClick();
        ActivityController<? extends Activity> shown = openedController(PrivacyActivity.class);
        PrivacyActivity vault = (PrivacyActivity) shown.get();
        RecyclerView files = list(vault, R.id.rv_list);

        vault.findViewById(R.id.img_create_new_dir).performClick();
        // The add menu is shown as a child fragment of one of the vault's fragments, so it is
        // found by tag through childFragment.
        AddDialog add = (AddDialog) childFragment(vault, "addDialog");
        assertEquals("导入图片", ((TextView) add.getView().findViewById(R.id.tv)).getText().toString());
        add.getView().findViewById(R.id.tv).performClick();
        pick(vault, photo);
        List<String> names = names(files);
        assertEquals(1, names.size());
        assertTrue(names.get(0).endsWith(".png"));
        // The import copies the photo byte for byte into the picture folder under a new .png name.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(downloads, "picture/" + names.get(0)).toPath()));

        vault.findViewById(R.id.img_create_new_dir).performClick();
        ((AddDialog) childFragment(vault, "addDialog")).getView().findViewById(R.id.dir).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.edt_dir_name)).setText("相册");
        create.findViewById(R.id.btn_enter).performClick();
        assertEquals(Arrays.asList("相册", names.get(0)), names(files));

        check(files, names.get(0));
        // Pausing and resuming rebuilds the list, which clears every check mark and hides the
        // bottom bar (GONE here).
        shown.pause().resume(); // back on the vault: the rebuilt list has nothing checked
        assertEquals(View.GONE, vault.findViewById(R.id.ll_bottom).getVisibility());
        check(files, names.get(0));
        vault.findViewById(R.id.ll_main_2_1).performClick();
        edit("海边");
        // As in the file manager, renaming keeps the extension: 海边 becomes 海边.png.
        assertEquals(Arrays.asList("相册", "海边.png"), names(files));

        row(files, 1).performClick();
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big instanceof BigImageDialog);
        ImageView image = big.findViewById(R.id.img_big_image);
        // The big-image dialog loads its picture asynchronously, so the test polls until the
        // drawable is set.
        TestSupport.waitFor(() -> image.getDrawable() != null);
        big.dismiss();

        check(files, "相册");
        vault.findViewById(R.id.ll_main_2_1).performClick();
        edit("家人");
        assertEquals(Arrays.asList("家人", "海边.png"), names(files));

        check(files, "家人");
        vault.findViewById(R.id.ll_main_2_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.calbevik.common.R.id.tv_dialog_enter).performClick();
        assertEquals(Arrays.asList("海边.png"), names(files));
    }

    @Test
    public void vaultVideosPlay() throws Exception {
        touch("video/clip.mp4");
        TestSupport.launch().get().findViewById(R.id.icon_pri_1).performClick();
        // recreated by the system
        PrivacyActivity vault = (PrivacyActivity) openedController(PrivacyActivity.class).recreate().get();
        // Runs the work the recreated screen posted, so its title and list are in place.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("私密视频库", text(vault, R.id.tv_title));
        row(list(vault, R.id.rv_list), 0).performClick();
        // The play dialog is a DialogFragment under a child fragment manager, found by the tag
        // playDialog.
        PlayDialog play = (PlayDialog) childFragment(vault, "playDialog");
        assertTrue(play.getDialog().isShowing());
        assertNotNull(play.getView().findViewById(R.id.video_view));
    }

    /** PromptActivity's set, change and delete: codes that differ, the stored code asked before a change, the delete key. */
    @Test
    public void passwordSetChangeAndDelete() throws Exception {
        MainActivity main = TestSupport.launch().get();
        prompt(main).findViewById(R.id.iv_3).performClick();
        PasswordInputActivity input = opened(PasswordInputActivity.class);
        type(input, "1234");
        type(input, "5678");
        // Mismatched entries store nothing and send the user back to the first set-password
        // prompt.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("请设置密码", text(input, R.id.tv));
        assertEquals("", SPUtils.getParam("password", ""));
        type(input, "5678");
        type(input, "5678");
        assertEquals("5678", SPUtils.getParam("password", ""));

        PromptActivity prompt = prompt(main);
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.iv_0).getVisibility());
        assertEquals(View.GONE, prompt.findViewById(R.id.iv_3).getVisibility());
        // With a code stored, iv_1 first asks for the current code; a wrong one keeps that prompt,
        // the right one moves on to setting a new code.
        prompt.findViewById(R.id.iv_1).performClick();
        input = opened(PasswordInputActivity.class);
        assertEquals("请输入密码", text(input, R.id.tv));
        type(input, "1111");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入密码", text(input, R.id.tv));
        type(input, "5678");
        assertEquals("请设置密码", text(input, R.id.tv));
        type(input, "1111");
        type(input, "1111");
        assertEquals("1111", SPUtils.getParam("password", ""));

        prompt(main).findViewById(R.id.iv_2).performClick();
        input = opened(PasswordInputActivity.class);
        assertEquals("DELETE", input.getIntent().getStringExtra("TYPE"));
        // Keys 1,1,2 then delete leave 1,1; two more 1s give 1111, which matches the stored code,
        // so it is deleted.
        type(input, "112" + DEL + "11"); // the delete key drops the last digit
        assertEquals("密码已删除", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.getParam("password", ""));
        assertTrue(input.isFinishing());
    }

    // ---- 25 wallpaper ----

    @Test
    public void wallpaperMineAddPickAndRecommended() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<MainActivity> main = TestSupport.launch();
        main.get().findViewById(R.id.ll_to_wallpaper).performClick();
        WallpaperMainActivity wall = opened(WallpaperMainActivity.class);
        // The My Wallpaper page first holds a single entry whose path is "0".
        TestSupport.waitFor(() -> paths(page(wall, MyWallpaperFragment.class)).size() == 1);
        assertEquals("0", paths(page(wall, MyWallpaperFragment.class)).get(0));

        File photo = touch("../DCIM/wall.png");
        wall.findViewById(R.id.ll_check_photo).performClick();
        pick(wall, photo);
        TestSupport.waitFor(() -> "壁纸保存成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor(() -> paths(page(wall, MyWallpaperFragment.class)).size() == 2);
        RecyclerView mine = page(wall, MyWallpaperFragment.class);
        // Picking a photo uploads it, and the new entry records the backend's files address for
        // it.
        String uploaded = paths(mine).get(1); // the server's address of the upload, not the phone's path
        assertTrue(uploaded, uploaded.startsWith("http://api.example/yg-api/files/"));

        row(mine, 1).performClick();
        assertEquals(uploaded, SPUtils.getParam("wallpaper", ""));
        // Only the chosen entry shows the check mark.
        assertEquals(View.VISIBLE, row(mine, 1).findViewById(R.id.tv_is_check).getVisibility());
        assertEquals(View.GONE, row(mine, 0).findViewById(R.id.tv_is_check).getVisibility());

        // Returning to home reloads its background from the stored wallpaper address; the image
        // loads asynchronously, hence the wait.
        main.pause().resume(); // back on home
        ImageView bg = main.get().findViewById(R.id.img_bg);
        TestSupport.waitFor(() -> bg.getDrawable() != null);

        wall.findViewById(R.id.ll_recommend).performClick();
        // Waits for the recommended page to load its list from the backend.
        TestSupport.waitFor(() -> paths(page(wall, WallpaperFragment.class)).size() > 1);
        RecyclerView recommended = page(wall, WallpaperFragment.class);
        List<String> urls = paths(recommended);
        // Exactly two recommended entries: the upload above is not among them.
        assertEquals(2, urls.size()); // the server's own; a user's upload stays that user's
        assertTrue(urls.get(0).startsWith("http://api.example/yg-api/files/"));
        row(recommended, 0).performClick();
        assertEquals(urls.get(0), SPUtils.getParam("wallpaper", ""));
    }

    // ---- 26 novel page ----

    @Test
    public void novelFragmentShowsChapterParagraphs() {
        MainActivity main = TestSupport.launch().get();
        // Switches the home screen to its third fragment page, the novel page.
        main.setFragment(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView text = main.findViewById(R.id.tv_xiaoshuo);
        TestSupport.waitFor(() -> text.getText().length() > 0);
        String[] lines = text.getText().toString().split("\n");
        // The text view holds six lines when split on newlines; the line after the first is
        // checked word for word.
        assertEquals(6, lines.length);
        assertEquals("清晨的雾气还没有散去，小镇的石板路上已经响起了挑夫的脚步声。", lines[1]);
    }

    // ---- helpers ----

    private static final String DEL = "D";

    /**
     * Copies a bundled PNG into the path whatever its extension, so every seeded file has real
     * bytes; Files.copy throws if the file already exists, so a test must not touch the same path
     * twice.
     */
    private File touch(String path) throws Exception {
        File f = new File(downloads, path);
        // Creates missing parent folders, such as docs or picture/旅行.
        f.getParentFile().mkdirs();
        Files.copy(new File("src/main/res/mipmap-xxhdpi/icon_prompt.png").toPath(), f.toPath());
        // Canonical form collapses the .., so a path like ../DCIM/photo.jpg comes back as a clean
        // sibling of Downloads.
        return f.getCanonicalFile();
    }

    /** The next screen of that class the app starts (others started meanwhile are passed over). */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T opened(Class<T> type) {
        return (T) openedController(type).get();
    }

    /** The same, with its controller for pausing or recreating it. */
    private static ActivityController<? extends Activity> openedController(Class<? extends Activity> type) {
        // Builds the controller for the intent that TestSupport.started found for that class name.
        ActivityController<? extends Activity> controller = TestSupport.build(TestSupport.started(type.getName()));
        // Runs the messages the new screen posted while it was being created, so its lists and
        // text are set before it is returned.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller;
    }

    /** Launched to the main screen, then the home grid's 文件夹. */
    private static MainActivity files() {
        MainActivity main = TestSupport.launch().get();
        // The home grid's seventh entry (position 6) opens the file manager inside MainActivity
        // itself.
        row(list(main, R.id.rv_list), 6).performClick();
        // Lets the file list load before the test reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /** Home's private-space lock (PromptActivity). */
    private PromptActivity prompt(MainActivity main) {
        // icon_pri_3 opens the lock screen; the returned screen has already been built and idled
        // by opened.
        main.findViewById(R.id.icon_pri_3).performClick();
        return opened(PromptActivity.class);
    }

    /**
     * Looks one level deep: in the child fragment manager of each fragment the activity holds,
     * since the app shows its dialogs from there.
     */
    private static Fragment childFragment(FragmentActivity activity, String tag) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            Fragment child = f.getChildFragmentManager().findFragmentByTag(tag);
            if (child != null) {
                return child;
            }
        }
        // Failing with the tag makes a missing dialog show up as a test failure that says which
        // one.
        throw new AssertionError("no " + tag);
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The list of the shown wallpaper page of that kind. */
    private static RecyclerView page(WallpaperMainActivity wall, Class<? extends Fragment> kind) {
        for (Fragment f : wall.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    /** The item view at a position, once the list has laid out its current data. */
    private static View row(RecyclerView rv, int position) {
        // A RecyclerView only keeps holders for laid-out positions, so the list scrolls first and
        // the helper then polls until layout has produced the holder.
        rv.scrollToPosition(position);
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<?> data(RecyclerView rv) {
        // Every list read here is backed by a BaseQuickAdapter; its data list reflects the current
        // folder even before new rows are drawn.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (Object o : data(rv)) {
            // Only the last path segment is kept, so an entry like 资料/a.pdf reads as a.pdf.
            out.add(((FileData) o).getFile().getName());
        }
        return out;
    }

    private static List<String> crumbNames(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (Object o : data(rv)) {
            // Crumb items are DirData, whose names can be labels such as the root crumb's title
            // rather than folder names.
            out.add(((DirData) o).getName());
        }
        return out;
    }

    private static List<String> paths(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Null-safe so polling callers see an empty list while a page or its adapter is still
        // missing.
        if (rv != null && rv.getAdapter() != null) {
            for (Object o : data(rv)) {
                out.add(((PictureData) o).getPath());
            }
        }
        return out;
    }

    /** Taps the check mark of the named row. */
    private static void check(RecyclerView files, String name) {
        // Taps the check icon, not the row: tapping the row opens the file or folder instead of
        // selecting it.
        row(files, names(files).indexOf(name)).findViewById(R.id.img_check).performClick();
    }

    private static void edit(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.calbevik.common.R.id.edt_content)).setText(text);
        dialog.findViewById(com.calbevik.common.R.id.tv_dialog_enter).performClick();
    }

    /** Move (the checked rows) into the named root folder, through SelectFloderDialog. */
    private static void moveInto(Activity host, RecyclerView files, String folder) {
        host.findViewById(R.id.ll_main_2_3).performClick();
        Dialog move = ShadowDialog.getLatestDialog();
        RecyclerView dirs = (RecyclerView) move.findViewById(R.id.rv_list);
        // The move dialog's list also holds FileData, so names finds the folder's position in it.
        row(dirs, names(dirs).indexOf(folder)).performClick();
        move.findViewById(R.id.btn_save).performClick();
    }

    /** Taps keypad keys: digits, or DEL for the delete key. */
    private static void type(PasswordInputActivity input, String keys) {
        RecyclerView keypad = list(input, R.id.rv);
        for (char c : keys.toCharArray()) {
            // Keypad positions: digits 1 to 9 sit at 0 to 8, 0 at 10 and delete at 11; for example
            // '5' taps position 4, and position 9 is never tapped.
            int position = c == 'D' ? 11 : c == '0' ? 10 : c - '1';
            row(keypad, position).findViewById(R.id.fl).performClick();
        }
    }

    /** Answers the gallery picker the screen starts (after an ad, where one is due) with a chosen item, its path a file as the app reads it. */
    private void pick(Activity activity, File file) {
        // Finds the started intent whose class name begins with the picture library's package,
        // skipping others such as an ad screen.
        Intent picker = TestSupport.started("com.luck.picture.lib.");
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Declared an image/png whatever the file's extension.
        media.setMimeType("image/png");
        // Hands the chosen item back as the picker's OK result, in the format PictureSelector
        // itself reads back.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));
        // Runs the screen's result handling, such as the copy or upload it starts, before the test
        // goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
