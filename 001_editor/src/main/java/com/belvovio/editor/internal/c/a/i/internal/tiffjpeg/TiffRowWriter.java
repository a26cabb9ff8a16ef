/*
 * Picks a per-format writer that packs 32-bit ARGB pixels into TIFF sample bytes, then streams
 * those bytes to an IAdvancedBufferProcessor in strip- or tile-sized pieces. create reads bits per
 * sample, photometric and predictor from TiffOptions and builds one of the nested RowWriter
 * subclasses, throwing when no combination matches; createRaw does the same for CMYK raw data.
 * RowWriter owns a byte buffer sized in initialize. Its convert paths call the subclass hooks
 * compositeOntoBackground (flat arrays) or writeRowSource (tile cursor) to fill the buffer, then
 * flush it through processBuffer and finishRows. bufferOffset, bitOffset, remainingPixels and each
 * writer's previous-sample fields carry partial bytes and predictor history from one chunk to the
 * next, so pixels must arrive in row order.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffjpeg;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.i.ColorPaletteHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.chroma.ChromaUpsampler;
import com.belvovio.editor.internal.c.a.i.internal.cmyk.CmykRowWriter;
import com.belvovio.editor.internal.c.a.i.internal.collections.CdrIndexMap;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffBufferReader;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.PredicateDelegate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.encoders.RawDataEncoder;
import com.belvovio.editor.internal.c.a.i.internal.tiffhelpers.TileMath;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.BitCopier;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CachedColorPalette;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ColorIndexMapper;
import com.belvovio.editor.internal.c.a.i.internal.tiffcolor.CmykaRowConverter;
import com.belvovio.editor.internal.c.a.i.internal.tiffcolor.YCbCrConverterBase;
import com.belvovio.editor.internal.c.a.i.internal.tiledbuffers.PixelCursor;
import com.belvovio.editor.internal.c.a.i.internal.tiledbuffers.TiledRegionWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

import java.util.Arrays;

/**
 * Passes options and dimensions up to TiffBufferReader; its static create and createRaw factories
 * choose and construct the RowWriter that turns ARGB pixels into the bytes of one TIFF sample
 * layout.
 */
public abstract class TiffRowWriter extends TiffBufferReader {
    protected TiffRowWriter(TiffOptions options, int width, int height) {
        super(options, width, height);
    }

    /**
     * Chooses a writer from the sample count, bits per sample, photometric and predictor in
     * options, and throws TiffImageException when no branch sets one. For tiled options, width and
     * height first go through TileMath with the tile width and length, and every writer is built
     * with the adjusted values. The & 0xFFFFFFFFL reads the tile sizes as unsigned 32-bit values,
     * so a tile width returned as -1 becomes 4294967295 rather than a negative long.
     */
    protected static RowWriter create(TiffOptions options, int width, int height, MemoryManager memoryManager) {
        RowWriter writer = null;

        boolean tiled = options.isTiled();
        width = tiled
                ? TileMath.roundUpToMultiple(width, (long) options.getTileWidth() & 0xFFFFFFFFL)
                : width;
        height = tiled
                ? TileMath.alignUp(height, (long) options.getTileLength() & 0xFFFFFFFFL)
                : height;

        // A null bits-per-sample array fails with ArgumentNullException before any branch reads
        // its length or elements.
        final int[] bitsPerSample = options.getBitsPerSample();
        if (bitsPerSample == null) {
            throw new ArgumentNullException("bitsPerSample");
        }

        // Most writers receive this as their rows-per-strip count. Rgb24DeltaWriter,
        // Rgba32DeltaWriter, Palette8DeltaWriter and RgbDeltaFloatWriter are built without it and
        // pass 1 to their base instead.
        int rowsPerChunk = computeRowsPerStrip(options);

        int predictor = options.getPredictor();
        int photometric = options.getPhotometric();
        int bitsPerPixel = options.getBitsPerPixel();

        final int sampleCount = bitsPerSample.length;

        // check here the combinations which available only for RGB data
        boolean has8BitSample = ArrayHelper2.any(ArrayHelper2.toList(bitsPerSample), new PredicateDelegate<Integer>() {
            @Override
            public boolean invoke(Integer val) {
                return (val & 0xFFFF) == 8;
            }
        });
        // These flags, like the 16-bit ones below, test whether any sample has that width (read as
        // unsigned 16 bits), not whether all samples do. For [8, 8, 16] both has8BitSample and
        // has16BitSample are true, and case 3 takes the 8-bit branch because that branch is tested
        // first.
        boolean isRgb8bpv = sampleCount == 3 && has8BitSample;
        boolean isRgba8bpv = sampleCount == 4 && has8BitSample;
        boolean has16BitSample = ArrayHelper2.any(ArrayHelper2.toList(bitsPerSample), new PredicateDelegate<Integer>() {
            @Override
            public boolean invoke(Integer val) {
                return (val & 0xFFFF) == 16;
            }
        });
        boolean isRgb16bpv = sampleCount == 3 && has16BitSample;
        boolean isRgba16bpv = sampleCount == 4 && has16BitSample;

        // photometric: 0 = white is zero, 1 = black is zero, 2 = RGB, 3 = palette, 5 = separated, 6 = YCbCr
        // predictor: 2 = horizontal differencing
        switch (sampleCount) {
            // The sample count picks the family: 3 is RGB or YCbCr, 1 or 2 is palette or gray, and
            // anything else is CMYK or RGBA. Here, with an 8-bit sample, photometric 2 gives the
            // RGB writers and photometric 6 the YCbCr writers, each with a delta variant for
            // predictor 2. 16-bit RGB is accepted only with photometric 2. Any other photometric
            // leaves writer null and ends in the unsupported exception below.
            case 3:
                if (isRgb8bpv) {
                    if (photometric == 2) {
                        if (predictor == 2) {
                            writer = new Rgb24DeltaWriter(options, width, height, memoryManager);
                        }
                        else {
                            writer = new PremultipliedRgbWriter(options, width, height, rowsPerChunk, memoryManager);
                        }
                    }
                    else if (photometric == 6) {
                        if (predictor == 2) {
                            writer = new RgbDeltaFloatWriter(width, height, bitsPerPixel, options, memoryManager);
                        } else {
                            writer = new RgbWriter2(width, height, rowsPerChunk, options, memoryManager);
                        }
                    }
                }
                else if (isRgb16bpv && photometric == 2) {
                    if (predictor == 2) {
                        writer = new Rgb48DeltaWriter(options, width, height, rowsPerChunk, memoryManager);
                    }
                    else {
                        writer = new Rgb48Writer(options, width, height, rowsPerChunk, memoryManager);
                    }
                }
                break;
            case 1:
            case 2:
                // One or two samples are written as palette indices. The palette from options is
                // kept only for photometric 3, where it must be non-null. For other photometric
                // values a grayscale palette is built for 1, 4, 8 and 16 bits. Other widths keep
                // the options palette, but no writer below handles those widths.
                IColorPalette palette = options.getPalette();

                if (photometric == 3) {
                    if (palette == null)
                        throw new TiffImageException("The palette is not defined for palettized tiff image.");
                }
                else {
                    switch (bitsPerSample[0]) {
                        case 1:
                            // For one bit per sample, index 0 is black only when photometric is 1.
                            // Any other value reaching here puts white at index 0, so the bits
                            // Palette1Writer sets (index 1) mean black in that case.
                            if (photometric != 1)
                                palette = new ColorPalette(new int[] { ArgbColorUtils.getWhite(), ArgbColorUtils.getBlack() });
                            else
                                palette = new ColorPalette(new int[] { ArgbColorUtils.getBlack(), ArgbColorUtils.getWhite() });
                            break;
                        case 4:
                            // The boolean passed to the grayscale palette helpers is true only for
                            // photometric 0.
                            palette = ColorPaletteHelper.create4BitGrayscale(photometric == 0);
                            break;
                        case 8:
                        // 16-bit gray receives the palette from create8BitGrayscale as well. The
                        // 16-bit gray writers then move each index to the top of the 16-bit word
                        // with a left shift (see PalettePacked16Writer).
                        case 16:
                            palette = ColorPaletteHelper.create8BitGrayscale(photometric == 0);
                            break;
                    }
                }

                // Horizontal differencing is offered here only for 8- and 16-bit indices; other
                // widths with predictor 2 leave writer null and throw below. Palette8DeltaWriter
                // receives no rows-per-strip value and so works in one-row chunks.
                if (predictor == 2) {
                    if ((bitsPerSample[0] & 0xFFFF) == 8)
                        writer = new Palette8DeltaWriter(options, width, height, palette, memoryManager);
                    else if ((bitsPerSample[0] & 0xFFFF) == 16)
                        writer = new PaletteDelta16Writer(options, width, height, rowsPerChunk, palette, memoryManager);
                } else switch (bitsPerSample[0]) {
                    case 1:
                        writer = new Palette1Writer(options, width, height, rowsPerChunk, palette, memoryManager);
                        break;
                    case 4:
                        writer = new Palette4Writer(options, width, height, rowsPerChunk, palette, memoryManager);
                        break;
                    case 8:
                        writer = new Palette8Writer(options, width, height, rowsPerChunk, palette, memoryManager);
                        break;
                    case 16:
                        // For 16 bits, photometric 3 writes raw palette indices. Otherwise the
                        // image is gray, and a second 16-bit sample selects the writer that
                        // appends an alpha word after each index.
                        if (photometric == 3)
                            writer = new Palette16Writer(options, width, height, rowsPerChunk, palette, memoryManager);
                        else {
                            // Alpha is recognized only with exactly two samples whose second
                            // entry, read as unsigned 16 bits, is 16. Two samples with an 8-bit
                            // second entry fall to PalettePacked16Writer.
                            boolean hasAlphaChannel = bitsPerSample.length == 2 && (bitsPerSample[1] & 0xffff) == 16;
                            if (hasAlphaChannel)
                                writer = new PaletteAlpha32Writer(options, width, height, rowsPerChunk, palette, memoryManager);
                            else
                                writer = new PalettePacked16Writer(options, width, height, rowsPerChunk, palette, memoryManager);
                        }
                        break;
                }
                break;
            // Sample counts other than 1, 2 and 3 land here, including an empty array. An empty
            // array matches neither branch and ends in the exception with no sizes listed.
            default: {
                // Photometric 5 is checked before the RGBA branch. Separated data with four or
                // five samples and at least one 8-bit sample goes to CmykRowWriter even when other
                // samples are 16 bits; any other separated layout leaves writer null.
                if (photometric == 5) {
                    if ((bitsPerSample.length == 4 || bitsPerSample.length == 5) &&
                            ArrayHelper2.any(ArrayHelper2.toList(bitsPerSample), new PredicateDelegate<Integer>() {
                                @Override
                                public boolean invoke(Integer val) {
                                    return (val & 0xFFFF) == 8;
                                }
                            })) {
                        // Side effect on the caller's options: alpha storage becomes 1 for five
                        // samples and 0 for four, before CmykRowWriter is constructed from those
                        // options.
                        options.setAlphaStorage(bitsPerSample.length == 4 ? 0 : 1);
                        writer = new CmykRowWriter(options, width, height, rowsPerChunk, memoryManager);
                    }
                }
                else if (sampleCount >= 4) {
                    if (isRgba8bpv || has8BitSample) {
                        if (predictor == 2) {
                            writer = new Rgba32DeltaWriter(options, width, height, bitsPerPixel, sampleCount, memoryManager);
                        } else {
                            writer = new RgbaPlainWriter(options, width, height, rowsPerChunk, sampleCount, bitsPerPixel, memoryManager);
                        }
                    }

                    if (isRgba16bpv || has16BitSample) {
                        if (predictor == 2) {
                            writer = new RgbaDeltaWriter(options, width, height, rowsPerChunk, bitsPerPixel, sampleCount, memoryManager);
                        } else {
                            writer = new Rgba32Writer(options, width, height, rowsPerChunk, sampleCount, bitsPerPixel, memoryManager);
                        }
                    }
                }
            }
            break;
        }

        // No branch produced a writer. The message lists the raw entries separated by commas:
        // three 12-bit samples give "Unsupported bits per sample 12, 12, 12 count."
        if (writer == null) {
            StringBuilder bitsPerSampleStr = new StringBuilder();
            bitsPerSampleStr.append("Unsupported bits per sample ");
            for (int i = 0; i < bitsPerSample.length; i++) {
                bitsPerSampleStr.append(bitsPerSample[i]);
                if (i < bitsPerSample.length - 1)
                    bitsPerSampleStr.append(", ");
            }
            bitsPerSampleStr.append(" count.");
            throw new TiffImageException(bitsPerSampleStr.toString());
        }

        return writer;
    }

    protected static RowWriter createRaw(TiffOptions options, int width, int height, RawDataSettings rawDataSettings, MemoryManager memoryManager) {
        // Raw loading is accepted only for photometric 5 with the Cmyka or Cmyk pixel data format;
        // anything else throws NotSupportedException. The dimensions get the same tile adjustment
        // as in create before CmykaRowConverter is built with the computed rows per strip.
        PixelDataFormat pixelDataFormat = rawDataSettings.getPixelDataFormat();

        // photometric 5 = separated (CMYK)
        if (options.getPhotometric() == 5 &&
                (PixelDataFormat.op_Equality(pixelDataFormat, PixelDataFormat.getCmyka()) ||
                        PixelDataFormat.op_Equality(pixelDataFormat, PixelDataFormat.getCmyk()))) {
            int rowsPerStrip = computeRowsPerStrip(options);

            boolean tiff = options.isTiled();
            width = tiff ? TileMath.roundUpToMultiple(width, (long)options.getTileWidth() & 0xFFFFFFFFL) : width;
            height = tiff ? TileMath.alignUp(height, (long)options.getTileLength()  & 0xFFFFFFFFL) : height;

            return new CmykaRowConverter(options, width, height, rowsPerStrip, rawDataSettings, memoryManager);
        }

        throw new NotSupportedException("Color format is not supported of the raw loader");
    }

    /**
     * Writes each pixel as the palette index CachedColorPalette returns for it, two bytes per
     * pixel with the high byte first and no scaling. Every pixel fills whole bytes, so bitOffset
     * is never touched.
     */
    private static class Palette16Writer extends RowWriter {
        private final CachedColorPalette cachedPalette;

        public Palette16Writer(TiffOptions tiffOptions, int width, int height, int bufferHeight, IColorPalette palette, MemoryManager memoryManager) {
            super(tiffOptions, width, height, bufferHeight, 16, memoryManager);

            if (palette == null)
                throw new ArgumentNullException("palette");
            cachedPalette = new CachedColorPalette(palette);
        }

        /**
         * Reads length ARGB ints from data starting at offset and appends their indices at
         * bufferOffset. The flat path's nextChunkSize keeps length small enough that 2 * length
         * bytes fit. Index 300 is written as 0x01 then 0x2C.
         */
        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final CachedColorPalette cache = this.cachedPalette;
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            for (int i = 0; i < length; i++) {
                int value = cache.getNearestColorIndex(data[offset++]);

                buffer[bufferPos++] = (byte) ((value >> 8) & 0xFF);
                buffer[bufferPos++] = (byte) (value & 0xFF);
            }
            this.bufferOffset = bufferPos;
        }

        /**
         * Same encoding as compositeOntoBackground, but reads subcount pixels from the tile cursor
         * starting at cursor position offset.
         */
        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final CachedColorPalette cache = this.cachedPalette;
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            for (int i = 0; i < subcount; i++) {
                int value = cache.getNearestColorIndex(bf.getPixel(offset++));

                buffer[bufferPos++] = (byte) ((value >> 8) & 0xFF);
                buffer[bufferPos++] = (byte) (value & 0xFF);
            }
            this.bufferOffset = bufferPos;

        }
    }

    /**
     * Gray-plus-alpha writer for two 16-bit samples, four bytes per pixel. The first two hold the
     * shifted palette index, high byte first. The next two hold the alpha byte followed by 0xFF.
     */
    private static class PaletteAlpha32Writer extends RowWriter {
        private final CachedColorPalette cachedPalette;

        public PaletteAlpha32Writer(TiffOptions tiffOptions, int width, int height, int bufferHeight, IColorPalette palette, MemoryManager memoryManager) {
            super(tiffOptions, width, height, bufferHeight, 32, memoryManager);

            cachedPalette = new CachedColorPalette(palette);
        }

        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final CachedColorPalette cache = this.cachedPalette;
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;

            // The index is shifted left by 16 minus log2Ceil of the entry count so it fills the
            // top of the 16-bit word. With a 256-entry palette log2Ceil gives 8, so the shift is 8
            // and index 200 becomes 0xC800.
            int mask = 16 - log2Ceil(cache.getEntriesCount());
            for (int i = 0; i < length; i++) {
                int c = data[offset++];
                // The colour is made opaque before matching, so alpha cannot change the chosen
                // index. Alpha comes from bits 24-31; the byte cast drops the sign bits left by
                // the arithmetic shift. Alpha 0x80 is written as the bytes 0x80, 0xFF.
                int value = (cache.getNearestColorIndex(0xff000000 | c) << mask) & 0xFFFF;
                int a = (c >> 24);

                buffer[bufferPos++] = (byte) ((value >> 8) & 0xFF);
                buffer[bufferPos++] = (byte) (value & 0xFF);

                buffer[bufferPos++] = (byte)a;
                buffer[bufferPos++] = -1;
            }
            this.bufferOffset = bufferPos;
        }

        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final CachedColorPalette cache = this.cachedPalette;
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;

            // Same layout as compositeOntoBackground, with pixels taken from the tile cursor; the
            // shift is recomputed from the palette size on each call.
            int mask = 16 - log2Ceil(cache.getEntriesCount());
            for (int i = 0; i < subcount; i++) {
                int c = bf.getPixel(offset++);
                int value = (cache.getNearestColorIndex(0xff000000 | c) << mask) & 0xFFFF;
                int a = (c >> 24);

                buffer[bufferPos++] = (byte) ((value >> 8) & 0xFF);
                buffer[bufferPos++] = (byte) (value & 0xFF);

                buffer[bufferPos++] = (byte)a;
                buffer[bufferPos++] = -1;
            }
            this.bufferOffset = bufferPos;
        }
    }

    /**
     * Single-sample 16-bit gray writer: the palette index is shifted to the top of a 16-bit word
     * and written high byte first. Unlike PaletteAlpha32Writer, the colour is matched with its
     * alpha bits left as given.
     */
    private static class PalettePacked16Writer extends RowWriter {
        private final CachedColorPalette cachedPalette;

        public PalettePacked16Writer(TiffOptions tiffOptions, int width, int height, int bufferHeight, IColorPalette palette, MemoryManager memoryManager) {
            super(tiffOptions, width, height, bufferHeight, 16, memoryManager);

            if (palette == null)
                throw new ArgumentNullException("palette");
            cachedPalette = new CachedColorPalette(palette);
        }

        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final CachedColorPalette cache = this.cachedPalette;
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;

            // With a 16-entry palette log2Ceil returns 4 and the shift is 12, so index 15 is
            // written as 0xF000. The & 0xFFFF drops any bits pushed above bit 15.
            int mask = 16 - log2Ceil(cache.getEntriesCount());
            for (int i = 0; i < length; i++) {
                int c = data[offset++];

                int value = (cache.getNearestColorIndex(c) << mask) & 0xFFFF;

                buffer[bufferPos++] = (byte)((value >> 8) & 0xFF);
                buffer[bufferPos++] = (byte) (value & 0xFF);
            }
            this.bufferOffset = bufferPos;
        }

        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final CachedColorPalette cache = this.cachedPalette;
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;

            // Tile-cursor counterpart of compositeOntoBackground with the same packing.
            int mask = 16 - log2Ceil(cache.getEntriesCount());
            for (int i = 0; i < subcount; i++) {
                int c = bf.getPixel(offset++);

                int value = (cache.getNearestColorIndex(c) << mask) & 0xFFFF;

                buffer[bufferPos++] = (byte) ((value >> 8) & 0xFF);
                buffer[bufferPos++] = (byte) (value & 0xFF);
            }
            this.bufferOffset = bufferPos;
        }
    }

    /**
     * 16-bit gray writer with horizontal differencing: each word is the shifted difference between
     * this pixel's index and the previous index in the same row.
     */
    private static class PaletteDelta16Writer extends RowWriter {
        private final CachedColorPalette cachedPalette;
        /**
         * Index of the last pixel written, or 0 after a row boundary; it lets a row split across
         * several calls continue its differences.
         */
        private int previousIndex;

        public PaletteDelta16Writer(TiffOptions tiffOptions, int width, int height, int bufferHeight, IColorPalette palette, MemoryManager memoryManager) {
            super(tiffOptions, width, height, bufferHeight, 16, memoryManager);

            if (palette == null)
                throw new ArgumentNullException("palette");
            cachedPalette = new CachedColorPalette(palette);
        }

        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final CachedColorPalette cache = this.cachedPalette;
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            int prv = this.previousIndex;

            // Differences are shifted like PalettePacked16Writer's indices and masked to 16 bits,
            // so negative values wrap. With 256 entries, index 10 after index 12 gives (-2 << 8) &
            // 0xFFFF = 0xFE00.
            int mask = 16 - log2Ceil(cache.getEntriesCount());
            // total counts down from remainingPixels, which the caller lowers only after this
            // method returns. Each time it reaches a multiple of tileWidth a row has ended, and
            // the predecessor resets to 0. With tileWidth 4 and 8 pixels remaining, the resets
            // happen after the fourth and the eighth pixel.
            long total = this.remainingPixels;
            for (int i = 0; i < length; i++) {
                int value = cache.getNearestColorIndex(data[offset++]);
                int delta = (((value - prv) << mask) & 0xFFFF);

                buffer[bufferPos++] = (byte) ((delta >> 8) & 0xFF);
                buffer[bufferPos++] = (byte) (delta & 0xFF);

                total--;

                prv = total % tileWidth == 0 ? 0 : value;
            }
            this.bufferOffset = bufferPos;
            this.previousIndex = prv;
        }

        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final CachedColorPalette cache = this.cachedPalette;
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            int prv = this.previousIndex;

            // Same shift and row-boundary countdown as compositeOntoBackground, applied to pixels
            // read from the tile cursor.
            int mask = 16 - log2Ceil(cache.getEntriesCount());
            long total = this.remainingPixels;
            for (int i = 0; i < subcount; i++) {
                int value = cache.getNearestColorIndex(bf.getPixel(offset++));
                int delta = (((value -prv) << mask) & 0xFFFF);

                buffer[bufferPos++] = (byte) ((delta >> 8) & 0xFF);
                buffer[bufferPos++] = (byte) (delta & 0xFF);
                total--;

                prv = total % tileWidth == 0 ? 0 : value;
            }
            this.bufferOffset = bufferPos;
            this.previousIndex = prv;
        }
    }

    /**
     * 8-bit palette writer with horizontal differencing and one-row chunks: each byte is the index
     * minus the previous index, modulo 256.
     */
    private static class Palette8DeltaWriter extends RowWriter {
        private final CachedColorPalette cachedPalette;
        /**
         * Index of the previous pixel, carried between calls within the same row.
         */
        private byte previousIndex;

        public Palette8DeltaWriter(TiffOptions tiffOptions, int width, int height, IColorPalette palette, MemoryManager memoryManager) {
            super(tiffOptions, width, height, 1, 8, memoryManager);

            if (palette == null)
                throw new ArgumentNullException("palette");
            cachedPalette = new CachedColorPalette(palette);
        }

        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final CachedColorPalette cache = this.cachedPalette;
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            byte prv = this.previousIndex;

            // Differences wrap modulo 256: index 10 after index 200 gives 10 - 200 = -190, stored
            // as byte 66.
            for (int i = 0; i < length; i++) {
                byte c = (byte)cache.getNearestColorIndex(data[offset++]);

                int a = c & 0xFF;
                int b = prv & 0xFF;

                buffer[bufferPos++] = (byte) (a - b);
                prv = c;
            }
            this.bufferOffset = bufferPos;
            // remainingPixels has not yet been lowered by the caller. Equality with length
            // therefore means this call wrote the last pixels of the row, and the next row starts
            // from 0.
            this.previousIndex = (this.remainingPixels - length) == 0 ? 0 : prv;
        }

        /**
         * Tile-cursor version with the same differencing and the same row-end reset, keyed on
         * subcount.
         */
        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final CachedColorPalette cache = this.cachedPalette;
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            byte prv = this.previousIndex;

            for (int i = 0; i < subcount; i++) {
                byte c = (byte)cache.getNearestColorIndex(bf.getPixel(offset++));

                int a = c & 0xFF;
                int b = prv & 0xFF;

                buffer[bufferPos++] = (byte)(a - b);
                prv = c;
            }
            this.bufferOffset = bufferPos;
            this.previousIndex = (this.remainingPixels - subcount) == 0 ? 0 : prv;
        }
    }

    /**
     * Writes one byte per pixel holding the palette index; the byte cast keeps only the low 8 bits
     * of the index.
     */
    private static class Palette8Writer extends RowWriter {
        private final CachedColorPalette cachedPalette;

        public Palette8Writer(TiffOptions tiffOptions, int width, int height, int bufferHeight, IColorPalette palette, MemoryManager memoryManager) {
            super(tiffOptions, width, height, bufferHeight, 8, memoryManager);

            if (palette == null)
                throw new ArgumentNullException("palette");
            cachedPalette = new CachedColorPalette(palette);
        }

        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final CachedColorPalette cache = this.cachedPalette;
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            for (int i = 0; i < length; i++) {
                byte c = (byte)cache.getNearestColorIndex(data[offset++]);
                buffer[bufferPos++] = c;
            }
            this.bufferOffset = bufferPos;
        }

        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final CachedColorPalette cache = this.cachedPalette;
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            for (int i = 0; i < subcount; i++) {
                byte c = (byte)cache.getNearestColorIndex(bf.getPixel(offset++));
                buffer[bufferPos++] = c;
            }
            this.bufferOffset = bufferPos;
        }
    }

    /**
     * Packs two 4-bit palette indices per byte, high nibble first. A half-filled byte left by the
     * previous call is continued through bitOffset, which this writer leaves at either 7 (byte
     * empty) or 3 (high nibble filled).
     */
    private static class Palette4Writer extends RowWriter {
        private final CachedColorPalette cachedPalette;

        public Palette4Writer(TiffOptions tiffOptions, int width, int height, int bufferHeight, IColorPalette palette, MemoryManager memoryManager) {
            super(tiffOptions, width, height, bufferHeight, 4, memoryManager);

            if (palette == null)
                throw new ArgumentNullException("palette");
            cachedPalette = new CachedColorPalette(palette);
        }

        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final CachedColorPalette cache = this.cachedPalette;
            final byte[] buffer = this.buffer;

            int innerShift, bufferPos, ofs;

            bufferPos = this.bufferOffset;
            innerShift = this.bitOffset;

            while (length > 0) {
                // (innerShift + 1) >> 2 is the number of free nibbles in the current byte: 2 when
                // innerShift is 7 and 1 when it is 3.
                int subcount = MathUtils.min(((innerShift + 1) >> 2), length);
                // Starts from the byte already in the buffer, so a high nibble written by an
                // earlier call is kept.
                byte previous = this.buffer[bufferPos];

                ofs = offset;
                for (int i = 0; i < subcount; i++) {
                    int color = data[ofs++];

                    int paletteIndex = cache.getNearestColorIndex(color);

                    // Clears the nibble spanning bits innerShift-3 to innerShift and ORs in the
                    // index. At innerShift 7 the mask keeps the low nibble and the index goes to
                    // bits 4-7. At innerShift 3 the high nibble is kept and the index goes to bits
                    // 0-3.
                    previous = (byte)((previous & 0xFF & (byte)~(0x0F << (innerShift - 3))) | ((paletteIndex << (innerShift - 3)) & 0xFF));
                    innerShift -= 4;
                }
                buffer[bufferPos] = previous;
                offset += subcount;
                length -= subcount;
                // After the low nibble innerShift is -1, so the byte is complete and writing moves
                // on to the next byte at bit 7.
                if (innerShift < 0) {
                    bufferPos++;
                    innerShift = 7;
                }
            }
            this.bufferOffset = bufferPos;
            this.bitOffset = innerShift;
        }

        /**
         * Same nibble packing, with pixels read from the tile cursor.
         */
        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final CachedColorPalette cache = this.cachedPalette;
            final byte[] buffer = this.buffer;

            int innerShift, bufferPos, ofs;

            bufferPos = this.bufferOffset;
            innerShift = this.bitOffset;

            while (subcount > 0) {
                int subcount2 = MathUtils.min(((innerShift + 1) >> 2), subcount);
                byte previous = this.buffer[bufferPos];

                ofs = offset;
                for (int i = 0; i < subcount2; i++) {
                    int color = bf.getPixel(ofs++);

                    int paletteIndex = cache.getNearestColorIndex(color);

                    previous = (byte)((previous & 0xFF & (byte)~(0x0F << (innerShift - 3))) | ((paletteIndex << (innerShift - 3)) & 0xFF));
                    innerShift -= 4;
                }
                buffer[bufferPos] = previous;
                offset += subcount2;
                subcount -= subcount2;
                if (innerShift < 0) {
                    bufferPos++;
                    innerShift = 7;
                }
            }
            this.bufferOffset = bufferPos;
            this.bitOffset = innerShift;
        }
    }

    /**
     * Packs one pixel per bit, most significant bit first. A bit is set when the mapper maps the
     * colour to index 1 and cleared for any other index. bitOffset carries the next free bit of a
     * partly filled byte between calls.
     */
    private static class Palette1Writer extends RowWriter {
        private final CachedColorPalette cachedPalette;

        public Palette1Writer(TiffOptions tiffOptions, int width, int height, int bufferHeight, IColorPalette palette, MemoryManager memoryManager) {
            super(tiffOptions, width, height, bufferHeight, 1, memoryManager);

            if (palette == null)
                throw new ArgumentNullException("palette");
            cachedPalette = new CachedColorPalette(palette);
        }

        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final ColorIndexMapper mapper = this.cachedPalette.mapper;
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            int startPixelPos = 0;
            int innerShift = this.bitOffset;

            // This colour-to-index cache lasts only for the call, so within one call mapColor runs
            // once per distinct colour.
            final CdrIndexMap map = new CdrIndexMap();
            int[] colorInd = new int[] { 0 };

            while (length > 0) {
                // Pixels that still fit in the current byte: innerShift + 1. With bitOffset 5 and
                // 10 pixels, six pixels fill bits 5 to 0 and the byte is stored. The next four
                // fill bits 7 to 4 of the following byte, leaving bitOffset at 3.
                int subcount = MathUtils.min(innerShift + 1, length);
                // Reads the current byte so bits written by earlier calls survive.
                byte previous = buffer[bufferPos];

                startPixelPos = offset;
                for (int i = 0; i < subcount; i++) {
                    int color = data[startPixelPos++];

                    colorInd[0] = 0;
                    if (!map.tryGetValue(color, colorInd)) {
                        colorInd[0] = mapper.mapColor(color);
                        map.put(color, colorInd[0]);
                    }

                    byte bitMask = (byte)(1 << innerShift);
                    if (colorInd[0] == 1)
                        previous = (byte)(previous & 0xFF | bitMask & 0xFF);
                    else
                        previous = (byte)(previous & 0xFF & (byte)~((byte)(bitMask) & 0xFF));
                    innerShift--;
                }
                buffer[bufferPos] = previous;
                offset += subcount;
                length -= subcount;
                if (innerShift < 0) {
                    bufferPos++;
                    innerShift = 7;
                }
            }

            this.bufferOffset = bufferPos;
            this.bitOffset = innerShift;
        }

        /**
         * Tile-cursor version: it checks the cache first, calls mapColor only when tryGetValue
         * reports a miss, and then stores the result.
         */
        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final ColorIndexMapper mapper = this.cachedPalette.mapper;
            final byte[] buffer = this.buffer;

            int bufferPos, startPixelPos;

            bufferPos = this.bufferOffset;
            startPixelPos = offset;
            int innerShift = this.bitOffset;
            final CdrIndexMap map = new CdrIndexMap();
            int[] colorInd = new int[] { 0 };

            while (subcount > 0) {
                int subcount2 = MathUtils.min(innerShift + 1, subcount);
                byte previous = buffer[bufferPos];

                startPixelPos = offset;
                for (int i = 0; i < subcount2; i++) {
                    int color = bf.getPixel(startPixelPos++);

                    boolean mapped = !map.tryGetValue(color, colorInd);
                    colorInd[0] = mapped ? mapper.mapColor(color) : colorInd[0];
                    if (mapped)
                        map.put(color, colorInd[0]);

                    byte bitMask = (byte)(1 << innerShift);
                    if (colorInd[0] == 1)
                        previous = (byte)(previous & 0xFF | bitMask & 0xFF);
                    else
                        previous = (byte)(previous & 0xFF & (byte)~((byte)(bitMask) & 0xFF));
                    innerShift--;
                }
                buffer[bufferPos] = previous;
                offset += subcount2;
                subcount -= subcount2;
                if (innerShift < 0) {
                    bufferPos++;
                    innerShift = 7;
                }
            }

            this.bufferOffset = bufferPos;
            this.bitOffset = innerShift;
        }
    }

    /**
     * YCbCr writer with horizontal differencing. Each RGB pixel is converted to Y, Cb and Cr
     * through the inherited conversionTable, clamped to 0..255, and written as three byte
     * differences from the previous pixel. The fields prevRed, prevGreen and prevBlue hold the
     * previous Y, Cb and Cr values.
     */
    private static class RgbDeltaFloatWriter extends YCbCrConverterBase {
        private byte prevRed;
        private byte prevGreen;
        private byte prevBlue;

        public RgbDeltaFloatWriter(int width, int height, int bitsPerPixel, TiffOptions tiffOptions, MemoryManager memoryManager) {
            super(width, height, 1, bitsPerPixel, tiffOptions, memoryManager);

            // Replaces the pixel countdown set by the base with the image width, and the row-end
            // check below compares against that count.
            this.remainingPixels = width;
        }

        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final int[] luTable = this.conversionTable;
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            int oldY, oldCb, oldCr;

            oldY = this.prevRed & 0xFF;
            oldCb = this.prevGreen & 0xFF;
            oldCr = this.prevBlue & 0xFF;
            for (int index = 0; index < length; index++) {
                int rgbCol = data[offset++];

                int r = (rgbCol >> 16) & 0x000000FF;
                int g = (rgbCol >> 8) & 0x000000FF;
                int b = rgbCol & 0x000000FF;
                // Each channel is the sum of three 256-entry segments of conversionTable indexed
                // by r, g and b, shifted right 16 bits. Y uses the segments at 0x000-0x200, Cb
                // those at 0x600-0x800 and Cr those at 0x300-0x500. Each result is clamped to
                // 0..255 before it is stored.
                int y = (luTable[r + 0x000] + luTable[g + 0x100] + luTable[b + 0x200]) >> 16;
                int cb = (luTable[r + 0x600] + luTable[g + 0x700] + luTable[b + 0x800]) >> 16;
                int cr = (luTable[r + 0x300] + luTable[g + 0x400] + luTable[b + 0x500]) >> 16;

                if (y < 0)
                    y = 0;
                else if (y > 255)
                    y = 255;
                if (cb < 0)
                    cb = 0;
                else if (cb > 255)
                    cb = 255;
                if (cr < 0)
                    cr = 0;
                else if (cr > 255)
                    cr = 255;

                buffer[bufferPos++] = (byte)(y - oldY);
                buffer[bufferPos++] = (byte)(cb - oldCb);
                buffer[bufferPos++] = (byte)(cr - oldCr);

                // The int locals hold sign-extended bytes, so y 200 is kept as -56. Only the low 8
                // bits of each difference are written, and 200 - (-56) = 256 still stores 0, the
                // same as 200 - 200.
                oldY = (byte)y;
                oldCb = (byte)cb;
                oldCr = (byte)cr;
            }
            this.bufferOffset = bufferPos;

            // remainingPixels is still the count from before this call, so equality with length
            // means the row has ended and the next row starts differencing from 0.
            if (this.remainingPixels - length == 0)
                oldY = oldCb = oldCr = 0;

            this.prevRed = (byte)oldY;
            this.prevGreen = (byte)oldCb;
            this.prevBlue = (byte)oldCr;
        }

        /**
         * Tile-cursor version with byte-typed predecessors; the & 0xFF restores 0..255 table
         * indices after the byte casts.
         */
        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final int[] luTable = this.conversionTable;
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            byte oldY, oldCb, oldCr;

            oldY = this.prevRed;
            oldCb = this.prevGreen;
            oldCr = this.prevBlue;

            for (int index = 0; index < subcount; index++) {
                int c = bf.getPixel(offset++);
                byte r = (byte)((c >> 16) & 0x000000FF);
                byte g = (byte)((c >> 8) & 0x000000FF);
                byte b = (byte)(c & 0x000000FF);

                int y = (luTable[(int)(r & 0xFF) + 0x000] + luTable[(int)(g & 0xFF) + 0x100] + luTable[(int)(b & 0xFF) + 0x200]) >> 16;
                int cb = (luTable[(int)(r & 0xFF) + 0x600] + luTable[(int)(g & 0xFF) + 0x700] + luTable[(int)(b & 0xFF) + 0x800]) >> 16;
                int cr = (luTable[(int)(r & 0xFF) + 0x300] + luTable[(int)(g & 0xFF) + 0x400] + luTable[(int)(b & 0xFF) + 0x500]) >> 16;

                if (y < 0)
                    y = 0;
                else if (y > 255)
                    y = 255;
                if (cb < 0)
                    cb = 0;
                else if (cb > 255)
                    cb = 255;
                if (cr < 0)
                    cr = 0;
                else if (cr > 255)
                    cr = 255;

                buffer[bufferPos++] = (byte)((byte)y - (byte)oldY);
                buffer[bufferPos++] = (byte)((byte)cb - (byte)oldCb);
                buffer[bufferPos++] = (byte)((byte)cr - (byte)oldCr);

                oldY = (byte)y;
                oldCb = (byte)cb;
                oldCr = (byte)cr;
            }
            this.bufferOffset = bufferPos;

            if (this.remainingPixels - subcount == 0)
                oldY = oldCb = oldCr = 0;

            this.prevRed = oldY;
            this.prevGreen = oldCb;
            this.prevBlue = oldCr;
        }
    }

    /**
     * Plain YCbCr writer at 24 bits per pixel: the same table conversion and clamping as
     * RgbDeltaFloatWriter, written as Y, Cb, Cr bytes with no differencing.
     */
    private static class RgbWriter2 extends YCbCrConverterBase {
        public RgbWriter2(int width, int height, int bufferHeight, TiffOptions tiffOptions, MemoryManager memoryManager) {
            super(width, height, bufferHeight, 24, tiffOptions, memoryManager);
        }

        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final int[] luTable = this.conversionTable;
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;

            for (int index = 0; index < length; index++) {
                int rgbCol = data[offset++];

                int r = (rgbCol >> 16) & 0x000000FF;
                r = r & 0xFF;
                int g = (rgbCol >> 8) & 0x000000FF;
                g = g & 0xFF;
                int b = rgbCol & 0x000000FF;
                b = b & 0xFF;
                int y = (luTable[r + 0x000] + luTable[g + 0x100] + luTable[b + 0x200]) >> 16;
                int cb = (luTable[r + 0x600] + luTable[g + 0x700] + luTable[b + 0x800]) >> 16;
                int cr = (luTable[r + 0x300] + luTable[g + 0x400] + luTable[b + 0x500]) >> 16;

                if (y < 0)
                    y = 0;
                else if (y > 255)
                    y = 255;
                if (cb < 0)
                    cb = 0;
                else if (cb > 255)
                    cb = 255;
                if (cr < 0)
                    cr = 0;
                else if (cr > 255)
                    cr = 255;

                buffer[bufferPos++] = (byte)y;
                buffer[bufferPos++] = (byte)cb;
                buffer[bufferPos++] = (byte)cr;
            }
            this.bufferOffset = bufferPos;
        }

        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final int[] luTable = this.conversionTable;
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;

            for (int index = 0; index < subcount; index++) {
                int c = bf.getPixel(offset++);
                int r = (byte)((c >> 16) & 0x000000FF);
                r = r & 0xFF;
                int g = (byte)((c >> 8) & 0x000000FF);
                g = g & 0xFF;
                int b = (byte)(c & 0x000000FF);
                b = b & 0xFF;

                int y = (luTable[r + 0x000] + luTable[g + 0x100] + luTable[b + 0x200]) >> 16;
                int cb = (luTable[r + 0x600] + luTable[g + 0x700] + luTable[b + 0x800]) >> 16;
                int cr = (luTable[r + 0x300] + luTable[g + 0x400] + luTable[b + 0x500]) >> 16;

                if (y < 0)
                    y = 0;
                else if (y > 255)
                    y = 255;
                if (cb < 0)
                    cb = 0;
                else if (cb > 255)
                    cb = 255;
                if (cr < 0)
                    cr = 0;
                else if (cr > 255)
                    cr = 255;

                buffer[bufferPos++] = (byte)y;
                buffer[bufferPos++] = (byte)cb;
                buffer[bufferPos++] = (byte)cr;
            }
            this.bufferOffset = bufferPos;
        }
    }

    /**
     * Differencing writer for 16-bit RGBA. Each channel's 8-bit difference goes in the first byte
     * of its two-byte sample, with 0 in the second. The colour is first premultiplied by alpha
     * when alpha storage is 1.
     */
    private static class RgbaDeltaWriter extends RowWriter {
        /**
         * Sample count from create. The byte stride per pixel is twice this, so with more than
         * four samples the bytes after the eighth are skipped rather than written.
         */
        private final int samplesPerPixel;
        private byte prevAlpha;
        private byte prevRed;
        private byte prevGreen;
        private byte prevBlue;
        private final boolean premultiplied;

        public RgbaDeltaWriter(TiffOptions tiffOptions, int width, int height, int bufferHeight, int bitsPerPixel, int samplesPerPixel, MemoryManager memoryManager) {
            super(tiffOptions, width, height, bufferHeight, bitsPerPixel, memoryManager);

            this.samplesPerPixel = samplesPerPixel;
            // alpha storage 1 = associated (premultiplied) alpha
            this.premultiplied = options2.getAlphaStorage() == 1;
        }

        /**
         * Premultiplying uses integer division: red 200 at alpha 128 becomes 25600 / 255 = 100.
         * That premultiplied value is also what the next pixel is differenced against.
         */
        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            int k = this.samplesPerPixel * 2;

            int prevRed = this.prevRed & 0xFF;
            int prevGreen = this.prevGreen & 0xFF;
            int prevBlue = this.prevBlue & 0xFF;
            int prevAlpha = this.prevAlpha & 0xFF;

            long total = this.remainingPixels;
            for (int index = 0; index < length; index++) {
                int bgra = data[offset++];
                int alpha = (bgra >> 24) & 0xFF;
                int r = (bgra >> 16) & 0xFF;
                int g = (bgra >> 8) & 0xFF;
                int b = bgra & 0xFF;

                if (this.premultiplied) {
                    r = r * alpha / 255;
                    g = g * alpha / 255;
                    b = b * alpha / 255;
                }

                buffer[bufferPos] = (byte) (r - prevRed);
                buffer[bufferPos + 1] = 0;

                buffer[bufferPos + 2] = (byte) (g - prevGreen);
                buffer[bufferPos + 3] = 0;

                buffer[bufferPos + 4] = (byte) (b - prevBlue);
                buffer[bufferPos + 5] = 0;

                buffer[bufferPos + 6] = (byte) (alpha - prevAlpha);
                buffer[bufferPos + 7] = 0;

                bufferPos += k;

                // Row ends are found as in PaletteDelta16Writer: total counts down from the
                // pre-call remainingPixels, and at each multiple of tileWidth all four
                // predecessors reset to 0.
                total--;
                prevAlpha = total % tileWidth == 0 ? 0 : alpha;
                prevRed = total % tileWidth == 0 ? 0 : r;
                prevGreen = total % tileWidth == 0 ? 0 : g;
                prevBlue = total % tileWidth == 0 ? 0 : b;
            }
            this.bufferOffset = bufferPos;

            this.prevRed = (byte)prevRed;
            this.prevGreen = (byte)prevGreen;
            this.prevBlue = (byte)prevBlue;
            this.prevAlpha = (byte)prevAlpha;
        }

        /**
         * Tile-cursor version; predecessors are kept as bytes and widened with & 0xFF before
         * subtracting.
         */
        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            int k = this.samplesPerPixel * 2;

            byte prevRed = this.prevRed;
            byte prevGreen = this.prevGreen;
            byte prevBlue = this.prevBlue;
            byte prevAlpha = this.prevAlpha;

            long total = this.remainingPixels;
            for (int index = 0; index < subcount; index++) {
                int bgra = bf.getPixel(offset++);
                int alpha = (bgra >> 24) & 0xFF;
                int r = (bgra >> 16) & 0xFF;
                int g = (bgra >> 8) & 0xFF;
                int b = bgra & 0xFF;

                if (this.premultiplied) {
                    r = r * alpha / 255;
                    g = g * alpha / 255;
                    b = b * alpha / 255;
                }

                buffer[bufferPos] = (byte) (r - (prevRed & 0xFF));
                buffer[bufferPos + 1] = 0;

                buffer[bufferPos + 2] = (byte) (g - (prevGreen & 0xFF));
                buffer[bufferPos + 3] = 0;

                buffer[bufferPos + 4] = (byte) (b - (prevBlue & 0xFF));
                buffer[bufferPos + 5] = 0;

                buffer[bufferPos + 6] = (byte) (alpha - (prevAlpha & 0xFF));
                buffer[bufferPos + 7] = 0;

                bufferPos += k;

                total--;
                prevAlpha = (byte)(total % tileWidth == 0 ? 0 : alpha);
                prevRed = (byte)(total % tileWidth == 0 ? 0 : r);
                prevGreen = (byte)(total % tileWidth == 0 ? 0 : g);
                prevBlue = (byte)(total % tileWidth == 0 ? 0 : b);
            }
            this.bufferOffset = bufferPos;

            this.prevRed = prevRed;
            this.prevGreen = prevGreen;
            this.prevBlue = prevBlue;
            this.prevAlpha = prevAlpha;
        }
    }

    /**
     * Differencing writer for 8-bit RGBA: four difference bytes per pixel in R, G, B, A order,
     * with a stride of samplesPerPixel bytes, so bytes for samples after the fourth are skipped.
     * Predecessors live in PredictedRowWriter's fields and are cleared through resetAfterRow when
     * a call finishes the row.
     */
    private static class Rgba32DeltaWriter extends PredictedRowWriter {
        private final int samplesPerPixel;

        public Rgba32DeltaWriter(TiffOptions tiffOptions, int width, int height, int bitsPerPixel, int samplesPerPixel, MemoryManager memoryManager) {
            super(tiffOptions, width, height, bitsPerPixel, memoryManager);

            this.samplesPerPixel = samplesPerPixel;
        }

        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;

            int prevR = this.prevR & 0xFF;
            int prevG = this.prevG & 0xFF;
            int prevB = this.prevB & 0xFF;
            int prevA = this.prevA & 0xFF;
            for (int index = 0; index < length; index++) {
                int bgra = data[offset++];
                int a = (bgra >> 24) & 0xFF;
                int r = (bgra >> 16) & 0xFF;
                int g = (bgra >> 8) & 0xFF;
                int b = bgra & 0xFF;

                buffer[bufferPos] = (byte) (r - prevR);
                buffer[bufferPos + 1] = (byte) (g - prevG);
                buffer[bufferPos + 2] = (byte) (b - prevB);
                buffer[bufferPos + 3] = (byte) (a - prevA);
                bufferPos += this.samplesPerPixel;
                prevA = a;
                prevR = r;
                prevG = g;
                prevB = b;
            }
            this.bufferOffset = bufferPos;

            this.prevR = (byte)prevR;
            this.prevG = (byte)prevG;
            this.prevB = (byte)prevB;
            this.prevA = (byte)prevA;

            // Must run after the predecessors are stored back, because resetAfterRow overwrites
            // them with 0 when this call ended the row.
            resetAfterRow(length);
        }

        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            byte prevR = this.prevR;
            byte prevG = this.prevG;
            byte prevB = this.prevB;
            byte prevA = this.prevA;
            for (int index = 0; index < subcount; index++) {
                int bgra = bf.getPixel(offset++);
                byte a = (byte)(bgra >> 24);
                byte r = (byte)((bgra >> 16) & 0xFF);
                byte g = (byte)((bgra >> 8) & 0xFF);
                byte b = (byte)(bgra & 0xFF);

                buffer[bufferPos] = (byte) ((r & 0xFF) - (prevR & 0xFF));
                buffer[bufferPos + 1] = (byte) ((g & 0xFF) - (prevG & 0xFF));
                buffer[bufferPos + 2] = (byte) ((b & 0xFF) - (prevB & 0xFF));
                buffer[bufferPos + 3] = (byte) ((a & 0xFF) - (prevA & 0xFF));
                bufferPos += this.samplesPerPixel;
                prevA = a;
                prevR = r;
                prevG = g;
                prevB = b;
            }
            this.bufferOffset = bufferPos;

            this.prevR = prevR;
            this.prevG = prevG;
            this.prevB = prevB;
            this.prevA = prevA;

            // Same ordering as in compositeOntoBackground: the reset follows the store-back so a
            // completed row leaves zeroed predecessors.
            resetAfterRow(subcount);
        }
    }

    /**
     * Differencing writer for 16-bit RGB: six bytes per pixel, each channel's 8-bit difference
     * followed by a zero byte. The int predecessors reset at every tileWidth boundary within a
     * call.
     */
    private static class Rgb48DeltaWriter extends RowWriter {
        private int prevRed;
        private int prevGreen;
        private int prevBlue;

        public Rgb48DeltaWriter(TiffOptions tiffOptions, int width, int height, int bufferHeight, MemoryManager memoryManager) {
            super(tiffOptions, width, height, bufferHeight, 48, memoryManager);
        }

        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;

            int prevRed = this.prevRed;
            int prevGreen = this.prevGreen;
            int prevBlue = this.prevBlue;

            long total = this.remainingPixels;
            for (int index = 0; index < length; index++) {
                int bgra = data[offset++];
                int r = (bgra >> 16) & 0xFF;
                int g = (bgra >> 8) & 0xFF;
                int b = bgra & 0xFF;

                buffer[bufferPos] = (byte)(r - prevRed);
                buffer[bufferPos + 1] = 0;

                buffer[bufferPos + 2] = (byte)(g - prevGreen);
                buffer[bufferPos + 3] = 0;

                buffer[bufferPos + 4] = (byte)(b - prevBlue);
                buffer[bufferPos + 5] = 0;
                bufferPos += 6;

                // With tileWidth 3 and 6 pixels remaining, total reaches 3 after the third pixel,
                // so the fourth pixel is differenced against 0.
                total--;
                prevRed = total % tileWidth == 0 ? 0 : r;
                prevGreen = total % tileWidth == 0 ? 0 : g;
                prevBlue = total % tileWidth == 0 ? 0 : b;
            }
            this.bufferOffset = bufferPos;

            this.prevRed  = prevRed;
            this.prevGreen  = prevGreen;
            this.prevBlue  = prevBlue;
        }

        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;

            int prevRed = this.prevRed;
            int prevGreen = this.prevGreen;
            int prevBlue = this.prevBlue;

            long total = this.remainingPixels;
            for (int index = 0; index < subcount; index++) {
                int bgra = bf.getPixel(offset++);
                int r = (bgra >> 16) & 0xFF;
                int g = (bgra >> 8) & 0xFF;
                int b = bgra & 0xFF;

                buffer[bufferPos] = (byte)(r - prevRed);
                buffer[bufferPos + 1] = 0;

                buffer[bufferPos + 2] = (byte)(g - prevGreen);
                buffer[bufferPos + 3] = 0;

                buffer[bufferPos + 4] = (byte)(b - prevBlue);
                buffer[bufferPos + 5] = 0;
                bufferPos += 6;

                total--;
                prevRed = total % tileWidth == 0 ? 0 : r;
                prevGreen = total % tileWidth == 0 ? 0 : g;
                prevBlue = total % tileWidth == 0 ? 0 : b;
            }

            this.bufferOffset = bufferPos;

            this.prevRed  = prevRed;
            this.prevGreen  = prevGreen;
            this.prevBlue  = prevBlue;
        }
    }

    /**
     * Differencing writer for 8-bit RGB: three difference bytes per pixel in R, G, B order.
     * Predecessors are kept in PredictedRowWriter and reset through resetAfterRow.
     */
    private static class Rgb24DeltaWriter extends PredictedRowWriter {
        public Rgb24DeltaWriter(TiffOptions tiffOptions, int width, int height, MemoryManager memoryManager) {
            super(tiffOptions, width, height, 24, memoryManager);
        }

        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            int prvR = this.prevR & 0xFF;
            int prvG = this.prevG & 0xFF;
            int prvB = this.prevB & 0xFF;

            for (int index = 0; index < length; index++) {
                int bgra = data[offset++];
                int r = (bgra >> 16) & 0xFF;
                int g = (bgra >> 8) & 0xFF;
                int b = bgra & 0xFF;

                buffer[bufferPos] = (byte) (r - prvR);
                buffer[bufferPos + 1] = (byte) (g - prvG);
                buffer[bufferPos + 2] = (byte) (b - prvB);
                bufferPos += 3;
                prvR = r;
                prvG = g;
                prvB = b;
            }
            this.bufferOffset = bufferPos;

            this.prevR = (byte)prvR;
            this.prevG = (byte)prvG;
            this.prevB = (byte)prvB;

            resetAfterRow(length);
        }

        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            byte prvR = this.prevR;
            byte prvG = this.prevG;
            byte prvB = this.prevB;
            for (int index = 0; index < subcount; index++) {
                int bgra = bf.getPixel(offset++);
                // Casting the shifted int to byte keeps bits 16-23, 8-15 and 0-7, so no masks are
                // needed; the differences below are taken on the unsigned values.
                byte r = (byte)(bgra >> 16);
                byte g = (byte)(bgra >> 8);
                byte b = (byte)(bgra);

                buffer[bufferPos] = (byte) ((r & 0xFF) - (prvR & 0xFF));
                buffer[bufferPos + 1] = (byte) ((g & 0xFF) - (prvG & 0xFF));
                buffer[bufferPos + 2] = (byte) ((b & 0xFF) - (prvB & 0xFF));
                bufferPos += 3;
                prvR = r;
                prvG = g;
                prvB = b;
            }
            this.bufferOffset = bufferPos;

            this.prevR = prvR;
            this.prevG = prvG;
            this.prevB = prvB;

            resetAfterRow(subcount);
        }
    }

    /**
     * Base of the one-row differencing writers. It passes 1 as rows per strip and holds the
     * previous R, G, B and A bytes, which subclasses read at the start of a call and store back at
     * the end.
     */
    private static abstract class PredictedRowWriter extends RowWriter {
        protected byte prevR;
        protected byte prevG;
        protected byte prevB;
        protected byte prevA;

        protected PredictedRowWriter(TiffOptions tiffOptions, int width, int height, int bitsPerPixel, MemoryManager memoryManager) {
            super(tiffOptions, width, height, 1, bitsPerPixel, memoryManager);

            // The countdown covers one row: the tile width when tiled, otherwise the image width.
            // The & 0xFFFFFFFFL reads the tile width as unsigned.
            this.remainingPixels = tiffOptions.isTiled() ? (long)tiffOptions.getTileWidth() & 0xFFFFFFFFL : width;
        }

        /**
         * Call with the number of pixels just written, before the caller lowers remainingPixels.
         * When the two are equal, this call finished the row and all four predecessors go to 0.
         * For a 100-pixel row written as 60 and then 40 pixels, only the second call resets.
         */
        protected void resetAfterRow(int subcount) {
            if (this.remainingPixels - subcount == 0) {
                this.prevA = this.prevR = this.prevG = this.prevB = 0;
            }
        }
    }

    /**
     * Non-differencing writer for 16-bit RGBA: each channel byte, premultiplied when alpha storage
     * is 1, is followed by a zero byte, with a stride of twice samplesPerPixel.
     */
    private static class Rgba32Writer extends RowWriter {
        private final int samplesPerPixel;
        private final boolean premultiplied;

        public Rgba32Writer(TiffOptions tiffOptions, int width, int height, int bufferHeight, int samplesPerPixel, int bitsPerPixel, MemoryManager memoryManager) {
            super(tiffOptions, width, height, bufferHeight, bitsPerPixel, memoryManager);

            this.samplesPerPixel = samplesPerPixel;
            // alpha storage 1 = associated (premultiplied) alpha
            this.premultiplied = options2.getAlphaStorage() == 1;
        }

        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            int k = this.samplesPerPixel * 2;

            for (int index = 0; index < length; index++) {
                int bgra = data[offset++];
                int a = (bgra >> 24) & 0xFF;
                int r = (bgra >> 16) & 0xFF;
                int g = (bgra >> 8) & 0xFF;
                int b = bgra & 0xFF;

                // Alpha 0 makes every colour channel 0, and alpha 255 leaves the channels
                // unchanged, since x * 255 / 255 = x.
                if (this.premultiplied) {
                    r = r * a / 255;
                    g = g * a / 255;
                    b = b * a / 255;
                }

                buffer[bufferPos] = (byte)r;
                buffer[bufferPos + 1] = 0;

                buffer[bufferPos + 2] = (byte)g;
                buffer[bufferPos + 3] = 0;

                buffer[bufferPos + 4] = (byte)b;
                buffer[bufferPos + 5] = 0;

                buffer[bufferPos + 6] = (byte)a;
                buffer[bufferPos + 7] = 0;
                bufferPos += k;
            }
            this.bufferOffset = bufferPos;
        }

        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            int k = this.samplesPerPixel * 2;

            for (int index = 0; index < subcount; index++) {
                int bgra = bf.getPixel(offset++);
                int a = (bgra >> 24) & 0xFF;
                int r = (bgra >> 16) & 0xFF;
                int g = (bgra >> 8) & 0xFF;
                int b = bgra & 0xFF;
                if (this.premultiplied) {
                    r = r * a / 255;
                    g = g * a / 255;
                    b = b * a / 255;
                }

                buffer[bufferPos] = (byte)r;
                buffer[bufferPos + 1] = 0;

                buffer[bufferPos + 2] = (byte)g;
                buffer[bufferPos + 3] = 0;

                buffer[bufferPos + 4] = (byte)b;
                buffer[bufferPos + 5] = 0;

                buffer[bufferPos + 6] = (byte)a;
                buffer[bufferPos + 7] = 0;
                bufferPos += k;
            }
            this.bufferOffset = bufferPos;
        }
    }

    /**
     * Non-differencing writer for 8-bit RGBA: R, G, B, A bytes per pixel, not premultiplied, with
     * a stride of samplesPerPixel bytes.
     */
    private static class RgbaPlainWriter extends RowWriter {
        private final int samplesPerPixel;

        public RgbaPlainWriter(TiffOptions tiffOptions, int width, int height, int bufferHeight, int samplesPerPixel, int bitsPerPixel, MemoryManager memoryManager) {
            super(tiffOptions, width, height, bufferHeight, bitsPerPixel, memoryManager);

            this.samplesPerPixel = samplesPerPixel;
        }

        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            for (int index = 0; index < length; index++) {
                int bgra = data[offset++];
                byte a = (byte)(bgra >> 24);
                byte r = (byte)((bgra >> 16) & 0xFF);
                byte g = (byte)((bgra >> 8) & 0xFF);
                byte b = (byte)(bgra & 0xFF);

                buffer[bufferPos] = r;
                buffer[bufferPos + 1] = g;
                buffer[bufferPos + 2] = b;
                buffer[bufferPos + 3] = a;
                bufferPos += this.samplesPerPixel;
            }
            this.bufferOffset = bufferPos;
        }

        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            for (int index = 0; index < subcount; index++) {
                int bgra = bf.getPixel(offset++);
                byte a = (byte)(bgra >> 24);
                byte r = (byte)((bgra >> 16) & 0xFF);
                byte g = (byte)((bgra >> 8) & 0xFF);
                byte b = (byte)(bgra & 0xFF);

                buffer[bufferPos] = r;
                buffer[bufferPos + 1] = g;
                buffer[bufferPos + 2] = b;
                buffer[bufferPos + 3] = a;
                bufferPos += this.samplesPerPixel;
            }
            this.bufferOffset = bufferPos;
        }
    }

    /**
     * Writes 16-bit RGB as six bytes per pixel, each 8-bit channel followed by a zero byte; alpha
     * is dropped.
     */
    private static class Rgb48Writer extends RowWriter {
        public Rgb48Writer(TiffOptions tiffOptions, int width, int height, int bufferHeight, MemoryManager memoryManager) {
            super(tiffOptions, width, height, bufferHeight, 48, memoryManager);
        }

        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            for (int index = 0; index < length; index++) {
                int bgra = data[offset++];
                byte r = (byte)((bgra >> 16) & 0xFF);
                byte g = (byte)((bgra >> 8) & 0xFF);
                byte b = (byte)(bgra & 0xFF);

                buffer[bufferPos] = r;
                buffer[bufferPos + 1] = 0;

                buffer[bufferPos + 2] = g;
                buffer[bufferPos + 3] = 0;

                buffer[bufferPos + 4] = b;
                buffer[bufferPos + 5] = 0;
                bufferPos += 6;
            }
            this.bufferOffset = bufferPos;
        }

        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            for (int index = 0; index < subcount; index++) {
                int bgra = bf.getPixel(offset++);
                byte r = (byte)((bgra >> 16) & 0xFF);
                byte g = (byte)((bgra >> 8) & 0xFF);
                byte b = (byte)(bgra & 0xFF);

                buffer[bufferPos] = r;
                buffer[bufferPos + 1] = 0;

                buffer[bufferPos + 2] = g;
                buffer[bufferPos + 3] = 0;

                buffer[bufferPos + 4] = b;
                buffer[bufferPos + 5] = 0;
                bufferPos += 6;
            }
            this.bufferOffset = bufferPos;
        }
    }

    /**
     * 8-bit RGB writer that multiplies each channel by alpha / 255 in float and converts through
     * TypeHelper.toClampedByte, so alpha scales the stored colour instead of being written.
     */
    private static class PremultipliedRgbWriter extends RowWriter {
        public PremultipliedRgbWriter(TiffOptions tiffOptions, int width, int height, int bufferHeight, MemoryManager memoryManager) {
            super(tiffOptions, width, height, bufferHeight, 24, memoryManager);
        }

        @Override
        protected void compositeOntoBackground(int[] data, int offset, int length) {
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            for (int index = 0; index < length; index++) {
                int bgra = data[offset++];
                // Alpha 128 gives about 0.50196, so red 200 becomes about 100.39 before
                // toClampedByte converts it.
                float transparency = ((bgra >> 24) & 0xFF) / 255.0f;

                byte r = TypeHelper.toClampedByte(((bgra >> 16) & 0xFF) * transparency);
                byte g = TypeHelper.toClampedByte(((bgra >> 8) & 0xFF) * transparency);
                byte b = TypeHelper.toClampedByte((bgra & 0xFF) * transparency);

                buffer[bufferPos++] = r;
                buffer[bufferPos++] = g;
                buffer[bufferPos++] = b;
            }
            this.bufferOffset = bufferPos;
        }

        @Override
        protected void writeRowSource(PixelCursor bf, int offset, int subcount) {
            final byte[] buffer = this.buffer;

            int bufferPos = this.bufferOffset;
            for (int index = 0; index < subcount; index++) {
                int bgra = bf.getPixel(offset++);
                float transparency = ((bgra >> 24) & 0xFF) / 255.0f;

                byte r = TypeHelper.toClampedByte(((bgra >> 16) & 0xFF) * transparency);
                byte g = TypeHelper.toClampedByte(((bgra >> 8) & 0xFF) * transparency);
                byte b = TypeHelper.toClampedByte((bgra & 0xFF) * transparency);

                buffer[bufferPos++] = r;
                buffer[bufferPos++] = g;
                buffer[bufferPos++] = b;
            }
            this.bufferOffset = bufferPos;
        }
    }

    /**
     * Common engine for every writer: it owns the output byte buffer and the counters that decide
     * when a strip, a tile or a full buffer goes to the processor. The public entry points choose
     * the chunky or planar, flat or tiled path from options. Each path calls the abstract encoding
     * hooks and then flushes. State persists between calls, and releaseManagedResources frees the
     * tile helper and the memory reservation.
     */
    public static abstract class RowWriter extends DisposableObject {
        /**
         * Memory manager that may cap the buffer size in initialize; its reservation for this
         * writer is released in releaseManagedResources.
         */
        protected MemoryManager owner;
        /**
         * Pixels per encoded row: the tile helper's tile width when tiled, otherwise the stream
         * width. Differencing writers reset their predecessors at multiples of it.
         */
        protected int tileWidth;
        /**
         * Pixels still expected before the current strip or tile chunk is complete. The convert
         * paths lower it after each hook call, so hooks see the count from before their own
         * pixels. At 0 the chunk is flushed and the count restarts.
         */
        protected long remainingPixels;

        /**
         * Output bytes for one chunk, sized in initialize; hooks write into it and each flush
         * hands its filled prefix to the processor.
         */
        protected byte[] buffer;
        /**
         * Index of the next byte to write, or of the byte being filled when bitOffset is below 7.
         */
        protected int bufferOffset;
        /**
         * Next free bit in buffer[bufferOffset], where 7 means the byte is untouched. Among the
         * writers here only Palette1Writer and Palette4Writer move it; the flush logic uses it to
         * include or carry over a partial byte.
         */
        protected int bitOffset;

        /**
         * Options the writer was built with, read for planar configuration, tiling, bits per
         * sample, byte order, photometric and compression.
         */
        protected TiffOptions options2;

        /**
         * When untiled, holds the image height from the bufferHeight argument, and each strip
         * flush lowers it by the rows written, so it counts the image rows still to come. When
         * tiled, holds the tile height.
         */
        private int rowsPerStrip;
        /**
         * Encoded bits per pixel given by the subclass; dividing the free buffer bits by it gives
         * how many pixels still fit.
         */
        private int bitsPerPixel;
        /**
         * Rows per chunk: the rows-per-strip argument, replaced by the tile height when tiled and
         * that argument is not 1. It is forced to 1 when a row does not end on a byte boundary.
         */
        private int rowsRemaining;
        /**
         * True for YCbCr data not compressed as JPEG; flushed bytes then pass through
         * ChromaUpsampler before going to the processor.
         */
        private final boolean needsPredictor;
        /**
         * Created in initialize only for tiled options. The tiled paths use it to split the image
         * into regions, and it is disposed together with the writer.
         */
        private TiledRegionWriter tileHelper;

        //region ' Public Methods'

        protected RowWriter(TiffOptions tiffOptions, int streamWidth, int bufferHeight, int tiffRowsPerStrip, int bitsPerPixel, MemoryManager memoryManager) {
            // Options and the memory manager must be set before initialize, which reads the
            // options and hands owner to the tile helper and to reserveMemory. Subclasses pass, in
            // order: image width, image height (as bufferHeight), rows per strip, then bits per
            // pixel.
            this.options2 = tiffOptions;
            // YCbCr (6) data that is not JPEG (7) or old-style JPEG (6) compressed
            this.needsPredictor = this.options2.getPhotometric() == 6 &&
                    this.options2.getCompression() != 7 && this.options2.getCompression() != 6;
            this.owner = memoryManager;
            initialize(streamWidth, bufferHeight, tiffRowsPerStrip, bitsPerPixel);
        }

        //endregion

        //region Properties

        public int getBitsPerPixel2() {
            return this.bitsPerPixel;
        }

        private boolean isTiled() {
            return options2.isTiled();
        }

        //endregion

        //region ' Public Methods'

        // planar configuration: 1 = chunky, 2 = planar
        public void readIntPixels(int[] pixelData, Rectangle rect, IAdvancedBufferProcessor bufferProcessor) {
            // Routes int ARGB input by planar configuration (1 to the chunky paths, 2 to the
            // planar ones) and by tiling. Any other configuration value returns without writing
            // anything. rect is used only by the tiled paths.
            int configuration = options2.getPlanarConfiguration();
            if (configuration == 1) {
                if (isTiled())
                    convertChunkyTiled(pixelData, rect, bufferProcessor);
                else
                    convertChunky(pixelData, bufferProcessor);
            }
            else if (configuration == 2) {
                if (isTiled())
                    convertPlanarTiled(pixelData, rect, bufferProcessor);
                else
                    convertPlanar(pixelData, bufferProcessor);
            }
        }

        /**
         * Byte-input counterpart of readIntPixels with the same routing; the flat paths pass byte
         * arrays to invertBytes instead of compositeOntoBackground.
         */
        public final void writeBytes(byte[] pixelData, Rectangle rect, IAdvancedBufferProcessor bufferProcessor) {
            int configuration = options2.getPlanarConfiguration();
            if (configuration == 1) {
                if (isTiled())
                    convertChunkyTiled(pixelData, rect, bufferProcessor);
                else
                    convertChunky(pixelData, bufferProcessor);
            } else if (configuration == 2) {
                if (isTiled())
                    convertPlanarTiled(pixelData, rect, bufferProcessor);
                else
                    convertPlanar(pixelData, bufferProcessor);
            }
        }

        //endregion

        //region ' Protected methods'

        protected static int log2Ceil(int i) {
            // Doubles n until it reaches i, counting the steps in k, so 16 gives 4 and 256 gives
            // 8. When i is not a power of two the result is k + 1, where 2^k is the first power of
            // two above i: for 5 the loop stops at n = 8, k = 3, and 4 is returned. Inputs 0 and 1
            // return 1 and 0.
            int k = 0, n = 1;

            while (n < i) {
                n <<= 1;
                k++;
            }
            return n == i ? k : k + 1;
        }

        /**
         * Contract for subclasses: encode length pixels from pixelData starting at offset into
         * buffer at bufferOffset and bitOffset, then advance both fields. remainingPixels is left
         * alone, because the caller lowers it after the call.
         */
        protected abstract void compositeOntoBackground(int[] pixelData, int offset, int length);

        protected void invertBytes(byte[] pixelData, int offset, int length) {
            throw new NotImplementedException();
        }

        /**
         * Same contract as compositeOntoBackground, with pixels read from a tile cursor; the tiled
         * paths call it once per tile row or once per whole tile.
         */
        protected abstract void writeRowSource(PixelCursor bf, int offset, int subcount);

        //endregion

        //region ' Overrides'
        @Override
        protected void releaseManagedResources() {
            // Disposes the tile helper when one was created, returns this writer's memory
            // reservation to owner, and then lets the base release its own resources.
            if (this.tileHelper != null)
                this.tileHelper.dispose();
            this.owner.releaseMemory(this);

            super.releaseManagedResources();
        }
        //endregion

        //region ' Private methods'
        private long nextChunkSize(long totalCount) {
            // Pixels to encode next: the smallest of the input pixels left, the pixels that fit in
            // the free buffer bits, and remainingPixels in the current chunk. Free bits exclude
            // the 7 - bitOffset bits already used in a partial byte: 100 bytes with bufferOffset
            // 10 and bitOffset 3 at 1 bit per pixel give (90 * 8 - 4) / 1 = 716.
            return MathUtils.min(MathUtils.min(totalCount,
                    (((long)this.buffer.length - (long)bufferOffset) * 8L -
                            (long)(7 - bitOffset)) / (long)bitsPerPixel),
                            remainingPixels);
        }

        /**
         * Sets up the counters and the buffer for the first chunk; convertPlanar calls it again
         * before each sample pass. The parameters carry the constructor's width, image height,
         * rows per strip and bits per pixel, in that order.
         */
        private void initialize(int streamWidth, int bufferHeight, int stripWidth, int bufferStride) {
            // Each chunk starts on a fresh byte at its most significant bit.
            this.bitOffset = 7;

            this.bitsPerPixel = bufferStride;
            TiffOptions tiffOptions = this.options2;
            boolean tiled = tiffOptions.isTiled();
            if (tiled && this.tileHelper == null) {
                this.tileHelper = new TiledRegionWriter(tiffOptions, owner);
            }
            TiledRegionWriter tiledHelper = this.tileHelper;
            this.tileWidth = tiled ? tiledHelper.getTileWidth() : streamWidth;
            // A rows-per-strip of 1 is kept even when tiled, which gives the one-row differencing
            // writers single-row chunks.
            this.rowsRemaining = tiled && stripWidth != 1 ? tiledHelper.getTileHeight() : stripWidth;

            this.rowsPerStrip = tiled ? tiledHelper.getTileHeight() : bufferHeight;

            // When a row is not a whole number of bytes, chunks are cut to one row, so each row's
            // partial last byte is closed by the bufferOffset++ at the end of the row. For
            // example, width 10 at 1 bit per pixel is 10 bits, so rowsRemaining becomes 1.
            boolean isALignment = (this.tileWidth * bufferStride) % 8 != 0;
            if (isALignment)
                this.rowsRemaining = 1;

            // For example, width 100 with 4 rows per chunk gives 400 pixels before the first
            // flush.
            this.remainingPixels = (long)(this.rowsRemaining) * (long)(this.tileWidth);

            // 4294967295 = maximum unsigned 32-bit value
            if (this.remainingPixels >= 4294967295L)
                throw new TiffImageException(StringHelper.format("The total count of pixels can't exceed {0}",
                        new Object[] { Long.valueOf(4294967295L) }));

            // Bytes per byte-padded row times rows per chunk. Width 10 at 1 bit per pixel over one
            // row needs (10 + 7) / 8 = 2 bytes; width 100 at 24 bits over 4 rows needs 300 * 4 =
            // 1200.
            long byteBufferSize = ((long)(this.tileWidth) * (long)bufferStride + 7L) / 8L * (long)(this.rowsRemaining);

            if (byteBufferSize > 4294967295L)
                throw new TiffImageException(StringHelper.format("The total buffer length {0} exceeds {1} bytes.",
                        new Object[] { Long.valueOf(byteBufferSize), Long.valueOf(4294967295L) }));

            // With a memory limit, the buffer may shrink to what owner reserves, aligned by
            // bufferStride / 8. A smaller buffer only means more buffer-full flushes, because
            // nextChunkSize stops at the free space.
            if (this.owner.hasLimit()) {
                byteBufferSize = MathUtils.min(this.owner.reserveMemory(this), byteBufferSize);
                byteBufferSize = MathUtils.alignTo(byteBufferSize, (long)(bufferStride / 8));
            }

            // A buffer of the same size is reused and zero-filled, so each planar sample pass
            // starts from clean bytes.
            if (this.buffer == null || this.buffer.length != byteBufferSize) {
                this.buffer = (byte[]) AllocatorFactory.sharedAllocator(0).allocateRawArray(byte.class, byteBufferSize);
            }
            else {
                Arrays.fill(this.buffer, (byte)0);
            }

            // The buffer must hold at least one pixel; otherwise TiffImageException is thrown
            // here.
            if (this.buffer.length * 8 / bufferStride == 0)
                throw new TiffImageException("The allocated buffer is too small. Cannot continue execution.");
        }

        /**
         * Streams the whole input array through the encoding hook in chunks sized by
         * nextChunkSize. It flushes when the current strip is complete or the buffer is full. A
         * strip flush calls finishRows and restarts the countdown for the next strip; a
         * buffer-full flush carries any partial byte into the next chunk.
         */
        private void convertChunky(Object pixelData, IAdvancedBufferProcessor partialDataWriter) {
            long offset = 0;
            int[] intData = TypeHelper.cast(pixelData, int[].class);
            byte[] byteData = TypeHelper.cast(pixelData, byte[].class);

            // At least one of the two casts must give an array; otherwise ArgumentNullException is
            // thrown.
            if (byteData == null && intData == null)
                throw new ArgumentNullException("ConvertChunkyData - Input pixels is null");

            // count is in array elements, which for int input is one per pixel.
            long count = (intData == null ? (long)byteData.length : (long)intData.length);
            long byteBufferLength = (long)this.buffer.length;
            // samplesPerPixel holds the bit width of the first sample, read as unsigned 16 bits;
            // only a value of 16 triggers the byte swap below.
            int samplesPerPixel = this.options2.getBitsPerSample()[0] & 0xFFFF;
            int byteOrder = this.options2.getByteOrder();

            long availableChunk = nextChunkSize(count - offset);
            while ( availableChunk > 0) {
                if (intData != null) {
                    compositeOntoBackground(intData, (int)offset, (int)availableChunk);
                }
                else {
                    invertBytes(byteData, (int)offset, (int)availableChunk);
                }
                offset += availableChunk;
                this.remainingPixels -= availableChunk;
                // Pixels that would still fit after this chunk; 0 means the buffer is full and
                // must be flushed before the next chunk.
                long availablePixels = ((byteBufferLength - (long)bufferOffset) * 8L - (long)(7 - this.bitOffset)) / (long)this.bitsPerPixel;
                if (this.remainingPixels == 0 || availablePixels == 0) {
                    // At the end of a strip, a partly filled last byte is counted into the flushed
                    // length. At a buffer-full flush it is not counted, and is carried over
                    // instead.
                    if ((this.remainingPixels == 0) && (this.bitOffset != 7))
                        this.bufferOffset++;

                        byte[] sourceBuffer = buffer;
                        int sourceBufferLength = bufferOffset;

                        if (needsPredictor) {
                            // The upsampler is told how many whole rows the last chunk covered:
                            // 400 pixels at tileWidth 100 is 4 lines.
                            int numberOfLines = (int)(availableChunk / (long)(tileWidth));
                            ChromaUpsampler converter = ChromaUpsampler.create(options2, tileWidth, numberOfLines);
                            sourceBuffer = converter.upsample(buffer);
                            sourceBufferLength = sourceBuffer.length;
                        }

                        // 18761 (0x4949, "II") marks little-endian byte order
                        if (samplesPerPixel == 16 && byteOrder == 18761) {
                            // Swaps each adjacent byte pair when 16-bit samples go out in
                            // little-endian order; Palette16Writer's high-byte-first pairs thus
                            // come out low byte first.
                            for (int i = 0; i < sourceBufferLength; i+=2) {
                                byte t = sourceBuffer[i];
                                sourceBuffer[i] = sourceBuffer[i + 1];
                                sourceBuffer[i + 1] = t;
                            }
                        }

                        // Hands on only the filled prefix of the buffer (bufferOffset bytes), or
                        // the whole upsampled array when upsampling ran.
                        partialDataWriter.processBuffer(sourceBuffer, sourceBufferLength);

                        if (this.remainingPixels == 0)
                        {
                            // Rows in the strip just completed: min(image rows left, rows per
                            // chunk). With height 10 and 4 rows per chunk the strips hold 4, 4 and
                            // 2 rows. After the last one rowsPerStrip is 0, so remainingPixels
                            // becomes 0 and nextChunkSize ends the loop.
                            int rowsWritten = MathUtils.min(this.rowsPerStrip, this.rowsRemaining);

                            partialDataWriter.finishRows(rowsWritten);
                            rowsPerStrip -= rowsWritten;

                            this.remainingPixels = (long)this.tileWidth * (long)MathUtils.min(this.rowsPerStrip, this.rowsRemaining);
                            this.bitOffset = 7;
                        }
                        else if (this.bufferOffset > 0 && this.bufferOffset < byteBufferLength) {
                            //Copy the remained bits to the beginning of the buffer
                            if (this.bitOffset < 7)
                                this.buffer[0] = this.buffer[this.bufferOffset];
                        }

                        // Output restarts at byte 0 after every flush. At a buffer-full flush a
                        // partial byte was copied to index 0 just above, and bitOffset is kept so
                        // encoding continues inside that byte.
                        this.bufferOffset = 0;
                }
                availableChunk = nextChunkSize(count - offset);
            }
        }

        /**
         * Writes planar output for flat images by encoding the whole pixel array once per sample.
         * Each pass re-initializes the buffer, resets the RawDataEncoder, runs the chunk loop, and
         * copies only that sample's bits out of every encoded pixel into planarBuffer before
         * flushing. A processor that is not a RawDataEncoder is refused with TiffImageException
         * naming the compression.
         */
        private void convertPlanar(Object pixelData, IAdvancedBufferProcessor partialDataWriter) {
            if (partialDataWriter == null)
                throw new ArgumentNullException("partialDataWriter");

            long offset = 0;
            int[] intData = TypeHelper.cast(pixelData, int[].class);
            byte[] byteData = TypeHelper.cast(pixelData, byte[].class);

            if (byteData == null && intData == null)
                throw new ArgumentNullException("ConvertPlanarData - Input pixels is null");

            RawDataEncoder tiffDataWriter = TypeHelper.cast(partialDataWriter, RawDataEncoder.class);
            if (tiffDataWriter == null) {
                throw new TiffImageException(StringHelper.format("Processing of image data with planar configuration isn't supported for compression={0}",
                        new Object[] { Integer.valueOf(options2.getCompression()) }));
            }

            // Saved before the passes because initialize is called again with these same values
            // for every sample.
            int originalBitsPerPixel = this.bitsPerPixel;
            int originalTileWidth = this.tileWidth;
            int passNumber = this.rowsRemaining;
            int stripHeight = this.rowsPerStrip;
            int samplesPerPixel = this.options2.getBitsPerSample().length;
            // This local bitsPerPixel is the options' total across all samples and serves as the
            // stride between pixels when a sample is extracted.
            int bitsPerPixel = this.options2.getBitsPerPixel();
            int byteOrder = this.options2.getByteOrder();

            // One sample's share of the interleaved buffer, sized from the buffer length before
            // re-initialization.
            byte[] planarBuffer = new byte[(int)((long)this.buffer.length / samplesPerPixel)];
            int destPlanarPosition = 0;
            for (int sample = 0; sample < samplesPerPixel; sample++) {
                int sampleBitsPerPixel = this.options2.getBitsPerSample()[sample] & 0xFFFF;

                // Restores rowsPerStrip, rowsRemaining, remainingPixels and bitOffset and clears
                // or reallocates the buffer, so every sample pass walks the strips from the top.
                initialize(originalTileWidth, stripHeight, passNumber, originalBitsPerPixel);
                tiffDataWriter.reset();

                offset = 0;
                long count = (intData == null ? (long)byteData.length : (long)intData.length);
                long byteBufferSize = (long)this.buffer.length;
                long availableChunk = nextChunkSize(count - offset);
                while (availableChunk > 0) {
                    if (intData != null) {
                        compositeOntoBackground(intData, (int)offset, (int)availableChunk);
                    }
                    else {
                        invertBytes(byteData, (int)offset, (int)availableChunk);
                    }
                    offset += availableChunk;

                    this.remainingPixels -= availableChunk;

                    long availablePixels = ((byteBufferSize - (long)bufferOffset) * 8L - (long)(7 - this.bitOffset)) / (long)this.bitsPerPixel;
                    if (this.remainingPixels == 0 || availablePixels == 0) {
                        // planar bits per sample
                        if (this.remainingPixels == 0 && this.bitOffset != 7)
                            this.bufferOffset++;
                        // Copies sampleBitsPerPixel bits from each pixel, starting at bit
                        // destPlanarPosition and stepping by the pixel's total bits. For three
                        // 8-bit samples the first pass reads bits 0, 24, 48 and so on into
                        // consecutive bytes of planarBuffer.
                        int sourcePos = destPlanarPosition;
                        int destPos = 0;
                        for (int i = 0; i < availableChunk; i++) {
                            BitCopier.copyBits(this.buffer, sourcePos, planarBuffer, destPos, sampleBitsPerPixel);
                            sourcePos += bitsPerPixel;
                            destPos += sampleBitsPerPixel;
                        }

                        // Moves the start position on by one sample width after each flush, for
                        // example from 0 to 8.
                        destPlanarPosition += sampleBitsPerPixel;

                        byte[] sourceBuffer = planarBuffer;
                        // Bytes holding availableChunk samples, rounded up: 100 pixels of 8 bits
                        // give 100 bytes, and 10 pixels of 1 bit give 2.
                        int sourceBufferLength = (int)(((long)availableChunk * (long)sampleBitsPerPixel + 7) / 8L);

                        // Only planes 1 and 2 are upsampled, one plane at a time through
                        // upsamplePlane; plane 0 passes through unchanged.
                        if (needsPredictor && (sample == 1 || sample == 2) ) {
                            int numberOfLines = (int)(availableChunk / (long)(tileWidth));
                            ChromaUpsampler converter = new ChromaUpsampler(this.options2, tileWidth, numberOfLines);
                            sourceBuffer = converter.upsamplePlane(planarBuffer);
                            sourceBufferLength = sourceBuffer.length;
                        }

                        if (sampleBitsPerPixel == 16 && byteOrder == 18761) {
                            for (int i = 0; i < sourceBufferLength; i+=2) {
                                byte t = sourceBuffer[i];
                                sourceBuffer[i] = sourceBuffer[i + 1];
                                sourceBuffer[i + 1] = t;
                            }
                        }

                        partialDataWriter.processBuffer(sourceBuffer, sourceBufferLength);

                        // Strip bookkeeping matches convertChunky; because initialize restores the
                        // counters, each sample pass reports the same sequence of strips.
                        if (this.remainingPixels == 0) {
                            int rowsWritten = MathUtils.min(this.rowsPerStrip, this.rowsRemaining);

                            partialDataWriter.finishRows(rowsWritten);
                            rowsPerStrip -= rowsWritten;

                            this.remainingPixels = (long)this.tileWidth * (long)MathUtils.min(this.rowsPerStrip, this.rowsRemaining);
                            this.bitOffset = 7;
                        }
                        else if (this.bufferOffset > 0 && this.bufferOffset < byteBufferSize) {
                            //Copy the remained bits to the beginning of the buffer
                            if (this.bitOffset < 7)
                                this.buffer[0] = this.buffer[this.bufferOffset];
                        }
                        this.bufferOffset = 0;
                    }
                    availableChunk = nextChunkSize(count - offset);
                }
            }
        }

        // 'region ' Tiled: convert data
        private void convertChunkyTiled(Object pixelData, Rectangle imageBounds, IAdvancedBufferProcessor partialDataWriter) {
            int[] intData = TypeHelper.cast(pixelData, int[].class);
            byte[] byteData = TypeHelper.cast(pixelData, byte[].class);

            if (byteData == null && intData == null)
                throw new ArgumentNullException("ConvertChunkyData - Input pixels is null");

            long byteBufferSize = (long)this.buffer.length;
            // Holds the first sample's bit width; it is masked to 16 bits where it is tested.
            int samplesPerPixel = this.options2.getBitsPerSample()[0];
            int byteOrder = this.options2.getByteOrder();
            TiledRegionWriter tiledHelper = this.tileHelper;
            if (intData != null) {
                tiledHelper.writePixels(intData, imageBounds);
            } else {
                tiledHelper.writeBytes(byteData, imageBounds);
            }

            int width = tiledHelper.getTileWidth();

            Rectangle[] area = new Rectangle[1];
            while (tiledHelper.tryGetRegion(area)) {
                PixelCursor bf = tiledHelper.createBuffer(area[0]);
                int subindex = 0;
                int height = tiledHelper.getTileHeight();
                // Walks the tile's rows; subindex is the cursor position of each row's first pixel
                // and advances by the tile width.
                while (height-- > 0) {
                    writeRowSource(bf, subindex, width);

                    subindex += width;

                    this.remainingPixels -= (long)width;

                    // availableBits counts pixels, not bits: the free bits divided by
                    // bitsPerPixel.
                    int availableBits = ((int)(byteBufferSize - (long)bufferOffset) * 8 - (7 - this.bitOffset)) / this.bitsPerPixel;
                    if (this.remainingPixels == 0 || availableBits == 0) {
                        if (this.remainingPixels == 0 && this.bitOffset != 7)
                            this.bufferOffset++;

                        byte[] sourceBuffer = buffer;
                        int sourceBufferLength = bufferOffset;

                        if (needsPredictor) {
                            int numberOfLines = width / tileWidth;
                            ChromaUpsampler converter = ChromaUpsampler.create(this.options2, tileWidth, numberOfLines);
                            sourceBuffer = converter.upsample(buffer);
                            sourceBufferLength = sourceBuffer.length;
                        }

                        if ((samplesPerPixel & 0xFFFF) == 16 && byteOrder == 18761) {
                            for (int i = 0; i < sourceBufferLength; i+=2) {
                                byte t = sourceBuffer[i];
                                sourceBuffer[i] = sourceBuffer[i + 1];
                                sourceBuffer[i + 1] = t;
                            }
                        }

                        partialDataWriter.processBuffer(sourceBuffer, sourceBufferLength);

                        if (this.remainingPixels == 0) {
                            // No image-row countdown is kept here: each completed chunk reports
                            // rowsRemaining rows, and the countdown restarts at tileWidth *
                            // rowsRemaining.
                            partialDataWriter.finishRows(this.rowsRemaining);

                            this.remainingPixels = (long)this.tileWidth * (long)this.rowsRemaining;
                            this.bitOffset = 7;
                        }
                        else if (this.bufferOffset > 0 && this.bufferOffset < byteBufferSize) {
                            //Copy the remained bits to the beginning of the buffer
                            if (this.bitOffset < 7)
                                this.buffer[0] = this.buffer[this.bufferOffset];
                        }
                        this.bufferOffset = 0;
                    }
                }
            }
        }

        // 'region ' Tiled: convert data
        private void convertPlanarTiled(Object pixelData, Rectangle imageBounds, IAdvancedBufferProcessor partialDataWriter) {
            // Tiled planar path for RawDataEncoder processors. Each tile region is encoded by one
            // writeRowSource call covering width * height pixels, then split one sample at a time
            // into planarBuffer and flushed per sample.
            if (partialDataWriter == null)
                throw new ArgumentNullException("partialDataWriter");

            int[] intData = TypeHelper.cast(pixelData, int[].class);
            byte[] byteData = TypeHelper.cast(pixelData, byte[].class);

            if (byteData == null && intData == null)
                throw new ArgumentNullException("ConvertPlanarData - Input pixels is null");

            TiffOptions tiffOptions = this.options2;
            RawDataEncoder tiffDataWriter = TypeHelper.cast(partialDataWriter, RawDataEncoder.class);
            if (tiffDataWriter == null)
                throw new TiffImageException(StringHelper.format("Processing of image data with planar configuration isn't supported for compression={0}",
                        new Object[] { EnumExtensions.toString(TiffCompressions.class, tiffOptions.getCompression()) }));

            int samplesPerPixel = tiffOptions.getBitsPerSample().length;

            byte[] faxBuffer = this.buffer;
            int faxBufferLength = faxBuffer.length;
            // Plane buffer sized to one sample's share of the encoded buffer.
            byte[] planarBuffer = new byte[faxBufferLength / samplesPerPixel];

            TiledRegionWriter tiledHelper = this.tileHelper;
            if (intData != null) {
                tiledHelper.writePixels(intData, imageBounds);
            }
            else {
                tiledHelper.writeBytes(byteData, imageBounds);
            }

            int width = tiledHelper.getTileWidth();
            int height = tiledHelper.getTileHeight();
            int rectWidth = width * height;

            Rectangle[] area = new Rectangle[1];
            while (tiledHelper.tryGetRegion(area)) {
                PixelCursor bf = tiledHelper.createBuffer(area[0]);

                // read rgba image data
                this.bufferOffset = 0;

                // Encodes the whole tile in one call from the start of the buffer; bufferOffset
                // was reset just before, so each tile overwrites the previous one.
                writeRowSource(bf, 0, rectWidth);

                for (int sample = 0; sample < samplesPerPixel; sample++) {
                    tiffDataWriter.reset();
                    // The countdown drops by a whole tile for each sample. When rowsRemaining
                    // equals the tile height it starts at width * height, so each sample reaches
                    // 0, flushes and restarts at the same size: for a 16 x 16 tile, 256 - 256 = 0
                    // every time.
                    this.remainingPixels -= (long)rectWidth;
                    int availableBits = ((faxBufferLength - this.bufferOffset) * 8 - (7 - this.bitOffset)) / this.bitsPerPixel;

                    if (this.remainingPixels == 0 || availableBits == 0) {
                        if (this.remainingPixels == 0 && this.bitOffset != 7) {
                            this.bufferOffset++;
                        }

                        int bufferIndex = 0;
                        // Byte de-interleave: plane sample takes bytes sample, sample + n, sample
                        // + 2n and so on from the whole buffer, for n samples. With three samples,
                        // plane 1 takes bytes 1, 4, 7 and onward, so each sample is taken as
                        // exactly one byte.
                        for (int ndx = sample; ndx < faxBufferLength; ndx += samplesPerPixel) {
                            planarBuffer[bufferIndex++] = faxBuffer[ndx];
                        }

                        // planar bits per sample
                        byte[] sourceBuffer = planarBuffer;
                        int sampleBits = tiffOptions.getBitsPerSample()[sample];
                        // Length of one plane for the tile, rounded up to whole bytes: 256 pixels
                        // of 8 bits give 256 bytes.
                        int sourceBufferLength = (rectWidth * (sampleBits & 0xFFFF) + 7) / 8;

                        // As in convertPlanar, only planes 1 and 2 are upsampled; the line count
                        // is the tile's pixel count divided by tileWidth.
                        if (needsPredictor && (sample == 1 || sample == 2) ) {
                            int numberOfLines = rectWidth / tileWidth;
                            ChromaUpsampler converter = new ChromaUpsampler(tiffOptions, tileWidth, numberOfLines);
                            sourceBuffer = converter.upsamplePlane(planarBuffer);
                            sourceBufferLength = sourceBuffer.length;
                        }

                        if ((sampleBits & 0xFFFF) == 16 && tiffOptions.getByteOrder() == 18761) {
                            for (int i = 0; i < sourceBufferLength; i+=2) {
                                byte t = sourceBuffer[i];
                                sourceBuffer[i] = sourceBuffer[i + 1];
                                sourceBuffer[i + 1] = t;
                            }
                        }

                        partialDataWriter.processBuffer(sourceBuffer, sourceBufferLength);

                        if (this.remainingPixels == 0) {
                            // Completing a chunk reports rowsRemaining rows; the countdown then
                            // restarts at tileWidth times the smaller of rowsPerStrip and
                            // rowsRemaining.
                            partialDataWriter.finishRows(this.rowsRemaining);

                            this.remainingPixels = (long)this.tileWidth * (long)Math.min(this.rowsPerStrip, this.rowsRemaining);

                            this.bitOffset = 7;
                        }
                        else if (this.bufferOffset > 0 && this.bufferOffset < faxBufferLength) {
                            //Copy the remained bits to the beginning of the buffer
                            if (this.bitOffset < 7) {
                                faxBuffer[0] = faxBuffer[this.bufferOffset];
                            }
                        }
                    }
                }
            }
        }

        //endregion

    }
}
