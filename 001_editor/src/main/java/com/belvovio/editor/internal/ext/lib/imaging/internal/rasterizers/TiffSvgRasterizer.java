/*
 * Produces TIFF rasterizations of an SVG document. createImage lays out the document with an empty
 * extent, stores the page in pages[0], and returns a TIFF image sized to the page's rounded
 * dimensions. rasterize exports the page back to SVG, decodes it as a bitmap, paints it over the
 * default background, and encodes the result as TIFF into a memory stream. It then loads that
 * stream as a pixel loader and hands the stream back through stream[0]. The loader and
 * cachedStream fields are instance state, so once both are set, later calls return the same stream
 * whatever page or options they pass.
 */
package com.belvovio.editor.internal.ext.lib.imaging.internal.rasterizers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.SvgImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffFrame;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.SvgRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.css2.SvgRenderer2;
import com.belvovio.editor.internal.svg.element.SvgDocument;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.svgexport.PageExporter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class TiffSvgRasterizer implements SvgRasterizer {

    /**
     * Set only after the encoded TIFF has loaded as a pixel loader. Together with cachedStream it
     * decides whether rasterize can skip rendering.
     */
    private IRasterImageArgb32PixelLoader loader;
    /**
     * Holds the encoded TIFF bytes, which are handed out through stream[0] on every successful
     * call.
     */
    private MemoryStream cachedStream;

    @Override
    public IRasterImageArgb32PixelLoader createImage(SvgDocument document, Page2[] pages) {
        SvgRenderer2 r = new SvgRenderer2();
        pages[0] = r.renderSection(document, Extent2D.EMPTY.copy());
        // The width and height are rounded straight from the page values with no unit conversion.
        // For example, a page of 200.4 by 99.6 gives 200 by 100.
        Size imageSize = new Size(TypeHelper.castToInt32(MathUtils.round((double) pages[0].getWidth())), TypeHelper.castToInt32(MathUtils.round((double) pages[0].getHeight())));

        // The image wraps a single frame of the rounded size and is marked as a rasterization
        // target.
        TiffImage image = new TiffImage(new TiffFrame(new TiffOptions(18), imageSize.getWidth(), imageSize.getHeight()));
        image.setRasterizationTarget(true);
        return image;
    }

    @Override
    public void rasterize(Page2 page, RasterImage image, SvgRasterizationOptions options, MemoryStream[] stream) {
        // The encoded image is produced once and reused by later calls.
        if (loader != null && cachedStream != null) {
            stream[0] = cachedStream;
            return;
        }

        // A scratch stream receives the exported SVG. It is closed in the outermost finally block
        // on every path, including failures.
        StreamContainer svgStream = StreamCache.allocate(0L);
        try {
            PageExporter.exportPage(page, svgStream.getStream());
            // The stream is rewound so that BaseImage.load reads from the start of what was just
            // written.
            svgStream.setPosition(0L);

            BaseImage bmp = BaseImage.load(svgStream.getStream(), false);
            try {
                // The bitmap built from the decoded image is the drawing target. The two are
                // disposed in nested finally blocks, in reverse order of creation.
                Bitmap2 memoryBmp = new Bitmap2(bmp);
                try {
                    Rasterizer ctx = Rasterizer.createContext(memoryBmp);
                    // Clearing first leaves the default background under any pixels the drawn
                    // image does not cover. The image is drawn at the origin at its own size.
                    ctx.clear(Color2.getDefaultBackground());
                    ctx.drawImage(bmp, 0, 0, bmp.getWidth(), bmp.getHeight());
                    // cachedStream is assigned before the load is checked. If loading fails it
                    // stays set while loader stays null, so the next call renders again, because
                    // the reuse test needs both to be set.
                    cachedStream = new MemoryStream();
                    ImageFormat2 tiff = ImageFormat2.getTiff();
                    memoryBmp.save(cachedStream, tiff);
                    // The stream is rewound so that loading reads the TIFF from its first byte.
                    cachedStream.setPosition(0L);
                    this.loader = TypeHelper.asType(Image.loadFromStream(cachedStream), IRasterImageArgb32PixelLoader.class);
                    // A null result means the stream did not load as a pixel loader. The thrown
                    // message names the TIFF format.
                    if (this.loader == null)
                        throw new SvgImageException(StringHelper.format("Failed to load {0} source image", new Object[]{tiff}));
                } finally {
                    memoryBmp.dispose();
                }
            } finally {
                bmp.dispose();
            }
        } finally {
            svgStream.close();
        }
        stream[0] = cachedStream;
    }
}
