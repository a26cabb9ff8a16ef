/*
 * Writes SVG output for two paths. exportSingle saves an SvgImage2 rasterized through
 * SvgImage2.saveRasterized. renderPage turns an already built Page2 into SVG markup and writes it
 * as UTF-8. Both paths write to a temporary file when the options ask for compression, pack that
 * file into the target stream under the name "image.svg", and then remove it. beginExport must run
 * before renderPage, because renderPage reads the image it stores.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.archive.StreamUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.LicensedDrawing;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing4.ImageStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exportoptions.CompressibleOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svgexport.SvgMarkupWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.svg3.DefaultResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.svg3.SvgImage2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.VectorRenderOptions;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class SvgRenderer extends RasterHandler {
    /**
     * Set by beginExport and read by renderPage for the licensing check and for
     * ImageStreamWriter.saveImage.
     */
    private RasterImage2 sourceImage;

    @Override
    protected String getFormatName() {
        return "Svg";
    }

    @Override
    protected boolean useSinglePass(RasterImage2 rasterImage2, ImageOptionsBase2 imageOptionsBase2) {
        // Only SvgImage2 sources return true here; other images return false.
        return rasterImage2 instanceof SvgImage2;
    }

    @Override
    protected boolean shouldStop() {
        return true;
    }

    @Override
    protected void exportSingle(RasterImage2 rasterImage2, Stream2 stream2, ImageOptionsBase2 imageOptionsBase2, Rectangle2 rectangle2) {
        Stream2 outputStream = stream2;
        String tempFileName = StringUtils.EMPTY;
        boolean compressed = false;
        // Compressed output is written to a temporary file first and then packed into the target stream
        if (((CompressibleOptions) imageOptionsBase2).getCompress()) {
            tempFileName = PathUtils.getTempFileName();
            compressed = true;
            outputStream = new FileStream2(tempFileName, 2);
        }
        try {
            SvgImage2.saveRasterized(outputStream, TypeHelper.asInstance(rasterImage2, SvgImage2.class), TypeHelper.asInstance(imageOptionsBase2, VectorRenderOptions.class), rectangle2);
            if (compressed) {
                // The temporary file is rewound so that the packing step reads everything that was
                // just written.
                outputStream.setPosition(0L);
                StreamUtils.writeWithPassword(outputStream, stream2, "image.svg");
            }
        } finally {
            try {
                // outputStream differs from the target only in the compressed case, so only then
                // is the temporary stream finalised, disposed and its file deleted.
                if (outputStream != stream2) {
                    StreamUtils.compressImage(outputStream);
                    outputStream.dispose();
                    FileOperations.deleteFile(tempFileName);
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected void beginExport(RasterImage2 rasterImage2, Stream2 stream2, ImageOptionsBase2 imageOptionsBase2, ImageExporterBase.ExportPageState exportPageState, Rectangle2 rectangle2, boolean z) {
        // Only records the source image; no output is written here.
        this.sourceImage = rasterImage2;
    }

    @Override
    protected void renderPage(ImageExporterBase.ExportPageState exportPageState, Page2 page2, Stream2 stream2, ImageOptionsBase2 imageOptionsBase2, Rectangle2 rectangle2) {
        Stream2 outputStream = stream2;
        String tempFileName = StringUtils.EMPTY;
        boolean compressed = false;
        if (((CompressibleOptions) imageOptionsBase2).getCompress()) {
            tempFileName = PathUtils.getTempFileName();
            compressed = true;
            outputStream = new FileStream2(tempFileName, 2);
        }
        try {
            VectorRenderOptions vectorRenderOptions = (VectorRenderOptions) imageOptionsBase2;
            // A resource handler set in the options takes precedence. Otherwise the local
            // ImageResourceHandler is adapted, which sets the flag and returns the resource name
            // unchanged.
            String renderSvgWithResources = SvgMarkupWriter.renderSvgWithResources(page2, false, vectorRenderOptions.getResourceHandler() != null ? vectorRenderOptions.getResourceHandler() : DefaultResourceHandler.adapt(new ImageResourceHandler(outputStream)), vectorRenderOptions.isEmbedResources());
            byte[] bytes = TextEncoding.getUtf8().getBytes(renderSvgWithResources);
            // When LicensedDrawing.isLicensed reports false, the markup bytes are written
            // unchanged. Otherwise ImageStreamWriter.saveImage writes them together with the
            // source image and its rasterization options.
            if (!LicensedDrawing.isLicensed(this.sourceImage)) {
                outputStream.write(bytes, 0, bytes.length);
            } else {
                ImageStreamWriter.saveImage(this.sourceImage, bytes, outputStream, imageOptionsBase2.getVectorRasterizationOptions());
            }
            if (compressed) {
                outputStream.setPosition(0L);
                StreamUtils.writeWithPassword(outputStream, stream2, "image.svg");
            }
        } finally {
            try {
                if (outputStream != stream2) {
                    StreamUtils.compressImage(outputStream);
                    outputStream.dispose();
                    FileOperations.deleteFile(tempFileName);
                }
            } catch (Throwable e) {
            }
        }
    }

    private static class ImageResourceHandler extends DefaultResourceHandler {
        @Override
        public String onImageResourceReady(byte[] bArr, int i, String str, boolean[] zArr) {
            // Sets the single output flag to true and passes the name through; the image bytes and
            // the stream given to the constructor are not used.
            zArr[0] = true;
            return str;
        }

        public ImageResourceHandler(Stream2 stream2) {
        }
    }
}
