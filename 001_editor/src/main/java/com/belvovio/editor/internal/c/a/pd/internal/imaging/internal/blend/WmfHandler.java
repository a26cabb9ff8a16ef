/*
 * Exports to WMF by two routes. WMF and vector images take the single-pass exportSingle route,
 * which writes the WMF image directly or re-renders the vector image through a PageRenderer. Other
 * images go through RasterHandler.exportPage to renderPage, which draws the created page onto a
 * renderer built from the source image's layout page. Both routes can write to a temporary file
 * first and then store it into the target stream under the entry name image.wmf.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.WmfOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization3.PageContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PageContentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.archive.StreamUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.vector.VectorImage2;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.WmfImage2;
import com.belvovio.editor.internal.c.a.pd.internal.render9.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class WmfHandler extends RasterHandler {
    /**
     * Image given to beginExport; renderPage reads its layout page, so beginExport must run first.
     */
    private RasterImage2 source;

    @Override
    protected String getFormatName() {
        return "Wmf";
    }

    @Override
    protected boolean useSinglePass(RasterImage2 image, ImageOptionsBase2 base) {
        // True for WmfImage2 and VectorImage2 inputs, the only two types exportSingle writes
        // anything for.
        return TypeHelper.isOfType(image, WmfImage2.class) || TypeHelper.isOfType(image, VectorImage2.class);
    }

    @Override
    protected boolean shouldStop() {
        return true;
    }

    @Override
    protected void exportSingle(RasterImage2 image, Stream2 stream, ImageOptionsBase2 baseOptions, Rectangle2 bounds) {
        Stream2 resultStream = stream;
        String tmpFile = StringUtils.EMPTY;
        boolean wasTmpFile = false;
        try
        {
            // With compression on, output goes to a temporary file; otherwise resultStream stays
            // the target stream and the finally block does nothing.
            if (((WmfOptions) baseOptions).getCompress()) {
                tmpFile = PathUtils.getTempFileName();
                resultStream = new FileStream2(tmpFile, 2);
                wasTmpFile = true;
            }

            if (TypeHelper.isOfType(image, WmfImage2.class)) {
                StreamContainer2 container = new StreamContainer2(resultStream);
                try {
                    new WmfWriter(container).writeImage((WmfImage2) image);
                } finally {
                    container.close();
                }

            } else if (TypeHelper.isOfType(image, VectorImage2.class)) {
                // Rounding 96.0 to even gives a 96 dpi renderer sized to the image bounds.
                int dpi = TypeHelper.toInt(ExtendedMath.roundToEven(96.0));
                PageRenderer renderer = new PageRenderer(image.getBounds(), dpi);
                renderer.fromPage(image.getLayoutPage());
                // TypeHelper.as passes null to rasterize when the rasterization options are not a
                // VectorRasterizationOptions.
                PageContentBuilder builder = TypeHelper.as(image, VectorImage2.class).rasterize(TypeHelper.as(baseOptions.getVectorRasterizationOptions(), VectorRasterizationOptions.class));
                // The builder's content is written into the renderer, whose resulting page is then
                // saved and closed.
                new PageContentWriter(builder, renderer).write();

                VectorImage2 vectorImage = renderer.getPage();
                try {
                    vectorImage.save(resultStream);
                } finally {
                    vectorImage.close();
                }
            }

            if (wasTmpFile) {
                // The temporary file is read from its start and written into the target stream
                // under the entry name image.wmf.
                resultStream.setPosition(0L);
                StreamUtils.writeWithPassword(resultStream, stream, "image.wmf");
            }
        }
        finally {
            try {
                // Cleanup runs only when a temporary file was used: it is passed to
                // StreamUtils.compressImage, disposed and deleted. Any error thrown here is
                // discarded, so it cannot replace one from the try block.
                if (resultStream != stream) {
                    StreamUtils.compressImage(resultStream);
                    resultStream.dispose();
                    FileOperations.deleteFile(tmpFile);
                }
            } catch (Throwable ex) {
            }
        }
    }

    @Override
    protected void beginExport(RasterImage2 image,
                               Stream2 stream,
                               ImageOptionsBase2 baseOptions,
                               ExportPageState state,
                               Rectangle2 bounds,
                               boolean isSinglePass) {
        this.source = image;
    }

    @Override
    protected void renderPage(ExportPageState state,
                              Page2 page,
                              Stream2 stream,
                              ImageOptionsBase2 baseOptions,
                              Rectangle2 clip) {
        Stream2 resultStream = stream;
        String tmpFile = StringUtils.EMPTY;
        boolean wasTmpFile = false;
        try
        {
            if (((WmfOptions) baseOptions).getCompress())
            {
                tmpFile = PathUtils.getTempFileName();
                resultStream = new FileStream2(tmpFile, 2);
                wasTmpFile = true;
            }

            int dpi = TypeHelper.toInt(ExtendedMath.roundToEven(96.0));
            // The metafile frame starts at the origin and uses the page's rounded X and Y values
            // as width and height.
            Rectangle2 metaFrame = new Rectangle2(0, 0, page.getRoundedX(), page.getRoundedY());
            PageRenderer renderer = new PageRenderer(metaFrame, dpi);
            renderer.fromPage(this.source.getLayoutPage());
            // Unlike exportSingle, this writes the page created by RasterHandler into the
            // renderer, not a rasterized builder.
            new PageContentWriter(page, renderer).write();

            VectorImage2 vectorImage = renderer.getPage();
            try {
                vectorImage.save(resultStream);
            } finally {
                vectorImage.close();
            }

            // Same temporary-file handoff as in exportSingle.
            if (wasTmpFile) {
                resultStream.setPosition(0L);
                StreamUtils.writeWithPassword(resultStream, stream, "image.wmf");
            }
        }
        finally {
            try {
                if (resultStream != stream) {
                    StreamUtils.compressImage(resultStream);
                    resultStream.dispose();
                    FileOperations.deleteFile(tmpFile);
                }
            } catch (Throwable ex) {
            }
        }
    }
}
