/*
 * Holds the settings of an export viewer as mutable fields with getters and setters. The exporter
 * reads the toolbar, thumbnail and search flags and rewrites the zoom and item dictionaries in
 * place. Every boolean defaults to true except readOnly, quality defaults to 95 and fontName to
 * Arial.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;

public class ViewerOptions {
    /**
     * When true, the exporter writes the header with the toolbar flag set and sends the body
     * through readCompressedHeader instead of a plain copy.
     */
    private boolean showToolbar = true;
    /**
     * When true, the exporter adds the viewer resources and controls, replaces the toolbar,
     * read-mode and menu items, sets zoom to 65535 and counts 2 extra frames.
     */
    private boolean showThumbnails = true;
    private int width;
    private int height;
    private int dpi;
    /**
     * When true, each exported page gets an extra white rectangle with a black outline.
     */
    private boolean enableSearch = true;
    /**
     * Defaults to 0; the exporter sets it to 65535 when thumbnails are shown.
     */
    private int zoom;
    private int pageIndex;
    private boolean showPageNumbers = true;
    private boolean showScrollbars = true;
    private boolean showNavigation = true;
    private boolean allowPrint = true;
    private boolean allowDownload = true;
    private boolean allowCopy = true;
    private boolean readOnly = false;
    private boolean allowSelect = true;
    private boolean allowSearch = true;

    private byte[] fontData;
    private String title;
    private String fontName = "Arial";

    /**
     * The item dictionaries are created once per instance and the getters return the fields
     * themselves, so edits through the getters change these options directly.
     */
    private Dictionary<String, String> toolbarItems = new Dictionary<>();
    private Dictionary<String, String> menuItems = new Dictionary<>();
    private Dictionary<String, String> contextItems = new Dictionary<>();
    private Dictionary<String, String> readModeItems = new Dictionary<>();
    private Dictionary<String, String> tabItems = new Dictionary<>();
    /**
     * Kept within 0 to 100 by setQuality.
     */
    private int quality = 95;

    public final boolean getShowToolbar() {
        return showToolbar;
    }

    public final void setShowToolbar(boolean value) {
        showToolbar = value;
    }

    public final boolean getShowThumbnails() {
        return showThumbnails;
    }

    public final void setShowThumbnails(boolean value) {
        showThumbnails = value;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getDpi() {
        return dpi;
    }

    public final boolean getEnableSearch() {
        return enableSearch;
    }

    public final void setEnableSearch(boolean value) {
        enableSearch = value;
    }

    public final boolean getShowPageNumbers() {
        return showPageNumbers;
    }

    public final void setShowPageNumbers(boolean value) {
        showPageNumbers = value;
    }

    public final boolean getShowScrollbars() {
        return showScrollbars;
    }

    public final void setShowScrollbars(boolean value) {
        showScrollbars = value;
    }

    public final boolean getShowNavigation() {
        return showNavigation;
    }

    public final void setShowNavigation(boolean value) {
        showNavigation = value;
    }

    public final boolean getAllowPrint() {
        return allowPrint;
    }

    public final void setAllowPrint(boolean value) {
        allowPrint = value;
    }

    public final boolean getAllowDownload() {
        return allowDownload;
    }

    public final void setAllowDownload(boolean value) {
        allowDownload = value;
    }

    public final boolean getAllowCopy() {
        return allowCopy;
    }

    public final void setAllowCopy(boolean value) {
        allowCopy = value;
    }

    public final boolean getReadOnly() {
        return readOnly;
    }

    public final void setReadOnly(boolean value) {
        readOnly = value;
    }

    public final boolean getAllowSelect() {
        return allowSelect;
    }

    public final boolean getAllowSearch() {
        return allowSearch;
    }

    public final void setAllowSearch(boolean value) {
        allowSearch = value;
    }

    public final int getZoom() {
        return zoom;
    }

    public final void setZoom(int value) {
        zoom = value;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final byte[] getFontData() {
        return fontData;
    }

    /**
     * The array is stored as given, without a copy.
     */
    public final void setFontData(byte[] value) {
        fontData = value;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String value) {
        title = value;
    }

    public final String getFontName() {
        return fontName;
    }

    public final Dictionary<String, String> getToolbarItems() {
        return toolbarItems;
    }

    public final Dictionary<String, String> getMenuItems() {
        return menuItems;
    }

    public final Dictionary<String, String> getContextItems() {
        return contextItems;
    }

    public final Dictionary<String, String> getReadModeItems() {
        return readModeItems;
    }

    public final Dictionary<String, String> getTabItems() {
        return tabItems;
    }

    public final int getQuality() {
        return quality;
    }

    public final void setQuality(int value) {
        // Both bounds are inclusive: 0 and 100 are stored, while -1 or 101 throws an
        // ArgumentException that names the parameter and leaves the old value in place.
        if (value >= 0 && value <= 100) {
            quality = value;
        } else {
            throw new ArgumentException("value");
        }
    }
}
