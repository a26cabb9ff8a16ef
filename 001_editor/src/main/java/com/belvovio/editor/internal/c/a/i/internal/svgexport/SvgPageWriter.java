package com.belvovio.editor.internal.c.a.i.internal.svgexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.SvgImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.svg.SvgImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.SvgOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.SvgRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RasterImageHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.common.graphics.imaging.internal.svgstyle.CssOptions;
import com.belvovio.editor.internal.c.a.i.internal.svgstyle.SvgWriter;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Writes a rendered page as SVG into the stream given at construction. The SVG text is written as
 * raw bytes, or rasterized first when the image supports it.
 */
public class SvgPageWriter {
    private final Stream stream;

    private final CssOptions cssOptions;

    /**
     * Initializes a new instance of the {@link SvgPageWriter} class.
     *
     * @param stream The stream the result will be saved into.
     * @param cssOptions Css options
     */
    public SvgPageWriter(Stream stream, CssOptions cssOptions) {
        this.stream = stream;
        this.cssOptions = cssOptions;
        // Only the stream is checked. cssOptions may be null and is handed on to the SVG writer
        // unchecked.
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
    }

    /**
     * Renders the page along with rasterization option
     *
     * @param page The page to render.
     * @param useNestedZipFormat Flag passed on to the SVG writer.
     * @param image Image object
     * @param options Vector image rasterization options
     */
    public final void writePage(Page2 page, boolean useNestedZipFormat, SvgImage image, VectorRasterizationOptions options) {
        if (page == null) {
            throw new ArgumentNullException("page");
        }
        // The page is always rendered to SVG text first. Rasterization, when it happens, starts
        // from these bytes.
        String svg = SvgWriter.renderWithStorer(page, false, this.cssOptions, useNestedZipFormat);
        byte[] bytes = TextEncodings.getEncoding().getBytes(svg);
        // Images that RasterImageHelper does not support get the encoded SVG text unchanged. The
        // rest go through rasterization.
        if (!RasterImageHelper.isSupported(image)) {
            this.stream.write(bytes, 0, bytes.length);
        } else {
            SvgPageWriter.renderSvgImage(image, bytes, this.stream, options);
        }
    }

    /**
     * Renders SVG image and saves it to a {@link Stream}.
     *
     * @param image Image object.
     * @param svg SVG representation of image.
     * @param stream A {@link Stream} the result will be saved into.
     * @param options Vector image rasterization options
     * @throws SvgImageException Image can not be empty
     */
    public static void renderSvgImage(Image image, byte[] svg, Stream stream, VectorRasterizationOptions options) {
        if (image == null) {
            throw new SvgImageException("Image can not be empty");
        }

        // A null result means the image is not an SvgImage. A temporary SvgImage is then parsed
        // from the svg bytes.
        SvgImage svgImage = TypeHelper.safeCast(image, SvgImage.class);
        SvgRasterizationOptions rasterizationOptions = new SvgRasterizationOptions();
        // A null options argument leaves the rasterization defaults untouched.
        if (options != null)
        {
            options.copyTo(rasterizationOptions);
        }

        try
        {
            // Runs after copyTo, so the source image size always overrides any page size copied
            // from options.
            rasterizationOptions.setPageSize(Size.to_SizeF(image.getSize()));
            // Records ownership. Only an image built here is closed below; an SvgImage supplied by
            // the caller is left open.
            boolean svgImageCreated = (svgImage == null ? true : false);
            if (svgImageCreated) {
                final MemoryStream s = new MemoryStream();
                try
                {
                    s.write(svg, 0, svg.length);
                    // Rewinds after writing so parsing reads from the first byte.
                    s.setPosition(0);
                    svgImage = SvgImage.createFromStream(s);
                    svgImage.setSource(image.getSource());
                }
                finally
                {
                    // The buffer is disposed even when parsing throws.
                    s.dispose();
                }
            }

            try
            {
                // Replaces the rasterization options on the image, including a caller-owned
                // SvgImage.
                svgImage.setRasterizationOptions(rasterizationOptions);
                RasterImage img = (RasterImage) svgImage.rasterize();
                if (img == null)
                {
                    throw new SvgImageException("Image can not be empty");
                }

                SvgOptions options2 = new SvgOptions();
                options2.setVectorRasterizationOptions(rasterizationOptions);
                SvgImage.saveRasterImage(stream, img, options2, image.getBounds());
            }
            finally
            {
                if (svgImageCreated)
                {
                    svgImage.close();
                }
            }
        }
        finally
        {
            // Closed on every path, after the temporary image.
            rasterizationOptions.close();
        }
    }
}
