/*
 * Base for an item placed on a page at an offset inside a PageItems container. refresh calls the
 * subclass's placeAt again with the stored page and offset. Items sort by the lower-left y of
 * their boxes, highest first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pagecontent;

import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Rectangle;

public abstract class PageItem implements Comparable {

    private Page page;

    private double offset;

    PageItems container;

    PageItems getContainer() {
        return container;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page value) {
        page = value;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double value) {
        offset = value;
    }

    public PageItem(PageItems container) {
        this.container = container;
    }

    public abstract Rectangle getBox();

    protected abstract void placeAt(Page page, double offset);

    public void refresh() {
        placeAt(page, offset);
    }

    public int compareByY(PageItem other) {
        // Descending order: if this is at 100 and other at 50, Double.compare(50, 100) returns -1,
        // so this sorts first.
        return Double.compare(other.getBox().getLLY(), this.getBox().getLLY());
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality, so two items can be unequal even when compareTo returns 0 for them.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public int compareTo(Object o) {
        // The cast has no check: an argument that is not a PageItem throws ClassCastException.
        return compareByY((PageItem) o);
    }
}
