/*
 * Holds document-level output settings: an optional page list, a page mode and seven boolean
 * switches. Each value is read and written through plain accessors with no validation. The page
 * list is exposed through PageListProvider, so code that needs only the selected pages can take
 * either this class or SaveOptions2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps3;

import com.belvovio.editor.internal.c.a.pd.internal.licensing3.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.PageListProvider;

public class DocumentOptions extends JpegOptions2 implements PageListProvider {
    /**
     * Null until set. setPageList stores the caller's array itself rather than a copy, so later
     * edits to that array show through getPageList.
     */
    private int[] pageList;
    private PageMode pageMode = PageMode.Other;
    private boolean linearized = false;
    private boolean fastWebView = true;
    private boolean useCache = true;
    private boolean compressStreams = true;
    private boolean embedFonts = false;
    private boolean subsetFonts = true;

    @Override
    public int[] getPageList() {
        return pageList;
    }

    @Override
    public void setPageList(int[] pageList) {
        this.pageList = pageList;
    }

    
    public PageMode getPageMode() {
        return pageMode;
    }

    public void setPageMode(PageMode pageMode) {
        this.pageMode = pageMode;
    }

    
    public boolean isLinearized() {
        return linearized;
    }

    public void setLinearized(boolean linearized) {
        this.linearized = linearized;
    }

    
    public boolean isFastWebView() {
        return fastWebView;
    }

    /**
     * This setter is package-private, like the cache and stream-compression setters, so only code
     * in this package can change these three flags; code elsewhere can only read them.
     */
    void setFastWebView(boolean fastWebView) {
        this.fastWebView = fastWebView;
    }

    
    public boolean isUseCache() {
        return useCache;
    }

    void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    
    public boolean isCompressStreams() {
        return compressStreams;
    }

    void setCompressStreams(boolean compressStreams) {
        this.compressStreams = compressStreams;
    }

    
    public boolean isEmbedFonts() {
        return embedFonts;
    }

    public void setEmbedFonts(boolean embedFonts) {
        this.embedFonts = embedFonts;
    }

    
    public boolean isSubsetFonts() {
        return subsetFonts;
    }

    public void setSubsetFonts(boolean subsetFonts) {
        this.subsetFonts = subsetFonts;
    }
}
