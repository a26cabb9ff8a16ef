/*
 * Renders a page into a metafile written to an output stream. The shorter renderPage overloads
 * supply origin 0,0, a shared scale or a ByteStream's output stream and all reach the six-argument
 * form. That form sizes a MetafileCanvas from the page size, hands the canvas's graphics to
 * drawPage, then saves the metafile to the stream.
 */
package com.belvovio.editor.internal.cff;

import com.belvovio.editor.internal.thirdparty.imaging.graphics.platform.system.io.ByteStream;
import com.belvovio.editor.internal.thirdparty.imaging.graphics.render.engine.metafile.MetafileCanvas;
import com.belvovio.editor.internal.thirdparty.imaging.graphics.render.engine.metafile.MetafileOptions;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.OutputStream;

/**
 * Renders pages to an output stream.
 */
public class PageRenderer extends PageRendererBase {
    
    public PageRenderer(RenderContext canvas) {
        super(canvas);
    }

    /**
     * @see #renderPage(Page, OutputStream, float, float, float, float)
     */
    public void renderPage(Page page, OutputStream stream) throws Exception {
        renderPage(page, stream, 0, 0, 1);
    }

    /**
     * @see #renderPage(Page, OutputStream, float, float, float, float)
     */
    public void renderPage(Page page, ByteStream stream) throws Exception {
        renderPage(page, stream.getOutputStream());
    }

    /**
     * @see #renderPage(Page, OutputStream, float, float, float, float)
     */
    public void renderPage(Page page, OutputStream stream, float x, float y, float scale) throws Exception {
        renderPage(page, stream, x, y, scale, scale);
    }

    /**
     * @see #renderPage(Page, OutputStream, float, float, float, float)
     */
    public void renderPage(Page page, OutputStream stream, float x, float y, float scaleX, float scaleY) throws Exception {
        // Points become millimetres (× 25.4 / 72) and then pixels by the ratio of the 1024 × 768
        // reference to 271 × 203; a 612 × 792 page at scale 1 gives 816 × 1057.
        Dimension standardResolution = new Dimension(1024, 768);
        Dimension physicalResolution = new Dimension(271, 203);

        // The size is rounded to whole pixels first, then scaled and rounded up.
        int renderWidth = (int)Math.ceil(widthInPixels(page.getWidth(), standardResolution, physicalResolution) * scaleX);
        int renderHeight = (int)Math.ceil(heightInPixels(page.getHeight(), standardResolution, physicalResolution) * scaleY);

        // x and y are truncated to int for the canvas bounds but passed to drawPage unchanged.
        Rectangle bounds = new Rectangle((int)x, (int)y, renderWidth, renderHeight);
        MetafileCanvas pageCanvas = new MetafileCanvas(bounds, standardResolution, physicalResolution, new MetafileOptions());

        pageCanvas.setTextAlignment(24);
        pageCanvas.setBackgroundMode(1);
        pageCanvas.setRasterOperation(13);
        pageCanvas.setPolygonFillMode(1);
        pageCanvas.setStretchMode(3);

        super.drawPage(page, pageCanvas.getGraphics(), x, y, scaleX, scaleY);

        pageCanvas.save(stream);
    }

    private int heightInPixels(float length, Dimension standardResolution, Dimension physicalResolution) {
        return (int)Math.round((length * 25.4 / 72.0) * standardResolution.getHeight() / physicalResolution.getHeight());
    }

    private int widthInPixels(float length, Dimension standardResolution, Dimension physicalResolution) {
        return (int)Math.round((length * 25.4 / 72.0) * standardResolution.getWidth() / physicalResolution.getWidth());
    }
}
