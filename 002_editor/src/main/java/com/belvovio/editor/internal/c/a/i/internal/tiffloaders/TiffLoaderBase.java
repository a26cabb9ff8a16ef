/*
 * Shared base for loaders that read TIFF image data strip by strip or tile by tile and serve it as
 * regions. The constructor copies the requested region, derives the byte length of one full image
 * row and builds a StripReader over the strip offsets and byte counts. The strip decoder and the
 * scratch buffer are created lazily on first use and then reused. The buffer size comes from
 * getTotalBytes, which can shrink it to fit the memory pool. getRowSize and getRegionSize depend
 * on getBytesPerPixel, which this class does not define.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffloaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.shaded.vendor.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.bits.BitHelper;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.colorconversion.CmykColorConverter;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.colorconversion.ColorConverter;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.colorconversion.RgbColorConverter;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.decoders.DecoderFactory;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.decoders.StripDecoder;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.ifd.TiffFrameContext;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.ifd.TiffImageData;
import com.belvovio.editor.internal.c.a.i.internal.ifd.TiffSettings;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.imaging.BufferSizeHelper;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.imaging.IRegionProcessor;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.memory.Allocators;
import com.belvovio.editor.internal.c.a.i.internal.memory.MemoryScope;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.memory.TypeSizes;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.strips.StripReader;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.tiffdata.StripImageData;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.unpacking.SampleUnpacker;

public abstract class TiffLoaderBase<T extends TiffImageData> extends DisposableObject implements IRegionProcessor {
    protected final T source;
    protected final TiffStreamReader streamReader;
    protected final StripReader stripReader;
    protected final LoadOptions loadOptions;

    /**
     * Rows per strip
     */
    protected final int rowsPerStrip;

    private final MemoryScope bufferPool;
    protected final Rectangle region = new Rectangle();
    protected final int rowBytes;
    private final TiffSettings colorInfo;

    /**
     * Created on the first getBuffer call and kept, so its size is fixed by getTotalBytes at that
     * moment.
     */
    private byte[] buffer;
    private StripDecoder decoder;
    /**
     * Updated by handleCorruptStrip with the strip index returned after skipping a corrupted
     * strip.
     */
    protected int lastStripIndex;
    protected boolean failed;

    protected int offset;

    protected TiffLoaderBase(T image, TiffStreamReader reader, Rectangle region, MemoryScope bufferPool) {
        // The caller's rectangle is copied into this loader's own instance, so later changes to
        // the argument do not affect it.
        region.CloneTo(this.region);
        source = image;
        streamReader = reader;
        rowsPerStrip = image.getRowsPerStrip();
        // One full image row in bytes, derived from the image width and bits per pixel, not from
        // the requested region.
        rowBytes = BitHelper.bitsToBytes(image.getWidth() * image.getOptions().getBitsPerPixel());
        stripReader = new StripReader(reader, image.getOptions(), image.getHeight(), image.getStripOffsets(), image.getStripByteCounts(), rowsPerStrip);
        loadOptions = image.getLoadOptions();
        this.bufferPool = bufferPool;

        colorInfo = new TiffSettings(image.getOptions());
    }

    protected static boolean is16BitLoader(IPartialArgb32PixelLoader loader, TiffFrameContext codecOptions) {
        boolean is16Bit = false;
        // Only a loader implementing IPartialArgb64PixelLoader can qualify. It then qualifies only
        // if every sample depth, masked to its low 16 bits, equals 16; an empty bitsPerSample
        // array leaves the result true.
        if (TypeHelper.isInstanceOf(loader, IPartialArgb64PixelLoader.class)) {
            is16Bit = true;
            int[] bitsPerSample = codecOptions.getFrame().getFrameOptions().getBitsPerSample();
            for (int bit : bitsPerSample) {
                if ((bit & 0xffff) != 16) {
                    is16Bit = false;
                    break;
                }
            }
        }

        return is16Bit;
    }

    @Override
    public final MemoryScope getBufferPool() {
        return bufferPool;
    }

    @Override
    public final void setBufferPool(MemoryScope value) {
        // The pool is fixed at construction, so replacing it is rejected.
        throw new NotSupportedException();
    }

    protected final TiffSettings getColorInfo() {
        return colorInfo;
    }

    protected final boolean isRgba() {
        // Requires photometric value 6 and a compression value other than 7 or 6.
        return colorInfo.photometric == 6 && source.getCompression() != 7 && source.getCompression() != 6;
    }

    protected final long getTotalBytes() {
        long totalBytes;

        if (source.isTiled()) {
            // For tiled images the buffer holds exactly one tile: tile height times the byte
            // length of a tile row.
            totalBytes = (long) source.getTileHeight() * BitHelper.bitsToBytes(source.getTileWidth() * source.getOptions().getBitsPerPixel());
        } else {
            // This default is kept only for strip images that are neither RGBA-style nor
            // StripImageData.
            totalBytes = BufferSizeHelper.calculate(131072, rowsPerStrip, rowBytes);
            if (isRgba()) {
                totalBytes = getDecoder().getBufferSize(source.getWidth(), rowsPerStrip);
            } else if (TypeHelper.isInstanceOf(source, StripImageData.class)) {
                totalBytes = (long) rowsPerStrip * rowBytes;
                if (bufferPool != null) {
                    long availableMemory = bufferPool.getAvailableMemory(this);
                    if (availableMemory != 0L) {
                        int elementSize = TypeSizes.sizeOf(TypeHelper.typeOf(byte.class));
                        // Halve the buffer until it fits into the available memory
                        while (totalBytes * elementSize > availableMemory) {
                            // If even a single byte does not fit, this loader is released from the
                            // pool and a size of 0 is returned.
                            if (totalBytes <= 1L) {
                                bufferPool.releaseProcessor(this);
                                totalBytes = 0L;
                                break;
                            }
                            totalBytes /= 2L;
                        }
                    }
                }
            }
        }

        return totalBytes;
    }

    protected final StripDecoder getDecoder() {
        // The decoder is built once and cached; later calls return the same instance.
        if (decoder != null)
            return decoder;

        T image = source;
        int width = image.isTiled() ? image.getTileWidth() : image.getWidth();
        // Strip images decode full-width strips of rowsPerStrip rows; tiled images decode one tile
        // at a time.
        int height = image.isTiled() ? image.getTileHeight() : rowsPerStrip;
        decoder = DecoderFactory.create(source.getOptions(), width, height, bufferPool);
        return decoder;
    }

    protected final byte[] getBuffer() {
        return buffer != null ? buffer :
                (buffer = (byte[]) Allocators.get(0).allocate(byte.class, getTotalBytes()));
    }

    @Override
    public final long getRegionSize(Rectangle rectangle) {
        return (long) rectangle.getHeight() * getRowSize(rectangle);
    }

    @Override
    public final long getRowSize(Rectangle rectangle) {
        // Uses the subclass's bytes per pixel, so a 100-pixel-wide region at 7 bytes per pixel
        // gives 700 bytes per row. A 10-row region then gives 7000 bytes.
        return rectangle.getWidth() * getBytesPerPixel();
    }

    protected final void handleCorruptStrip(boolean isCorrupted, int stripIndex, String message) {
        if (isCorrupted) {
            // With no load options or a recovery mode of 0, a corrupt strip aborts the load. Any
            // other mode skips the strip and loading continues.
            if (loadOptions == null || loadOptions.getDataRecoveryMode() == 0) {
                throw new TiffImageException(StringFormatter.format("The strip {0} has Corrupted data and cannot be decoded. Error: {1}",
                        new Object[]{Integer.valueOf(stripReader.getCurrentStrip()), message}));
            }

            lastStripIndex = stripReader.skipCorruptedStrip(stripIndex);
        }
    }

    @Override
    protected void releaseManagedResources() {
        // Returns this loader's memory claim to the pool on disposal.
        if (bufferPool != null)
            bufferPool.releaseProcessor(this);
    }

    protected final ColorConverter createConverter(TiffSettings colorInfo, Rectangle region, LoadOptions loadOptions) {
        // With no colour info or no colour buffer, no converter is built.
        if (colorInfo == null || colorInfo.buffer == null)
            return null;

        ColorConverter colorConverter;
        // Photometric 5 without ink names gets a CMYK converter, and 2 gets an RGB one; every
        // other value returns null. The last argument is true only when the pool is not limited.
        if (colorInfo.photometric == 5 && colorInfo.inkNames == null) {
            colorConverter = new CmykColorConverter(colorInfo.buffer, loadOptions, region, !bufferPool.isLimited());
        } else if (colorInfo.photometric == 2) {
            colorConverter = new RgbColorConverter(colorInfo.buffer, loadOptions, region, !bufferPool.isLimited());
        } else {
            colorConverter = null;
        }

        return colorConverter;
    }

    protected final int decodeStrips(byte[] data, SampleUnpacker decoder, Object buffer, int bufferOffset) {
        int currentOffset = bufferOffset;
        // The target must be a byte[] or an int[]. Any other type fails the cast.
        int bufferLength = buffer instanceof byte[] ? ((byte[]) buffer).length : ((int[]) buffer).length;
        // Held in a one-element array so each unpack call can advance the shared write position
        // across all decoded strips.
        int[] offset = {bufferOffset};
        for (byte[] decodedStrip : getDecoder().decode(data)) {
            decoder.unpack(decodedStrip, decodedStrip.length, buffer, bufferLength, offset);
        }

        // Returns how far the write position moved from bufferOffset, in elements of the target
        // array.
        return offset[0] - currentOffset;
    }
}
