/*
 * Wraps one RasterBitmap and supports building it from a size, from encoded bytes or from a
 * texture brush, editing pixels, copying regions, saving it in several encoded formats and turning
 * its pixels into byte buffers. The wrapper owns its bitmap. Operations that change the pixel
 * layout build a new bitmap, dispose the old one and swap the new one in, and dispose releases the
 * bitmap once. A pendingCopy flag, set at load time, makes the resolution getters report 96 and
 * makes every save method first swap in a 96 dpi copy through ensureOwnImage. Pixel export runs
 * through convertToPixelData, which normalizes the pixel format, locks the bitmap and passes the
 * locked rows to an RGB(A) parser or an indexed parser that fill buffers from pluggable factory
 * objects.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.pdfimage.ScratchBuffers;
import com.belvovio.editor.internal.c.a.s.internal.imaging.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.imaging.Halftone;
import com.belvovio.editor.internal.c.a.s.internal.codecs.MetaImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.tiff.DibReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.NativeColor;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.imaging3.BitmapLock;
import com.belvovio.editor.internal.c.a.s.internal.imaging.EncoderInfo;
import com.belvovio.editor.internal.imaging3.EncoderParameterId;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.imaging3.ResourceArray;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.drawing6.EncryptionInfo;
import com.belvovio.editor.internal.drawing6.ImageBrush;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.dotnet.System2.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

public class RasterImage2 implements IDisposable {
    /**
     * Owned bitmap. It is null after releaseImage, and in the protected constructor until a
     * subclass calls setImage; every instance getter dereferences it.
     */
    protected RasterBitmap image;
    /**
     * Holds the file-format code that getFormatCode derives from the bitmap's image format (for
     * example 5 for PNG, or 0 when no format matches), not the pixel layout, despite its name.
     */
    protected int pixelFormat;
    private boolean disposed = false;
    /**
     * When true, the resolution getters return 96 and the next save first swaps in a converted 96
     * dpi copy, after which the flag is cleared.
     */
    protected boolean pendingCopy;

    /**
     * Default RGB allocator: three bytes per pixel, matching the r,g,b triples that
     * parseRgbaBitmap writes.
     */
    public static final BufferFactory rgbBufferFactory = new BufferFactory() {
        @Override
        public byte[] createBuffer(RawBitmap data) {
            return new byte[calcRgbSize(data)];
        }
    };

    /**
     * Default alpha allocator for direct-color data. It returns a one-byte-per-pixel buffer, or an
     * empty one when the format lacks the alpha bit.
     */
    public static final BufferFactory alphaSizeFactory = new BufferFactory() {
        @Override
        public byte[] createBuffer(RawBitmap data) {
            return new byte[calcAlphaSize(data)];
        }
    };

    /**
     * Default allocator for indexed data, sized to tightly packed rows with no stride padding.
     */
    public static final BufferFactory packedBufferFactory = new BufferFactory() {
        @Override
        public byte[] createBuffer(RawBitmap data) {
            return new byte[calcPackedSize(data)];
        }
    };

    /**
     * Default alpha allocator for indexed data; the flag comes from bit 1 of the palette flags.
     */
    public static final FlaggedBufferFactory alphaBufferFactory = new FlaggedBufferFactory() {
        @Override
        public byte[] createBuffer(RawBitmap data, boolean isIndexed) {
            return new byte[calcBufferSize(data, isIndexed)];
        }
    };

    public RasterImage2(int width, int height) {
        // Uses 96 dpi on both axes.
        this(width, height, 96F, 96F);
    }

    public RasterImage2(int width, int height, float horizontalResolution, float verticalResolution) {
        // Defaults to pixel format 0x26200A, which parseRgbaBitmap reads as four bytes per pixel
        // with alpha.
        this(width, height, horizontalResolution, verticalResolution, 0x26200A);
    }

    public RasterImage2(int width, int height, float horizontalResolution, float verticalResolution, int pixelFormat) {
        // Indexed formats (kind 1) are replaced by the 0x26200A default, so a size-based wrapper
        // never starts out palette-based. An unknown format makes getPixelFormatKind throw here.
        if (getPixelFormatKind(pixelFormat) == 1) {
            pixelFormat = 0x26200A;
        }

        // If either side is below 1, both sides become 1. For example, 0x5 yields a 1x1 bitmap,
        // not 1x5.
        if (width < 1 || height < 1) {
            width = 1;
            height = 1;
        }
        RasterBitmap img = new RasterBitmap(width, height, pixelFormat);
        img.setResolution(horizontalResolution, verticalResolution);
        setImage(img);
    }

    public RasterImage2(byte[] imageData) {
        // loadImage falls back to a blank 1x1 bitmap when decoding fails. The default-resolution
        // check still parses the same bytes afterwards.
        this.setImage(loadImage(imageData));
        this.pendingCopy = DibReader.parse(imageData).usesDefaultResolution();
    }

    public RasterImage2(ImageBrush brush) {
        // Only brush kind 2 is accepted, because the converted brush is cast to TextureBrush2
        // below.
        if (brush.getKind() != 2) {
            throw new ArgumentException("Texture brush is expected.");
        }

        TextureBrush2 textureBrush = (TextureBrush2) BrushConverter.convertBrush(brush);
        try {
            setImage((RasterBitmap) textureBrush.getImage());
            // The flag is set when either the parsed-header check or the static check on the
            // brush's image bytes reports a default resolution.
            this.pendingCopy = DibReader.parse(brush.getImageData()).usesDefaultResolution()
                    || DibReader.usesDefaultResolution(brush.getImageData());
        } finally {
            // The converted brush wrapper is disposed whether or not taking its image or parsing
            // the bytes succeeds.
            if (textureBrush != null) {
                textureBrush.dispose();
            }
        }
    }

    /**
     * Leaves image null; a subclass must call setImage before using any member that reads the
     * bitmap.
     */
    protected RasterImage2() {
    }

    /**
     * Replaces the reference without disposing any previous bitmap, and recomputes the format code
     * from the new one; a null argument throws here.
     */
    protected final void setImage(RasterBitmap image) {
        this.image = image;
        pixelFormat = getFormatCode(this.image.getImageFormat());
    }

    @Override
    public final void dispose() {
        // Passes true, so the disposed flag in disposeResources guards against releasing twice;
        // keepAlive holds this object reachable until the release has run.
        disposeResources(true);
        GC2.keepAlive(this);
    }

    /**
     * Releases the image once; later calls do nothing.
     */
    protected void disposeResources(boolean disposing) {
        if (disposed) {
            return;
        }

        releaseImage();
        disposed = true;
    }

    /**
     * Releases the image.
     */
    public final void releaseImage() {
        // Can be called on its own before dispose. Nulling the field makes repeated calls
        // harmless, but later getters then fail on the null bitmap.
        if (image != null) {
            image.dispose();
            image = null;
        }
    }

    public final int getWidth() {
        return image.getWidth32();
    }

    public final int getHeight() {
        return image.getHeight20();
    }

    public float getHorizontalResolution() {
        // A pending copy reports 96 here, which matches the resolution that cloneImage stamps on
        // the copy when a save runs.
        return pendingCopy ? 96F : image.getHorizontalResolution();
    }

    public float getVerticalResolution() {
        return pendingCopy ? 96F : image.getVerticalResolution();
    }

    public final int getPixelFormat() {
        return pixelFormat;
    }

    /**
     * The raw format is normalized first, and every normalized value appears in the kind table.
     * The result is therefore only 0 or 1, and any unknown format counts as 0x26200A, kind 0.
     */
    public final int getPixelFormatKind() {
        return getPixelFormatKind(normalizePixelFormat(image.getPixelFormat()));
    }

    public final RasterBitmap getNativeImage() {
        return image;
    }

    public final void setPixel(int x, int y, Color2 color) {
        image.setPixel(x, y, color.toNativeColor().copy());
    }

    public final void drawImage(Rectangle2 sourceRect, RasterImage2 destination, Rectangle2 destRect) {
        // Draws onto the destination wrapper's own bitmap, so the destination must still hold its
        // image.
        RenderContext2 context = RenderContext2.forImage(destination.image);
        try {
            // The context flags and the mode value passed below are fixed values that this class
            // always uses for drawing.
            context.setFlags(7);

            context.drawImageMasked(image, destRect.copy(), sourceRect.copy(), 2);
        } finally {
            // The render context is released even when drawing throws.
            if (context != null) {
                context.dispose();
            }
        }
    }

    public final RasterImage2 extractRegion(Rectangle2 sourceRect) {
        // The new raster takes the source rectangle's size, this wrapper's reported resolution and
        // the raw pixel format. The constructor still turns indexed formats into 0x26200A and
        // sizes below 1 into 1x1. For example, a 50x30 source rectangle at (10,20) yields a 50x30
        // raster filled from that area.
        RasterImage2 newRaster = new RasterImage2(sourceRect.getWidth(), sourceRect.getHeight(), getHorizontalResolution(), getVerticalResolution(), image.getPixelFormat());

        drawImage(sourceRect.copy(), newRaster, newRaster.getBounds().copy());

        return newRaster;
    }

    public final Rectangle2 getBounds() {
        return new Rectangle2(0, 0, image.getWidth32(), image.getHeight20());
    }

    public final void saveAs(SeekableStream stream, int imageFormat) {
        // The cases accept the codes produced by getFormatCode for JPEG (4), PNG (5), BMP (6) and
        // TIFF (8). Codes 1, 2, 7 and 0 reach the exception.
        switch (imageFormat) {
            case 4:
                // JPEG uses a fixed quality of 80.
                saveWithQuality(stream, 80);
                break;
            case 5:
                saveUncompressed(stream);
                break;
            case 6:
                saveCompressed(stream);
                break;
            case 8:
                saveTiff(stream, 5);
                break;
            default:
                throw new InvalidOperationException("Cannot save in this image format.");
        }
    }

    public void saveWithQuality(SeekableStream stream, int quality) {
        // Runs first so that the 8207 check below sees the converted copy whenever a pending copy
        // exists.
        ensureOwnImage();

        // Format 8207 is redrawn into a 0x21808 bitmap through duplicateImage before JPEG
        // encoding.
        if (image.getPixelFormat() == 8207) {
            replaceWithCopy();
        }
        encodeWithCodec(image, stream, quality);
    }

    public void saveUncompressed(SeekableStream stream) {
        ensureOwnImage();
        // Writes PNG: saveWithResolution forwards to saveDefault.
        saveWithResolution(image, stream, getHorizontalResolution(), getVerticalResolution());
    }

    public void saveCompressed(SeekableStream stream) {
        ensureOwnImage();

        // Despite its name, saveWithLzw selects the BMP encoder.
        saveWithLzw(image, stream);
    }

    public void saveTiff(SeekableStream stream, int compression) {
        ensureOwnImage();

        CodecSelector selector = new CodecSelector();

        try {
            // The selector performs the TIFF write during initialize, using the given compression
            // value (saveAs passes 5), and it is disposed even if the write throws.
            selector.initialize(image, stream, compression, false);
        } finally {
            if (selector != null) {
                selector.dispose();
            }
        }
    }

    protected static void encodeWithCodec(ImageBase img, SeekableStream stream, int quality) {
        // Looks up the JPEG encoder and fills slot 0 of a new parameter array with the quality
        // value under encoder parameter id parameterId5.
        EncoderInfo encoder = MetaImage.findModel(ImageFormat2.getJpeg());
        ResourceArray parameters = new ResourceArray();
        parameters.getItems()[0] = new BitmapLock(EncoderParameterId.parameterId5, quality);

        try {
            img.saveWithEncoder(stream, encoder, parameters);
        } catch (RuntimeException rtx) {
            // Retry through a fresh bitmap copy of the image.
            stream.setPosition(0L);
            RasterBitmap altBitmap = new RasterBitmap(img);
            try {
                altBitmap.saveWithEncoder(stream, encoder, parameters);
            } finally {
                if (altBitmap != null) {
                    altBitmap.dispose();
                }
            }
        }
    }

    protected static void saveWithResolution(ImageBase img, SeekableStream stream, float xdpi, float ydpi) {
        saveDefault(img, stream);
    }

    protected static void saveDefault(ImageBase img, SeekableStream stream) {
        // Passes no encoder parameters, so the PNG encoder's own defaults apply.
        img.saveWithEncoder(stream, MetaImage.findModel(ImageFormat2.getPng()), null);
    }

    protected static void saveWithLzw(ImageBase img, SeekableStream stream) {
        img.saveWithEncoder(stream, MetaImage.findModel(ImageFormat2.getBmp()), null);
    }

    private void ensureOwnImage() {
        // Runs at most once per pending flag. The old bitmap is disposed only after the copy
        // exists, because cloneImage reads it.
        if (pendingCopy) {
            RasterBitmap copy = cloneImage();
            image.dispose();
            image = copy;
            pendingCopy = false;
        }
    }

    protected final RasterBitmap cloneImage() {
        // The copy keeps the pixel layout for direct-color images; other kinds go through the
        // RasterBitmap copy constructor. The 96 dpi is then set on the copy.
        RasterBitmap altImage = ensureRgbFormat(image);
        altImage.setResolution(96F, 96F);

        return altImage;
    }

    public static boolean isRasterizable(RasterBitmap img) {
        // Only formats with alpha are converted at all. Their data is exported without mask or
        // alpha-to-gray handling, and the result is the isEncryptMetadata flag of the produced
        // data. Formats without alpha always give false.
        if (ImageBase.hasAlpha(img.getPixelFormat())) {
            EncryptionInfo data = toPixelData(img, false, false);
            if (data.isEncryptMetadata()) {
                return true;
            }
        }

        return false;
    }

    public static RasterBitmap loadImage(byte[] imageData) {
        RasterBitmap img;
        MemoryStream2 stream = new MemoryStream2(imageData);
        try {
            try {
                // Any RuntimeException while decoding yields a blank 1x1 bitmap, so this method
                // does not fail on unreadable bytes.
                img = new RasterBitmap(stream, true);
            } catch (RuntimeException rtx) {
                img = new RasterBitmap(1, 1);
            }

            // A decoded bitmap in format 8207 is replaced by a copy-constructed bitmap, and the
            // decoded one is disposed.
            if (img.getPixelFormat() == 8207) {
                RasterBitmap altImage = new RasterBitmap(img);
                img.dispose();
                img = altImage;
            }
        } finally {
            // The memory stream is released on every path, including the fallback path.
            if (stream != null) {
                stream.dispose();
            }
        }

        return img;
    }

    public final Color2[] getPalette() {
        NativeColor[] palette = image.getPalette().getEntries();
        Color2[] results = new Color2[palette.length];
        for (int i = 0; i < palette.length; i++) {
            // Each palette entry is converted in order, so results has the same length as the
            // palette; an empty palette yields an empty array.
            results[i] = Color2.fromNativeColor(palette[i].copy());
        }

        return results;
    }

    public static EncryptionInfo toPixelData(RasterBitmap img, boolean isMask, boolean fromAlpha) {
        // Binds the four default allocators. Callers that need other buffers can call
        // convertToPixelData directly.
        return convertToPixelData(img, isMask, fromAlpha, rgbBufferFactory,
                alphaSizeFactory, packedBufferFactory, alphaBufferFactory);
    }

    public static int calcRgbSize(RawBitmap data) {
        // For example, a 4x2 bitmap needs 24 bytes.
        int size = data.getWidth() * data.getHeight() * 3;
        return size;
    }

    public static int calcAlphaSize(RawBitmap data) {
        // The 0x40000 bit is the same test parseRgbaBitmap uses to decide whether each pixel has a
        // fourth (alpha) byte to read.
        boolean havePixeldata = (data.getPixelFormat() & 0x40000) != 0;
        int size = havePixeldata ? data.getWidth() * data.getHeight() : 0;
        return size;
    }

    public static int calcPackedSize(RawBitmap data) {
        int bpp = getBitsPerPixel(data);
        // One packed row times the height. For example, a 10x3 bitmap at 1 bit per pixel uses 2
        // bytes per row and 6 bytes in total.
        int size = calcStride(data, bpp) * data.getHeight();
        return size;
    }

    public static int calcBufferSize(RawBitmap data, boolean isIndexed) {
        // When isIndexed is set, the buffer is one zero-filled byte per pixel that
        // parseIndexedBitmap never writes; otherwise it is empty.
        int size = isIndexed ? data.getWidth() * data.getHeight() : 0;
        return size;
    }


    public static EncryptionInfo convertToPixelData(RasterBitmap img, boolean isMask, boolean fromAlpha,
                                                    BufferFactory rgbBufferFactory, BufferFactory alphaSizeFactory, BufferFactory packedBufferFactory,
                                                    FlaggedBufferFactory alphaBufferFactory) {
        RawBitmap data = null;

        // The mask path skips locking and format checks; it returns halftone bytes with no alpha
        // buffer, tagged 2 and 1 instead of the kind and depth used below.
        if (isMask) {
            byte[] bytes = new Halftone().toBitmapBytes(img);
            return new EncryptionInfo(bytes, null, false, 2, 1);
        }
        try {
            // The bitmap is locked in the normalized format, so the parsers see only the
            // normalized formats. For example, 0x101004 is delivered as 0x21808 and parsed as
            // three-byte RGB.
            int pxfmt = normalizePixelFormat(img.getPixelFormat());
            data = img.lockRegion(new Rectangle2(0, 0, img.getWidth32(), img.getHeight20()), 1, pxfmt);
            switch (getPixelFormatKind(pxfmt)) {
                case 0:
                    return parseRgbaBitmap(data, fromAlpha, rgbBufferFactory, alphaSizeFactory);
                case 1: {
                    // Bit 1 of the palette flags decides whether the indexed result receives a
                    // per-pixel alpha buffer.
                    return parseIndexedBitmap(data, (img.getPalette().getFlags() & 1) == 1, packedBufferFactory, alphaBufferFactory);
                }
                case 2: {
                    throw new InvalidOperationException("Have not seen any gray scale images yet.");
                }
                default: {
                    throw new InvalidOperationException("Unknown color space.");
                }

            }
        } finally {
            // The lock is released only if it succeeded, and even when the parsers throw.
            if (data != null) {
                img.unlockRegion(data);
            }
        }
    }

    private static int normalizePixelFormat(int pixelFormat) {
        // Three formats plus 0x101004 collapse to 0x21808, six formats pass through unchanged and
        // anything else becomes 0x26200A. Every result is therefore a value that
        // getPixelFormatKind accepts.
        switch (pixelFormat) {
            case 0x21005:
            case 0x21006:
            case 0x10300C:
                pixelFormat = 0x21808;
                break;
            case 0x21808:
            case 0x22009:
            case 0x30101:
            case 0x30402:
            case 0x30803:
            case 0x26200A:
                break;
            case 0x101004:
                pixelFormat = 0x21808;
                break;
            default:
                pixelFormat = 0x26200A;
                break;
        }
        return pixelFormat;
    }

    // 0 = direct color, 1 = indexed, 2 = gray scale.
    private static int getPixelFormatKind(int pixelFormat) {
        // Unlike normalizePixelFormat, this method throws on formats outside its table, so callers
        // that pass a raw format can fail here.
        switch (pixelFormat) {
            case 0x21005:
            case 0x21006:
            case 0x21808:
            case 0x22009:
            case 0x61007:
            case 0xE200B:
            case 0x10300C:
            case 0x1C400E:
            case 0x26200A:
            case 0x34400D:
                return 0;
            case 0x30101:
            case 0x30402:
            case 0x30803:
                return 1;
            case 0x101004:
                return 2;
            default:
                throw new InvalidOperationException("Unknown pixel format.");
        }
    }


    private static EncryptionInfo parseRgbaBitmap(RawBitmap data, boolean fromAlpha, BufferFactory rgbBufferFactory, BufferFactory alphaBufferFactory) {
        boolean haveAlphaData;

        switch (data.getPixelFormat()) {
            case 0x21808:
            case 0x22009:
            case 0xE200B:
            case 0x26200A: {
                // The row buffer below is sized from the stride, so a negative stride is refused
                // before allocation.
                if (data.getStride() < 0) {
                    throw new InvalidOperationException("A bitmap has a negative stride and this is not yet supported.");
                }

                byte[] pixeldata = rgbBufferFactory.createBuffer(data);
                byte[] alphadata = alphaBufferFactory.createBuffer(data);

                // Becomes true as soon as any pixel has alpha below 255; it is the only source of
                // the haveAlphaData result.
                boolean encodeWithDCT2 = false;
                // Becomes true as soon as any pixel has a nonzero red, green or blue byte.
                boolean colored = false;

                int pixelIdx = 0;
                int alphaIdx = 0;

                byte[] line = new byte[data.getStride()];
                // Raw address of the first locked row; each row is copied out whole (stride bytes,
                // including padding) and the address advances by the stride.
                long rawLine = data.getPixelData().toInt64();

                // 0x22009 has four bytes per pixel without the alpha bit, so its fourth byte is
                // skipped. 0x21808 has neither and is read as three bytes per pixel.
                boolean ignorePadBytes = data.getPixelFormat() == 0x22009;
                // Passes for 0x26200A, so the default format is read as b,g,r,a.
                boolean havePixelAlphaData = (data.getPixelFormat() & 0x40000) != 0;
                for (int y = 0; y < data.getHeight(); y++) {
                    BufferCopy.copyBytesFrom(new Guid2(rawLine), line, 0, line.length);
                    int cur = 0;
                    for (int x = 0; x < data.getWidth(); x++) {
                        // Source bytes arrive as blue, green, red (then alpha or padding).
                        byte b = line[cur++];
                        byte g = line[cur++];
                        byte r = line[cur++];

                        if (((b & 0xFF) > 0) || ((g & 0xFF) > 0) || ((r & 0xFF) > 0)) {
                            colored = true;
                        }

                        if (havePixelAlphaData) {
                            byte a = line[cur++];
                            if ((a & 0xFF) < 255) {
                                encodeWithDCT2 = true;
                            }

                            alphadata[alphaIdx++] = a;
                        } else if (ignorePadBytes) {
                            cur++;
                        }

                        // The output reverses the order to r,g,b. For example, source bytes
                        // 10,20,30 become pixeldata 30,20,10.
                        pixeldata[pixelIdx + 2] = b;
                        pixeldata[pixelIdx + 1] = g;
                        pixeldata[pixelIdx + 0] = r;

                        pixelIdx += 3;
                    }
                    rawLine += data.getStride();
                }

                haveAlphaData = encodeWithDCT2;

                // An all-black image with transparency: turn the inverted alpha into gray pixels.
                if (fromAlpha && encodeWithDCT2 && !colored) {
                    // Gray equals 255 minus alpha (XOR with 0xFF). For example, alpha 64 becomes
                    // gray 191 in all three channels, and a fully transparent pixel becomes white.
                    for (int i = 0; i < alphadata.length; i++) {
                        byte alpha = alphadata[i];

                        byte reverse = (byte) ((alpha & 0xFF) ^ 0xFF);
                        pixeldata[i * 3] = reverse;
                        pixeldata[i * 3 + 1] = reverse;
                        pixeldata[i * 3 + 2] = reverse;
                    }

                    // The alpha buffer is replaced with an empty array because its content now
                    // lives in the gray pixels, so the result reports no alpha.
                    alphadata = ArgumentGuard.EMPTY_BYTES;
                    ScratchBuffers.getInstance(pixeldata.length, alphadata.length).setSize(0);
                    haveAlphaData = false;
                }

                return new EncryptionInfo(pixeldata, alphadata, haveAlphaData, 0, 8);
            }
            default: {
                throw new InvalidOperationException("Cannot parse this pixel format.");
            }
        }
    }

    /**
     * Allocator for one output buffer, computed from the locked bitmap's size and format.
     */
    public static abstract class BufferFactory extends DelegateBase {
        public abstract byte[] createBuffer(RawBitmap data);
    }

    /**
     * Allocator that also receives a flag, used for the indexed alpha buffer.
     */
    public static abstract class FlaggedBufferFactory extends DelegateBase {
        public abstract byte[] createBuffer(RawBitmap data, boolean isIndexed);
    }

    private static int getBitsPerPixel(RawBitmap data) {
        int bits;
        // Only the three indexed formats are supported; each maps to its bit depth. Direct-color
        // formats throw here.
        switch (data.getPixelFormat()) {
            case 0x30101:
                bits = 1;
                break;
            case 0x30402:
                bits = 4;
                break;
            case 0x30803:
                bits = 8;
                break;
            default:
                throw new InvalidOperationException("Cannot parse this pixel format.");
        }
        return bits;
    }

    private static int calcStride(RawBitmap data, int bits) {
        if (data.getStride() < 0) {
            throw new InvalidOperationException("A bitmap has a negative stride and this is not yet supported.");
        }
        // Packed bytes per row, rounded up: a width of 10 at 1 bit gives ceil(1.25) = 2, and at 4
        // bits gives 5.
        return TypeHelper.toInt(Double.valueOf(MathHelper.ceiling((double) ((float) data.getWidth() * bits / 8F))), 14);
    }

    private static EncryptionInfo parseIndexedBitmap(RawBitmap data, boolean isIndexed, BufferFactory packedBufferFactory, FlaggedBufferFactory alphaBufferFactory) {
        int bits = getBitsPerPixel(data);
        // Rows are copied at this packed width, not at the locked stride, so the output has no
        // padding. For example, a row of 10 one-bit pixels copies 2 bytes even if the source row
        // is longer.
        int packedStride = calcStride(data, bits);
        byte[] pixeldata = packedBufferFactory.createBuffer(data);
        byte[] alphadata = alphaBufferFactory.createBuffer(data, isIndexed);
        int pixelIdx = 0;

        long line = data.getPixelData().toInt64();
        for (int y = 0; y < data.getHeight(); y++) {
            // Row y lands at offset y times packedStride, which fills exactly the calcPackedSize
            // buffer.
            BufferCopy.copyBytesFrom(new Guid2(line), pixeldata, pixelIdx, packedStride);
            pixelIdx += packedStride;
            line += data.getStride();
        }

        // Indexed output never reports alpha usage, even when an alpha buffer was allocated.
        return new EncryptionInfo(pixeldata, alphadata, false, 1, bits);
    }

    private void replaceWithCopy() {
        // The copy is built from the current bitmap before that bitmap is disposed.
        RasterBitmap altImage = duplicateImage();
        image.dispose();
        image = altImage;
    }

    protected final RasterBitmap duplicateImage() {
        // Draws the full image into a new 0x21808 raster at the reported resolution.
        RasterImage2 raster = new RasterImage2(getWidth(), getHeight(), getHorizontalResolution(), getVerticalResolution(), 0x21808);
        Rectangle2 rect = getBounds().copy();
        drawImage(rect.copy(), raster, rect.copy());

        RasterBitmap image = raster.image;
        // Detaches the bitmap from the temporary wrapper, which hands its ownership to the caller.
        raster.image = null;
        return image;
    }

    public final void applyPixelPredicate(BoundingBox predicate) {
        // Pixels that match the predicate become fully transparent black; all other pixels become
        // the platform background color.
        NativeColor transparent = NativeColor.fromArgb(0, 0, 0, 0).copy();
        NativeColor background = NativeColor.getBackground().copy();
        NativeColor drawColor;
        // The result is always 0x26200A regardless of the source format; the original bitmap is
        // disposed and replaced at the end.
        RasterImage2 dstImg = new RasterImage2(getWidth(), getHeight(), getHorizontalResolution(), getVerticalResolution(), 0x26200A);

        for (int x = 0; x < image.getWidth32(); x++) {
            for (int y = 0; y < image.getHeight20(); y++) {
                // Each pixel is read with getPixel and tested one at a time, so the cost grows
                // with the pixel count.
                Color2 srcColor = Color2.fromNativeColor(image.getPixel(x, y).copy());
                if (predicate.contains(srcColor)) {
                    drawColor = transparent;
                } else {
                    drawColor = background;
                }
                dstImg.image.setPixel(x, y, drawColor.copy());
            }
        }

        image.dispose();
        image = dstImg.image;
        // Clears the temporary wrapper's reference so that the adopted bitmap has this wrapper as
        // its only owner.
        dstImg.image = null;
    }

    private static int getFormatCode(ImageFormat2 format) {
        int returnValue = 0;

        // Checks run in order and the first match wins; both BMP and MemoryBmp give 6, and an
        // unmatched format gives 0.
        if (format.equals(ImageFormat2.getJpeg())) {
            returnValue = 4;
        } else if (format.equals(ImageFormat2.getPng())) {
            returnValue = 5;
        } else if (format.equals(ImageFormat2.getEmf())) {
            returnValue = 1;
        } else if (format.equals(ImageFormat2.getWmf())) {
            returnValue = 2;
        } else if (format.equals(ImageFormat2.getBmp()) || format.equals(ImageFormat2.getMemoryBmp())) {
            returnValue = 6;
        } else if (format.equals(ImageFormat2.getGif())) {
            returnValue = 7;
        } else if (format.equals(ImageFormat2.getTiff())) {
            returnValue = 8;
        }

        return returnValue;
    }

    public final void setTransparentColor(Color2 color) {
        // Only images that isRasterizable accepts are changed; all others return without changes.
        if (!isRasterizable(getNativeImage())) {
            return;
        }

        byte red = (byte) color.red();
        byte green = (byte) color.green();
        byte blue = (byte) color.blue();

        RawBitmap data = null;

        try {
            // Locks the bitmap in its own raw format in mode 3, and the loop writes each modified
            // row back through the same address.
            data = image.lockRegion(new Rectangle2(0, 0, image.getWidth32(), image.getHeight20()), 3, image.getPixelFormat());

            // Only direct-color formats are edited; the loop assumes four bytes per pixel in
            // b,g,r,a order. Indexed images lock and unlock with no changes.
            switch (getPixelFormatKind(image.getPixelFormat())) {
                case 0:
                    byte[] bytes = new byte[data.getStride()];
                    long rawLine = data.getPixelData().toInt64();
                    for (int y = 0; y < data.getHeight(); y++) {
                        BufferCopy.copyBytesFrom(new Guid2(rawLine), bytes, 0, bytes.length);
                        int pixelIdx = 0;
                        for (int x = 0; x < data.getWidth(); x++) {
                            byte blueVal = bytes[pixelIdx++];
                            byte greenVal = bytes[pixelIdx++];
                            byte redVal = bytes[pixelIdx++];
                            // Fully transparent pixels take the given color.
                            if ((bytes[pixelIdx++] & 0xFF) == 0) {
                                // After the alpha byte has been read, pixelIdx minus 1 is alpha,
                                // minus 2 is red, minus 3 is green and minus 4 is blue. For
                                // example, bytes 10,20,30,0 with the color (255,0,0) become
                                // 0,0,255,0.
                                if ((redVal & 0xFF) != (red & 0xFF))
                                    bytes[pixelIdx - 2] = red;
                                if ((greenVal & 0xFF) != (green & 0xFF))
                                    bytes[pixelIdx - 3] = green;
                                if ((blueVal & 0xFF) != (blue & 0xFF))
                                    bytes[pixelIdx - 4] = blue;
                            }
                        }
                        // Writes the whole row back, including the unchanged pixels and the
                        // padding.
                        BufferCopy.copyBytesTo(bytes, 0, new Guid2(rawLine), bytes.length);
                        rawLine += data.getStride();
                    }
                    break;
            }
        } finally {
            if (data != null) {
                image.unlockRegion(data);
            }
        }
    }

    private static RasterBitmap ensureRgbFormat(RasterBitmap image) {
        RasterBitmap altImage;
        // Non-direct formats are copied by the RasterBitmap copy constructor. Direct formats are
        // copied row by row in the same format, so their bytes match exactly. An unknown format
        // makes the kind lookup throw.
        if (getPixelFormatKind(image.getPixelFormat()) != 0) {
            altImage = new RasterBitmap(image);
        } else {
            altImage = new RasterBitmap(image.getWidth32(), image.getHeight20(), image.getPixelFormat());
            RawBitmap srcBits = null;
            RawBitmap destBits = null;
            try {
                srcBits = image.lockRegion(new Rectangle2(0, 0, image.getWidth32(), image.getHeight20()), 1, image.getPixelFormat());
                // The source is locked in mode 1 and the target in mode 2. Both bitmaps share size
                // and format, so one stride value serves both pointers.
                destBits = altImage.lockRegion(new Rectangle2(0, 0, altImage.getWidth32(), altImage.getHeight20()), 2, altImage.getPixelFormat());
                byte[] lineBytes = new byte[srcBits.getStride()];
                int pos = 0;
                long linePtr = srcBits.getPixelData().toInt64();
                long destPtr = destBits.getPixelData().toInt64();
                int stride = srcBits.getStride();
                for (int i = 0; i < srcBits.getHeight(); i++) {
                    BufferCopy.copyBytesFrom(new Guid2(linePtr), lineBytes, pos, stride);
                    BufferCopy.copyBytesTo(lineBytes, pos, new Guid2(destPtr), stride);
                    linePtr += stride;
                    destPtr += stride;
                }
            } finally {
                // Each lock is released independently, so a failure while locking the target still
                // releases the source.
                if (srcBits != null) {
                    image.unlockRegion(srcBits);
                }
                if (destBits != null) {
                    altImage.unlockRegion(destBits);
                }
            }
        }
        return altImage;
    }
}
