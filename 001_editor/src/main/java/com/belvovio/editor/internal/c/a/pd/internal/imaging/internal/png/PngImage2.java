/*
 * Wraps a cached raster image with a PNG header that holds its size, color type, bit depth,
 * resolution, transparency and background settings, and writes images out as a PNG chunk stream.
 * Most accessors read or write that shared ImageHeader, so a change made through them is seen by a
 * later encode of this image. encode builds a fresh header from options plus the source image's
 * flags, then writes the signature, header chunk, optional palette, physical size, transparency
 * and background chunks, the pixel rows and a final image-data chunk, in that order. Pixel rows
 * come either from decoding the cached image through a color transform or from a writer chosen by
 * color type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.ErrorCode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.CachedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.CacheImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.BackgroundChunk2;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.GrayscaleChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.HeaderChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.ImageDataChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.IndexedBackgroundChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.PaletteChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.PhysicalDimensionsChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.TransparencyChunk2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.tiff3.PngLoader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.PngOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec.ImageDataDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec.PixelBufferAssembler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec.ScanlineEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4.Argb32Writer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4.GrayAlphaWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4.GrayscaleWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4.IndexedWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4.RasterWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4.Rgb24Writer;
import com.belvovio.editor.internal.io.streams.Stream2;

public class PngImage2 extends CachedRasterImage {

    /**
     * The header is the single store for this image's properties; the accessors below read or
     * write it, and setHeader keeps the color model in step with its palette.
     */
    private ImageHeader header;

    /**
     * Bits per pixel is the bit depth times the channel count of the color type: depth 8 with
     * truecolorWithAlpha gives 32, and depth 16 with grayscaleWithAlpha gives 32. Grayscale,
     * indexed and any other value fall to the default and return the bit depth alone; the mask
     * reads the byte depth as unsigned.
     */
    @Override
    public int getBitsPerPixel() {
        switch (header.getColorType()) {
            case PngColorType2.truecolor:
                return (getHeader().getBitDepth() & 0xFF) * 3;
            case PngColorType2.grayscaleWithAlpha:
                return (getHeader().getBitDepth() & 0xFF) * 2;
            case PngColorType2.truecolorWithAlpha:
                return (getHeader().getBitDepth() & 0xFF) * 4;
            default:
                return (getHeader().getBitDepth() & 0xFF);
        }
    }

    /**
     * Height is stored as a long in the header and narrowed to int here.
     */
    @Override
    public int getHeight() {
        return TypeHelper.toInt(getHeader().getHeight(), 10);
    }

    /**
     * Falls back to the base class value until a resolution has been set in the header, either by
     * a setter or from options.
     */
    @Override
    public double getResolutionX() {
        if (getHeader().isPhysicalDimensionsSet()) {
            return getHeader().getResolutionX();
        }

        return super.getResolutionX();
    }

    /**
     * Setting either resolution marks physical dimensions as set, so encode writes a physical
     * dimensions chunk. From then on both getters read the header, so the other axis reports
     * whatever the header holds for it instead of the base value.
     */
    @Override
    public void setResolutionX(double value) {
        getHeader().setResolutionX(value);
        getHeader().setPhysicalDimensionsSet(true);
    }

    /**
     * Always returns an 8-bit-per-channel format for the color type, whatever the header's bit
     * depth; unknown types throw.
     */
    @Override
    public PixelFormat2 getPixelFormat() {
        switch (getHeader().getColorType()) {
            case PngColorType2.grayscale:
                return PixelFormat2.grayscale8();
            case PngColorType2.indexedColor:
                return PixelFormat2.indexed8();
            case PngColorType2.grayscaleWithAlpha:
                return PixelFormat2.grayscaleAlpha16();
            case PngColorType2.truecolor:
                return PixelFormat2.rgbBytes24();
            case PngColorType2.truecolorWithAlpha:
                return PixelFormat2.rgba32();
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    @Override
    public double getResolutionY() {
        return getHeader().isPhysicalDimensionsSet() ? getHeader().getResolutionY() : super.getResolutionY();
    }

    @Override
    public void setResolutionY(double value) {
        getHeader().setResolutionY(value);
        getHeader().setPhysicalDimensionsSet(true);
    }

    /**
     * Width is kept in the header's dataOffset field; the long is cast to int.
     */
    @Override
    public int getWidth() {
        return (int) getHeader().getDataOffset();
    }

    @Override
    public boolean hasTransparency() {
        return header.hasTransparency();
    }

    @Override
    public void setHasTransparency(boolean hasTransparency) {
        this.header.setHasTransparency(hasTransparency);
    }

    /**
     * encode reads this same value as the packed 0xRRGGBB color it writes into the transparency
     * chunk.
     */
    @Override
    public int getBufferSize() {
        return this.header.getBufferSize();
    }

    @Override
    public void setBufferSize(int value) {
        this.header.setBufferSize(value);
    }

    /**
     * Reports the header's hasBackground flag; encode copies a source image's isPalettized value
     * into hasBackground, so the two travel together.
     */
    @Override
    public boolean isPalettized() {
        return this.header.hasBackground();
    }

    /**
     * Stores the given flag into the header's hasBackground field.
     */
    @Override
    public void onCacheChanged(boolean previousValue) {
        this.header.setHasBackground(previousValue);
    }

    @Override
    public int getBackgroundColor() {
        return this.header.getBackgroundColor();
    }

    @Override
    public void setBackgroundColor(int value) {
        this.header.setBackgroundColor(value);
    }

    /**
     * Defaults the color type to truecolor.
     */
    public PngImage2(int width, int height) {
        this(width, height, PngColorType2.truecolor);
    }

    /**
     * Rejects non-positive sizes and installs a fresh header with bit depth 8 through initBlank.
     */
    public PngImage2(int width, int height, int colorType) {
        initBlank(width, height, colorType);
    }

    /**
     * Header fields come from the options; width and height are stored without the positivity
     * checks that initBlank applies.
     */
    public PngImage2(PngOptions2 options, int width, int height) {
        this.setHeader(new ImageHeader(options));
        getHeader().setDataOffset(width);
        getHeader().setHeight(height);
        applyHeader(this.getHeader());
    }

    /**
     * The cache image is attached before the given header is installed.
     */
    public PngImage2(ImageHeader header, CacheImage2 image) {
        setCacheImage(image);
        applyHeader(header);
    }

    ImageHeader getHeader() {
        return this.header;
    }

    /**
     * Replacing the header also hands its palette to setColorModel, so the header should be
     * changed through here rather than by assigning the field.
     */
    public void setHeader(ImageHeader value) {
        this.header = value;
        setColorModel(this.header.getPalette());
    }

    /**
     * Bit depth is validated before any byte is written to the output.
     */
    public static void encode(Stream2 output, ImageBase image, PngOptions2 options) {
        options.validateBitDepth();
        ImageHeader h = new ImageHeader(options);
        // Transparency follows the source image; when it is on, the color key kept in bufferSize
        // is reset to 0 before the transparency chunk reads it.
        h.setHasTransparency(image.hasTransparency());
        if (h.hasTransparency()) {
            h.setBufferSize(0);
        }

        // Background presence follows the image's isPalettized flag, and the color is copied only
        // when that flag is on.
        h.setHasBackground(image.isPalettized());
        if (h.hasBackground()) {
            h.setBackgroundColor(image.getBackgroundColor());
        }

        // Width and height are converted to unsigned 32-bit values before being stored in the
        // header.
        h.setDataOffset(TypeHelper.toUInt32(image.getWidth(), 9));
        h.setHeight(TypeHelper.toUInt32(image.getHeight(), 9));

        // All chunk writes go through this wrapper, which writes multi-byte values big-endian.
        BigEndianStream stream = new BigEndianStream(output);

        byte[] signature = PngLoader2.getSignature();
        stream.writeBlock(signature, 0, signature.length);

        new HeaderChunk2(h).write(stream);

        // Only indexed color writes a palette chunk, and writePalette throws when the header has
        // no palette.
        if (h.getColorType() == PngColorType2.indexedColor) {
            writePalette(stream, h);
        }

        if (h.isPhysicalDimensionsSet()) {
            PhysicalDimensionsChunk physical = new PhysicalDimensionsChunk();
            // The resolution is multiplied by 39.3701, the number of inches in a metre, so 96
            // becomes about 3780; toInt narrows the product.
            physical.setX(TypeHelper.toInt(h.getResolutionX() * 39.3701));
            physical.setY(TypeHelper.toInt(h.getResolutionY() * 39.3701));
            // unit 1: the values above are in pixels per metre
            physical.setUnit(1);
            physical.write(stream);
        }

        // A transparency chunk is written only when transparency is on and the color type has no
        // alpha channel.
        boolean visibilityByAlpha = h.hasTransparency() && (
                h.getColorType() == PngColorType2.indexedColor ||
                        h.getColorType() == PngColorType2.grayscale ||
                        h.getColorType() == PngColorType2.truecolor
        );
        if (visibilityByAlpha) {
            TransparencyChunk2 transparency = new TransparencyChunk2();
            byte[] data = null;
            int bg = h.getBufferSize();
            int r = (bg >> 16) & 0xFF;
            int g = (bg >> 8) & 0xFF;
            int b = bg & 0xFF;
            // Grayscale writes one two-byte sample whose low byte is the channel average: r 90, g
            // 120, b 150 gives 120, and the high byte stays 0.
            if (h.getColorType() == PngColorType2.grayscale) {
                data = new byte[2];
                data[1] = (byte) ((r + g + b) / 3);
            }
            // Truecolor writes three two-byte samples, with each channel in a low byte.
            if (h.getColorType() == PngColorType2.truecolor) {
                data = new byte[6];
                data[1] = (byte) r;
                data[3] = (byte) g;
                data[5] = (byte) b;
            }
            // Without a palette, indexed color writes one byte taken from bufferSize. With one, it
            // writes one byte per entry from bits 24 to 31, so an entry of 0x80FF0000 contributes
            // 0x80.
            if (h.getColorType() == PngColorType2.indexedColor) {
                if (h.getPalette() == null) {
                    data = new byte[1];
                    data[0] = (byte) h.getBufferSize();
                } else {
                    int[] entries = h.getPalette().getIndices();
                    data = new byte[entries.length];
                    for (int i = 0; i < entries.length; i++) {
                        data[i] = (byte) ((entries[i] >> 24) & 0xFF);
                    }
                }
            }
            transparency.setData(data);

            transparency.write(stream);
        }

        // Indexed color needs a palette and writes the palette index of the background color; the
        // grayscale modes write the channel average; the truecolor modes write the full color; any
        // other type throws.
        if (h.hasBackground()) {
            Chunk chunk;
            switch (h.getColorType()) {
                case PngColorType2.indexedColor: {
                    IndexedBackgroundChunk paletteChunk = new IndexedBackgroundChunk();
                    PaletteSource source = h.getPalette();
                    if (source == null) {
                        throw new ImageException2(ErrorCode.GENERAL, new PngImageException("You need to specify color palette."));
                    }

                    paletteChunk.setIndex(source.getEntryIndex(h.getBackgroundColor()));
                    chunk = paletteChunk;
                    break;
                }
                case PngColorType2.grayscale:
                case PngColorType2.grayscaleWithAlpha: {
                    GrayscaleChunk gray = new GrayscaleChunk();
                    int bgColor = h.getBackgroundColor();
                    // For background 0x336699 the channels are 51, 102 and 153, so the gray value
                    // is 306 / 3 = 102.
                    gray.setValue(TypeHelper.toByte(((((bgColor >> 16) & 0xFF) + ((bgColor >> 8) & 0xFF) + (bgColor & 0xFF)) / 3), 9));
                    chunk = gray;
                    break;
                }

                case PngColorType2.truecolor:
                case PngColorType2.truecolorWithAlpha:

                    BackgroundChunk2 background = new BackgroundChunk2();
                    background.setBackgroundColor(h.getBackgroundColor());
                    chunk = background;
                    break;
                default:
                    throw new ArgumentOutOfRangeException();
            }

            chunk.write(stream);
        }

        // Pixel data follows all the other chunks, and a newly constructed ImageDataChunk is
        // written after it.
        writePixels(stream, image, h);

        new ImageDataChunk().write(stream);
    }

    /**
     * Encodes this image into the stream with options rebuilt from its own header: color type,
     * resolution wrapped in a ResolutionSetting filter when set, and the predictor flag from
     * interlace method 1. ImageHeader's options constructor reads those same fields back, so the
     * header built by encode keeps this color type, resolution and interlace method. The bit depth
     * is whatever a new PngOptions2 holds.
     */
    @Override
    protected void loadFrom(Stream2 stream) {
        PngOptions2 options = new PngOptions2();
        options.setColorType(getHeader().getColorType());
        if (getHeader().isPhysicalDimensionsSet()) {
            options.setFilter(new ResolutionSetting(getHeader().getResolutionX(), getHeader().getResolutionY()));
        }
        options.setPredictorEnabled(getHeader().getInterlaceMethod() == 1);

        encode(stream, this, options);
    }

    /**
     * Both sizes go through toUInt32 before being stored; the width is stored in dataOffset.
     */
    @Override
    protected void setSize(int width, int height) {
        getHeader().setHeight(TypeHelper.toUInt32(height, 9));
        getHeader().setDataOffset(TypeHelper.toUInt32(width, 9));
    }

    /**
     * Throws an ImageException2 wrapping a PngImageException when the header has no palette.
     */
    private static void writePalette(BigEndianStream stream, ImageHeader header) {
        PaletteSource palette = header.getPalette();
        if (palette == null) {
            throw new ImageException2(ErrorCode.GENERAL, new PngImageException("You need to specify color palette."));
        }

        new PaletteChunk(palette).write(stream);
    }

    /**
     * Both branches feed a ScanlineEncoder that passes rows to a PixelBufferAssembler bound to the
     * stream and header. Cached images are decoded over their bounds through a ColorTransform;
     * other images are written by a RasterWriter chosen from the color type.
     */
    private static void writePixels(BigEndianStream stream, ImageBase image, ImageHeader header) {
        PixelBufferAssembler assembler = new PixelBufferAssembler(stream, header);
        if (image.isCached()) {
            ColorTransform transform = new ColorTransform();
            switch (header.getColorType()) {
                case PngColorType2.grayscale:
                    transform.setPixelFormat(PixelFormat2.grayscale8());
                    break;
                case PngColorType2.indexedColor:
                    transform.setPixelFormat(PixelFormat2.indexed8());
                    transform.setPalette(header.getPalette());
                    break;
                case PngColorType2.truecolor:
                    transform.setPixelFormat(PixelFormat2.rgbBytes24());
                    break;
                case PngColorType2.grayscaleWithAlpha:
                    transform.setPixelFormat(PixelFormat2.grayscaleAlpha16());
                    break;
                case PngColorType2.truecolorWithAlpha:
                    transform.setPixelFormat(PixelFormat2.rgba32());
                    break;
                default:
                    throw new ArgumentOutOfRangeException();
            }

            // After the switch, the transform takes its pixel format, palette and pixel stride
            // from the source image's own settings.
            transform.setPixelFormat(image.getSettings().getPixelFormat());
            transform.setPalette(image.getSettings().getPalette());
            transform.setPixelStride(image.getColorTransform().getPixelStride());
            // Stride is width times bits per pixel divided by 8 in integer arithmetic; 10 pixels
            // at 24 bits gives 30 bytes.
            transform.setStride(image.getWidth() * transform.getPixelFormat().getBitsPerPixel() / 8);
            ScanlineEncoder encoder = new ScanlineEncoder(header, assembler);
            image.decode(image.getBounds(), transform, encoder);
        } else {
            ScanlineEncoder encoder = new ScanlineEncoder(header, assembler);
            RasterWriter writer;
            // Each color type gets its own writer, and the indexed writer also receives the
            // header's palette; unknown types throw.
            switch (header.getColorType()) {
                case PngColorType2.grayscale:
                    writer = new GrayscaleWriter2(encoder);
                    break;
                case PngColorType2.indexedColor:
                    writer = new IndexedWriter(encoder, header.getPalette());
                    break;
                case PngColorType2.truecolor:
                    writer = new Rgb24Writer(encoder);
                    break;
                case PngColorType2.grayscaleWithAlpha:
                    writer = new GrayAlphaWriter(encoder);
                    break;
                case PngColorType2.truecolorWithAlpha:
                    writer = new Argb32Writer(encoder);
                    break;
                default:
                    throw new ArgumentOutOfRangeException();
            }

            image.write(image.getBounds(), writer);
        }

        // The flush comes after every row has been handed over, so buffered data reaches the
        // stream before encode writes its final chunk.
        assembler.flush();
    }

    /**
     * Attaches the cache image, then takes the header from a source that is an ImageDataDecoder,
     * or builds a blank header of the given size and type for any other source.
     */
    private void initFromSource(CacheImage2 image, int width, int height, int colorType) {
        setCacheImage(image);
        if (image instanceof ImageDataDecoder) {
            this.setHeader(((ImageDataDecoder) image).getHeader());
        } else {
            initBlank(width, height, colorType);
        }
    }

    /**
     * Height is checked before width, so when both are invalid the height message is thrown. The
     * header is installed before its fields are filled in; because it is the same object, later
     * reads see the values set here.
     */
    private void initBlank(int width, int height, int colorType) {
        if (height <= 0) {
            throw new PngImageException("The height should be positive.");
        }

        if (width <= 0) {
            throw new PngImageException("The width should be positive.");
        }

        ImageHeader h = new ImageHeader();
        this.setHeader(h);
        h.setColorType(colorType);
        h.setHeight(height);
        h.setDataOffset(width);
        h.setBitDepth((byte) 8);

        applyHeader(this.getHeader());
    }

    /**
     * Goes through setHeader so the color model follows the header's palette.
     */
    private void applyHeader(ImageHeader header) {
        setHeader(header);
    }
}
