/*
 * Image I/O reader that exposes a single JPEG image, decoded lazily with JpegReader into a
 * JpegImage2 the first time a call needs it. Every query method runs checkImageIndex and then
 * ensureDecoded, so setInput must come first. read gets the destination type from getImageTypes
 * and swaps the image's decoder for a FilteredImageRenderer aimed at that destination. It then
 * loads the full bounds, so decoded pixels go straight into the destination, and finishes with
 * JpegModeHelper.convertResult. getImageMetadata wraps the decoded image in JpegMetadata, which
 * JpegImageWriter can take back.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.imagecodec.JpegReader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegDecoder;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegImage2;
import com.belvovio.editor.internal.vendor.library.imaging.internal.jpeghelpers.JpegModeHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat.ImageTypes;
import com.belvovio.editor.internal.pixels2.PixelConverter;
import com.belvovio.editor.internal.vendor.library.imaging.internal.interop.ImageIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.ColorProfiles;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public class JpegImageReader2 extends ImageReader {
    private Stream input = null;
    /**
     * Set by ensureDecoded and reused by every later call; it stays null until the first
     * successful decode.
     */
    private JpegImage2 jpegImage = null;

    /**
     * Becomes true only after all of ensureDecoded succeeds, so a thrown read leaves it false and
     * the next call tries again.
     */
    private boolean initialized = false;


    public JpegImageReader2(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
    }


    @Override
    public void setInput(Object obj) {
        if (obj instanceof Stream) {
            this.input = (Stream) obj;
        } else if (obj instanceof ImageInputStream) {
            // An ImageInputStream is adapted to Stream. If that fails, input is cleared so the
            // check below throws IllegalArgumentException.
            try {
                this.input = ImageIoHelper.toStream((ImageInputStream) obj);
            } catch (IOException e) {
                this.input = null;
            }
        }

        // Also reached for null or any other object type when no input was set earlier.
        if (input == null) {
            throw new IllegalArgumentException("Incorrect input type!");
        }
    }

    private void ensureDecoded() throws IOException {
        if (!initialized) {
            if (input == null) {
                throw new IllegalArgumentException("input object was not set");
            }
            // OffsetStream wraps the raw stream before JpegReader parses it; a null result becomes
            // an IOException.
            OffsetStream inputStream = new OffsetStream(input);
            jpegImage = (JpegImage2) new JpegReader().readImage(inputStream, null);
            if (jpegImage == null) {
                throw new IOException("Unable to read jpeg Image");
            }

            // Quality on the decoded options is forced to 100, so a writer reusing this image
            // starts from full quality unless encoderParameters override it.
            jpegImage.getJpegOptions().setQuality(100);
            // For color mode 2, missing CMYK and RGB profiles are filled in from ColorProfiles;
            // profiles already present are kept.
            if (jpegImage.getJpegOptions().getColorMode() == 2) {
                if (jpegImage.getCmykProfile() == null) jpegImage.setCmykProfile(ColorProfiles.loadRswopProfile());
                if (jpegImage.getRgbProfile() == null) jpegImage.setRgbProfile(ColorProfiles.loadSystemProfile());
            }
            if (jpegImage.getJpegOptions().getColorMode() == 3) {
                jpegImage.setRawDataMode(true);
            }
            this.initialized = true;
        }
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        ensureDecoded();
        // Always one image, but the call still decodes, so a bad stream fails here.
        return 1;
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureDecoded();
        return jpegImage.getWidth();
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureDecoded();
        return jpegImage.getHeight();
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureDecoded();

        // Exactly one specifier is returned, chosen by color mode. Modes 1 and 4, and modes 2 and
        // 3 when the helper check fails, all map to TYPE_INT_RGB.
        ArrayList<ImageTypeSpecifier> lst = new ArrayList<ImageTypeSpecifier>(1);
        switch (jpegImage.getJpegOptions().getColorMode())
        {
            case 0:
                lst.add(ImageTypes.createGrayscaleType(8));
                break;
            case 1:
                lst.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB));
                break;
            case 2:
                // Mode 2 yields the profile-based type only when JpegModeHelper.isCmyk also
                // agrees; for example, mode 2 with isCmyk false gives TYPE_INT_RGB.
                if (JpegModeHelper.isCmyk(jpegImage)) {
                    lst.add(ImageTypes.createGrayAlphaType(jpegImage.getCmykProfile(), jpegImage.getRgbProfile()));
                } else {
                    lst.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB));
                }

                break;
            case 3:
                if (JpegModeHelper.isYcck(jpegImage)) {
                    lst.add(ImageTypes.createGrayType());
                } else {
                    lst.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB));
                }
                break;
            case 4:
                lst.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB));
                break;
            default:
                // Any mode outside 0 to 4 is rejected here, and read fails the same way because it
                // calls getImageTypes.
                throw new ArgumentException(StringHelper.format("Jpeg Compression {0} is not supported", jpegImage.getJpegOptions().getColorMode()));
        }

        return lst.iterator();
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureDecoded();
        // JpegImageWriter.prepareImage recognises this type and gets the decoded image back
        // through getImage().
        return new JpegMetadata(jpegImage);
    }


    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        checkImageIndex(imageIndex);
        ensureDecoded();

        // getDestination uses the first type from getImageTypes unless param names a destination
        // or type, and sizes the result to the decoded width and height.
        BufferedImage result = getDestination(param, getImageTypes(imageIndex), getWidth(imageIndex), getHeight(imageIndex));

        // CMYK and YCCK images keep their own pixel format, and every other image is decoded as
        // bgr24Bpp. The wrapper replaces the image's decoder, so the next loadData writes into
        // result.
        if (JpegModeHelper.isCmyk(jpegImage) || JpegModeHelper.isYcck(jpegImage)) {
            jpegImage.setDecoder(new FilteredImageRenderer((JpegDecoder) jpegImage.getDecoder(), jpegImage.getPixelFormat(), result));
        } else {
            jpegImage.setDecoder(new FilteredImageRenderer((JpegDecoder) jpegImage.getDecoder(), PixelFormat2.bgr24Bpp(), result));
        }

        // Loading the full bounds runs decoding through the new renderer, which fills result in
        // place.
        jpegImage.loadData(jpegImage.getBounds());

        // convertResult receives the filled destination together with the image, so any
        // mode-specific conversion happens after decoding.
        return JpegModeHelper.convertResult(result,jpegImage);
    }

    /**
     * Only negative indices are rejected, and any positive index counts as the single image; for
     * example, index 5 returns the same width as index 0.
     */
    private void checkImageIndex(int imageIndex) {
        if (imageIndex < 0) {
            throw new IndexOutOfBoundsException("imageIndex < 0!");
        }
    }

    // Writes the pixels into the image: inverted bytes for CMYK and YCCK, plain ARGB otherwise.
    private void fillInvertedPixels(BufferedImage result, int[] pixels) {
        int w = result.getWidth();
        int h = result.getHeight();

        if (JpegModeHelper.isCmyk(jpegImage)) {
            DataBufferByte dbbytes = (DataBufferByte) result.getRaster().getDataBuffer();
            byte[] bbytes = dbbytes.getData();
            int i = 0;
            int i2 = 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int px = pixels[i++];
                    bbytes[i2++] = (byte) (255 - (px >> 24 & 0xff));
                    bbytes[i2++] = (byte) (255 - (px >> 16 & 0xff));
                    bbytes[i2++] = (byte) (255 - (px >> 8 & 0xff));
                    bbytes[i2++] = (byte) (255 - (px & 0xff));
                }
            }
        } else if (JpegModeHelper.isYcck(jpegImage)) {
            DataBufferByte dbbytes = (DataBufferByte) result.getRaster().getDataBuffer();
            byte[] bbytes = dbbytes.getData();
            int i = 0;
            int i2 = 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int px = pixels[i++];
                    bbytes[i2++] = (byte) (255 - (px >> 24 & 0xff));
                    bbytes[i2++] = (byte) (255 - (px >> 16 & 0xff));
                    bbytes[i2++] = (byte) (255 - (px >> 8 & 0xff));
                    bbytes[i2++] = (byte) (255 - (px & 0xff));
                }
            }
        } else {
            PixelConverter.writeArgb(pixels, result);
        }
    }
}
