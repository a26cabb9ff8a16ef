/*
 * Chooses and drives a packer that turns int pixel values into TIFF strip bytes. create reads the
 * directory's bits per sample, photometric value and predictor to pick one ScanlineWriter
 * subclass, building a gray or black/white palette when the image is not palettized, and throws
 * when no writer fits. ScanlineWriter.writeSamples cuts the incoming samples into pieces that fit
 * both the free buffer space and the current chunk of rows. It has the subclass packSamples fill
 * the shared buffer at byteIndex and bitOffset, and flushes to the Codec whenever the buffer fills
 * or a chunk completes. Predictor writers use one row per chunk and store each pixel as a
 * difference from the previous one, reset at every row end.
 */
package com.belvovio.editor.internal.codecs.tiff;

import com.belvovio.editor.internal.c.a.e.internal.util.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.internal.codec2.Codec;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors.TiffStructureException;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.BigEndianConverter;
import com.belvovio.editor.internal.imaging.MemoryUtils;
import com.belvovio.editor.internal.imaging.Palette;
import com.belvovio.editor.internal.imaging.PaletteFactory;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;
import com.belvovio.editor.internal.c.a.e.internal.tiff.IntStripDecoder;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.awt.Color;

/**
 * A basic writer for integer rasters.
 */
public abstract class RasterWriter extends IntStripDecoder {
    protected RasterWriter(TiffDirectory directory, int imageWidth, int imageHeight) {
        super(directory, imageWidth, imageHeight);
    }

    /**
     * Selection order is sample count first, then predictor, then bit depth; any combination not
     * matched below leaves chunkWriter null and ends in the exception at the bottom.
     */
    protected static ScanlineWriter create(TiffDirectory directory, int width, int height, int rowsPerChunk) {
        int predictor = directory.getPredictor();
        ScanlineWriter chunkWriter = null;

        int[] bitsPerSample = directory.getBitsPerSample();
        int bitsPerPixel = directory.getBitsPerPixel();

        // A missing bits-per-sample array is rejected before any length check would fail on it.
        if (bitsPerSample == null) {
            throw new ArgumentException("TiffImageException: The bits per sample are not specified");
        }

        int photometric = directory.getPhotometric();
        // Single-sample images go through a palette that maps each sample to the value that is
        // stored.
        if (bitsPerSample.length == 1) {
            FilterSource palette = directory.getColorModel();

            // Photometric 3 is a palettized image.
            if (photometric == 3 && palette == null) {
                throw new ArgumentException(
                        "TiffImageException: The palette is not defined for palettized tiff image.");
            }

            // For non-palettized images the directory's color model is replaced by a generated
            // palette; the flag is true for photometric 0, which TIFF defines as white-is-zero.
            if (photometric != 3) {
                switch (bitsPerSample[0]) {
                    case 16:
                    case 8:
                        palette = PaletteFactory.createGray256(photometric == 0);
                        break;
                    case 4:
                        palette = PaletteFactory.createGray16(photometric == 0);
                        break;
                    case 1:
                        // Photometric 1 maps index 0 to black and 1 to white; any other value
                        // reverses that order.
                        palette = photometric == 1
                                ? new Palette(new int[]{Color.black.getRGB(), Color.WHITE.getRGB()})
                                : new Palette(new int[]{Color.WHITE.getRGB(), Color.black.getRGB()});
                        break;
                }
            }

            // Predictor 2 stores each sample as a difference to its left neighbour.
            if (predictor == 2) {
                // Only 8-bit samples have a predictor writer, so other depths with predictor 2
                // fall through to the exception. For depths outside 1, 4, 8 and 16, palette keeps
                // the directory value, and a null there makes the writer constructor throw
                // ArgumentNullException.
                if ((bitsPerSample[0] & 0xFFFF) == 8) {
                    chunkWriter = new PaletteDeltaWriter(width, height, palette);
                }
            } else {
                switch (bitsPerSample[0]) {
                    case 1:
                        chunkWriter = new Palette1Writer(width, height, rowsPerChunk, palette);
                        break;
                    case 4:
                        chunkWriter = new Palette4Writer(width, height, rowsPerChunk, palette);
                        break;
                    case 8:
                        chunkWriter = new Palette8Writer(width, height, rowsPerChunk, palette);
                        break;
                    case 16:
                        // Palettized 16-bit data is converted through BitConverter, while gray
                        // 16-bit data is converted through BigEndianConverter.
                        if (photometric == 3) {
                            chunkWriter = new PaletteUInt16Writer(width, height, rowsPerChunk, palette);
                        } else {
                            chunkWriter = new PaletteWordWriter(width, height, rowsPerChunk, palette);
                        }
                        break;
                }
            }
        } else if (bitsPerSample.length == 3) {
            // Three samples are accepted only when each is 8 bits wide; the low 16 bits of each
            // entry are compared.
            if ((bitsPerSample[0] & 0xFFFF) == 8 && (bitsPerSample[1] & 0xFFFF) == 8
                    && (bitsPerSample[2] & 0xFFFF) == 8) {
                if (predictor == 2) {
                    chunkWriter = new Rgb24DeltaWriter(width, height);
                } else {
                    chunkWriter = new Rgb24Writer(width, height, rowsPerChunk);
                }
            }
        } else if (bitsPerSample.length >= 4) {
            // Four or more channels need every channel to be 8 bits.
            boolean areAll8 = true;
            for (int sampleBpp : bitsPerSample) {
                if ((sampleBpp & 0xFFFF) != 8) {
                    areAll8 = false;
                    break;
                }
            }

            if (areAll8) {
                if (predictor == 2) {
                    // The two multi-channel constructors take bits per pixel and channel count in
                    // opposite order.
                    chunkWriter = new MultiChannelDeltaWriter(width, height, bitsPerPixel, bitsPerSample.length);
                } else {
                    chunkWriter = new MultiChannelWriter(width, height, rowsPerChunk, bitsPerSample.length, bitsPerPixel);
                }
            }
        }

        if (chunkWriter == null) {
            String errorMsg = "TiffImageException: Unsupported bits per sample ";
            // The message joins the depths with ", " between them and ends with " count.".
            for (int i = 0; i < bitsPerSample.length; ++i) {
                errorMsg = StringHelper.concat(errorMsg, TypeConverter.toText(bitsPerSample[i]));
                if (i < bitsPerSample.length - 1) {
                    errorMsg = StringHelper.concat(errorMsg, ", ");
                }
            }

            errorMsg = StringHelper.concat(errorMsg, " count.");
            throw new InvalidOperationException(errorMsg);
        }

        return chunkWriter;
    }

    private static class PaletteUInt16Writer extends ScanlineWriter {
        private final FilterSource palette;

        public PaletteUInt16Writer(int width, int height, int rowsPerChunk, FilterSource palette) {
            super(width, height, rowsPerChunk, 16);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
        }

        @Override
        protected void packSamples(int[] samples, int offset, int count) {
            int src = offset;
            for (int i = 0; i < count; i++) {
                // The palette result is cut to its low 16 bits and copied as two bytes at
                // byteIndex.
                byte[] pixel = BitConverter.getBytesUInt16(this.palette.getFilter(samples[src++]) & 0xFFFF);
                ArrayHelper2.copyBytes(pixel, 0, this.buffer, this.byteIndex, 2);
                this.byteIndex += 2;
            }
        }
    }

    private static class PaletteWordWriter extends ScanlineWriter {
        private final FilterSource palette;

        public PaletteWordWriter(int width, int height, int rowsPerChunk, FilterSource palette) {
            super(width, height, rowsPerChunk, 16);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
        }

        @Override
        protected void packSamples(int[] samples, int offset, int count) {
            int src = offset;
            for (int i = 0; i < count; i++) {
                // Same layout as the palettized 16-bit writer, but the two bytes are produced by
                // BigEndianConverter directly in the buffer.
                BigEndianConverter.writeUInt16(this.palette.getFilter(samples[src++]) & 0xFFFF, this.buffer, this.byteIndex);
                this.byteIndex += 2;
            }
        }
    }

    private static class PaletteDeltaWriter extends ScanlineWriter {
        private final FilterSource palette;
        /**
         * Last pixel written in the current row; starts at 0, so the first pixel of each row is
         * stored as is.
         */
        private byte prevPixel;

        public PaletteDeltaWriter(int width, int height, FilterSource palette) {
            super(width, height, 1, 8);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
        }

        @Override
        protected void packSamples(int[] samples, int offset, int count) {
            int src = offset;
            for (int i = 0; i < count; i++) {
                byte pixel = (byte) this.palette.getFilter(samples[src++]);
                // The difference wraps modulo 256: previous 200 and current 10 give -190, stored
                // as 66.
                this.buffer[this.byteIndex++] = (byte) ((pixel & 0xFF) - (this.prevPixel & 0xFF));
                this.prevPixel = pixel;
            }

            // samplesLeft is only reduced by writeSamples after this call returns, so samplesLeft
            // minus count is what remains of the row after this piece; zero means the row is
            // complete.
            if (this.samplesLeft - count == 0) {
                this.prevPixel = 0;
            }
        }
    }

    private static class Palette8Writer extends ScanlineWriter {
        private final FilterSource palette;

        public Palette8Writer(int width, int height, int rowsPerChunk, FilterSource palette) {
            super(width, height, rowsPerChunk, 8);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
        }

        @Override
        protected void packSamples(int[] samples, int offset, int count) {
            int src = offset;
            for (int i = 0; i < count; i++) {
                // Only the low 8 bits of the palette result are kept.
                byte pixel = (byte) this.palette.getFilter(samples[src++]);
                this.buffer[this.byteIndex++] = pixel;
            }
        }
    }

    private static class Palette4Writer extends ScanlineWriter {
        private final FilterSource palette;

        public Palette4Writer(int width, int height, int rowsPerChunk, FilterSource palette) {
            super(width, height, rowsPerChunk, 4);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
        }

        @Override
        protected void packSamples(int[] samples, int offset, int count) {
            int src = offset;
            while (count > 0) {
                // Two nibbles fit in a byte: bitOffset 7 allows (7+1)/4 = 2 samples, bitOffset 3
                // allows 1.
                int samplesWritten = MathHelper.min((this.bitOffset + 1) / 4, count);
                // The current byte is read first so a nibble written by an earlier call is kept.
                byte pixel = this.buffer[this.byteIndex];

                for (int i = 0; i < samplesWritten; i++) {
                    int sample = this.palette.getFilter(samples[src++]);
                    // bitOffset 7 gives shift 4 for the high nibble, and bitOffset 3 gives shift 0
                    // for the low nibble.
                    int shift = this.bitOffset - 3;
                    // Clears only the target nibble and keeps the other one.
                    int copySample = pixel & 0xFF & (~(15 << shift) & 0xFF);
                    pixel = (byte) ((copySample & 0xFF) | ((sample << shift) & 0xFF));
                    this.bitOffset -= 4;
                }

                this.buffer[this.byteIndex] = pixel;
                count -= samplesWritten;

                // After the low nibble, bitOffset is -1, so packing moves to the next byte
                // starting at its high bit.
                if (this.bitOffset < 0) {
                    this.bitOffset = 7;
                    this.byteIndex++;
                }
            }
        }
    }

    private static class Palette1Writer extends ScanlineWriter {
        private final FilterSource palette;

        public Palette1Writer(int width, int height, int rowsPerChunk, FilterSource palette) {
            super(width, height, rowsPerChunk, 1);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }
            this.palette = palette;
        }

        @Override
        protected void packSamples(int[] samples, int offset, int count) {
            int src = offset;
            while (count > 0) {
                // Fills at most the bits left in the current byte, filling each byte from the most
                // significant bit down.
                int written = MathHelper.min(this.bitOffset + 1, count);
                byte pixel = this.buffer[this.byteIndex];

                for (int i = 0; i < written; i++) {
                    int sample = this.palette.getFilter(samples[src++]);
                    byte mask = (byte) (1 << this.bitOffset);
                    // Only a palette result of exactly 1 sets the bit; any other value clears it.
                    if (sample == 1) {
                        pixel = (byte) ((pixel & 0xFF) | (mask & 0xFF));
                    } else {
                        pixel = (byte) (pixel & 0xFF & (byte) (~(mask & 0xFF) & 0xFF));
                    }
                    this.bitOffset--;
                }

                this.buffer[this.byteIndex] = pixel;
                count -= written;

                // A full byte leaves bitOffset at -1, which moves to the next byte and resets the
                // position.
                if (this.bitOffset < 0) {
                    this.bitOffset = 7;
                    this.byteIndex++;
                }
            }
        }
    }

    private static class MultiChannelDeltaWriter extends DeltaWriterBase {
        private final int channelCount;

        public MultiChannelDeltaWriter(int width, int height, int bitsPerPixel, int channelCount) {
            super(width, height, bitsPerPixel);
            this.channelCount = channelCount;
        }

        @Override
        protected void packSamples(int[] samples, int offset, int count) {
            int src = offset;
            for (int i = 0; i < count; i++) {
                int argb = samples[src++];
                // The shift fills from the sign bit, but the byte cast keeps only the alpha bits.
                byte alpha = (byte) (argb >> 24);
                byte red = (byte) ((argb >> 16) & 0xFF);
                byte green = (byte) ((argb >> 8) & 0xFF);
                byte blue = (byte) (argb & 0xFF);

                // Channels are stored in the order red, green, blue, alpha, each as a wrapping
                // difference from the same channel of the previous pixel.
                this.buffer[this.byteIndex] = (byte) ((red & 0xFF) - (this.prevRed & 0xFF));
                this.buffer[this.byteIndex + 1] = (byte) ((green & 0xFF) - (this.prevGreen & 0xFF));
                this.buffer[this.byteIndex + 2] = (byte) ((blue & 0xFF) - (this.prevBlue & 0xFF));
                this.buffer[this.byteIndex + 3] = (byte) ((alpha & 0xFF) - (this.prevAlpha & 0xFF));
                // Advances by the channel count, so with more than four channels the extra bytes
                // of each pixel are not written here.
                this.byteIndex += this.channelCount;
                this.prevAlpha = alpha;
                this.prevRed = red;
                this.prevGreen = green;
                this.prevBlue = blue;
            }

            // Clears the previous pixel when this piece completes the row, so the next row starts
            // from zero.
            this.resetAtRowEnd(count);
        }
    }

    private static class Rgb24DeltaWriter extends DeltaWriterBase {
        public Rgb24DeltaWriter(int width, int height) {
            super(width, height, 24);
        }

        @Override
        protected void packSamples(int[] samples, int offset, int count) {
            int src = offset;
            for (int i = 0; i < count; i++) {
                // Alpha is ignored; only the low 24 bits are stored, as red, green, blue
                // differences.
                int value = samples[src++];
                byte red = (byte) ((value >> 16) & 0xFF);
                byte green = (byte) ((value >> 8) & 0xFF);
                byte blue = (byte) (value & 0xFF);

                this.buffer[this.byteIndex] = (byte) ((red & 0xFF) - (this.prevRed & 0xFF));
                this.buffer[this.byteIndex + 1] = (byte) ((green & 0xFF) - (this.prevGreen & 0xFF));
                this.buffer[this.byteIndex + 2] = (byte) ((blue & 0xFF) - (this.prevBlue & 0xFF));
                this.byteIndex += 3;
                this.prevRed = red;
                this.prevGreen = green;
                this.prevBlue = blue;
            }

            this.resetAtRowEnd(count);
        }
    }

    private abstract static class DeltaWriterBase extends ScanlineWriter {
        protected byte prevRed;
        protected byte prevGreen;
        protected byte prevBlue;
        protected byte prevAlpha;

        protected DeltaWriterBase(int width, int height, int bitsPerPixel) {
            // Delta writers always work one row at a time, so every row starts with fresh previous
            // values.
            super(width, height, 1, bitsPerPixel);
            this.samplesLeft = width;
        }

        /**
         * Clears the previous pixel when the packed samples complete the row.
         *
         * @param count The samples count just packed.
         */
        protected void resetAtRowEnd(int count) {
            // Called from packSamples before writeSamples reduces samplesLeft; with width 10 and 4
            // samples left, a piece of 4 ends the row and triggers the reset.
            if (this.samplesLeft - count == 0) {
                this.prevAlpha = 0;
                this.prevRed = 0;
                this.prevGreen = 0;
                this.prevBlue = 0;
            }
        }
    }

    private static class MultiChannelWriter extends ScanlineWriter {
        private final int channelCount;

        public MultiChannelWriter(int width, int height, int rowsPerChunk, int channelCount, int bitsPerPixels) {
            super(width, height, rowsPerChunk, bitsPerPixels);
            this.channelCount = channelCount;
        }

        @Override
        protected void packSamples(int[] samples, int offset, int count) {
            int src = offset;
            for (int i = 0; i < count; i++) {
                int argb = samples[src++];
                // Bytes are stored as red, green, blue, alpha, taken from an ARGB int.
                byte alpha = (byte) (argb >> 24);
                byte red = (byte) ((argb >> 16) & 0xFF);
                byte green = (byte) ((argb >> 8) & 0xFF);
                byte blue = (byte) (argb & 0xFF);

                this.buffer[this.byteIndex] = red;
                this.buffer[this.byteIndex + 1] = green;
                this.buffer[this.byteIndex + 2] = blue;
                this.buffer[this.byteIndex + 3] = alpha;
                // Each pixel takes channelCount bytes, while only four of them are filled here.
                this.byteIndex += this.channelCount;
            }
        }
    }

    private static class Rgb24Writer extends ScanlineWriter {
        public Rgb24Writer(int width, int height, int rowsPerChunk) {
            super(width, height, rowsPerChunk, 24);
        }

        @Override
        protected void packSamples(int[] samples, int offset, int count) {
            int src = offset;
            for (int i = 0; i < count; i++) {
                // The alpha byte of each int is dropped.
                int value = samples[src++];
                byte red = (byte) ((value >> 16) & 0xFF);
                byte green = (byte) ((value >> 8) & 0xFF);
                byte blue = (byte) (value & 0xFF);

                this.buffer[this.byteIndex++] = red;
                this.buffer[this.byteIndex++] = green;
                this.buffer[this.byteIndex++] = blue;
            }
        }
    }

    /**
     * Owns one chunk buffer shared with its subclass; byteIndex and bitOffset mark the next write
     * position, where bitOffset 7 means the next sample starts at the high bit of a fresh byte.
     */
    protected abstract static class ScanlineWriter {
        protected final int width;
        protected final byte[] buffer;
        private final int bitsPerSample;
        /**
         * Rows not yet flushed; used to size the last, possibly shorter, chunk.
         */
        private int rowsLeft;
        /**
         * Samples still missing from the current chunk of rows.
         */
        protected int samplesLeft;
        private int rowsPerChunk;
        protected int byteIndex;
        protected int bitOffset = 7;

        protected ScanlineWriter(int width, int height, int rowsPerChunk, int bitsPerSample) {
            this.bitsPerSample = bitsPerSample;
            this.width = width;
            this.rowsPerChunk = rowsPerChunk;
            this.rowsLeft = height;

            // When a row's bit length is not a whole number of bytes, chunks shrink to one row so
            // every row starts on a byte boundary; width 3 at 1 bit gives 3 bits and forces one
            // row.
            if (((width * bitsPerSample) % 8) != 0) {
                this.rowsPerChunk = 1;
            }

            this.samplesLeft = this.rowsPerChunk * width;
            // Row bytes are rounded up: width 10 at 4 bits is 40 bits, 5 bytes, times the rows per
            // chunk.
            this.buffer = MemoryUtils.allocateBytes(((((width * bitsPerSample) + 7) / 8) * this.rowsPerChunk));

            // The buffer must hold at least one sample; a width of 0 gives an empty buffer and is
            // rejected here.
            if ((this.buffer.length * 8 / bitsPerSample) == 0) {
                throw new TiffStructureException("The buffer allocated is too small. Cannot continue execution.");
            }
        }

        public void writeSamples(int[] samples, Codec dest) {
            int src = 0;
            int totalSamples = samples.length;
            int bufferLength = this.buffer.length;
            // Each piece is limited by the input left, the free buffer slots and the samples left
            // in the chunk.
            int maxSamples = this.nextChunkLength(totalSamples - src);
            while (maxSamples > 0) {
                // Pieces can end mid-row, so packSamples may be called several times for one row.
                this.packSamples(samples, src, maxSamples);
                src += maxSamples;
                this.samplesLeft -= maxSamples;
                // Free slots are the unused bits minus the bits already used in a partly filled
                // byte: 5 bytes with byteIndex 2 and bitOffset 3 at 4 bits per sample gives (24 -
                // 4) / 4 = 5.
                int samplesLeftInBuffer = ((bufferLength - this.byteIndex) * 8 - (7 - this.bitOffset))
                        / this.bitsPerSample;
                if (this.samplesLeft == 0 || samplesLeftInBuffer == 0) {
                    // A finished chunk that ends inside a byte counts that byte so it is flushed
                    // with its unused low bits.
                    if (this.samplesLeft == 0 && this.bitOffset != 7) {
                        this.byteIndex += 1;
                    }

                    dest.writeBytes(this.buffer, this.byteIndex);
                    if (this.samplesLeft == 0) {
                        // The last chunk may hold fewer rows: height 10 with 4 rows per chunk
                        // reports 4, 4 and then 2.
                        int currentRows = MathHelper.min(this.rowsLeft, this.rowsPerChunk);
                        dest.writeRow(currentRows);
                        this.rowsLeft -= currentRows;
                        // After the last chunk this becomes 0, so nextChunkLength returns 0 and
                        // any further samples are ignored.
                        this.samplesLeft = this.width * MathHelper.min(this.rowsLeft, this.rowsPerChunk);
                        this.bitOffset = 7;
                    } else if (this.byteIndex > 0 && this.byteIndex < bufferLength && this.bitOffset < 7) {
                        // Carry the partially filled byte over to the start of the buffer.
                        this.buffer[0] = this.buffer[this.byteIndex];
                    }

                    // The buffer is reused from the start after every flush.
                    this.byteIndex = 0;
                }

                // The loop ends when the input is used up or every row has been written.
                maxSamples = this.nextChunkLength(totalSamples - src);
            }
        }

        /**
         * Pack samples to the internal buffer.
         *
         * @param samples The samples.
         * @param offset  The offset.
         * @param count   The samples count.
         */
        protected abstract void packSamples(int[] samples, int offset, int count);

        private int nextChunkLength(int maxSamples) {
            // Same free-slot formula as in writeSamples, using the current write position.
            int samplesLeftInBuffer = ((this.buffer.length - this.byteIndex) * 8 - (7 - this.bitOffset))
                    / this.bitsPerSample;
            return MathHelper.min(MathHelper.min(maxSamples, samplesLeftInBuffer), this.samplesLeft);
        }
    }
}
