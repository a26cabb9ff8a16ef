/*
 * Element2 holding an index, a count, a float scale and a link to a PageRecord; HeaderRecord
 * refers to it through getInfo. Setters keep values as given, so index is not checked against
 * count, and page stays null until it is set.
 */
package com.belvovio.editor.internal.layout.model;

public class LayoutInfoRecord extends Element2 {
    private int index;
    private int count;
    private float scale;
    private PageRecord page;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final float getScale() {
        return scale;
    }

    public final void setScale(float value) {
        scale = value;
    }

    public final PageRecord getPage() {
        return page;
    }

    public final void setPage(PageRecord value) {
        page = value;
    }
}
