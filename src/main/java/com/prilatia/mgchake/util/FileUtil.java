/*
 * Static java.io.File helpers for listing a folder, counting its entries, creating, renaming,
 * deleting recursively, moving folders and copying files. Listing and counting treat a missing or
 * unreadable folder as empty. The helpers that return a boolean report failure as false rather
 * than throwing.
 */
package com.prilatia.mgchake.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件夹和文件操作
 */
public class FileUtil {

    /**
     * 只列出文件夹，按名称排序
     */
    public static List<File> getDirList(String path) {
        List<File> list = new ArrayList<>();
        // Reuses the sorted, folders-first listing, so the folders come out already in name order.
        for (File file : getFiledirList(path)) {
            if (file.isDirectory()) {
                list.add(file);
            }
        }
        return list;
    }

    /**
     * 列出文件夹和文件，文件夹在前，按名称排序
     */
    public static List<File> getFiledirList(String path) {
        List<File> dirs = new ArrayList<>();
        List<File> files = new ArrayList<>();
        // listFiles returns null when path is not a folder or cannot be read; the result is then
        // an empty list.
        File[] all = new File(path).listFiles();
        if (all != null) {
            // File's natural order compares path names, case-sensitively on Unix, so "B.txt" sorts
            // before "a.txt".
            Arrays.sort(all);
            for (File file : all) {
                if (file.isDirectory()) {
                    dirs.add(file);
                } else {
                    files.add(file);
                }
            }
        }
        // Folders first, then files, each group keeping the sorted order.
        dirs.addAll(files);
        return dirs;
    }

    /**
     * 文件夹内的项数，文件为0
     */
    public static int getDirFileSize(File file) {
        String[] names = file.list();
        // list() gives null for a plain file or an unreadable folder, and both count as 0.
        return names == null ? 0 : names.length;
    }

    public static void createDirectory(String path) {
        File file = new File(path);
        // mkdirs also creates any missing parent folders.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 在同一文件夹内改名，新名称已存在时失败
     */
    public static boolean rename(String oldPath, String newFileName) {
        File file = new File(oldPath);
        // The new name is resolved against the old file's parent, so the file stays in its folder;
        // for example, /a/b.txt with "c.txt" becomes /a/c.txt.
        File newFile = new File(file.getParentFile(), newFileName);
        // A missing source or an already existing target returns false before any rename is tried.
        if (!file.exists() || newFile.exists()) {
            return false;
        }
        return file.renameTo(newFile);
    }

    public static boolean deleteDirOrFile(File file) {
        // Children are deleted first because File.delete fails on a non-empty folder. A plain file
        // has null listFiles and is deleted directly. Only the top-level delete result is
        // returned.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteDirOrFile(child);
            }
        }
        return file.delete();
    }

    /**
     * 移动文件夹，不能移动到自身或其子文件夹内
     */
    public static boolean moveDir(String srcPath, String dstPath) {
        File src = new File(srcPath);
        File dst = new File(dstPath);
        // The trailing slash prevents false prefix matches. For src /x/ab, dst /x/abc is allowed
        // because "/x/abc/" does not start with "/x/ab/", while dst /x/ab/c is refused. An
        // existing dst is also refused.
        if (!src.isDirectory() || dst.exists() || (dst.getAbsolutePath() + "/").startsWith(src.getAbsolutePath() + "/")) {
            return false;
        }
        // A single renameTo call, not a copy and delete.
        return src.renameTo(dst);
    }

    public static boolean copyFile(String srcPath, String dstPath) {
        File dst = new File(dstPath);
        // The target's parent folders are created first so the output stream can open.
        createDirectory(dst.getParent());
        // try-with-resources closes both streams even when the copy fails. Any exception,
        // including a missing source, ends in false.
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the stream, and only len bytes of each 8192-byte chunk
            // are written, so the last, shorter chunk is not padded.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
