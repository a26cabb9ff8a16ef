/*
 * Implements an ImageIO ImageWriter that encodes a BufferedImage into a DataStream. setOutput must
 * supply a DataStream before write is called. write turns the image into JpegImageData, taking
 * settings from ImageMetadata when present, then writes the stream header and chooses JpegOptions.
 * It applies a restart interval from the image's encoderParameters property and runs
 * RenderPipeline over the data. Pixels become packed ARGB ints, either through ArgbPixelConverter
 * or by inverting raster bytes directly when the metadata selects subsampling code 2 or 3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagewriter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion.ColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageutils.ArgbPixelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JfifData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegImageData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.JpegOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.FeatureSupport;
import com.belvovio.editor.internal.c.a.pd.internal.io.DataStream;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

public class RasterImageWriter extends ImageWriter {
    /**
     * An encoderParameters entry is used as the restart interval only when the string form of its
     * first element equals this identifier.
     */
    private final String encoderGuid = "1d5be4b5-fa4a-452d-9cdd-5db35105e7eb";
    private DataStream output;

    public RasterImageWriter(ImageWriterSpi originart) {
        super(originart);
    }

    @Override
    public void setOutput(Object output) {
        // Only a DataStream is stored; any other object is ignored while nothing is stored yet,
        // and rejected once a DataStream has been set.
        if (output instanceof DataStream) {
            this.output = (DataStream) output;
        } else if (this.output != null) {
            throw new IllegalArgumentException("Illegal output type!");
        }
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        // we do nothing here
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
        return new ImageMetadata(null);
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
        // we do nothing here
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
        // we do nothing here
        return null;
    }

    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {
        if (output == null) {
            throw new InvalidOperationException("output == null!");
        }
        if (image == null) {
            throw new IllegalArgumentException("image == null!");
        }

        // Pixels are read before any JpegStreamWriter exists, so a failing cast of a
        // non-BufferedImage throws before the header is written.
        JpegImageData data = createImageData(image);

        JpegStreamWriter localWriter = new JpegStreamWriter(output);
        try {

            localWriter.writeHeader();

            JpegOptions options = null;

            // Without options from metadata the defaults are used; otherwise the metadata's
            // options also receive the preview and thumbnail held in the image data.
            if (data.getInfo() == null) {
                options = new JpegOptions();
            }
            else {
                options = data.getInfo();
                options.setPreview(data.getPreview());
                options.setThumbnail(data.getThumbnail());
            }

            // This runs after options are chosen, so a restart interval from encoderParameters
            // replaces the one carried by the metadata.
            applyEncoderParameters(image.getRenderedImage(), options);
            RenderPipeline.buildPipeline(data, localWriter.getStream(), data.getJfif(), data.getExifData(), options);
        }
        finally {
            // Runs in finally, so the stream writer is disposed whether the pipeline succeeds or
            // throws.
            localWriter.dispose();
        }

    }

    /**
     * Both branches cast the rendered image to BufferedImage. With ImageMetadata, the metadata's
     * JpegImageData is reused and filled with pixels for the full width × height rectangle;
     * otherwise a new one is built from converted pixels.
     */
    private JpegImageData createImageData(IIOImage image) {
        RenderedImage img = image.getRenderedImage();
        IIOMetadata metadata = image.getMetadata();

        int width = img.getWidth();
        int height = img.getHeight();
        int[] argb = null;
        JpegImageData data;
        if (metadata != null && metadata instanceof ImageMetadata) {
            data = ((ImageMetadata) metadata).getJpeg();
            argb = readPixels((BufferedImage) img, data);
            data.setPixels(new Rectangle2(0, 0, width, height), argb);
        } else {
            argb = ArgbPixelConverter.convertToArgb((BufferedImage) img);
            data = new JpegImageData(width, height, argb);
        }
        data.setJfif(createResolution(data, img));
        return data;
    }

    private void applyEncoderParameters(RenderedImage image, JpegOptions info) {
        // Expects an array of Object[] entries, each holding an identifier first and an Integer
        // second; for {{encoderGuid, 8}} the restart interval becomes 8, and when several entries
        // match, the last one wins.
        Object params = image.getProperty("encoderParameters");
        if (!params.equals(BufferedImage.UndefinedProperty)) {
            Object[] arr = (Object[]) params;
            for (Object obj : arr) {
                Object[] param = (Object[]) obj;
                if (param[0].toString().equals(encoderGuid)) {
                    info.setRestartInterval((Integer) param[1]);
                }
            }
        }
    }

    private JfifData createResolution(JpegImageData data, RenderedImage image) {
        // Keeps any JFIF data already on the image data and overwrites only the densities whose
        // dpi property is set.
        JfifData resolution = data.getJfif();
        if (resolution == null) {
            resolution = new JfifData();
        }

        Object dpiX = image.getProperty("dpiX");
        Object dpiY = image.getProperty("dpiY");
        if (dpiX != BufferedImage.UndefinedProperty) {
            // shortValue truncates the Float dpi, so 96.7f is stored as 96.
            resolution.setXDensity(((Float) dpiX).shortValue());
        }
        if (dpiY != BufferedImage.UndefinedProperty) {
            resolution.setYDensity(((Float) dpiY).shortValue());
        }
        // Units become 1 when either density came from the image and are left unchanged when
        // neither did.
        if (dpiX != BufferedImage.UndefinedProperty || dpiY != BufferedImage.UndefinedProperty) {
            resolution.setUnits((byte) 1);
        }
        return resolution;
    }

    /**
     * Each path yields width × height ARGB ints in row-major order; both direct paths read the
     * DataBufferByte as 4 bytes per pixel, so it must hold at least width × height × 4 bytes.
     */
    private int[] readPixels(BufferedImage image, JpegImageData data) {
        int width = image.getWidth(), height = image.getHeight();
        if (isArgbFormat(data)) {
            int[] result = new int[width * height];
            byte[] pixels = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();

            int position = 0, argbPosition = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Each byte is inverted as 255 minus its value and packed in stored order;
                    // bytes 0x00, 0xFF, 0x80, 0x10 give 0xFF007FEF.
                    int alpha = 0xff - (pixels[position++] & 0xff);
                    int red = 0xff - (pixels[position++] & 0xff);
                    int green = 0xff - (pixels[position++] & 0xff);
                    int blue = 0xff - (pixels[position++] & 0xff);
                    result[argbPosition++] = (alpha << 24) | (red << 16) | (green << 8) | blue;
                }
            }
            return result;
        } else if (isBgrFormat(data)) {
            // each inverted 4-byte pixel goes through the converter before it is packed
            ColorConverter transform = new ColorConverter();
            int[] result = new int[width * height];
            byte[] pixels = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
            int position = 0, argbPosition = 0;
            byte[] inputBytes = new byte[4];
            byte[] outputBytes = new byte[4];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    inputBytes[0] = (byte) (0xff - (pixels[position++] & 0xff));
                    inputBytes[1] = (byte) (0xff - (pixels[position++] & 0xff));
                    inputBytes[2] = (byte) (0xff - (pixels[position++] & 0xff));
                    inputBytes[3] = (byte) (0xff - (pixels[position++] & 0xff));
                    transform.convert(inputBytes, 0, outputBytes, 0);
                    // The converter's first output byte becomes the highest byte of the int.
                    result[argbPosition++] = ((outputBytes[0] & 0xff) << 24) | ((outputBytes[1] & 0xff) << 16) | ((outputBytes[2] & 0xff) << 8) | (outputBytes[3] & 0xff);
                    data.getInfo().setSubsampling(2);
                }
            }

            return result;
        } else {
            // Any other subsampling code, or an unavailable FeatureSupport, falls back to the
            // generic converter.
            return ArgbPixelConverter.convertToArgb(image);
        }
    }

    /**
     * Both checks dereference data.getInfo(), so image data reaching readPixels must carry
     * options.
     */
    protected static boolean isArgbFormat(JpegImageData data) {
        return FeatureSupport.isAvailable() && data.getInfo().getSubsampling() == 2;
    }

    protected static boolean isBgrFormat(JpegImageData data) {
        return FeatureSupport.isAvailable() && data.getInfo().getSubsampling() == 3;
    }
}
