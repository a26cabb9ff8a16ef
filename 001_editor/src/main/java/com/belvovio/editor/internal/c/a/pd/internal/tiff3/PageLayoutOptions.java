package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

/**
 * Page options for rasterizing a metafile page: the PageOptions layout (background, page size,
 * borders) plus the number of the page to draw, 0 by default.
 */
public class PageLayoutOptions extends PageOptions {
    private int pageNumber;

    public PageLayoutOptions() {
    }

    protected PageLayoutOptions(PageLayoutOptions tmp) {
        super(tmp);
        pageNumber = tmp.pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int value) {
        pageNumber = value;
    }

    @Override
    protected Object memberwiseClone() {
        return new PageLayoutOptions(this);
    }
}
