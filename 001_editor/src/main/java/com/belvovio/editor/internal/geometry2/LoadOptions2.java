/*
 * Mutable settings object passed to image loading. ImageBase reads its font folders, frame index
 * and cache flag when it loads an image and again when it releases it. Every field has a default,
 * so a freshly constructed instance can be used as it is.
 */
package com.belvovio.editor.internal.geometry2;

import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Represents options for loading of images.
 */
public class LoadOptions2 {
    /**
     * The field is final, so setBackgroundColor copies the value into this same instance through
     * CloneTo, and the getter always returns one object. Passing null throws NullPointerException.
     */
    private final Color backgroundColor = Color.getWhite();
    private Object tag;
    private int firstPage = 0;
    private int pageCount = 0;
    private boolean cacheEnabled = true;
    private boolean ownsStream = true;
    /**
     * The default is an empty array, which applyLoadOptions treats as "leave fonts alone". Setting
     * null instead makes loading reinitialize the font provider.
     */
    private String[] fontFolders = {};
    /**
     * ImageBase treats 0 and 1 as "append the provider's folders" when loading, and 0 and 2 as
     * "restore the saved folders" when disposing.
     */
    private int frameIndex = 0;

    public LoadOptions2(){}

    public final int getFrameIndex() {
        return this.frameIndex;
    }

    public final void setFrameIndex(int value) {
        this.frameIndex = value;
    }

    public final String[] getFontFolders() {
        return this.fontFolders;
    }

    public final void setFontFolders(String[] value) {
        this.fontFolders = value;
    }

    public final int getFirstPage() {
        return this.firstPage;
    }

    public final void setFirstPage(int value) {
        this.firstPage = value;
    }

    public final int getPageCount() {
        return this.pageCount;
    }

    public final void setPageCount(int value) {
        this.pageCount = value;
    }

    public final Color getBackgroundColor() {
        return this.backgroundColor;
    }

    public final void setBackgroundColor(Color value) {
        value.CloneTo(this.backgroundColor);
    }

    public final Object getTag() {
        return this.tag;
    }

    public final void setTag(Object value) {
        this.tag = value;
    }

    public final boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public final void setCacheEnabled(boolean value) {
        // The value is ignored; caching always stays enabled.
        this.cacheEnabled = true;
    }

    public final boolean isOwnsStream() {
        return this.ownsStream;
    }

    public final void setOwnsStream(boolean value) {
        this.ownsStream = value;
    }
}
