package com.belvovio.editor.internal.engine.port.runtime.internal.pngreader;

import com.belvovio.editor.internal.raster.convert.GrayAlpha16Converter;
import com.belvovio.editor.internal.raster.convert.IndexedGrayConverter;
import com.belvovio.editor.internal.raster.convert.IndexedGrayAlphaConverter;
import com.belvovio.editor.internal.raster.convert.RawCopyConverter;
import com.belvovio.editor.internal.raster.convert.IndexedPaletteConverter;
import com.belvovio.editor.internal.raster.convert.RowConverter;
import com.belvovio.editor.internal.raster.convert.Rgb24KeyedConverter;
import com.belvovio.editor.internal.raster.convert.Bgr24Converter;
import com.belvovio.editor.internal.raster.convert.Rgb24ToArgbConverter;
import com.belvovio.editor.internal.raster.convert.RgbPackedConverter;
import com.belvovio.editor.internal.raster.convert.Argb32Converter;
import com.belvovio.editor.internal.engine.port.runtime.internal.imagetypes.ImageTypeFactory;
import com.belvovio.editor.internal.engine.port.runtime.internal.pngio.RasterSource;
import com.belvovio.editor.internal.engine.port.runtime.internal.pngio.RasterReadException;
import com.belvovio.editor.internal.engine.port.runtime.internal.pngmetadata.PngHeader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOException;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * An ImageReader for PNG.
 */
public class PngImageReader extends ImageReader {
    private boolean headerRead = false;
    private RasterSource pngReader = null;
    private PngHeader header = null;
    private boolean needsConversion = false;

    /**
     * Create an ImageReader for PNG.
     *
     * @param originator The ImageReaderSpi that is invoking this constructor.
     */
    public PngImageReader(final ImageReaderSpi originator) {
        super(originator);
    }

    /**
     * Sets the input source.
     *
     * @param input The input source object.
     */
    @Override
    public void setInput(final Object input) {
        // Stored without a type check; readHeader later casts it to ImageInputStream.
        this.input = input;
    }

    /**
     * Read in PNG header if not already read in.
     */
    private void readHeader() {
        if (!headerRead) {
            checkInput();
            // The whole input is copied into memory. The ImageInputStream is reset to its marked
            // position afterwards, so its caller finds it where it was.
            pngReader =
                    new RasterSource(copyStream((ImageInputStream) input),
                            "pnginput");
            pngReader.readHeader();
            pngReader.setCached(true);
            header = pngReader.getHeader();
            // Must run after the header is read. getImageTypes, createDecoder and attachProperties
            // all branch on this flag, and they must agree so the destination type matches the
            // converter.
            needsConversion = computeNeedsConversion();
            headerRead = true;
        }
    }

    /**
     * Compute if input image must be converted into 32 bit RGBA.
     */
    private boolean computeNeedsConversion() {
        // Above 32 bits per pixel means 16-bit truecolour with or without alpha (48 or 64), which
        // always converts.
        if (pngReader.info.bitsPerPixel > 32) {
            return true;
        }
        // 8-bit truecolour with alpha never converts, even with a transparency chunk. 2-bit
        // indexed, greyscale other than 1-bit, and greyscale with alpha always convert. 8-bit
        // truecolour, 1/4/8-bit indexed and 1-bit greyscale convert only when the header carries
        // transparency.
        switch (header.getInfo().getColorType()) {
            case 3: // indexed colour
                if (header.getInfo().getBitDepth() == 2) {
                    return true;
                }
                break;
            case 0: // greyscale
                if (pngReader.info.bitsPerPixel != 1) {
                    return true;
                }
                break;
            case 4: // greyscale with alpha
                return true;
            case 6: // truecolour with alpha
                return false;
        }
        if (header.getTransparency() != null) {
            return true;
        }
        return false;
    }

    /**
     * Return the number of images available.
     *
     * @param allowSearch Whether search is allowed.
     * @return The number of images available.
     * @throws IOException
     */
    @Override
    public int getNumImages(final boolean allowSearch) throws IOException {
        checkInput();
        // Always one image; the header is not read here.
        return 1;
    }

    /**
     * Return the width of the image at index <code>imageIndex</code>.
     *
     * @param imageIndex The image index.
     * @return The width of the image.
     * @throws IOException
     */
    @Override
    public int getWidth(final int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        readHeader();
        return header.getInfo().getWidth();
    }

    /**
     * Return the height of the image at index <code>imageIndex</code>.
     *
     * @param imageIndex The image index.
     * @return The height of the image.
     * @throws IOException
     */
    @Override
    public int getHeight(final int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        readHeader();
        return header.getInfo().getHeight();
    }

    /**
     * Return an iterator containing possible image type specifiers for the
     * data associated with this decoder.
     *
     * @param imageIndex The image index.
     * @return The possible image type specifiers for the data associated with
     * this decoder.
     * @throws IOException
     */
    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(final int imageIndex)
            throws IOException {
        checkImageIndex(imageIndex);
        readHeader();
        int bitDepth = header.getInfo().getBitDepth();
        int colorType = header.getInfo().getColorType();
        List<ImageTypeSpecifier> imageTypesList =
                new ArrayList<ImageTypeSpecifier>(1);

        switch (colorType) {
            case 0: // greyscale
                addGrayscaleTypes(imageTypesList, bitDepth);
                break;
            case 2: // truecolour
                addTruecolorTypes(imageTypesList, bitDepth);
                break;
            case 3: // indexed colour
                addIndexedTypes(imageTypesList, bitDepth);
                break;
            case 4: // greyscale with alpha
                addGrayAlphaTypes(imageTypesList, bitDepth);
                break;
            case 6: // truecolour with alpha
                addTruecolorAlphaTypes(imageTypesList, bitDepth);
                break;
            default:
                throw new ArgumentOutOfRangeException("PNG image type should be on of " +
                        "(0 - Greyscale, 2 - Truecolour, " +
                        "3 - Indexed-colour, 4 - Greyscale with alpha, 6 - Truecolour with alpha)" +
                        " but got " + colorType);
        }
        return imageTypesList.iterator();
    }

    /**
     * Compute stream metadata - not supported, so always null.
     */
    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        return null;
    }

    /**
     * Compute image metadata - if any.
     */
    @Override
    public IIOMetadata getImageMetadata(final int imageIndex)
            throws IIOException {
        checkImageIndex(imageIndex);
        readHeader();
        return header;
    }

    @Override
    public BufferedImage read(final int imageIndex, final ImageReadParam param)
            throws IOException {
        checkImageIndex(imageIndex);
        BufferedImage result = readImage(param);
        result = attachProperties(result, imageIndex);
        return result;
    }

    private BufferedImage readImage(final ImageReadParam param)
            throws IOException {
        readHeader();

        int width = pngReader.info.width;
        int height = pngReader.info.height;

        // ImageReader.getDestination takes the first specifier unless param names one. The order
        // in which the add*Types methods add entries therefore decides the image type.
        BufferedImage imageData = getDestination(param, getImageTypes(0),
                width, height);
        try {
            RowConverter decoder = createDecoder(
                    header.getInfo().getColorType(), imageData);
            decoder.convert();
        } catch (RasterReadException rex) {
            // A read error leaves the image partially filled.
        }
        pngReader.close();
        return imageData;
    }

    private RowConverter createDecoder(int colorType, BufferedImage imageData) {
        RowConverter decoder;

        switch (colorType) {
            case 0: // greyscale
                // 1-bit greyscale uses IndexedGrayConverter. Every other depth uses
                // IndexedGrayAlphaConverter, matching the RGBA destination computeNeedsConversion
                // forces for those depths.
                if (pngReader.info.bitsPerPixel == 1) {
                    decoder = new IndexedGrayConverter(pngReader, imageData);
                } else {
                    decoder = new IndexedGrayAlphaConverter(pngReader,
                            imageData);
                }
                break;
            case 3: // indexed colour
                // Converted indexed images (2-bit, or with transparency) go to the RGBA
                // destination. The others go to the indexed destination built in addIndexedTypes.
                if (needsConversion) {
                    decoder = new IndexedPaletteConverter(pngReader, imageData);
                } else {
                    decoder =
                            new RawCopyConverter(pngReader, imageData);
                }
                break;
            case 2: // truecolour
                // 16-bit truecolour is matched first. computeNeedsConversion always sets the flag
                // for it, so the needsConversion branch sees only 8-bit input.
                if (pngReader.info.bitsPerPixel > 32) {
                    decoder = new Rgb24KeyedConverter(pngReader, imageData);
                } else if (needsConversion) {
                    decoder = new Rgb24ToArgbConverter(pngReader, imageData);
                } else {
                    decoder =
                            new Bgr24Converter(pngReader, imageData);
                }
                break;
            case 4: // greyscale with alpha
                decoder = new GrayAlpha16Converter(pngReader, imageData);
                break;
            case 6: // truecolour with alpha
                // 16-bit truecolour with alpha (64 bpp) takes its own path. 8-bit input is never
                // flagged for conversion.
                if (pngReader.info.bitsPerPixel > 32) {
                    decoder = new RgbPackedConverter(pngReader, imageData);
                } else {
                    decoder =
                            new Argb32Converter(pngReader, imageData);
                }
                break;
            default:
                throw new ArgumentOutOfRangeException("colorModel",
                        "should be Gray(0), GrayAlpha(4), Palette(3), Rgb(2), Rgba(6)");
        }

        return decoder;
    }

    private BufferedImage attachProperties(BufferedImage image, int imageIndex)
            throws IIOException {
        Hashtable properties = new Hashtable<Object, Object>();
        int bitsPerPixel = pngReader.info.bitsPerPixel;
        double[] resolution = header.getResolution();
        // Resolution is reported only when both axes are positive. The values are Float, which
        // PngImageWriter reads back through Number.
        if (resolution[0] > 0 && resolution[1] > 0) {
            properties.put("dpiX", (float) resolution[0]);
            properties.put("dpiY", (float) resolution[1]);
        }
        // Source bits per pixel as an Integer, e.g. 48 for 16-bit truecolour; PngImageWriter casts
        // this key to Integer. Unconverted images get no pixelFormat, so the writer falls back to
        // its default.
        properties.put("bitspPixel", bitsPerPixel);
        if (needsConversion) {
            // converted images are reported as 32 bits per pixel
            properties.put("pixelFormat", 2498570);
            properties.put("bitspPixel", 32);
        }
        // BufferedImage properties can only be given at construction, so a new image sharing the
        // same raster and colour model carries them.
        return new BufferedImage(image.getColorModel(), image.getRaster(), image.isAlphaPremultiplied(), properties);
    }

    private void checkInput() {
        if (input == null) {
            throw new InvalidOperationException("No input source set!");
        }
    }

    private void checkImageIndex(int imageIndex) {
        if (imageIndex != 0) {
            // Only a single image, index 0, is supported.
            throw new IndexOutOfBoundsException("imageIndex != 0!");
        }
    }

    private static InputStream copyStream(ImageInputStream IIStream) {
        final int BUF_SIZE = 1024;
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ImageInputStream stream = IIStream;
            if (stream == null) {
                return null;
            }
            stream.mark();
            byte[] buff = new byte[BUF_SIZE];
            int c;
            // Reads to the end in 1024-byte chunks. Returns null when the stream is null or
            // reading fails.
            while ((c = stream.read(buff)) > -1)
                byteStream.write(buff, 0, c);
            byteStream.flush();
            ByteArrayInputStream newStream = new ByteArrayInputStream(byteStream.toByteArray());
            stream.reset();
            return newStream;
        } catch (IOException e) {
        }
        return null;
    }

    private void addGrayAlphaTypes(List<ImageTypeSpecifier> types, int bitDepth) {
        if (bitDepth != 8 && bitDepth != 16) {
            throw new ArgumentOutOfRangeException("BitDepth for Greyscale with alpha " +
                    "PNG image should be one of (8, 16) but got " + bitDepth);
        }
        //this kind of images is read as rgba
        addRgbTypes(types);
    }

    private void addRgbTypes(List<ImageTypeSpecifier> types) {
        // TYPE_4BYTE_ABGR must stay first. It is the default destination for converted images and
        // the type PngImageWriter sends through RasterPixelSource.
        types.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_4BYTE_ABGR));
        types.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_ARGB));
    }

    private void addTruecolorTypes(List<ImageTypeSpecifier> types, int bitDepth) {
        if (bitDepth != 8 && bitDepth != 16) {
            throw new ArgumentOutOfRangeException("BitDepth for Truecolour PNG image should " +
                    "be one of (8, 16) but got " + bitDepth);
        }
        if (needsConversion) {
            addRgbTypes(types);
        } else {
            types.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));
            types.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB));
            types.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_BGR));
        }
    }

    private void addTruecolorAlphaTypes(List<ImageTypeSpecifier> types, int bitDepth) {
        if (bitDepth != 8 && bitDepth != 16) {
            throw new ArgumentOutOfRangeException("BitDepth for Truecolour with alpha PNG image should be one of (8, 16) but got " + bitDepth);
        }
        addRgbTypes(types);
    }

    private void addIndexedTypes(List<ImageTypeSpecifier> types, int bitDepth) {
        if (bitDepth != 1 && bitDepth != 2 && bitDepth != 4 && bitDepth != 8) {
            throw new ArgumentOutOfRangeException("BitDepth for Indexed-colour PNG image should " +
                    "be one of (1, 2, 4, 8) but got " + bitDepth);
        }
        if (needsConversion) {
            addRgbTypes(types);
        } else {

            // Needs a palette in the header; its first three channels build the indexed type.
            types.add(ImageTypeFactory.createIndexed(bitDepth, header.getPalette().getChannels()[0], header.getPalette().getChannels()[1], header.getPalette().getChannels()[2]));
        }
    }

    private void addGrayscaleTypes(List<ImageTypeSpecifier> types, int bitDepth) {
        if (bitDepth != 1 && bitDepth != 2 && bitDepth != 4 && bitDepth != 8 && bitDepth != 16) {
            throw new ArgumentOutOfRangeException("BitDepth for Greyscale PNG image should be one " +
                    "of (1, 2, 4, 8, 16) but got " + bitDepth);
        }

        if (needsConversion) {
            addRgbTypes(types);
        } else {
            types.add(ImageTypeFactory.createGrayscale(bitDepth));
        }
    }
}
