/*
 * Image I/O writer that encodes one IIOImage to a Stream given through setOutput. write turns the
 * image into a JpegImage2, reusing the one carried by JpegMetadata when present and otherwise
 * building one from ARGB pixels. It fills in a JFIF header from the dpiX and dpiY properties,
 * takes options from the image or defaults, and overrides quality from the encoderParameters
 * property. Everything then goes to ImageSaver.save through a JpegStreamWriter. The metadata
 * conversion methods return null, and the ImageWriteParam is not read.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegStreamWriter;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JfifHeader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegImage2;
import com.belvovio.editor.internal.vendor.library.imaging.internal.interop.ImageIoHelper;
import com.belvovio.editor.internal.vendor.library.imaging.internal.colorspaces.CmykToRgbConverter;
import com.belvovio.editor.internal.pixels2.PixelConverter;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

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

public class JpegImageWriter extends ImageWriter {
    /**
     * Compared with the first element of each encoderParameters entry; JpegColorWriter matches on
     * the same value.
     */
    private final String encoderIdKey = "1d5be4b5-fa4a-452d-9cdd-5db35105e7eb";

    private Stream output;


    public JpegImageWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
    }


    @Override
    public void setOutput(Object obj) {
        if (obj instanceof Stream) {
            output = (Stream) obj;
        } else if (output != null) {
            throw new IllegalArgumentException("Illegal output type!");
        }
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
        return new JpegMetadata(null);
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
        return null;
    }

    /**
     * The write param is ignored; quality comes from the image's "encoderParameters" property.
     */
    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {
        if (output == null) {
            throw new InvalidOperationException("output == null!");
        }
        if(image==null){
            throw new IllegalArgumentException("image == null!");
        }

        // Runs before the stream writer is created, so a failure in pixel conversion writes
        // nothing.
        JpegImage2 jpegImage = prepareImage(image);

        JpegStreamWriter jpegStreamWriter = new JpegStreamWriter(output);
        try {
            jpegStreamWriter.begin();

            JpegOptions2 options = null;
            // Options already on the image keep their settings and receive the image's CMYK and
            // RGB profiles; an image without options gets new defaults.
            if (jpegImage.getJpegOptions() == null) {
                options = new JpegOptions2();
            } else {
                options = jpegImage.getJpegOptions();
                options.setChromaQuantTable(jpegImage.getCmykProfile());
                options.setLumaQuantTable(jpegImage.getRgbProfile());
            }
            // Quality from encoderParameters is applied last, so it overrides the options' value,
            // including the 100 set by JpegImageReader2.
            applyEncoderParams(image.getRenderedImage(), options);
            ImageSaver.save(jpegImage, jpegStreamWriter.getStream(),
                    jpegImage.getJfifHeader(), jpegImage.getExifData(), options);
        } finally {
            // Disposes the stream writer even when saving throws.
            jpegStreamWriter.dispose();
        }
    }

    private JpegImage2 prepareImage(IIOImage image) {
        RenderedImage bmpImage = image.getRenderedImage();
        IIOMetadata metadata = image.getMetadata();
        int w = bmpImage.getWidth();
        int h = bmpImage.getHeight();

        JpegImage2 jpegImage = null;
        // Metadata from JpegImageReader2 carries the decoded JpegImage2. Its pixels are replaced
        // over the full 0, 0, w, h area, while its header, EXIF data and options stay with it.
        if (metadata != null && metadata instanceof JpegMetadata) {
            jpegImage = ((JpegMetadata) metadata).getImage();

            // The rendered image must be a BufferedImage on both paths, or the cast throws
            // ClassCastException.
            int[] pixels = toArgbPixels((BufferedImage) bmpImage, jpegImage);
            jpegImage.setPixels(new IntRectangle(0, 0, w, h), pixels);
        } else {
            int[] pixels = PixelConverter.toArgb((BufferedImage) bmpImage);
            jpegImage = new JpegImage2(w, h, pixels);
        }

        jpegImage.setJfifHeader(buildResolution(jpegImage, bmpImage));
        return jpegImage;
    }

    private void applyEncoderParams(RenderedImage i, JpegOptions2 options) {
        Object property = i.getProperty("encoderParameters");
        // Expects an Object[] of two-element Object[] entries: the key, then an Integer quality. A
        // matching entry {key, 85} sets quality 85, and the last match wins.
        if (!property.equals(BufferedImage.UndefinedProperty)) {
            Object[] ob = (Object[]) property;
            for (Object o : ob) {
                Object[] w = (Object[]) o;
                if (w[0].toString().equals(encoderIdKey)) {
                    options.setQuality((int) w[1]);
                }
            }
        }
    }

    private JfifHeader buildResolution(JpegImage2 jpegImage, RenderedImage bmpImage) {
        // Starts from the image's own JFIF header when there is one, so fields not set here keep
        // their values.
        JfifHeader res = jpegImage.getJfifHeader();
        if (res == null) {
            res = new JfifHeader();
        }
        Object dpiX = bmpImage.getProperty("dpiX");
        Object dpiY = bmpImage.getProperty("dpiY");
        if (dpiX != BufferedImage.UndefinedProperty) {
            // Density values must be Float and are truncated to short; for example, 96.7f becomes
            // 96.
            res.setXDensity(((Float) dpiX).shortValue());
        }
        if (dpiY != BufferedImage.UndefinedProperty) {
            res.setYDensity(((Float) dpiY).shortValue());
        }

        // Units are set when either axis has a value.
        if (dpiX != BufferedImage.UndefinedProperty || dpiY != BufferedImage.UndefinedProperty) {
            res.setDensityUnits((byte) 1);//Pixels per inch
        }

        return res;
    }

    private int[] toArgbPixels(BufferedImage bmp, JpegImage2 jpegImage) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        // Reads four bytes per pixel straight from a DataBufferByte, so the raster must be
        // byte-backed with four interleaved samples.
        if (isCmykMode(jpegImage)) {
            int[] pixels = new int[w * h];
            byte[] bbytes = ((DataBufferByte) bmp.getRaster().getDataBuffer()).getData();
            int i = 0;
            int i2 = 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Each byte is inverted and packed first-to-highest: bytes 0, 255, 128, 64
                    // give 255, 0, 127, 191, which is 0xFF007FBF.
                    int c = 255 - (bbytes[i2++] & 0xff);
                    int m = 255 - (bbytes[i2++] & 0xff);
                    int ye = 255 - (bbytes[i2++] & 0xff);
                    int k = 255 - (bbytes[i2++] & 0xff);
                    pixels[i++] = (c << 24) | (m << 16) | (ye << 8) | k;

                }
            }

            return pixels;
        } else if (isYcckMode(jpegImage)) {
            CmykToRgbConverter conv = new CmykToRgbConverter();
            int[] pixels = new int[w * h];
            byte[] bbytes = ((DataBufferByte) bmp.getRaster().getDataBuffer()).getData();
            int i = 0;
            int i2 = 0;
            byte[] src = new byte[4];
            byte[] dst = new byte[4];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Same inversion as above, after which the four values go through
                    // CmykToRgbConverter and its four output bytes are packed the same way.
                    src[0] = (byte) (255 - (bbytes[i2++] & 0xff));
                    src[1] = (byte) (255 - (bbytes[i2++] & 0xff));
                    src[2] = (byte) (255 - (bbytes[i2++] & 0xff));
                    src[3] = (byte) (255 - (bbytes[i2++] & 0xff));
                    conv.convert(src, 0, dst, 0);
                    pixels[i++] = ((dst[0] & 0xff) << 24) | ((dst[1] & 0xff) << 16) | ((dst[2] & 0xff) << 8) | (dst[3] & 0xff);
                    // The image's color mode is then set to 2, so ImageSaver receives it as mode 2
                    // rather than mode 3.
                    jpegImage.getJpegOptions().setColorMode(2);
                }
            }

            return pixels;
        } else {
            // Used when the color mode matches neither case or isCmykSupported returns false.
            return PixelConverter.toArgb(bmp);
        }
    }

    protected static boolean isCmykMode(JpegImage2 img) {
        // Both mode checks require ImageIoHelper.isCmykSupported; without it, modes 2 and 3 fall
        // through to the plain ARGB path.
        return ImageIoHelper.isCmykSupported() && (img.getJpegOptions().getColorMode() == 2);
    }

    protected static boolean isYcckMode(JpegImage2 img) {
        return ImageIoHelper.isCmykSupported() && (img.getJpegOptions().getColorMode() == 3);
    }
}
