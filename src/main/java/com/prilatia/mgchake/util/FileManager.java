/*
 * Moves a file by renaming it, and reports the outcome either as a return value or through a
 * SaveImageListener.
 */
package com.prilatia.mgchake.util;

import com.prilatia.mgchake.myinterface.SaveImageListener;

import java.io.File;

public class FileManager {


    /**
     * Returns false when the source is missing, or otherwise whatever File.renameTo returns;
     * renameTo can fail, for example across filesystems, and the result then is false.
     */
    public static boolean moveFile(String sourcePath, String targetPath) {
        File source = new File(sourcePath);
        File target = new File(targetPath);

        if (!source.exists()) {
            return false; // 源文件不存在
        }
        return source.renameTo(target);
    }

    /**
     * Same checks as the boolean overload, but the outcome goes to the listener, which is called
     * exactly once on the calling thread; the listener must be non-null.
     */
    public static void moveFile(String sourcePath, String targetPath,SaveImageListener saveImageListener) {
        File source = new File(sourcePath);
        File target = new File(targetPath);
        if (!source.exists()) {
            saveImageListener.saveListener(false);
            return;
        }
        if (source.renameTo(target)) {
            saveImageListener.saveListener(true);
        } else {
            saveImageListener.saveListener(false);
        }
    }
}
