/*
 * Turns packed ARGB pixel ints into TIFF strip bytes and hands them to a RowProcessor.
 * createWriter picks a RowWriter subclass from the bits per sample, the photometric interpretation
 * and the getXPosition value. Each subclass only implements encodeSamples, which packs pixels into
 * the shared buffer. RowWriter.writeSamples does all the bookkeeping: it feeds encodeSamples as
 * many samples as fit, flushes the buffer with process, and calls seek with the row count once a
 * block of rows is complete. Writers keep their position between calls, so one image may arrive
 * over many writeSamples calls in raster order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagecodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrayStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrays;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.PaletteFactory;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.TiffTiledImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.awt.Color;

public abstract class StripWriterBase extends TiffTiledImage {
    protected StripWriterBase(TiffOptions2 options2, int width, int height) {
        super(options2, width, height);
    }

    /**
     * One sample per pixel gives palette-index writers, three 8-bit samples give RGB, and four or
     * more 8-bit samples give RGBA. Planar configuration 2 gets the delta variants, which always
     * work one row per block. Other combinations, such as 16-bit RGB or a 4-bit delta image, end
     * in InvalidOperationException2 listing the depths.
     */
    protected static RowWriter createWriter(
            TiffOptions2 options2, int width, int height, int rowsPerStrip) {
        final int planarConfiguration = options2.getXPosition();
        RowWriter writer = null;
        int[] bitsPerSample = options2.getBitsPerSample();
        int totalDepth = options2.getBitsPerSampleSum();
        if (bitsPerSample == null)
            throw new ArgumentException2("TiffImageException: The bits per sample are not specified");
        int photometricInterpretation = options2.getPhotometricInterpretation();
        if (bitsPerSample.length == 1) {
            PixelPalette palette = options2.getPalette();
            // A palettized image must bring its own palette. For any other photometric value,
            // depths 1, 4, 8 and 16 replace the options palette with a generated one.
            if (photometricInterpretation == 3 && palette == null) {
                throw new ArgumentException2("TiffImageException: The palette is not defined for palettized tiff image.");
            }
            if (photometricInterpretation != 3) {
                switch (bitsPerSample[0]) {
                    case 1:
                        // Two-entry palette. With photometric value 1, index 0 is black and index
                        // 1 is white. Any other value swaps them, so Palette1Writer then sets a
                        // bit for black.
                        if (photometricInterpretation != 1) {
                            palette = new ByteArrayStream(new int[]{
                                    Color.WHITE.getRGB(),
                                    Color.BLACK.getRGB()
                            });
                        } else {
                            palette = new ByteArrayStream(new int[]{
                                    Color.BLACK.getRGB(),
                                    Color.WHITE.getRGB()
                            });
                        }
                        break;
                    case 4:
                        // Grey palettes for 4 and for 8 or 16 bits come from PaletteFactory, with
                        // a flag that is true only for photometric value 0.
                        palette = PaletteFactory.fourBit(photometricInterpretation == 0);
                        break;
                    case 8:
                    case 16:
                        palette = PaletteFactory.eightBit(photometricInterpretation == 0);
                        break;
                }
            }
            // Planar configuration 2 uses the delta writers.
            if (planarConfiguration == 2) {
                // Only 8-bit indices have a delta writer. The mask compares the low 16 bits of the
                // depth.
                if ((bitsPerSample[0] & 0xffff) == 8)
                    writer = new Palette8DeltaWriter(width, height, palette);
            } else {
                switch (bitsPerSample[0]) {
                    case 1:
                        writer = new Palette1Writer(width, height, rowsPerStrip, palette);
                        break;
                    case 4:
                        writer = new Palette4Writer(width, height, rowsPerStrip, palette);
                        break;
                    case 8:
                        writer = new PaletteCachingWriter(width, height, rowsPerStrip, palette);
                        break;
                    case 16:
                        // Palettized 16-bit images write indices through BitConverter2, grey ones
                        // through ByteWriter.writeUInt16.
                        if (photometricInterpretation == 3)
                            writer = new Palette16ByteWriter(width, height, rowsPerStrip, palette);
                        else
                            writer = new Palette16Writer(width, height, rowsPerStrip, palette);
                        break;
                }
            }
        } else if (bitsPerSample.length == 3) {
            if ((bitsPerSample[0] & 0xffff) == 8 && (bitsPerSample[1] & 0xffff) == 8 && (bitsPerSample[2] & 0xffff) == 8) {
                if (planarConfiguration == 2)
                    writer = new Rgb24DeltaWriter(width, height);
                else
                    writer = new Rgb24Writer(width, height, rowsPerStrip);
            }
        } else if (bitsPerSample.length >= 4) {
            // Stays true only if every channel, however many there are, is 8 bits deep.
            boolean case8or8or8 = true;
            for (int d : bitsPerSample) {
                if ((d & 0xffff) != 8) {
                    case8or8or8 = false;
                    break;
                }
            }
            if (case8or8or8) {
                if (planarConfiguration == 2)
                    writer = new Rgba32DeltaWriter(width, height, totalDepth, bitsPerSample.length);
                else
                    writer = new Rgba32Writer(width, height, rowsPerStrip, bitsPerSample.length, totalDepth);
            }
        }
        if (writer != null)
            return writer;
        // Lists each depth as described by TypeHelper.describe, separated by ", ", before the
        // closing word.
        String message = "TiffImageException: Unsupported bits per sample ";
        for (int i = 0; i < bitsPerSample.length; ++i) {
            message += TypeHelper.describe(bitsPerSample[i]);
            if (i < bitsPerSample.length - 1)
                message += ", ";
        }
        message += " count.";
        throw new InvalidOperationException2(message);
    }

    /**
     * Writes each pixel's 8-bit palette index as its difference from the previous index, modulo
     * 256, one row per block. Indices 10, 12, 9 become 10, 2, 253.
     */
    private static class Palette8DeltaWriter extends RowWriter {
        private final PixelPalette palette;
        private byte previousIndex;

        public Palette8DeltaWriter(int width, int height, PixelPalette palette2) {
            super(width, height, 1, 8);
            if (palette2 == null)
                throw new ArgumentNullException2("palette");
            this.palette = palette2;
        }

        @Override
        protected void encodeSamples(int[] samples, int startOffset, int length) {
            int index = startOffset;
            for (int i = 0; i < length; ++i) {
                final byte curIndex = (byte) palette.getIndexAt(samples[index++]);
                buffer[bufferOffset++] = (byte) ((curIndex & 0xff) - (previousIndex & 0xff));
                previousIndex = curIndex;
            }
            // samplesRemaining still includes this call's samples, because writeSamples subtracts
            // them afterwards. This is therefore true when the row ends here, and the next row
            // starts again from 0.
            if ((samplesRemaining - length) == 0)
                previousIndex = 0;
        }
    }

    /**
     * Three bytes per pixel, holding the red, green and blue differences from the previous pixel
     * in the row. Pixels 0x102030 then 0x0F2535 give 10 20 30, then FF 05 05 in hex.
     */
    private static class Rgb24DeltaWriter extends DeltaWriterBase {
        public Rgb24DeltaWriter(int width, int height) {
            super(width, height, 24);
        }

        @Override
        protected void encodeSamples(int[] samples, int offset, int length) {
            int i = offset;
            for (int j = 0; j < length; ++j) {
                final int sample = samples[i++];
                byte red = (byte) (sample >> 16 & 0xff);
                byte green = (byte) (sample >> 8 & 0xff);
                byte blue = (byte) (sample & 0xff);

                buffer[bufferOffset + 0] = (byte) ((red & 0xff) - (previousRed & 0xff));
                buffer[bufferOffset + 1] = (byte) ((green & 0xff) - (previousGreen & 0xff));
                buffer[bufferOffset + 2] = (byte) ((blue & 0xff) - (previousBlue & 0xff));
                bufferOffset += 3;

                previousRed = red;
                previousGreen = green;
                previousBlue = blue;
            }

            this.onSamplesConsumed(length);
        }
    }

    /**
     * Works like the RGB delta writer with alpha as a fourth difference. The bytes go in red,
     * green, blue, alpha order, and the offset moves by channelCount per pixel.
     */
    private static class Rgba32DeltaWriter extends DeltaWriterBase {

        private final int channelCount;

        public Rgba32DeltaWriter(int width, int height, int totalDepth, int channelCount) {
            super(width, height, totalDepth);
            this.channelCount = channelCount;
        }

        @Override
        protected void encodeSamples(int[] samples, int offset, int length) {
            int i = offset;
            for (int j = 0; j < length; ++j) {
                final int sample = samples[i++];
                byte alpha = (byte) (sample >> 24);
                byte red = (byte) (sample >> 16 & 0xff);
                byte green = (byte) (sample >> 8 & 0xff);
                byte blue = (byte) (sample & 0xff);

                buffer[bufferOffset + 0] = (byte) ((red & 0xff) - (previousRed & 0xff));
                buffer[bufferOffset + 1] = (byte) ((green & 0xff) - (previousGreen & 0xff));
                buffer[bufferOffset + 2] = (byte) ((blue & 0xff) - (previousBlue & 0xff));
                buffer[bufferOffset + 3] = (byte) ((alpha & 0xff) - (previousAlpha & 0xff));
                bufferOffset += channelCount;

                previousAlpha = alpha;
                previousRed = red;
                previousGreen = green;
                previousBlue = blue;
            }

            this.onSamplesConsumed(length);
        }
    }

    /**
     * Holds the previous pixel's channels for delta coding. They start at 0, so the first pixel of
     * each row is stored as its own value.
     */
    private abstract static class DeltaWriterBase extends RowWriter {
        protected byte previousRed;
        protected byte previousGreen;
        protected byte previousBlue;
        protected byte previousAlpha;

        protected DeltaWriterBase(int width, int height, int totalDepth) {
            super(width, height, 1, totalDepth);
            this.samplesRemaining = width;
        }

        // Clears the previous values at the end of each row.
        protected void onSamplesConsumed(int count) {
            // This compares against samplesRemaining before writeSamples subtracts count, so zero
            // here means this call finished the row.
            if ((samplesRemaining - count) == 0)
                previousAlpha = previousRed = previousGreen = previousBlue = 0;
        }
    }

    /**
     * Writes 8-bit palette indices. When a sample equals the one before it, the previous index is
     * reused, which saves a palette lookup on runs of equal pixels. The cache lives only for one
     * call.
     */
    private static class PaletteCachingWriter extends RowWriter {

        private final PixelPalette palette;

        public PaletteCachingWriter(int width, int height, int rowsPerStrip, PixelPalette palette2) {
            super(width, height, rowsPerStrip, 8);
            if (palette2 == null)
                throw new ArgumentNullException2("palette");
            this.palette = palette2;
        }

        @Override
        protected void encodeSamples(int[] samples, int startOffset, int length) {
            int index = startOffset;
            Integer previousSample = null;
            Byte indexValue = null;
            for (int i = 0; i < length; ++i) {
                int sample = samples[index++];
                byte v = previousSample != null && previousSample == sample ? indexValue : (byte)palette.getIndexAt(sample);
                buffer[bufferOffset++] = v;
                previousSample = sample;
                indexValue = v;
            }
        }
    }

    private static class Palette16Writer extends RowWriter {

        private final PixelPalette palette;

        public Palette16Writer(int width, int height, int rowsPerStrip, PixelPalette palette2) {
            super(width, height, rowsPerStrip, 16);
            if (palette2 == null)
                throw new ArgumentNullException2("palette");
            this.palette = palette2;
        }

        @Override
        protected void encodeSamples(int[] samples, int startOffset, int length) {
            int index = startOffset;
            for (int i = 0; i < length; ++i) {
                // The index is masked to 16 bits and written at bufferOffset as two bytes.
                ByteWriter.writeUInt16(palette.getIndexAt(samples[index++]) & 0xffff, buffer, bufferOffset);
                bufferOffset += 2;
            }
        }
    }

    private static class Palette16ByteWriter extends RowWriter {
        private final PixelPalette palette;

        public Palette16ByteWriter(int width, int height, int rowsPerStrip, PixelPalette palette2) {
            super(width, height, rowsPerStrip, 16);
            if (palette2 == null)
                throw new ArgumentNullException2("palette");
            this.palette = palette2;
        }

        @Override
        protected void encodeSamples(int[] samples, int startOffset, int length) {
            int index = startOffset;
            for (int i = 0; i < length; ++i) {
                // Copies the first two bytes of BitConverter2's encoding of the masked index.
                ArrayHelper2.copy(
                        Array2.wrap(BitConverter2.getBytes(palette.getIndexAt(samples[index++]) & 0xffff)),
                        0,
                        Array2.wrap(buffer),
                        bufferOffset,
                        2);
                bufferOffset += 2;
            }
        }
    }

    /**
     * Stores red, green, blue and alpha bytes unchanged in that order, then moves on by
     * channelCount bytes per pixel.
     */
    private static class Rgba32Writer extends RowWriter {

        private final int channelCount;

        public Rgba32Writer(int width, int height, int rowsPerStrip, int channelCount, int totalDepth) {
            super(width, height, rowsPerStrip, totalDepth);
            this.channelCount = channelCount;
        }

        @Override
        protected void encodeSamples(int[] samples, int startOffset, int length) {
            int index = startOffset;
            for (int i = 0; i < length; ++i) {
                int sample = samples[index++];
                byte red = (byte) (sample >> 16 & 0xff);
                byte green = (byte) (sample >> 8 & 0xff);
                byte blue = (byte) (sample & 0xff);
                byte alpha = (byte) (sample >> 24);
                buffer[bufferOffset] = red;
                buffer[bufferOffset + 1] = green;
                buffer[bufferOffset + 2] = blue;
                buffer[bufferOffset + 3] = alpha;
                bufferOffset += channelCount;
            }
        }
    }

    /**
     * Packs each pixel as red, green and blue bytes; alpha is dropped.
     */
    private static class Rgb24Writer extends RowWriter {
        public Rgb24Writer(int width, int height, int rowsPerStrip) {
            super(width, height, rowsPerStrip, 24);
        }

        @Override
        protected void encodeSamples(int[] samples, int startOffset, int length) {
            int index = startOffset;
            for (int i = 0; i < length; ++i) {
                int sample = samples[index++];
                byte red = (byte) (sample >> 16 & 0xff);
                byte green = (byte) (sample >> 8 & 0xff);
                byte blue = (byte) (sample & 0xff);
                buffer[bufferOffset++] = red;
                buffer[bufferOffset++] = green;
                buffer[bufferOffset++] = blue;
            }
        }
    }

    /**
     * Packs one bit per pixel, most significant bit first, with bitIndex counting down from 7 to
     * 0.
     */
    private static class Palette1Writer extends RowWriter {
        private final PixelPalette palette;

        public Palette1Writer(int width, int height, int rowsPerStrip, PixelPalette palette2) {
            super(width, height, rowsPerStrip, 1);
            if (palette2 == null)
                throw new ArgumentNullException2("palette");
            this.palette = palette2;
        }

        @Override
        protected void encodeSamples(int[] samples, int offset, int length) {
            int index = offset;
            while (length > 0) {
                // Takes at most as many samples as there are bits left in the current byte, so the
                // inner loop never crosses a byte.
                int samplesToWrite = MathUtil.min(bitIndex + 1, length);
                // Starts from the stored byte, so bits written by earlier calls survive when a
                // byte is shared between calls.
                byte currentByte = buffer[bufferOffset];
                for (int i = 0; i < samplesToWrite; ++i) {
                    int paletteIndex = palette.getIndexAt(samples[index++]);
                    byte bit = (byte)(1 << bitIndex);
                    // Only index 1 sets the bit; every other index clears it. With bitIndex 7 and
                    // indices 1, 0, 1, the byte becomes 0xA0 and bitIndex ends at 4.
                    if (paletteIndex == 1)
                        currentByte = (byte) ((currentByte & 0xff) | (bit & 0xff));
                    else
                        currentByte = (byte) ((currentByte & 0xff) & (byte)((byte) ~(bit & 0xff) & 0xff));
                    --bitIndex;
                }
                buffer[bufferOffset] = currentByte;
                length -= samplesToWrite;
                // A full byte resets bitIndex and moves on to the next byte.
                if (bitIndex < 0) {
                    bitIndex = 7;
                    ++bufferOffset;
                }
            }
        }
    }

    /**
     * Packs two 4-bit palette indices per byte, high nibble first.
     */
    private static class Palette4Writer extends RowWriter {
        private final PixelPalette palette;

        public Palette4Writer(int width, int height, int rowsPerStrip, PixelPalette palette2) {
            super(width, height, rowsPerStrip, 4);
            if (palette2 == null)
                throw new ArgumentNullException2("palette");
            this.palette = palette2;
        }

        @Override
        protected void encodeSamples(int[] samples, int offset, int length) {
            int index = offset;
            while (length > 0) {
                // (bitIndex + 1) / 4 is 2 at the start of a byte and 1 after the high nibble.
                int samplesToWrite = MathUtil.min((bitIndex + 1) / 4, length);
                byte currentByte = buffer[bufferOffset];
                for (int i = 0; i < samplesToWrite; ++i) {
                    int paletteIndex = palette.getIndexAt(samples[index++]);
                    // bitIndex 7 gives shift 4 for the high nibble, and bitIndex 3 gives shift 0.
                    // The nibble is cleared before the index is ORed in.
                    int shift = (bitIndex - 3);
                    currentByte = (byte) ((currentByte & 0xff) & (byte)((byte) ~(0x0f << shift) & 0xff));
                    currentByte = (byte) ((currentByte & 0xff) | (byte)(paletteIndex << shift));
                    bitIndex -= 4;
                }
                buffer[bufferOffset] = currentByte;
                length -= samplesToWrite;
                if (bitIndex < 0) {
                    bitIndex = 7;
                    ++bufferOffset;
                }
            }
        }
    }

    /**
     * Base for every writer. It owns a buffer of whole rows and splits the image into blocks of
     * rowsPerBlock rows. bitIndex and bufferOffset persist between calls, so sub-byte pixels can
     * pack across calls.
     */
    protected static abstract class RowWriter {
        protected final int width;
        /**
         * Rows of the image not yet reported through seek.
         */
        private int remainingRows;
        private final int bitsPerSample;
        /**
         * Samples still missing from the current block.
         */
        protected int samplesRemaining;
        private int rowsPerBlock;
        protected final byte[] buffer;
        protected int bufferOffset;
        /**
         * Next free bit in the byte at bufferOffset; 7 means that byte is untouched.
         */
        protected int bitIndex = 7;

        protected RowWriter(int width, int remainingRows, int rowsPerBlock, int bitsPerSample) {
            this.bitsPerSample = bitsPerSample;
            this.width = width;
            this.rowsPerBlock = rowsPerBlock;
            this.remainingRows = remainingRows;
            // Rows that do not end on a byte boundary are written one at a time.
            if ((width * bitsPerSample % 8) != 0)
                this.rowsPerBlock = 1;
            this.samplesRemaining = this.rowsPerBlock * width;
            // Holds one block of rows, each rounded up to whole bytes. Width 10 at 24 bits with 8
            // rows per block gives 30 * 8 = 240 bytes. Width 10 at 1 bit forces 1 row and (10 + 7)
            // / 8 = 2 bytes.
            buffer = ByteArrays.create((long) (((width * bitsPerSample + 7) / 8) * this.rowsPerBlock));
            // Throws when not even one sample fits, as with width 0.
            if (buffer.length * 8 / bitsPerSample == 0)
                throw new InvalidOperationException2("TiffImageException: The buffer allocated is too small. Cannot continue execution.");
        }

        /**
         * Converts samples in order and flushes whenever a block is complete or the buffer is
         * full. A block may span several calls. Once all rows are written, further samples are
         * ignored because samplesRemaining stays 0.
         */
        public void writeSamples(int[] samples, RowProcessor output) {
            int idx = 0;
            final int samplesLength = samples.length;
            final int bufferLength = this.buffer.length;

            int length = availableSamples(samplesLength - idx);
            while (length > 0) {
                encodeSamples(samples, idx, length);

                samplesRemaining -= length;
                idx += length;

                // Free bits in the buffer, minus the bits already used in a partly filled byte,
                // divided by the sample size.
                int possibleSamples = ((bufferLength - bufferOffset) * 8 - (7 - bitIndex)) / bitsPerSample;
                if (samplesRemaining == 0 || possibleSamples == 0) {
                    // A finished block whose last byte is only partly filled includes that byte in
                    // the output.
                    if (samplesRemaining == 0 && bitIndex != 7)
                        bufferOffset++;

                    output.process(buffer, bufferOffset);

                    if (samplesRemaining == 0) {
                        // The last block may be short: height 10 with 4 rows per block seeks 4, 4,
                        // then 2.
                        int rows = MathUtil.min(remainingRows, rowsPerBlock);
                        output.seek(rows);
                        remainingRows -= rows;

                        // Becomes 0 after the last block, which makes availableSamples return 0
                        // and ends the loop.
                        samplesRemaining = width * MathUtil.min(remainingRows, rowsPerBlock);
                        bitIndex = 7;
                    } else if (bufferOffset > 0 && bufferOffset < bufferLength && bitIndex < 7)
                        // Keep the partly filled byte for the next pass.
                        buffer[0] = buffer[bufferOffset];

                    bufferOffset = 0;
                }
                length = availableSamples(samplesLength - idx);
            }
        }

        protected abstract void encodeSamples(int[] samples, int offset, int length);

        private int availableSamples(int length) {
            // Returns the smallest of three counts: the input left, the samples that still fit in
            // the buffer, and the samples left in the block. For an empty 240-byte buffer at 24
            // bits, that is at most 80.
            return MathUtil.min(
                    MathUtil.min(
                            length,
                            ((buffer.length - bufferOffset) * 8 - (7 - bitIndex)) / bitsPerSample),
                    samplesRemaining);
        }
    }
}
