/*
 * Implements a javax.imageio reader for JPEG on top of the library's own JpegLoader, which decodes
 * the image once, on the first query that needs it. init loads the image from the stream given to
 * setInput and fills in default ICC profiles for color types 2 and 3. When the environment
 * supports pure CMYK and the type is 2 or 3, it also swaps in a data loader that returns raw
 * four-channel values instead of converted colors. calcJpegColorSpace maps the color type to a
 * code that drives getImageTypes, whose first entry read uses as the default destination type.
 * setColors then fills that buffer, and createImageWithProperties attaches DPI and pixel-format
 * properties.
 */
package com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.imagecodecs.jpeg;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.awt.colormodel.AsposeImageTypeSpecifier;
import com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.imagecodecs.AwtUtils;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.IccProfileHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.imagecodecs.core.exif.JpegExifData;
import com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JFIFData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegDataReader;
import com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegImage;
import com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.imagecodecs.core.loaders.JpegLoader;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * Class supports additional functionality of environment capable to process pure CMYK.
 */
public class AsposeJpegImageReader extends ImageReader {

    /**
     * Image-type code set by calcJpegColorSpace from the JPEG color type; it is 0 until init runs,
     * and code 0 yields no image types.
     */
    private int colorSpaceCode = 0;

    /**
     * Source given to setInput; init throws IllegalArgumentException while it is null.
     */
    private Stream inputStream = null;

    private JpegImage jpegImage = null;

    /**
     * Set only after every step of init succeeds, so a load that throws is attempted again on the
     * next call.
     */
    private boolean initialized = false;

    /**
     * Default specifiers indexed by image-type code; slots the static block does not fill, such as
     * 0 and 11, stay null.
     */
    private static final ImageTypeSpecifier[] defaultTypes = new ImageTypeSpecifier[12];

    static {
        defaultTypes[1] = AsposeImageTypeSpecifier.createGrayscale(8);
        defaultTypes[2] = ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR);
        defaultTypes[6] = ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_4BYTE_ABGR);
        defaultTypes[4] = ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB);
        // The YCC-based entries are created only when that color space is available, so slots 5
        // and 10 can be null.
        if (JPEG.JCS.getYCC() != null) {
            defaultTypes[5] = ImageTypeSpecifier.createInterleaved(JPEG.JCS.getYCC(), JPEG.bandOffsets[2], DataBuffer.TYPE_BYTE, false, false);
            defaultTypes[10] = ImageTypeSpecifier.createInterleaved(JPEG.JCS.getYCC(), JPEG.bandOffsets[3], DataBuffer.TYPE_BYTE, true, false);
        }
    }

    public AsposeJpegImageReader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setInput(Object input) {
        // A Stream is used as is and an ImageInputStream is converted; a failed conversion leaves
        // the field null and is reported the same way as an unsupported type.
        if (input instanceof Stream) {
            this.inputStream = (Stream) input;
        } else if (input instanceof ImageInputStream) {
            try {
                this.inputStream = JavaImageHelper.imageInputStreamToStream((ImageInputStream) input);
            } catch (IOException ex) {
                this.inputStream = null;
            }
        }

        if (this.inputStream == null) {
            throw new IllegalArgumentException("Incorrect input type!");
        }
    }

    private void init() throws IOException {
        if (!initialized) {
            if (inputStream == null) {
                throw new IllegalArgumentException("input object was not set");
            }

            StreamContainer stream = new StreamContainer(inputStream);
            JpegLoader loader = new JpegLoader();

            this.jpegImage = (JpegImage) loader.load(stream, null);

            if (this.jpegImage == null) {
                throw new IOException("Unable to read jpeg Image");
            }

            // Color type 2 keeps any embedded CMYK and RGB profiles and fills in only the missing
            // ones; color type 3 below always replaces the CMYK profile with the default one.
            if (this.jpegImage.getJpegOptions().getColorType() == 2) {
                if (this.jpegImage.getCMYKColorProfile() == null) {
                    this.jpegImage.setCMYKColorProfile(IccProfileHelper.getDefaultCmykProfile());
                }
                if (this.jpegImage.getRGBColorProfile() == null) {
                    this.jpegImage.setRGBColorProfile(IccProfileHelper.getDefaultRGBProfile());
                }
            }
            if (this.jpegImage.getJpegOptions().getColorType() == 3) {
                this.jpegImage.setCMYKColorProfile(IccProfileHelper.getDefaultCmykProfile());
                if (this.jpegImage.getRGBColorProfile() == null) {
                    this.jpegImage.setRGBColorProfile(IccProfileHelper.getDefaultRGBProfile());
                }
            }

            // The wrapper loads raw data in the image's own raw format and packs each pixel's four
            // bytes into one int, so loadPixels returns channel values for setColors to unpack
            // rather than ARGB colors.
            if (shouldProcessAsPureCmyk() || shouldProcessAsPureYcck()) {
                this.jpegImage.setDataLoader(new AsposeJpegDataReader((JpegDataReader) this.jpegImage.getDataLoader(), jpegImage.getRawDataFormat()));
            }

            calcJpegColorSpace(this.jpegImage);
            initialized = true;
        }
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        // Always one image per stream; init still runs, so a bad input fails here.
        init();
        return 1;
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        // checkIndex rejects only negative indices, so any index of 0 or more reads the single
        // image.
        checkIndex(imageIndex);
        init();
        return this.jpegImage.getWidth();
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        checkIndex(imageIndex);
        init();
        return this.jpegImage.getHeight();
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        checkIndex(imageIndex);
        init();

        // defaultSpec is null for codes 0 and 11, and for code 5 when no YCC color space exists.
        ImageTypeSpecifier defaultSpec = getImageType(colorSpaceCode);
        ArrayList<ImageTypeSpecifier> specs = new ArrayList<>(1);

        // Order matters: with no destination type in the param, read uses the first specifier.
        // That is why the 32bpp CMYK specifier goes first in the pure CMYK and YCCK cases, giving
        // setColors the four-byte-per-pixel buffer it writes. Code 0 matches no case and yields an
        // empty iterator.
        switch (colorSpaceCode) {
            case 1:
                specs.add(defaultSpec);
                specs.add(getImageType(2));
                break;
            case 2:
                specs.add(defaultSpec);
                break;
            case 3:
                specs.add(getImageType(2));
                specs.add(getImageType(1));
                if (JPEG.JCS.getYCC() != null) {
                    specs.add(getImageType(5));
                }
                break;
            case 5:
            case 11:
                if (shouldProcessAsPureYcck()) {
                    specs.add(AsposeImageTypeSpecifier.create32bppCmyk(this.jpegImage.getCMYKColorProfile(), this.jpegImage.getRGBColorProfile()));
                }
                if (defaultSpec != null) {
                    specs.add(defaultSpec);
                }
                specs.add(getImageType(2));
                break;
            case 4:
                if (shouldProcessAsPureCmyk()) {
                    specs.add(AsposeImageTypeSpecifier.create32bppCmyk(this.jpegImage.getCMYKColorProfile(), this.jpegImage.getRGBColorProfile()));
                }
                specs.add(defaultSpec);
                break;
            case 6:
                specs.add(defaultSpec);
                break;
            case 7:
                specs.add(getImageType(6));
                break;
            case 10:
                if (defaultSpec != null) {
                    specs.add(defaultSpec);
                }
                break;
        }

        return specs.iterator();
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        checkIndex(imageIndex);
        init();
        return new JpegImageMetadata(this.jpegImage);
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        checkIndex(imageIndex);
        init();
        // Decodes the full image bounds; in the pure CMYK and YCCK cases the ints hold raw
        // channels packed by the wrapped data reader, not ARGB colors.
        int[] pixels = this.jpegImage.loadPixels(this.jpegImage.getBounds());
        // getDestination sizes the buffer to the whole image and takes its type from param, or
        // else from the first specifier returned by getImageTypes.
        BufferedImage result = getDestination(param, getImageTypes(imageIndex), getWidth(imageIndex), getHeight(imageIndex));
        setColors(result, pixels);
        return this.createImageWithProperties(result, this.jpegImage);
    }

    /**
     * Reads colors in row order, one int per pixel; the two direct loops expect a DataBufferByte
     * with four interleaved bytes per pixel.
     */
    private void setColors(BufferedImage image, int[] colors) {
        int w = image.getWidth();
        int h = image.getHeight();

        if (shouldProcessAsPureCmyk()) {
            byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
            int i = 0;
            int p = 0;

            // All four channel bytes are written inverted.
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Example: color 0x10203040 is written as the bytes 0xEF, 0xDF, 0xCF and 0xBF.
                    int color = colors[i++];
                    data[p++] = (byte) (255 - ((color >> 24) & 0xFF));
                    data[p++] = (byte) (255 - ((color >> 16) & 0xFF));
                    data[p++] = (byte) (255 - ((color >> 8) & 0xFF));
                    data[p++] = (byte) (255 - ((color) & 0xFF));
                }
            }
        } else if (shouldProcessAsPureYcck()) {
            byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
            int i = 0;
            int p = 0;

            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int color = colors[i++];
                    // The top three bytes are inverted back to Y, Cb and Cr before the conversion;
                    // K is stored as it comes out of this step.
                    int luma = 255 - ((color >> 24) & 0xFF);  // YCC
                    int cb = 255 - ((color >> 16) & 0xFF);  // YCC
                    int cr = 255 - ((color >> 8) & 0xFF);  // YCC
                    int k = 255 - ((color) & 0xFF);  // CMYK (black)

                    // converting YCC to RGB, CMYK values still needs to be inverted.
                    double r = 255.0 - (luma + 1.402 * cr - 179.456);
                    double g = 255.0 - (luma - 0.34414 * cb - 0.71414 * cr + 135.45984);
                    double blue = 255.0 - (luma + 1.7718 * cb - 226.816);

                    // Each result is clamped to 0..255 before the cast. Example: for color
                    // 0x00808000, Y is 255, Cb and Cr are 127 and K is 255; r works out to 1.402,
                    // g to -1.058 and blue to 1.797, stored as 1, 0 and 1, followed by 255.
                    data[p++] = (byte) msMath.max(0, msMath.min(255, r));
                    data[p++] = (byte) msMath.max(0, msMath.min(255, g));
                    data[p++] = (byte) msMath.max(0, msMath.min(255, blue));
                    data[p++] = (byte) k;
                }
            }
        } else {
            AwtUtils.setColors(colors, image);
        }
    }

    /**
     * A missing DPI axis copies the other, so x 0 and y 72 give 72 by 72; if both are 0, the
     * product test leaves the DPI keys out. Properties already on src are copied last and override
     * keys of the same name. With nothing to add, src itself is returned; otherwise a new image
     * shares src's color model and raster.
     */
    private BufferedImage createImageWithProperties(BufferedImage src, JpegImage jpegImage) {
        float xDpi = getXDpi(jpegImage);
        float yDpi = getYDpi(jpegImage);
        if (xDpi == 0f && yDpi != 0f) {
            xDpi = yDpi;
        }
        if (yDpi == 0f && xDpi != 0f) {
            yDpi = xDpi;
        }
        Hashtable<String, Object> properties = new Hashtable<>();
        if (xDpi * yDpi != 0f) {
            properties.put("dpiX", xDpi);
            properties.put("dpiY", yDpi);
        }

        if (shouldProcessAsPureCmyk() || shouldProcessAsPureYcck()) {
            properties.put("pixelFormat", 8207);
        }

        // BufferedImage.getPropertyNames returns null when the image has no properties.
        if (src.getPropertyNames() != null) {
            for (String property : src.getPropertyNames()) {
                properties.put(property, src.getProperty(property));
            }
        }
        if (properties.isEmpty()) {
            return src;
        } else {
            return new BufferedImage(src.getColorModel(), src.getRaster(), src.isAlphaPremultiplied(), properties);
        }
    }

    private void checkIndex(int imageIndex) {
        if (imageIndex < 0) {
            throw new IndexOutOfBoundsException("imageIndex < 0!");
        }
    }

    /**
     * Codes outside 1..11 give null instead of an array index error.
     */
    private ImageTypeSpecifier getImageType(int code) {
        ImageTypeSpecifier type = null;
        if (code > 0 && code < 12) {
            type = defaultTypes[code];
        }
        return type;
    }

    /**
     * Color type 0 maps to code 1, 1 to 3, 2 to 4, 3 to 11 and 4 to 2; any other type gives 0, for
     * which getImageTypes offers nothing.
     */
    private void calcJpegColorSpace(JpegImage jpegImage) {
        int colorType = jpegImage.getJpegOptions().getColorType();

        switch (colorType) {
            case 0:
                colorSpaceCode = 1;
                break;
            case 1: {
                colorSpaceCode = 3;
                break;
            }
            case 2:
                colorSpaceCode = 4;
                break;
            case 3:
                colorSpaceCode = 11;
                break;
            case 4:
                colorSpaceCode = 2;
                break;
            default:
                colorSpaceCode = 0;
                break;
        }
    }

    /**
     * Uses EXIF resolution when both X and Y values exist and the unit is 2 or 3, with unit 3
     * values scaled, so 118 becomes 299.72. Any other unit falls back to JFIF density, where unit
     * 1 is taken as is and unit 2 is scaled the same way. A result of 0 means no usable DPI was
     * found.
     */
    private float getXDpi(JpegImage jpegImage) {
        JpegExifData exif = jpegImage.getExifData();
        if (exif != null && exif.getXResolution() != null && jpegImage.getExifData().getYResolution() != null) {
            float result = jpegImage.getExifData().getXResolution().getValue();
            if (exif.getResolutionUnit() == 2) {
                return result;
            } else if (exif.getResolutionUnit() == 3) {
                return result * 2.54f; // converting dpcm to dpi
            }
        }
        JFIFData jfif = jpegImage.getJfif();
        if (jfif != null) {
            float result = jfif.getXDensity();
            if (jfif.getDensityUnits() == 1) {
                return result;
            } else if (jfif.getDensityUnits() == 2) {
                return result * 2.54f; // converting dpcm to dpi
            }
        }

        return 0;
    }

    /**
     * Same lookup order and unit rules as getXDpi, applied to the Y values.
     */
    private float getYDpi(JpegImage jpegImage) {
        JpegExifData exif = jpegImage.getExifData();
        if (exif != null && exif.getXResolution() != null && jpegImage.getExifData().getYResolution() != null) {
            float result = jpegImage.getExifData().getYResolution().getValue();
            if (exif.getResolutionUnit() == 2) {
                return result;
            } else if (exif.getResolutionUnit() == 3) {
                return result * 2.54f; // converting dpcm to dpi
            }
        }
        JFIFData jfif = jpegImage.getJfif();
        if (jfif != null) {
            float result = jfif.getYDensity();
            if (jfif.getDensityUnits() == 1) {
                return result;
            } else if (jfif.getDensityUnits() == 2) {
                return result * 2.54f; // converting dpcm to dpi
            }
        }

        return 0;
    }

    /**
     * Both tests require environment support for pure CMYK; without it, color types 2 and 3 go
     * through the ARGB path.
     */
    private boolean shouldProcessAsPureCmyk() {
        return JavaImageHelper.isEnvSupportPureCmyk() && this.jpegImage.getJpegOptions().getColorType() == 2;
    }

    private boolean shouldProcessAsPureYcck() {
        return JavaImageHelper.isEnvSupportPureCmyk() && this.jpegImage.getJpegOptions().getColorType() == 3;
    }
}
