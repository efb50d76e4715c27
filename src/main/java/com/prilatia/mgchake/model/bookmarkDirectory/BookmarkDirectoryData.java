/*
 * Bookmark folder row: an int id, a name, and show and check flags. Every field is settable, so a
 * list can rename or mark rows in place.
 */
package com.prilatia.mgchake.model.bookmarkDirectory;

/**
 * 书签文件夹
 */
public class BookmarkDirectoryData {
    private int id;
    private String name;
    private boolean show;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
