/*
 * Writes bitmaps to files and into the shared Pictures folder. saveBitmapToExternalStorage is the
 * core writer. saveToGallery and removeToGallery build a Pictures path from a bare file name,
 * write or copy the image there, and on success ask the media scanner to index it. The listener
 * overloads pass the outcome and a path to SaveImageToSdcardListener.
 */
package com.prilatia.mgchake.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.prilatia.mgchake.myinterface.SaveImageToSdcardListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 保存图片到文件夹或相册（公共图片目录）
 */
public class ImageSaveUtil {

    /**
     * 按扩展名保存为png或jpg，自动创建上级文件夹
     */
    public static boolean saveBitmapToExternalStorage(Bitmap bitmap, String path) {
        File file = new File(path);
        FileUtil.createDirectory(file.getParent());
        try (OutputStream out = new FileOutputStream(file)) {
            // Only a lower-case ".png" ending picks PNG, so "a.PNG" or "a.webp" is written as
            // JPEG. The quality of 100 matters only for JPEG, since PNG is lossless.
            return bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void saveBitmapToExternalStorage(Bitmap bitmap, String path, SaveImageToSdcardListener listener) {
        // The save runs synchronously on the calling thread before the listener gets its result
        // and the given path.
        listener.saveListener(saveBitmapToExternalStorage(bitmap, path), path);
    }

    /**
     * 以path的文件名保存到相册
     */
    public static boolean saveToGallery(Context context, Bitmap bitmap, String path) {
        // Only the file name of path is kept, so /x/y/photo.jpg becomes Pictures/photo.jpg and
        // overwrites any same-named file there.
        String galleryPath = getGalleryPath(new File(path).getName());
        boolean success = saveBitmapToExternalStorage(bitmap, galleryPath);
        if (success) {
            MediaScannerConnection.scanFile(context, new String[]{galleryPath}, null, null);
        }
        return success;
    }

    /**
     * 把图片移动到相册，文件名为name
     */
    public static void removeToGallery(Context context, String srcPath, String name, SaveImageToSdcardListener listener) {
        String galleryPath = getGalleryPath(name);
        boolean success = FileUtil.copyFile(srcPath, galleryPath);
        if (success) {
            // The source is deleted only after a successful copy, so a failed copy leaves it in
            // place.
            new File(srcPath).delete();
            MediaScannerConnection.scanFile(context, new String[]{galleryPath}, null, null);
        }
        // In both outcomes the listener gets the Pictures path, not srcPath.
        listener.saveListener(success, galleryPath);
    }

    private static String getGalleryPath(String name) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + name;
    }
}
