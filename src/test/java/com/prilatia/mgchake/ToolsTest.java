/*
 * Drives the app's tool screens end to end under Robolectric. Most tests tap a tile of the home
 * grid on the main screen that launch() brings up, then follow each activity the app starts by
 * building it from the intent it recorded. Answers that other screens would give (picker choices,
 * scanned codes, crops) are handed back through receiveResult with the original request. The files
 * the app writes are then read back with PDFBox, POI or BitmapFactory, and copied text is read
 * from the clipboard. The helpers share the fields set in launch(), and their waiting is done by
 * TestSupport.waitFor, which moves the paused main looper forward.
 */
package com.prilatia.mgchake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Message;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.CApplication;
import com.calbevik.common.ad.model.AdData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.prilatia.mgchake.activity.ConversionNoticeActivity;
import com.prilatia.mgchake.activity.CropImageActivity;
import com.prilatia.mgchake.activity.EditTranslateActivity;
import com.prilatia.mgchake.activity.IdCardCameraActivity;
import com.prilatia.mgchake.activity.MainActivity;
import com.prilatia.mgchake.activity.MakePDFConversionActivity;
import com.prilatia.mgchake.activity.PDFConversionActivity;
import com.prilatia.mgchake.activity.PublicCameraActivity;
import com.prilatia.mgchake.activity.SaveCardActivity;
import com.prilatia.mgchake.activity.SaveFileActivity;
import com.prilatia.mgchake.activity.ScannerActivity;
import com.prilatia.mgchake.activity.TextExtractionCameraActivity;
import com.prilatia.mgchake.activity.TextExtractionResultActivity;
import com.prilatia.mgchake.activity.TranslateCameraActivity;
import com.prilatia.mgchake.dialog.SelectLanguageDialog;
import com.prilatia.mgchake.fragment.CropImageFragment;
import com.prilatia.mgchake.fragment.WebFragment;
import com.prilatia.mgchake.model.HomeBookmark;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Jobs 16-22: the tool screens, from the home grid through the server stand-in to the saved files. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * Set before each test; it gives access to the started-activity queue, the system services and
     * the storage folders.
     */
    private Application app;
    /**
     * The MainActivity reached after the launch flow; home() taps its grid and scanOpensWebAddress
     * delivers the scanner's result to it.
     */
    private MainActivity main;
    /**
     * The app's external Downloads folder, where the tests look for saved files and where folder()
     * makes subfolders.
     */
    private File downloads;

    @Before
    public void launch() throws Exception {
        // The backend has to answer before launch(), because the launch flow runs tourist login
        // and loads configuration.
        TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before launch, so the tool screens see them as already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // launch() returns only after MainActivity is up and the looper has idled, so home() can
        // find the grid at once.
        main = TestSupport.launch().get();
        // Each Robolectric test has its own storage folders, so this folder starts empty in every
        // test; folder() depends on that.
        downloads = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    @Test
    public void scanOpensWebAddress() throws Exception {
        home("扫一扫");
        // The scanner is built here rather than through open(), so the test keeps the controller
        // it needs for pause and resume.
        Intent request = TestSupport.started(ScannerActivity.class.getName());
        ActivityController<ScannerActivity> scanner = Robolectric.buildActivity(ScannerActivity.class, request).setup();
        // A text that is not a web address only brings a toast, and the scanner stays open for
        // another try.
        scan(scanner.get(), "会员卡 12345");
        assertEquals("仅支持打开网址", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.get().isFinishing());
        // The scanner goes through pause and resume between the two scans, as when a user leaves
        // and comes back.
        scanner.pause().resume();
        scan(scanner.get(), "https://www.example.com/scanned");
        assertTrue(scanner.get().isFinishing());
        // Robolectric does not pass a finished activity's result to its caller, so the test hands
        // over the result code and intent itself, together with the original request.
        shadowOf(main).receiveResult(request, shadowOf(scanner.get()).getResultCode(), shadowOf(scanner.get()).getResultIntent());
        // MainActivity shows the address in a WebFragment in its content frame; the wait lets the
        // looper run until that fragment is in place.
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof WebFragment);
        WebFragment web = (WebFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The web view can be created or loaded after the fragment is attached, so this second
        // wait covers both.
        TestSupport.waitFor(() -> web.webView != null && shadowOf(web.webView).getLastLoadedUrl() != null);
        assertEquals("https://www.example.com/scanned", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void textExtractionShowsCopiesAndExports() throws Exception {
        home("文字提取");
        TextExtractionCameraActivity camera = open(TextExtractionCameraActivity.class);
        pick(camera, camera.findViewById(R.id.img_check_photo), textImage("ocr.png", "HELLO WORLD", "GOOD MORNING"));
        // tv_size counts the chosen pictures: one file gives "1".
        assertEquals("1", text(camera, R.id.tv_size));
        camera.findViewById(R.id.tv_next).performClick();
        TextExtractionResultActivity result = open(TextExtractionResultActivity.class);
        // Both drawn lines must appear in the recognised text.
        String shown = text(result, R.id.tv_data);
        assertTrue(shown, shown.contains("HELLO WORLD") && shown.contains("GOOD MORNING"));
        camera.findViewById(R.id.tv_next).performClick(); // a second run shows its own text once
        // The second screen is compared with the first one's text, so text carried over from the
        // earlier run would make them differ.
        assertEquals(shown, text(open(TextExtractionResultActivity.class), R.id.tv_data));

        // The whole shown text must become the first item of the primary clip.
        result.findViewById(R.id.ll_copy).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Made before the export dialog opens, since chooseFolder looks for it among the dialog's
        // listed rows.
        File docs = folder("文本");
        result.findViewById(R.id.ll_out).performClick();
        Dialog out = ShadowDialog.getLatestDialog();
        out.findViewById(R.id.tv_folder).performClick();
        chooseFolder("文本");
        assertEquals("文本", ((TextView) out.findViewById(R.id.tv_folder)).getText().toString());
        // The dialog proposes a file name, and the Word file is then looked up as that name plus
        // ".docx".
        String name = ((TextView) out.findViewById(R.id.tv_name)).getText().toString();
        out.findViewById(R.id.ll_word).performClick();
        try (XWPFDocument word = new XWPFDocument(new FileInputStream(new File(docs, name + ".docx")))) {
            // The whole extracted text is expected in the first paragraph of the document.
            assertEquals(shown, word.getParagraphs().get(0).getText());
        }
        // Exporting finishes the result screen and starts MainActivity; started() times out after
        // 30 seconds if that start never comes.
        assertTrue(result.isFinishing());
        TestSupport.started(MainActivity.class.getName());

    }

    @Test
    public void photoTranslationInChosenLanguage() throws Exception {
        // Built directly, not reached from the home grid.
        TranslateCameraActivity camera = Robolectric.buildActivity(TranslateCameraActivity.class).setup().get();
        camera.findViewById(R.id.tv_switch).performClick();
        // The dialog may show after the click has been handled, so the test waits until the latest
        // dialog is a SelectLanguageDialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectLanguageDialog);
        Dialog unchanged = ShadowDialog.getLatestDialog();
        unchanged.findViewById(R.id.btn_enter).performClick(); // no row tapped
        // Confirming without choosing a row keeps the earlier target language.
        assertEquals("中文（简体）", text(camera, R.id.tv_zh));
        camera.findViewById(R.id.tv_switch).performClick();
        // getLatestDialog would still return the first, closed dialog, so the wait runs until a
        // different one is shown.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != unchanged);
        Dialog languages = ShadowDialog.getLatestDialog();
        // Row 1 of the list is the language that the label then shows as 英语.
        clickItem(languages.findViewById(R.id.rv_list), 1);
        languages.findViewById(R.id.btn_enter).performClick();
        assertEquals("英语", text(camera, R.id.tv_zh));

        pick(camera, camera.findViewById(R.id.img_check_photo), textImage("translate.png", "HELLO WORLD"));
        EditTranslateActivity edit = open(EditTranslateActivity.class);
        // The chosen language reaches the edit screen as the "to" extra, "en" here.
        assertEquals("en", edit.getIntent().getStringExtra("to"));
        assertEquals("译文（英语）", text(edit, R.id.tv_language));
        assertTrue(text(edit, R.id.tv_content).contains("HELLO WORLD"));
        // The translation arrives later from the backend; its reply starts with the language code
        // in brackets, followed by the recognised text.
        TestSupport.waitFor(() -> !text(edit, R.id.tv_data).isEmpty());
        assertTrue(text(edit, R.id.tv_data), text(edit, R.id.tv_data).startsWith("[en] HELLO WORLD"));

        ((EditText) edit.findViewById(R.id.tv_content)).setText("你好世界");
        // Submitting asks for a new translation of the edited text. The wait ends only when
        // tv_data equals the new reply exactly, so a reply added after the old one would time out.
        edit.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> text(edit, R.id.tv_data).equals("[en] hello world"));
    }

    @Test
    public void imageToExcelDownloadsSpreadsheet() throws Exception {
        home("图片转表格");
        // This tile first opens the notice screen, titled for the Excel conversion.
        ConversionNoticeActivity notice = open(ConversionNoticeActivity.class);
        assertEquals("图片 转 Excel", text(notice, R.id.tv_title1));
        notice.findViewById(R.id.btn_check).performClick();
        MakePDFConversionActivity make = open(MakePDFConversionActivity.class);
        RecyclerView images = make.findViewById(R.id.rv_list);
        // Position 0 is the add button when the list is empty. Two chosen pictures join it, giving
        // 1 + 2 = 3 items.
        pick(make, item(images, 0), textImage("sheet1.png", "HELLO WORLD"), textImage("sheet2.png", "GOOD MORNING"));
        assertEquals(3, images.getAdapter().getItemCount());
        make.findViewById(R.id.btn_make).performClick();

        SaveFileActivity save = open(SaveFileActivity.class);
        // The save screen gets type 2 for the spreadsheet; the Word choice in
        // pdfConversionPassesChosenType is type 3.
        assertEquals(2, save.getIntent().getIntExtra("type", 0));
        File docs = folder("表格");
        save.findViewById(R.id.tv_folder).performClick();
        chooseFolder("表格");
        // Tapping the name opens a rename dialog whose view ids come from the common module's R
        // class.
        save.findViewById(R.id.tv_file_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(com.calbevik.common.R.id.edt_content)).setText("菜单");
        rename.findViewById(com.calbevik.common.R.id.tv_dialog_enter).performClick();
        // Saving returns to MainActivity with a toast; the file is named after the rename plus
        // ".xlsx".
        save.findViewById(R.id.btn_save).performClick();
        TestSupport.started(MainActivity.class.getName());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(new File(docs, "菜单.xlsx")))) {
            // Each picture becomes one row in column 0: the first picture's text in row 0 and the
            // second's in row 1.
            assertEquals("HELLO WORLD", book.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
            assertEquals("GOOD MORNING", book.getSheetAt(0).getRow(1).getCell(0).getStringCellValue());
        }
    }

    @Test
    public void pdfConversionPassesChosenType() throws Exception {
        home("PDF转换");
        PDFConversionActivity pdf = open(PDFConversionActivity.class);
        RecyclerView list = pdf.findViewById(R.id.rv_list);
        // Row 1 of the conversion list is the Word choice, which is passed on as type 3.
        item(list, 1).performClick();
        Intent word = TestSupport.started(ConversionNoticeActivity.class.getName());
        assertEquals(3, word.getIntExtra("type", 0));
        ConversionNoticeActivity notice = Robolectric.buildActivity(ConversionNoticeActivity.class, word).setup().get();
        assertEquals("图片 转 Word", text(notice, R.id.tv_title1));
        // tv_word is shown for the Word type.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.tv_word).getVisibility());
        notice.findViewById(R.id.btn_check).performClick();
        // The notice screen passes the same type on to the make screen.
        assertEquals(3, TestSupport.started(MakePDFConversionActivity.class.getName()).getIntExtra("type", 0));
    }

    @Test
    public void documentScanCropsAndExportsImages() throws Exception {
        home("文档扫描");
        PublicCameraActivity camera = open(PublicCameraActivity.class);
        // The camera screen opens a dialog of document kinds straight away; the row index chosen
        // here, 6, reaches SaveCardActivity as its type.
        Dialog kind = ShadowDialog.getLatestDialog();
        item(kind.findViewById(R.id.rv_list), 6).performClick();
        kind.findViewById(R.id.btn_start_camera).performClick();
        pick(camera, camera.findViewById(R.id.img_check_photo), textImage("page1.png", "PAGE ONE"), textImage("page2.png", "PAGE TWO"));
        // Two chosen pages give tv_size "2".
        assertEquals("2", text(camera, R.id.tv_size));
        camera.findViewById(R.id.tv_next).performClick();

        SaveCardActivity save = open(SaveCardActivity.class);
        assertEquals(6, save.getIntent().getIntExtra("type", -1));
        // crop() expects the save screen to have started CropImageActivity with isBack set.
        crop(save);
        assertEquals("2", text(save, R.id.tv_size));
        String name = text(save, R.id.tv_file_name);
        sdkRowOff(); // no reward ad is due: the export saves at once
        // Row 1 of the export list saves each page as its own JPEG, named from the file name, an
        // underscore and the page number counted from 1.
        item(save.findViewById(R.id.rv_list), 1).performClick();
        TestSupport.started(MainActivity.class.getName());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 2; i++) {
            Bitmap page = BitmapFactory.decodeFile(new File(downloads, name + "_" + i + ".jpg").getPath());
            // With all four corners kept, each page is still as wide as the 1200-pixel picture
            // that textImage draws.
            assertEquals(1200, page.getWidth());
        }
    }

    @Test
    public void idCardComposesBothSidesAndSavesPdf() throws Exception {
        home("证件扫描");
        IdCardCameraActivity camera = open(IdCardCameraActivity.class);
        // The step label leads through the front side first, then the back side.
        assertEquals("请拍摄身份证正面（1/2）", text(camera, R.id.tv_step));
        pick(camera, camera.findViewById(R.id.img_check_photo), textImage("front.png", "FRONT SIDE"));
        assertEquals("请拍摄身份证反面（2/2）", text(camera, R.id.tv_step));
        pick(camera, camera.findViewById(R.id.img_check_photo), textImage("back.png", "BACK SIDE"));

        SaveCardActivity save = open(SaveCardActivity.class);
        // The ID card reaches the save screen as type 0.
        assertEquals(0, save.getIntent().getIntExtra("type", -1));
        crop(save);
        String name = text(save, R.id.tv_file_name);
        RecyclerView exports = save.findViewById(R.id.rv_list);
        // Row 0 exports a PDF with one page for each side, so two pages.
        item(exports, 0).performClick();
        TestSupport.started(MainActivity.class.getName());
        // The file is already written when MainActivity starts, so it can be read at once.
        try (PDDocument pdf = Loader.loadPDF(new File(downloads, name + ".pdf"))) {
            assertEquals(2, pdf.getNumberOfPages());
        }
        sdkRowOff(); // no reward ad is due: 保存 saves at once
        // 保存 writes one JPEG of the card at a fixed 1000 by 1500 pixels, not at the 1200-pixel
        // width of the inputs.
        save.findViewById(R.id.btn_save).performClick();
        TestSupport.started(MainActivity.class.getName());
        Bitmap card = BitmapFactory.decodeFile(new File(downloads, name + ".jpg").getPath());
        assertEquals(1000, card.getWidth());
        assertEquals(1500, card.getHeight());
    }

    /** What the tool screens refuse: no picture, no camera, one side of a two-sided card, nothing to convert, a failed download. */
    @Test
    public void toolsRefuseMissingInput() throws Exception {
        home("文字提取");
        TextExtractionCameraActivity text = open(TextExtractionCameraActivity.class);
        // Tapping next with no picture chosen brings a toast and starts no screen.
        text.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择照片或拍照后操作", ShadowToast.getTextOfLatestToast());
        // Under Robolectric taking a photo fails, and the screen reports the failure with a toast.
        text.findViewById(R.id.ll_take_photo).performClick();
        assertEquals("拍照失败", ShadowToast.getTextOfLatestToast());

        // main still shows the home grid, because the tool screens are separate activities that
        // the test builds itself.
        home("文档扫描");
        PublicCameraActivity scan = open(PublicCameraActivity.class);
        // The kind is left as the dialog offers it; a single picture is then refused with a
        // request for both sides.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start_camera).performClick();
        pick(scan, scan.findViewById(R.id.img_check_photo), textImage("one.png", "ONE SIDE"));
        scan.findViewById(R.id.tv_next).performClick();
        assertEquals("请添加正反两面照片", ShadowToast.getTextOfLatestToast());
        // next() does not wait; it only drains starts already made, so a SaveCardActivity start
        // made earlier would be found here.
        assertEquals(null, TestSupport.next(SaveCardActivity.class.getName()));

        // Type 4 is given directly, and no picture is added before make is tapped.
        Intent convert = new Intent(app, MakePDFConversionActivity.class).putExtra("type", 4);
        MakePDFConversionActivity make = Robolectric.buildActivity(MakePDFConversionActivity.class, convert).setup().get();
        make.findViewById(R.id.btn_make).performClick();
        assertEquals("请先添加图片", ShadowToast.getTextOfLatestToast());
        RecyclerView images = make.findViewById(R.id.rv_list);
        // Position 0 holds only the add button at first; afterwards the picture takes position 0.
        pick(make, item(images, 0), textImage("gone.png", "GONE"));
        item(images, 0).findViewById(R.id.img_delete).performClick();
        // Deleting the picture leaves only the add button, so the count drops back to 1.
        assertEquals(1, images.getAdapter().getItemCount());

        // The webPath names a file that the backend does not serve, so the download fails.
        Intent missing = new Intent(app, SaveFileActivity.class).putExtra("type", 4)
                .putExtra("webPath", "http://api.example/yg-api/files/none.pdf");
        SaveFileActivity save = Robolectric.buildActivity(SaveFileActivity.class, missing).setup().get();
        save.findViewById(R.id.btn_save).performClick();
        // The failure toast appears only after the download has been tried, so the test waits for
        // it.
        TestSupport.waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed save the screen stays open, and no MainActivity start is made.
        assertFalse(save.isFinishing());
        assertEquals(null, TestSupport.next(MainActivity.class.getName()));
    }

    // --- helpers ---

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Class<T> type) {
        // Waits for the next start of this class, builds it from that intent and returns the
        // activity after setup; starts of other classes made in between are dropped from the
        // queue.
        return (T) TestSupport.build(TestSupport.started(type.getName())).get();
    }

    /**
     * The tile is found by its title in the adapter's data, not by position, so the grid's order
     * does not matter; an unknown title fails with the title as the message.
     */
    private void home(String title) {
        RecyclerView grid = main.findViewById(R.id.rv_list);
        List<HomeBookmark> items = ((BaseQuickAdapter<HomeBookmark, ?>) grid.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTitle().equals(title)) {
                item(grid, i).performClick();
                return;
            }
        }
        throw new AssertionError(title);
    }

    private View item(RecyclerView list, int position) {
        // A row has a view holder only after layout, so the list is measured and laid out at 1080
        // by 4000 pixels and then scrolled to the position.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            list.scrollToPosition(position);
            // The second layout binds the rows shown after the scroll; without it the holder
            // lookup below can still return null.
            list.layout(0, 0, 1080, 4000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void clickItem(RecyclerView list, int position) {
        item(list, position).performClick();
    }

    /**
     * Throws if the view with that id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the gallery button and answers the picker as PictureSelector does (its own result intent). */
    private void pick(Activity screen, View button, File... files) {
        // the picker ignores a second tap within 800 ms (real time), so tap until it opens
        Intent[] request = new Intent[1];
        // Each round of the wait taps again and drains the started queue for a picker activity;
        // starts of other activities made meanwhile are lost.
        TestSupport.waitFor(() -> {
            button.performClick();
            return (request[0] = TestSupport.next("com.luck.picture.lib.")) != null;
        });
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (File f : files) {
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            media.add(m);
        }
        // putIntentResult builds the picker's own result intent from the list, and receiveResult
        // passes it with the original request, so the screen's own result handling runs.
        shadowOf(screen).receiveResult(request[0], Activity.RESULT_OK, PictureSelector.putIntentResult(media));
    }

    /** Delivers a decoded code through the barcode view's own result handler, as its decoder thread does. */
    private static void scan(ScannerActivity scanner, String text) throws Exception {
        DecoratedBarcodeView view = scanner.findViewById(R.id.barcode_scanner);
        // Reads the private field resultCallback by reflection; the field name must match the one
        // in the barcode library's class.
        Field f = view.getBarcodeView().getClass().getDeclaredField("resultCallback");
        f.setAccessible(true);
        // Only the text matters: the raw bytes, result points and source image are left null.
        BarcodeResult result = new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        ((Handler.Callback) f.get(view.getBarcodeView())).handleMessage(
                Message.obtain(null, com.google.zxing.client.android.R.id.zxing_decode_succeeded, result));
    }

    /** The crop screen SaveCardActivity opens: keep the four corners, save, return its result. */
    private void crop(SaveCardActivity save) throws Exception {
        Intent request = TestSupport.started(CropImageActivity.class.getName());
        assertTrue(request.getBooleanExtra("isBack", false));
        // Recreated by the system, the pages come back with their pictures.
        CropImageActivity again = Robolectric.buildActivity(CropImageActivity.class, request).setup().recreate().get();
        // Idling lets the recreated pages load their bitmaps before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : again.getSupportFragmentManager().getFragments()) {
            assertNotNull(((CropImageFragment) page).bitmap);
        }
        // A second, freshly built crop screen does the saving, from the same request.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.btn_save).performClick();
        // Saving runs until the crop screen finishes; its result code and intent are read only
        // after that.
        TestSupport.waitFor(crop::isFinishing);
        // The crop result goes back to the save screen with the original request, as the system
        // would return it.
        shadowOf(save).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** The server's "SDK" row off, which the app counts as VIP. */
    private static void sdkRowOff() {
        // adDataList is filled from the configuration loaded at launch, so this must run after
        // launch() and before the export is tapped; every row named "SDK" is set to status 0.
        for (AdData ad : CApplication.getInstance().adDataList) {
            if (ad.getName().equals("SDK")) {
                ad.setStatus(0);
            }
        }
    }

    /**
     * Goes through the rows of the latest dialog's list, taps the first one that shows the name,
     * then confirms; it fails with the name as the message if no row matches.
     */
    private void chooseFolder(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = item(list, i);
            // texts() collects only visible text views, so a row whose matching label is hidden is
            // passed over.
            if (TestSupport.texts(row).contains(name)) {
                row.performClick();
                dialog.findViewById(R.id.btn_save).performClick();
                return;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * mkdirs returns false when the folder exists already, so the assertion also requires a new
     * folder in each test.
     */
    private File folder(String name) {
        File dir = new File(downloads, name);
        assertTrue(dir.mkdirs());
        return dir;
    }

    /** A white picture with lines of large black print, saved as a PNG file (drawn with java.awt). */
    private File textImage(String name, String... lines) throws Exception {
        BufferedImage image = new BufferedImage(1200, 100 + 160 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(java.awt.Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 96));
        for (int i = 0; i < lines.length; i++) {
            // Baselines start at 150 and step by 160, so the second line sits at 310; the 96-point
            // bold text fits within that spacing.
            g.drawString(lines[i], 60, 150 + 160 * i);
        }
        g.dispose();
        // The file is written to the app's external Pictures folder under the given name;
        // ImageIO.write returns false if no PNG writer is found, which fails the assertion.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        assertTrue(ImageIO.write(image, "png", file));
        return file;
    }
}
