/*
 * Writes a page to a stream. The page is turned into SVG markup and encoded with the default text
 * encoding. Depending on LicensedDrawing.isLicensed for the given first frame, those bytes are
 * either copied to the stream unchanged or handed to saveImage. saveImage rasterizes an SVG image
 * into the stream, using settings copied from the page options, and loads the SVG from the bytes
 * when the given image is not already an SvgImage2. The writer keeps the target stream and save
 * options for its lifetime and never closes the stream itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.LicensedDrawing;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.parsing.SaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.parsing.SvgRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.svg3.SvgImage2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.BackgroundPageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.VectorRenderOptions;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ImageStreamWriter {
    private final Stream2 stream;
    private final SaveOptions options;

    /**
     * The fields are assigned before the null check, but a null stream still throws
     * ArgumentNullException before any writer is returned.
     */
    public ImageStreamWriter(Stream2 stream, SaveOptions options) {
        this.stream = stream;
        this.options = options;
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
    }

    public final void writePage(Page2 page, boolean compress, SvgImage2 firstFrame, PageOptions pageOptions) {
        if (page == null) {
            throw new ArgumentNullException("page");
        } else {
            String svgCode = SvgRenderer.renderSvgWithResources(page, false, this.options, compress);
            byte[] data = TextEncoding.getDefault().getBytes(svgCode);
            if (!LicensedDrawing.isLicensed(firstFrame)) {
                this.stream.write(data, 0, data.length);
            } else {
                // When firstFrame is itself an SvgImage2, saveImage does not read these bytes and
                // rasterizes firstFrame directly.
                saveImage(firstFrame, data, this.stream, pageOptions);
            }
        }
    }

    /**
     * Throws ImageException2 for a null image; contents is only read when image is not an
     * SvgImage2.
     */
    public static void saveImage(RasterImage2 image, byte[] contents, Stream2 stream, PageOptions options) {
        if (image == null) {
            throw new ImageException2("Image can not be empty");
        } else {
            SvgImage2 svgImage = TypeHelper.tryCast(image, SvgImage2.class);

            // set when the SVG image is created here and must be closed afterwards
            boolean isEmbedded = false;
            BackgroundPageSettings backgroundSettings = new BackgroundPageSettings();
            // Options are copied first and the page size is set afterward, so the image's own size
            // always replaces any page size carried by the options.
            if (options != null) {
                options.copyTo(backgroundSettings);
            }

            try {
                backgroundSettings.setPageSize(Size2.to_SizeF(image.getSize()));
                if (svgImage == null) {
                    MemoryStream2 memoryStream = new MemoryStream2();

                    try {
                        memoryStream.write(contents, 0, contents.length);
                        // Rewinding is needed so fromStream reads the bytes just written rather
                        // than starting at the end of the stream.
                        memoryStream.setPosition(0L);
                        SvgImage2 imageNew = SvgImage2.fromStream(memoryStream);
                        imageNew.setSource(image.getSource());
                        svgImage = imageNew;
                        // Marking the image as embedded makes the inner finally close it; an
                        // SvgImage2 supplied by the caller is left open.
                        isEmbedded = true;
                    } finally {
                        memoryStream.dispose();
                    }
                }

                try {
                    svgImage.setLoadOptions(backgroundSettings);
                    // A null SVG root is reported with the same message as a null image.
                    RasterImage4 rasterImage = (RasterImage4) svgImage.getSvgRoot();
                    if (rasterImage == null) {
                        throw new ImageException2("Image can not be empty");
                    }

                    VectorRenderOptions vectorRenderOptions = new VectorRenderOptions();
                    vectorRenderOptions.setVectorRasterizationOptions(backgroundSettings);
                    // The source image's bounds are passed along with the rasterization settings
                    // built from the merged page options.
                    SvgImage2.saveRasterized(stream, rasterImage, vectorRenderOptions, image.getBounds());
                } finally {
                    if (isEmbedded) {
                        svgImage.close();
                    }
                }
            } finally {
                // The settings are closed last, after any embedded SVG image, whether rendering
                // succeeded or threw.
                backgroundSettings.close();
            }

        }
    }
}
