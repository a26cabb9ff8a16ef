/*
 * Turns each page into one queued style tag, sending the paper format and orientation only when
 * the page size changes and a rotation value only when it changes. The constructor starts from an
 * A4 portrait size and surface, and needsInit makes the first page send its format even when its
 * size matches A4. The paper entry is picked from the width and height ratio, and the surface
 * built from it decides landscape or portrait.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaperSizeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.pagesetup.PageFormat;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PageOrientation;
import com.belvovio.editor.internal.c.a.pd.internal.pagesetup.PaperSize;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclCursorState;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaperSizes;
import com.belvovio.editor.internal.c.a.pd.internal.tags.StyleTag;
import com.belvovio.editor.internal.foundation.rendering.Page2;

/**
 * Manages page content and orientation for rendering.
 * This class handles page size detection, orientation changes, and rotation.
 */
public class PageCanvas extends PclWriter {
    public static final float DEFAULT_SPACING = 9.8f;
    private SizeF2 pageSize; // dimensions of current page
    private PclCursorState pageSurface; // canvas surface for the page
    private int lastRotation; // track the current rotation of the page
    /**
     * Cleared by the first writePage, after which only a change in size rebuilds the surface.
     */
    private boolean needsInit = true; // flag for initial setup

    public PageCanvas(RenderContext2 context) {
        super(context);

        PaperSize paperSize = PageFormat.lookup("A4", PageOrientation.PORTRAIT.ordinal());

        float pageWidth = paperSize.getWidth();
        float pageHeight = paperSize.getHeight();
        this.pageSize = new SizeF2(pageWidth, pageHeight);

        createPageSurface((int) paperSize.getWidth(), (int) paperSize.getHeight());
    }

    public void writePage(Page2 page) throws InterruptedException {
        StyleTag styleTag = new StyleTag();
        // Sizes are compared with equals, so a page of the same size as the last one keeps the
        // current surface and sends no paper code.
        if (!pageSize.equals(page.getSize()) || needsInit) {
            // set up page surface with new dimensions
            createPageSurface((int) page.getSize().getWidth(), (int) page.getSize().getHeight());
            // Orientation is 1 when the matched paper format is landscape and 0 otherwise.
            styleTag.setPaperCode(pageSurface.getPageFormat().getPaperCode());
            if (pageSurface.getPageFormat().isLandscape()) {
                styleTag.setOrientation(1);
            } else {
                styleTag.setOrientation(0);
            }
            pageSize = page.getSize();
            if (needsInit) {
                needsInit = false;
            }
        }

        // handle page rotation
        if (lastRotation != page.getRotation()) {
            styleTag.setPageNumber(page.getRotation());
            lastRotation = page.getRotation(); 
        }

        // The tag is queued on every call, even when only the spacing of 0 is set in it.
        styleTag.setSpacing(0);
        styleTag.ready = true;
        commandQueue.put(styleTag);
    }

    private void createPageSurface(int width, int height) {
        // The entry is chosen by the ratio of the two sides, so the integer-cut width and height
        // decide the format.
        PaperSizeEntry paperFormat = PaperSizes.findPaperSizeByRatio(width, height);
        pageSurface = new PclCursorState(paperFormat); 
    }

    public SizeF2 getPageSize() {
        return pageSize;
    }

    public PclCursorState getPageSurface() {
        return pageSurface;
    }
}
