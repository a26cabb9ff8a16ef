package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;

/**
 * The pages a document is laid out on: the page used for any page, and optional first, left and
 * right pages that take precedence where they are set (null when not set).
 */
public class PageSetup implements Cloneable {
    private Page anyPage = new Page();
    private Page firstPage;
    private Page leftPage;
    private Page rightPage;
    private int atPagePriority;
    private boolean adjustToWidestPage;
    private int pageLayoutOptions = PageLayoutOptions.none;
    private boolean exactPageSize;
    private boolean enabled;

    public Page getAnyPage() {
        return anyPage;
    }

    public void setAnyPage(Page value) {
        anyPage = value;
    }

    public Page getFirstPage() {
        return firstPage;
    }

    public void setFirstPage(Page value) {
        firstPage = value;
    }

    public Page getLeftPage() {
        return leftPage;
    }

    public Page getRightPage() {
        return rightPage;
    }

    /**
     * Sets the pages used for left and right pages together.
     */
    public void setLeftRightPage(Page left, Page right) {
        leftPage = left;
        rightPage = right;
    }

    public int getAtPagePriority() {
        return atPagePriority;
    }

    public void setAtPagePriority(int value) {
        atPagePriority = value;
    }

    public boolean getAdjustToWidestPage() {
        return adjustToWidestPage;
    }

    public void setAdjustToWidestPage(boolean value) {
        adjustToWidestPage = value;
    }

    public int getPageLayoutOptions() {
        return pageLayoutOptions;
    }

    public void setPageLayoutOptions(int value) {
        pageLayoutOptions = value;
    }

    /**
     * Copies the setup with its own page objects, so pages resized on the copy leave this setup unchanged.
     */
    public PageSetup deepClone() {
        PageSetup copy;
        try {
            copy = (PageSetup) clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
        copy.anyPage = copyPage(anyPage);
        copy.firstPage = copyPage(firstPage);
        copy.leftPage = copyPage(leftPage);
        copy.rightPage = copyPage(rightPage);
        return copy;
    }

    private static Page copyPage(Page page) {
        return page == null ? null : new Page(page.getSize().deepClone(), page.getMargin().deepClone());
    }

    public static class Internals {
        public static void setExactPageSize(PageSetup pageSetup, boolean value) {
            pageSetup.exactPageSize = value;
        }
    }

    public static class Accessor {
        public static boolean getEnabled(PageSetup pageSetup) {
            return pageSetup.enabled;
        }

        public static void setEnabled(PageSetup pageSetup, boolean value) {
            pageSetup.enabled = value;
        }
    }
}
