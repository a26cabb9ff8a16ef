/*
 * Holds a PNG raster image whose state lives in one ImageInfo object, and writes images out as
 * PNG. The constructors check the size and install a fresh ImageInfo. onCacheReady swaps in an
 * info object and hands its palette to the CachedImage base, and the dimension and transparency
 * accessors read and write fields of that info. encode builds a new ImageInfo from PngOptions2 and
 * the source image, then writes the signature, header, optional palette, resolution and
 * transparency records, the pixel rows and a closing record, in that order. saveData re-encodes
 * this image with options rebuilt from its current info.
 */
package com.belvovio.editor.internal.c.a.s.internal.pngimage;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.exceptions.CodecException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ImagePlacement2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.CachedImage;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.PixelFormat2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.PointD2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ProcessingOptions;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.png3.PngOptions2;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;
import com.belvovio.editor.internal.metafile.records3.DataRecord;
import com.belvovio.editor.internal.metafile.records3.FlagsRecord;
import com.belvovio.editor.internal.metafile.records3.HeaderRecord;
import com.belvovio.editor.internal.metafile.records3.SizedRecord;
import com.belvovio.editor.internal.metafile.records3.PaletteRecord;
import com.belvovio.editor.internal.metafile.records3.PositionRecord;
import com.belvovio.editor.internal.c.a.s.internal.png4.PngSignature;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class RasterImage2 extends CachedImage {
    /**
     * Set during construction by initialize and replaced by onCacheReady; every accessor below
     * reads it.
     */
    private ImageInfo info;

    public RasterImage2(int width, int height) {
        // Colour type 2, RGB in PNG terms, is the default.
        this(width, height, 2);
    }

    public RasterImage2(int width, int height, int colorType) {
        initialize(width, height, colorType);
    }

    @Override
    public int getHeight() {
        // The height is kept as a long in the info's offset field and narrowed to int here;
        // initialize and renderRegion write it.
        return TypeHelper.castToInt(Long.valueOf(getInfo().getOffset()), 10);
    }

    @Override
    public int getWidth() {
        // The width is kept as a long in the info's dataOffset field.
        return TypeHelper.castToInt(Long.valueOf(getInfo().getDataOffset()), 10);
    }

    @Override
    public boolean isIndexed() {
        // The indexed state is the info's colour-key flag, which encode uses to decide whether a
        // colour-key data record is written.
        return getInfo().hasColorKey();
    }

    @Override
    public void setIndexed(boolean value) {
        getInfo().setHasColorKey(value);
    }

    @Override
    public boolean supportsTransparency() {
        return getInfo().hasTransparency();
    }

    @Override
    public int getBackgroundColor() {
        // The background colour is stored in the info's width field; encode copies it there only
        // when the image supports transparency.
        return getInfo().getWidth();
    }

    ImageInfo getInfo() {
        return info;
    }

    /**
     * Replaces the shared info and copies its palette into the base class, so the two stay in
     * step; call it whenever the info object changes.
     */
    public void onCacheReady(ImageInfo info) {
        this.info = info;
        setPalette(info.getPalette());
    }

    /**
     * validateBitDepth runs before anything is written. Colour type 3 needs a palette in the
     * options, or a FontLoadException wrapping a CodecException is thrown partway through the
     * output.
     */
    public static void encode(SeekableStream stream, ImagePlacement2 image, PngOptions2 options) {
        options.validateBitDepth();
        ImageInfo info = new ImageInfo(options);
        info.setHasColorKey(image.isIndexed());
        // An indexed image has its key colour reset to 0 before the data record below reads it.
        if (info.hasColorKey())
            info.setRgbColor(0x0);

        info.setHasTransparency(image.supportsTransparency());
        // The background colour is parked in the info's width field, where the transparency record
        // reads it later.
        if (info.hasTransparency())
            info.setWidth(image.getBackgroundColor());
        
        // The dimensions go into dataOffset and offset, which mirrors getWidth and getHeight.
        info.setDataOffset(TypeHelper.castToLong(Integer.valueOf(image.getWidth()), 9));
        info.setOffset(TypeHelper.castToLong(Integer.valueOf(image.getHeight()), 9));

        BigEndianWriter writer = new BigEndianWriter(stream);
        byte[] signature = PngSignature.getSignature();
        writer.writeRange(signature, 0, signature.length);
        new HeaderRecord(info).writeTo(writer);
        // Only colour type 3 gets a palette record.
        if (info.getColorType() == 3) {
            writePalette(writer, info);
        }

        if (info.hasPhysicalDimensions()) {
            PositionRecord position = new PositionRecord();
            // Multiplying a per-inch resolution by 39.3701 gives a per-metre value; for example,
            // 96 becomes about 3779.5 before the int conversion. The record's depth is fixed at 1.
            double inchesPerMeter = 39.3701;
            position.setLeft(TypeHelper.castToInt(Double.valueOf(info.getResolutionX() * inchesPerMeter), 14));
            position.setTop(TypeHelper.castToInt(Double.valueOf(info.getResolutionY() * inchesPerMeter), 14));
            position.setDepth(1);
            position.writeTo(writer);
        }

        // Transparency information for grayscale, RGB and indexed images.
        if (info.hasColorKey()
                && (info.getColorType() == 0 || info.getColorType() == 2 || info.getColorType() == 3)) {
            DataRecord dataRecord = new DataRecord();
            byte[] data = null;
            int rgb = info.getRgbColor();
            byte red = TypeHelper.castToByte(Integer.valueOf((rgb >> 16) & 0xFF), 9);
            byte green = TypeHelper.castToByte(Integer.valueOf((rgb >> 8) & 0xFF), 9);
            byte blue = TypeHelper.castToByte(Integer.valueOf(rgb & 0xFF), 9);
            // A grayscale key is one 16-bit value whose low byte is the average of the three
            // channels; for example, 0x102030 gives (16+32+48)/3 = 32.
            if (info.getColorType() == 0) {
                data = new byte[2];
                data[0] = 0x0;
                data[1] = TypeHelper.castToByte(Integer.valueOf((TypeHelper.castToInt(Byte.valueOf(red), 6)
                        + TypeHelper.castToInt(Byte.valueOf(green), 6)
                        + TypeHelper.castToInt(Byte.valueOf(blue), 6)) / 3), 9);
            }

            // An RGB key is three 16-bit values, with each channel in the low byte at indices 1, 3
            // and 5; the high bytes stay zero.
            if (info.getColorType() == 2) {
                data = new byte[6];
                data[1] = red;
                data[3] = green;
                data[5] = blue;
            }

            // With no palette, an indexed key is a single byte from the key colour's low byte.
            // Otherwise it is one byte per palette entry, taken in palette order from bits 24–31
            // of each entry.
            if (info.getColorType() == 3) {
                if (info.getPalette() == null)
                {
                    data = new byte[1];
                    data[0] = (byte) info.getRgbColor();
                }
                else
                {
                    int[] entries = info.getPalette().getValues();
                    data = new byte[entries.length];
                    for (int i = 0; i < entries.length; i++) {
                        data[i] = (byte) ((entries[i] >> 24) & 0xFF);
                    }
                }
            }

            dataRecord.setData(data);
            dataRecord.writeTo(writer);
        }

        if (info.hasTransparency()) {
            SizedRecord record = null;
            // The stored background colour is written in the form the colour type needs; any other
            // colour type throws ArgumentOutOfRangeException before this record is written.
            switch (info.getColorType()) {
                case 0:
                case 4:
                    com.belvovio.editor.internal.metafile.records3.CountRecord count = new com.belvovio.editor.internal.metafile.records3.CountRecord();
                    int width = info.getWidth();
                    // Gray types use the truncated average of the three channels, converted to a
                    // 16-bit count; for example, 0x102030 gives 32.
                    count.setCount(TypeHelper.toInt16(Integer.valueOf((((width >> 16) & 0xFF) + ((width >> 8) & 0xFF) + (width & 0xFF)) / 3), 9));
                    record = count;
                    break;
                case 2:
                case 6:
                    com.belvovio.editor.internal.metafile.records3.ColorRecord colorRecord = new com.belvovio.editor.internal.metafile.records3.ColorRecord();
                    colorRecord.setColor(info.getWidth());
                    record = colorRecord;
                    break;
                case 3:
                    FlagsRecord flags = new FlagsRecord();
                    IndexMapping palette = info.getPalette();
                    if (palette == null) {
                        throw new FontLoadException(StringHelper.EMPTY, new CodecException("You need to specify color palette."));
                    } else {
                        // Indexed images write the palette index of the background colour; a
                        // missing palette throws instead.
                        flags.setFlags(palette.getColorIndex(info.getWidth()));
                    }

                    record = flags;
                    break;
                default:
                    throw new ArgumentOutOfRangeException();
            }

            record.writeTo(writer);
        }

        // The pixel data follows all the metadata records, and the closing record is written only
        // after writePixels has flushed.
        writePixels(writer, image, info);
        new com.belvovio.editor.internal.metafile.records3.SignatureRecord().writeTo(writer);
    }

    @Override
    protected void saveData(SeekableStream stream) {
        // The options are rebuilt from the current info, so colour type, resolution and interlace
        // carry over; every other option keeps its PngOptions2 default.
        PngOptions2 options = new PngOptions2();
        options.setColorType(getInfo().getColorType());
        if (getInfo().hasPhysicalDimensions())
            options.setResolution(new PointD2(getInfo().getResolutionX(), getInfo().getResolutionY()));

        // Mode 1 means interlaced, which matches how the ImageInfo(PngOptions2) constructor stores
        // the flag.
        options.setInterlace(TypeHelper.castToInt(Byte.valueOf(getInfo().getMode()), 6) == 1);
        encode(stream, this, options);
    }

    @Override
    protected void renderRegion(int dataOffset, int offset) {
        getInfo().setOffset(TypeHelper.castToLong(Integer.valueOf(offset), 9));
        getInfo().setDataOffset(TypeHelper.castToLong(Integer.valueOf(dataOffset), 9));
    }

    /**
     * Throws when the info carries no palette, so colour type 3 cannot be encoded without one.
     */
    private static void writePalette(BigEndianWriter writer, ImageInfo info) {
        IndexMapping palette = info.getPalette();
        if (palette == null) {
            throw new FontLoadException(StringHelper.EMPTY, new CodecException("You need to specify color palette."));
        }

        new PaletteRecord(palette).writeTo(writer);
    }

    private static void writePixels(BigEndianWriter writer, ImagePlacement2 image, ImageInfo info) {
        // One PngImageWriter serves both branches and is flushed at the end.
        com.belvovio.editor.internal.c.a.s.internal.png.PngImageWriter pngWriter = new com.belvovio.editor.internal.c.a.s.internal.png.PngImageWriter(writer, info);
        // Active images are converted through ProcessingOptions, with a target pixel format chosen
        // per colour type. Other images stream their pixels through a PixelWriter chosen per
        // colour type.
        if (image.isActive()) {
            ProcessingOptions processing = new ProcessingOptions();
            switch (info.getColorType()) {
                case 0:
                    processing.setProcessor(PixelFormat2.grayscale());
                    break;
                case 4:
                    processing.setProcessor(PixelFormat2.grayscaleAlpha16Bpp());
                    break;
                case 2:
                    processing.setProcessor(PixelFormat2.rgb24BppWithAlpha());
                    break;
                case 3:
                    processing.setProcessor(PixelFormat2.rgbIndexed8Bpp());
                    // Indexed output also needs the palette to map colours to indices.
                    processing.setPalette(info.getPalette());
                    break;
                case 6:
                    processing.setProcessor(PixelFormat2.rgba32Bpp());
                    break;
                default:
                    throw new ArgumentOutOfRangeException();
            }

            processing.setMode(image.getTarget().getMode());
            processing.setConverter(image.getTarget().getConverter());
            processing.setWidth(image.getTarget().getWidth());
            // The value passed as the height is the row size in bytes: image width times the
            // format's bits per pixel, divided by 8. For example, 100 pixels at 24 bits give 300.
            processing.setHeight(image.getWidth() * processing.getProcessor().getBitsPerPixel() / 8);
            com.belvovio.editor.internal.c.a.s.internal.png.PngNonInterlacedWriter des = new com.belvovio.editor.internal.c.a.s.internal.png.PngNonInterlacedWriter(info, pngWriter);
            image.process(image.getBounds().getRectangle(), processing, des);
        }
        else 
        {
            com.belvovio.editor.internal.c.a.s.internal.png.PngNonInterlacedWriter des = new com.belvovio.editor.internal.c.a.s.internal.png.PngNonInterlacedWriter(info, pngWriter);
            com.belvovio.editor.internal.c.a.s.internal.pixelwriters.PixelWriter pixelWriter;
            switch (info.getColorType()) {
                case 0:
                    pixelWriter = new com.belvovio.editor.internal.c.a.s.internal.pixelwriters.GrayscalePixelWriter(des);
                    break;
                case 4:
                    pixelWriter = new com.belvovio.editor.internal.c.a.s.internal.pixelwriters.GrayscaleAlphaPixelWriter(des);
                    break;
                case 2:
                    pixelWriter = new com.belvovio.editor.internal.c.a.s.internal.pixelwriters.RgbPixelWriter(des);
                    break;
                case 3:
                    pixelWriter = new com.belvovio.editor.internal.c.a.s.internal.pixelwriters.IndexedPixelWriter(des, info.getPalette());
                    break;
                case 6:
                    pixelWriter = new com.belvovio.editor.internal.c.a.s.internal.pixelwriters.RgbaPixelWriter(des);
                    break;
                default:
                    throw new ArgumentOutOfRangeException();
            }
    
            image.processPixels(image.getBounds().getRectangle(), pixelWriter);
        }

        // Pushes the buffered row data out before encode writes the closing record.
        pngWriter.flush();
    }

    /**
     * The height is checked before the width, so when both are invalid the height message is
     * thrown. A fresh ImageInfo is installed first so that the getInfo calls below have a target.
     */
    private void initialize(int width, int height, int colorType) {
        if (height <= 0) {
            throw new CodecException("The height should be positive.");
        } else if (width <= 0) {
            throw new CodecException("The width should be positive.");
        } else {
            onCacheReady(new ImageInfo());
            getInfo().setColorType(colorType);
            getInfo().setOffset(TypeHelper.castToLong(Integer.valueOf(height), 9));
            getInfo().setDataOffset(TypeHelper.castToLong(Integer.valueOf(width), 9));
            getInfo().setBitsPerSample((byte)8);
            // Re-applying the completed info refreshes the base class palette from it.
            applyInfo(getInfo());
        }
    }

    private void applyInfo(ImageInfo info) {
        onCacheReady(info);
    }
}
