/*
 * Mutable holder of five int counters (chapter, page, image, style and font), each starting at 0.
 * Nothing here increments them: callers read a value and set the next one themselves, and no
 * bounds are checked.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout23;

class Counters {

    public Counters() {
        setChapter(0);
        setPage(0);
        setImage(0);
        setStyle(0);
        setFont(0);
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int value) {
        chapter = value;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int value) {
        page = value;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int value) {
        image = value;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int value) {
        style = value;
    }

    public int getFont() {
        return font;
    }

    public void setFont(int value) {
        font = value;
    }

    private int chapter;
    private int page;
    private int image;
    private int style;
    private int font;
}
