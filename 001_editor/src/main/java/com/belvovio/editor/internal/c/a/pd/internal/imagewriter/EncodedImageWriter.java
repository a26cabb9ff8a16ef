/*
 * Encodes a RenderedImage as JPEG through the ImageIO ImageWriter interface into a Stream set by
 * setOutput. write checks the output and builds a JpegImage2 whose JFIF header carries density
 * from the image's dpiX and dpiY properties. It then takes JpegOptions2 from that image or uses
 * defaults, applies a quality from the "encoderParameters" property and hands everything to
 * ImageSaver.saveImage. ImageSaver also calls the static isArgbMode and isCmykMode checks to pick
 * its pixel encoder. Metadata support is minimal: three of the metadata methods return null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagewriter;

import com.belvovio.editor.internal.c.a.pd.internal.colorconversion.ColorTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JfifHeader;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JpegByteWriter;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JpegImage2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.pixelaccess.PixelExtractor;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.JpegOptions2;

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

/**
 * Writes a RenderedImage as a JPEG stream into the com.belvovio Stream given to setOutput, via
 * JpegImage2 and ImageSaver.
 */
public class EncodedImageWriter extends ImageWriter {

    // Key of the "encoderParameters" entry that carries the quality value
    private final String qualityGuid = "1d5be4b5-fa4a-452d-9cdd-5db35105e7eb";

    /**
     * Null until setOutput receives a Stream; write throws while it is still null.
     */
    private Stream output;

    public EncodedImageWriter(ImageWriterSpi spi) {
        super(spi);
    }

    /**
     * Only a Stream is stored. Any other argument, null included, is ignored while no output is
     * set, but throws once one has been, and the earlier Stream is kept.
     */
    @Override
    public void setOutput(Object output) {
        if (output instanceof Stream) {
            this.output = (Stream) output;
        } else if (this.output != null) {
            throw new IllegalArgumentException("Illegal output type!");
        }
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return null;
    }

    /**
     * Unlike the other metadata methods this returns an object, an ImageMetadata built from null.
     */
    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier specifier, ImageWriteParam param) {
        return new ImageMetadata(null);
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata metadata, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata metadata, ImageTypeSpecifier specifier, ImageWriteParam param) {
        return null;
    }

    /**
     * The outer JpegByteWriter is started before the options are prepared and disposed in the
     * finally block, so it is released even when preparing options or saving throws.
     */
    @Override
    public void write(IIOMetadata metadata, IIOImage image, ImageWriteParam param) throws IOException {
        if (this.output == null) {
            throw new InvalidOperationException2("output == null!");
        }
        if (image == null) {
            throw new IllegalArgumentException("image == null!");
        }

        final JpegImage2 jpegImage = buildImageData(image);
        final JpegByteWriter jpegByteWriter = new JpegByteWriter(this.output);
        try {
            jpegByteWriter.start();
            JpegOptions2 jpegParams = null;

            // Without options on the image, defaults are used; otherwise the options returned by
            // getMetadata() are modified, with subsampling set from getXmpData() and restart
            // interval from getExifThumbnail().
            if (jpegImage.getMetadata() == null) {
                jpegParams = new JpegOptions2();
            } else {
                jpegParams = jpegImage.getMetadata();

                jpegParams.setSubsampling(jpegImage.getXmpData());
                jpegParams.setRestartInterval(jpegImage.getExifThumbnail());
            }

            // When a quality entry is present it overrides any quality the options already held.
            applyQualityParam(image.getRenderedImage(), jpegParams);

            // saveImage wraps this writer's stream in a second JpegByteWriter and writes the whole
            // file from SOI to EOI.
            ImageSaver.saveImage(jpegImage, jpegByteWriter.getStream(), jpegImage.getJfif(), jpegImage.getExif(), jpegParams);

        } finally {
            jpegByteWriter.dispose();
        }
    }

    /**
     * JpegImage2 receives only the size and the rendered image; its JFIF header is then set to the
     * one buildDpiInfo returns.
     */
    private JpegImage2 buildImageData(IIOImage image) {
        final RenderedImage renderedImage = image.getRenderedImage();
        image.getMetadata();

        final int width = renderedImage.getWidth();
        final int height = renderedImage.getHeight();
        final Object palette = null;
        final JpegImage2 jpegImage = new JpegImage2(width, height, renderedImage);
        jpegImage.setJfif(buildDpiInfo(jpegImage, renderedImage));
        return jpegImage;

    }

    /**
     * Expects the property to be an Object[] of {key, value} pairs whose value under qualityGuid
     * is an Integer. The value is capped at 100: 150 becomes 100, while 75, or any lower value,
     * passes unchanged. If the key appears more than once the last pair wins; with the property
     * undefined the options are left alone.
     */
    private void applyQualityParam(RenderedImage image, JpegOptions2 jpegParams) {
        final Object props = image.getProperty("encoderParameters");

        if (!props.equals(BufferedImage.UndefinedProperty)) {
            for (final Object property : (Object[]) props) {
                Object[] params = (Object[]) property;
                if (params[0].toString().equals(qualityGuid)) {
                    final int qualityParam = (int) params[1];
                    jpegParams.setQuality(qualityParam > 100 ? 100 : qualityParam);
                }
            }
        }
    }

    /**
     * Keeps the image's existing JFIF header or makes a new one. Each DPI property, when defined,
     * must be a Float and is truncated to a short, so 96.7f gives 96. Density units become 1, dots
     * per inch in JFIF, if either is defined; with neither, the header is returned unchanged.
     */
    private JfifHeader buildDpiInfo(JpegImage2 jpegImage, RenderedImage image) {
        JfifHeader header = jpegImage.getJfif();

        if (header == null) {
            header = new JfifHeader();
        }

        final Object dpiX = image.getProperty("dpiX");
        final Object dpiY = image.getProperty("dpiY");

        if (dpiX != BufferedImage.UndefinedProperty) {
            header.setXDensity(((Float) dpiX).shortValue());
        }

        if (dpiY != BufferedImage.UndefinedProperty) {
            header.setYDensity(((Float) dpiY).shortValue());
        }

        if (dpiX != BufferedImage.UndefinedProperty || dpiY != BufferedImage.UndefinedProperty) {
            header.setDensityUnits((byte) 1);
        }

        return header;
    }

    private int[] convertPixels(BufferedImage buffer, JpegImage2 jpegImage) {
        final int width = buffer.getWidth();
        final int height = buffer.getHeight();

        if (isArgbMode(jpegImage)) {
            final int[] pixels = new int[width * height];
            final DataBufferByte interleavedBuffer = (DataBufferByte) buffer.getRaster().getDataBuffer();
            final byte[] byteBuffer = interleavedBuffer.getData();

            int counter = 0;
            int byteCounter = 0;

            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // Channel bytes are stored inverted
                    final int alpha = 0xff - (byteBuffer[byteCounter++] & 0xff);
                    final int red = 0xff - (byteBuffer[byteCounter++] & 0xff);
                    final int green = 0xff - (byteBuffer[byteCounter++] & 0xff);
                    final int blue = 0xff - (byteBuffer[byteCounter++] & 0xff);


                    pixels[counter++] = (alpha << 24) | (red << 16) | (green << 8) | blue;
                }
            }
            return pixels;
        } else if (isCmykMode(jpegImage)) {
            final ColorTransformer cmykTransform = new ColorTransformer();
            final int[] pixels = new int[width * height];
            final DataBufferByte interleavedBuffer = (DataBufferByte) buffer.getRaster().getDataBuffer();
            final byte[] byteBuffer = interleavedBuffer.getData();
            int counter = 0;
            int byteCounter = 0;
            final byte[] inBuffer = new byte[4];
            final byte[] outBuffer = new byte[4];


            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    inBuffer[0] = (byte) (0xff - (byteBuffer[byteCounter++] & 0xff));
                    inBuffer[1] = (byte) (0xff - (byteBuffer[byteCounter++] & 0xff));
                    inBuffer[2] = (byte) (0xff - (byteBuffer[byteCounter++] & 0xff));
                    inBuffer[3] = (byte) (0xff - (byteBuffer[byteCounter++] & 0xff));
                    cmykTransform.transform(inBuffer, 0, outBuffer, 0);

                    pixels[counter++] = ((outBuffer[0] & 0xff) << 24) | ((outBuffer[1] & 0xff) << 16) | ((outBuffer[2] & 0xff) << 8) | (outBuffer[3] & 0xff);
                    jpegImage.getMetadata().setSubsampling(2);
                }

            }
            return pixels;

        } else {
            return PixelExtractor.extract(buffer);
        }


    }

    /**
     * True only when ImageConverter is enabled and the image's options report subsampling 2;
     * isCmykMode tests for 3 the same way. Both read getMetadata(), so the image must carry
     * options. ImageSaver uses them to choose ArgbPixelEncoder.
     */
    protected static boolean isArgbMode(JpegImage2 image) {
        return ImageConverter.isEnabled() && (image.getMetadata().getSubsampling() == 2);
    }

    protected static boolean isCmykMode(JpegImage2 image) {
        return ImageConverter.isEnabled() && (image.getMetadata().getSubsampling() == 3);
    }

}
