/*
 * Image source that renders directly into the caller's image instead of producing a stream.
 * createImage lays the node out at the configured size and returns a PNG image whose pixel
 * dimensions are the page extent converted from points and rounded up. renderPage draws the page
 * into the supplied RasterImage4 through PageRenderUtils.drawPage.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagesource;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing4.PageRenderUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs.SvgPageBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.DrawingSize;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.png.PngImage2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.BackgroundPageSettings;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.imaging.internal.svg.SvgNode;

public class VectorImageSource implements ImageSource {
    /**
     * Target layout size passed to SvgPageBuilder.render; calling setSize with null throws
     * NullPointerException at value.Clone().
     */
    private Size2 size = new Size2();

    public Size2 getSize() {
        return this.size.Clone();
    }

    public void setSize(Size2 value) {
        this.size = value.Clone();
    }

    @Override
    public RawDataProvider createImage(SvgNode node, Page2[] page) {
        SvgPageBuilder renderer = new SvgPageBuilder();

        try {
            page[0] = renderer.render(node, new DrawingSize(this.getSize().getWidth(), this.getSize().getHeight()));
            // Each dimension is converted through UnitConverter.pointsToPixels and then rounded
            // up, so a converted width of 10.3 becomes 11.
            int width = TypeHelper.toInt(ExtendedMath.ceiling(UnitConverter.pointsToPixels(page[0].getX())));
            int height = TypeHelper.toInt(ExtendedMath.ceiling(UnitConverter.pointsToPixels(page[0].getY())));
            PngImage2 pngImage = new PngImage2(width, height);
            pngImage.setPreserved(true);
            return pngImage;
        } finally {
            // The builder is disposed even when render throws; on success page[0] is still handed
            // back after disposal.
            renderer.dispose();
        }
    }

    @Override
    public void renderPage(Page2 page, RasterImage4 svgImage, BackgroundPageSettings options, MemoryStream2[] rasterStream) {
        // Unlike PageImageSource, no stream is produced; rasterStream[0] is cleared and the
        // drawing lands in svgImage itself.
        rasterStream[0] = null;
        PageRenderUtils.drawPage(page, svgImage, options);
    }
}
