/*
 * Shows recognized text passed in through the intent, and lets the user copy it to the clipboard
 * or export it as a Word or PDF file. setData joins the ImageData path list into the TextView, and
 * the copy and export handlers read back from that TextView, so it holds the text that gets
 * exported. The export type comes from OutWordDialog: type 1 builds a .docx through Apache POI,
 * and any other type draws the TextView onto one PDF page. A successful export of either kind
 * opens MainActivity and leaves this screen, while a failure keeps the screen open and shows a
 * toast.
 */
package com.prilatia.mgchake.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.dialog.OutWordDialog;
import com.prilatia.mgchake.model.ImageData;
import com.prilatia.mgchake.myinterface.OutListener;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

/**
 * 文字提取界面
 */
public class TextExtractionResultActivity extends BaseActivity {
    /**
     * Holds the extracted text; the copy, Word and PDF paths all read it, so what the user sees is
     * what gets exported.
     */
    private TextView tvData;

    @Override
    protected int setLayout() {
        return R.layout.activity_text_extraction_result;
    }

    @Override
    protected void setView() {
        setBack();
        tvData = fvbi(R.id.tv_data);
    }

    @Override
    protected void setData() {
        // The interstitial shows as soon as it loads; close and failure are ignored, so filling in
        // the text below never waits on the ad.
        InterstitialAdUtil.getInstance().loadAd(activity, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showInterstitialFullAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail() {

            }
        });
        // The "data" extra must be present, since a missing extra yields null and the loop would
        // throw.
        ImageData data = (ImageData) getIntent().getSerializableExtra("data");
        String dataStr = "";
        // Entries are joined with no separator, e.g. ["Hello ", "world"] becomes "Hello world".
        for (String s : data.getPathList()) {
            dataStr += s;
        }
        tvData.setText(dataStr);
    }

    @Override
    protected void setClick() {
        fvbi(R.id.ll_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialAdUtil.getInstance().loadAd(activity, "插屏", new IntersititialAdListener() {
                    @Override
                    public void adLoaded() {
                        InterstitialAdUtil.getInstance().showInterstitialFullAd();
                    }

                    @Override
                    public void adClose() {

                    }

                    @Override
                    public void adLoadFail() {

                    }
                });
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", tvData.getText().toString());
                clip.setPrimaryClip(clipData);
                ToastUtil.showShortToast("复制成功");
            }
        });
        fvbi(R.id.ll_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutWordDialog dialog = new OutWordDialog(mContext, new OutListener() {
                    @Override
                    public void outType(int type, String fileName, String path) {
                        ToastUtil.showShortToast("导出中，请稍后...");
                        // Word export takes the plain string, while the PDF branch ignores the
                        // text and draws the view itself, keeping the on-screen layout.
                        if (type == 1) {
                            createWordDocument(tvData.getText().toString(), path, fileName);
                        } else {
                            createPDFDocument(path, fileName);
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    // 创建Word文件的方法
    private void createWordDocument(String text, String path, String fileName) {
        // 创建新的文档
        XWPFDocument document = new XWPFDocument();

        // 创建段落
        XWPFParagraph paragraph = document.createParagraph();
        // All text, line breaks included, goes into one run of one paragraph.
        XWPFRun run = paragraph.createRun();
        run.setText(text);
        saveDocument(document, path, fileName);
    }

    private void createPDFDocument(String path, String fileName) {
        // Drawing a view and showing Toasts are main-thread work, whatever thread outType is
        // called on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ".PDF" is appended inside, so "notes" is saved as "notes.PDF".
                if (createPdfFromView(tvData, path, fileName, true)) {
                    Toast.makeText(TextExtractionResultActivity.this, "PDF 导出成功", Toast.LENGTH_SHORT).show();
                    toClass(MainActivity.class);
                    // This leaves through the back action after starting MainActivity, where the
                    // Word path calls finish().
                    onBackPressed();
                } else {
                    Toast.makeText(TextExtractionResultActivity.this, "PDF 导出失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns true only when the page was written and both the stream and the document were
     * closed; null inputs or any IOException give false. The page size is the view's current width
     * and height in pixels, so the view must already be laid out.
     */
    public boolean createPdfFromView(
            View view, String storagePath, String fileName, boolean autoRename
    ) {
        try {
            if (view == null || storagePath == null || fileName == null) {
                Log.e("PDF", "导出PDF入参为空");
                return false;
            }
            //创建一个保存路径的文件
            File f = new File(storagePath);
            // If creating the folders fails, opening the stream below throws and the method
            // returns false.
            if (!f.exists()) {
                f.mkdirs();
            }
            //判断该路径中是否有这个文件，如果没有就创建，如果有，就在后面拼接(1)
            File file = new File(f, fileName + ".PDF");
            if (!file.exists()) {
                file.createNewFile();
            } else {
                // With autoRename false, an existing file is reused and the stream below
                // overwrites it.
                if (autoRename) {
                    //拿到修改过的文件名
                    String newFileName = getPDFNewFileName(file);
                    // getPDFNewFileName returns a full path, so the new File is built from it
                    // alone rather than under f.
                    file = new File(newFileName);
                    file.createNewFile();
                }
            }
            // 创建一个新的PDF文档
            PdfDocument pdfDocument = new PdfDocument();
            // 创建一个新的页面信息
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(
                    view.getWidth(), view.getHeight(), 1).create();
            // 开始一个新页面
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            // 获取该页面的画布并绘制视图内容
            view.draw(page.getCanvas());
            // 完成页面
            pdfDocument.finishPage(page);

            // 将PDF保存到文件
            Log.i("PDF", "导出PDF 开始导出，导出路径：" + file);
            FileOutputStream fos = new FileOutputStream(file);
            pdfDocument.writeTo(fos);
            // 关闭输出流
            fos.close();
            Log.i("PDF", "导出PDF 导出成功");
            // 关闭PDF文档
            pdfDocument.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 修改文件名,拼接文件名与编号(几)
     */
    private static String getPDFNewFileName(File file) {
        // Strips the four-character ".PDF" and appends "(1).PDF", recursing while that name is
        // taken: if notes.PDF and notes(1).PDF both exist, the result is notes(1)(1).PDF. Only the
        // upper-case extension built in createPdfFromView is matched.
        if (file.exists()) {
            //拼接后缀名和次数(1)
            String newFileName = file.getPath().substring(0, file.getPath().length() - 4) + "(1).PDF";
            //检查拼接完成的文件名是否一样，没有就会返回这个新的名字，如果还是存在就会再次递归
            return getPDFNewFileName(new File(newFileName));
        }
        return file.getPath();
    }

    // 保存文档到文件的方法
    private void saveDocument(XWPFDocument document, String path, String fileName) {
        try {
            // 指定Word文件的保存路径和文件名
            String filePath = path + "/" + fileName + ".docx";
            FileOutputStream out = new FileOutputStream(new File(filePath));

            // 写入文档
            document.write(out);
            out.close();

            // 显示保存成功消息
            ToastUtil.showShortToast("保存成功");
            // Success leaves this screen; on failure the catch only shows a toast, so the user can
            // try again.
            toClass(MainActivity.class);
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShortToast("保存失败");
        }
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
