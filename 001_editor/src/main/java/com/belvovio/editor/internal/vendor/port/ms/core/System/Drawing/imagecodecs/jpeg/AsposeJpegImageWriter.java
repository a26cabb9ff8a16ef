/*
 * Implements a javax.imageio writer that encodes a BufferedImage to JPEG through
 * JpegImage.saveJpeg. write turns the IIOImage into a JpegImage, reusing one carried by a
 * JpegImageMetadata, and copies DPI image properties into the JFIF block. It then reads a quality
 * setting from the encoderParameters property and saves to the Stream from setOutput, starting at
 * its beginning. The metadata conversion methods return null.
 */
package com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.imagecodecs.jpeg;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.imagecodecs.AwtUtils;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JFIFData;
import com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegImage;
import com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegStream;
import com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.imagecodecs.core.imageoptions.JpegOptions;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

public class AsposeJpegImageWriter extends ImageWriter {

    /**
     * Key that marks the quality entry among the encoderParameters pairs; it is matched against
     * each pair key's string form.
     */
    private final String QUALITY_ENCODER = "1d5be4b5-fa4a-452d-9cdd-5db35105e7eb";

    private Stream outputStream;

    public AsposeJpegImageWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setOutput(Object output) {
        // Only a Stream is stored; write throws InvalidOperationException until one has been set.
        if (output instanceof Stream) {
            this.outputStream = (Stream) output;
        } else if (outputStream != null) {
            throw new IllegalArgumentException("Illegal output type!");
        }
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
        return new JpegImageMetadata(null);
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
        return null;
    }

    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {
        if (outputStream == null) {
            throw new InvalidOperationException("output == null!");
        }
        if (image == null) {
            throw new IllegalArgumentException("image == null!");
        }

        JpegImage jpegImage = convert(image);
        // The JpegStream wraps outputStream for the save and is disposed in finally, even when
        // saving throws.
        JpegStream stream = new JpegStream(outputStream);

        try {
            // Writing starts at the beginning of the stream, not at its current position.
            stream.seekBegin();
            JpegOptions options = initJpegOptions(image.getRenderedImage());
            JpegImage.saveJpeg(jpegImage, stream.getStream(), jpegImage.getJfif(), jpegImage.getExifData(), options);
        } finally {
            stream.dispose();
        }
    }

    /**
     * Reads all pixels as ARGB ints, which requires the rendered image to be a BufferedImage. When
     * the metadata is a JpegImageMetadata, its JpegImage is reused with its pixels overwritten
     * over the full w by h area, and its EXIF data is later saved too. Otherwise a new JpegImage
     * is built from the pixels.
     */
    private JpegImage convert(IIOImage iioImage) {
        JpegImage result;
        RenderedImage image = iioImage.getRenderedImage();
        IIOMetadata metadata = iioImage.getMetadata();

        int w = image.getWidth();
        int h = image.getHeight();

        int[] pixels = AwtUtils.getColors((BufferedImage) image);

        Object imageHolder = null;
        if (metadata != null && metadata instanceof JpegImageMetadata) {
            result = ((JpegImageMetadata) metadata).getJpegImage();
            result.savePixels(new Rectangle(0, 0, w, h), pixels);
        } else {
            result = new JpegImage(w, h, pixels);
        }
        result.setJfif(initJFIFData(result, image));
        return result;
    }

    /**
     * The property holds an array of two-element arrays, each a key and a value. Every pair whose
     * key matches QUALITY_ENCODER sets the quality from an Integer value, so a later match wins;
     * otherwise the options keep their defaults.
     */
    private JpegOptions initJpegOptions(RenderedImage image) {
        JpegOptions result = new JpegOptions();

        Object compressParams = image.getProperty("encoderParameters");
        if (!compressParams.equals(BufferedImage.UndefinedProperty)) {
            Object[] compressOptions = (Object[]) compressParams;
            for (Object option : compressOptions) {
                Object[] pair = (Object[]) option;
                if (pair[0].toString().equals(QUALITY_ENCODER)) {
                    result.setQuality((Integer) pair[1]);
                }
            }
        }

        return result;
    }

    /**
     * Keeps an existing JFIF block and overwrites only what the properties give. dpiX and dpiY
     * must be Float and are truncated to short, so 96.7 becomes 96. Density unit 1, which the
     * reader takes as dots per inch, is set when either property is present.
     */
    private JFIFData initJFIFData(JpegImage destImage, RenderedImage image) {
        JFIFData jfifData = destImage.getJfif();
        if (jfifData == null) {
            jfifData = new JFIFData();
        }

        Object dpiXProp = image.getProperty("dpiX");
        Object dpiYProp = image.getProperty("dpiY");

        if (dpiXProp != BufferedImage.UndefinedProperty) {
            jfifData.setXDensity(((Float) dpiXProp).shortValue());
        }
        if (dpiYProp != BufferedImage.UndefinedProperty) {
            jfifData.setYDensity(((Float) dpiYProp).shortValue());
        }

        if (dpiXProp != BufferedImage.UndefinedProperty || dpiYProp != BufferedImage.UndefinedProperty) {
            jfifData.setDensityUnits((byte) 1);
        }

        return jfifData;
    }

}
