package com.dratero.a1001_nuits_arabes;

/**
 * One chapter or page: its title, its page number, and the title that the index hands to the
 * reader.
 */
public class DataModel {

    String title;
    String pageNo;
    String titleNav;

    public DataModel(String title, String pageNo, String titleNav) {
        this.title = title;
        this.pageNo = pageNo;
        this.titleNav = titleNav;
    }

    public String getTitle() {
        return title;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getTitleNav() {
        return titleNav;
    }
}
