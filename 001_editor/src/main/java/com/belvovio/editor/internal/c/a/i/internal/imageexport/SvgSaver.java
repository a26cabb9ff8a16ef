/*
 * Writes an image as SVG, either to the caller's stream or through a temporary file whose content
 * is then passed to StreamUtil2.writeEncrypted under the name "image.svg". An SvgImage is exported
 * directly by SvgImage.exportTo. Any other image goes through the page path: beginExport stores
 * the source image and renderPage turns a laid-out Page2 into SVG text. That text is written as
 * is, or combined with the source image by SvgPageWriter when RasterImageHelper supports the
 * source. Both paths share the same temp-file and cleanup steps.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.svg.SvgImage;
import com.belvovio.editor.internal.c.a.i.fileformats.svg.SvgResourceKeeperCallback;
import com.belvovio.editor.internal.c.a.i.imageoptions.SvgOptions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.archive.StreamUtil2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.c.a.i.internal.options.CompressibleOptions;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RasterImageHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.svgexport.SvgPageWriter;
import com.belvovio.editor.internal.c.a.i.internal.svgstyle.SvgWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class SvgSaver extends VectorRasterizingExporter
{
    /**
     * Set by beginExport and read by renderPage, so beginExport must run before pages are
     * rendered. The field is never cleared afterward.
     */
    private Image sourceImage;

    @Override
    protected String getExporterName()
    {
        return "Svg";
    }

    @Override
    protected boolean canExportDirectly(Image image, ImageOptionsBase options)
    {
        return (image instanceof SvgImage);
    }

    @Override
    protected boolean isSinglePageOnly()
    {
        return true;
    }

    @Override
    protected void exportDirect(Image image, Stream stream, ImageOptionsBase options, Rectangle bounds)
    {
        // txtStream starts as the caller's stream and is replaced by a temp-file stream only when
        // compression is on. That difference in identity later decides whether cleanup runs.
        Stream txtStream = stream;
        String tempFile = StringHelper.EMPTY;
        boolean unZip = false;

        try
        {
            // options must be a CompressibleOptions, or this cast throws before any output is
            // written.
            if (((CompressibleOptions) options).getCompress())
            {
                // The file gets a random name under the system temp path, so separate exports do
                // not share one file.
                tempFile = PathHelper.combine(PathHelper.getTempPath(), PathHelper.getRandomFileName());
                txtStream = new FileStream(tempFile, 2);
                unZip = true;
            }

            // The image reaching this call is an SvgImage, since canExportDirectly admits only
            // that type.
            SvgImage.exportTo(txtStream, TypeHelper.as(image, SvgImage.class),
                    TypeHelper.as(options, SvgOptions.class), bounds);

            if (unZip)
            {
                // The temp stream is rewound so that its whole content, from the first byte, is
                // passed on to the caller's stream.
                txtStream.setPosition(0);
                StreamUtil2.writeEncrypted(txtStream, stream, "image.svg");
            }
        }
        finally
        {
            try
            {
                // Runs only when a temp stream was created: it is disposed and its file deleted
                // even if the export failed. Any Throwable from these steps is caught, so it does
                // not replace an exception thrown earlier.
                if (txtStream != stream)
                {
                    StreamUtil2.decodeStream(txtStream);
                    txtStream.dispose();
                    FileHelper.delete(tempFile);
                }
            }
            catch (java.lang.Throwable lastEx)
            {
            }
        }
    }

    @Override
    protected void beginExport(Image image, Stream originalStream, ImageOptionsBase options,
                               ImageExporterBase.PageExportState pageState, Rectangle rectangle, boolean flag)
    {
        this.sourceImage = image;
    }

    @Override
    protected void renderPage(ImageExporterBase.PageExportState pageState, Page2 page, Stream stream,
            ImageOptionsBase options, Rectangle bounds)
    {
        Stream txtStream = stream;
        String tempFile = StringHelper.EMPTY;
        boolean unZip = false;

        try
        {
            if (((CompressibleOptions) options).getCompress())
            {
                tempFile = PathHelper.combine(PathHelper.getTempPath(), PathHelper.getRandomFileName());
                txtStream = new FileStream(tempFile, 2);
                unZip = true;
            }

            SvgOptions svgOptions = (SvgOptions) options;
            // A resource keeper set in the options wins; otherwise SvgResourceKeepCallback is
            // adapted in. The text-as-shapes flag is passed straight to the writer.
            final String data = SvgWriter.renderWithStorer(page, false,
                (svgOptions.getResourceKeeper() != null) ? svgOptions.getResourceKeeper() : SvgResourceKeeperCallback.adapt(new SvgResourceKeepCallback()),
                svgOptions.getTextAsShapes());

            // The SVG text is encoded with the program's output encoding before either branch
            // writes it.
            final byte[] buffer = TextEncodings.getOutputEncoding().getBytes(data);
            if (!RasterImageHelper.isSupported(this.sourceImage))
            {
                // just copy generated SVG information into output stream
                txtStream.write(buffer, 0, buffer.length);
            }
            else
            {
                // combine SVG information with vector image and write result into output stream
                SvgPageWriter.renderSvgImage(this.sourceImage, buffer, txtStream, options.getVectorRasterizationOptions());
            }

            if (unZip)
            {
                txtStream.setPosition(0);
                StreamUtil2.writeEncrypted(txtStream, stream, "image.svg");
            }
        }
        finally
        {
            try
            {
                if (txtStream != stream)
                {
                    StreamUtil2.decodeStream(txtStream);
                    txtStream.dispose();
                    FileHelper.delete(tempFile);
                }
            }
            catch (java.lang.Throwable t)
            {
            }
        }
    }

    /**
     * Default keeper: it sets cancel[0] to true and returns the given path unchanged, without
     * reading the data or the image type.
     */
    private static class SvgResourceKeepCallback extends SvgResourceKeeperCallback
    {
        public SvgResourceKeepCallback()
        {
        }

        @Override
        public String onImageResourceReady(byte[] data, int imageType, String path, boolean[] cancel)
        {
            cancel[0] = true;
            return path;
        }
    }
}
