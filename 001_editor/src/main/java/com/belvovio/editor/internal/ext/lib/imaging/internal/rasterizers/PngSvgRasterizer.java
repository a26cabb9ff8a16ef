/*
 * Produces PNG rasterizations of an SVG document. createImage lays the document out into a page
 * bounded by the configured size and stores that page in the caller's one-slot array. It then
 * allocates a PNG canvas whose dimensions are the page's point size converted to pixels. rasterize
 * draws a given page straight onto the supplied image and always leaves the stream slot null.
 */
package com.belvovio.editor.internal.ext.lib.imaging.internal.rasterizers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.fileformats.png.PngImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.SvgRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.css2.SvgRenderer2;
import com.belvovio.editor.internal.svg.element.SvgDocument;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.ext.lib.imaging.internal.rendering.PageRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class PngSvgRasterizer implements SvgRasterizer {

    /**
     * The Size is passed through Clone() on both get and set.
     */
    private Size size = new Size();

    public Size getSize() {
        return this.size.Clone();
    }

    public void setSize(Size value) {
        this.size = value.Clone();
    }

    @Override
    public IRasterImageArgb32PixelLoader createImage(SvgDocument document, Page2[] pages) {
        SvgRenderer2 r = new SvgRenderer2();
        try {
            // The pages array works as an out parameter, and only its first slot is written. The
            // renderer is disposed in the finally block even if rendering or the image allocation
            // throws.
            pages[0] = r.renderSection(document, new Extent2D(this.getSize().getWidth(), this.getSize().getHeight()));
            // Page dimensions are in points; they are converted to pixels, then rounded and cast
            // to int. For example, a width that converts to 99.6 pixels gives a 100-pixel-wide
            // image.
            int w = TypeHelper.castToInt32(MathUtils.round(UnitConverter.pointsToPixels(pages[0].getWidth())));
            int h = TypeHelper.castToInt32(MathUtils.round(UnitConverter.pointsToPixels(pages[0].getHeight())));

            PngImage result = new PngImage(w, h);
            result.setRasterizationTarget(true);
            return result;
        } finally {
            r.dispose();
        }
    }

    @Override
    public void rasterize(Page2 page, RasterImage image, SvgRasterizationOptions options, MemoryStream[] stream) {
        // This rasterizer produces no encoded data, so the stream slot is cleared before the page
        // is drawn directly into the image.
        stream[0] = null;
        PageRenderer.renderPage(page, image, options);
    }
}
