/*
 * Packs ARGB pixel ints into TIFF scanline bytes and hands them to a RowEncoder. The static create
 * method reads the bit depths, photometric value and predictor from TiffOptions2 and picks one
 * ScanlineWriter subclass. Palette writers map each colour to an index through a PaletteSource,
 * RGB and RGBA writers copy colour bytes, and predictor 2 writers store each byte as its
 * difference from the previous pixel in the row. ScanlineWriter.write cuts incoming pixels into
 * chunks that fit both the current row and the free space in one reused byte buffer. It calls the
 * subclass writeRow to pack each chunk and passes the buffer to the encoder whenever a row group
 * ends or the buffer fills; buffer position, bit offset and row counters carry over between write
 * calls, so a row may arrive over several calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errorcodes.CodedImagingException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RowEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.GrayscalePaletteFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.IndexedPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.MemoryHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffImageBase;
import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.util.ArrayUtils;

import java.awt.Color;

/**
 * Holds no pixel state of its own; all packing happens in the nested writers that create returns.
 */
abstract public class TiffPixelWriter extends TiffImageBase
{
    protected TiffPixelWriter(TiffOptions2 tiffOptions, int imageWidth, int imageHeight)
    {
        super(tiffOptions, imageWidth, imageHeight);
    }

    /**
     * Chooses the writer from the sample count first, then the predictor, then the bit depth, and
     * throws ArgumentException or InvalidOperationException for combinations it cannot serve
     * instead of returning null.
     */
    protected static TiffPixelWriter.ScanlineWriter create(TiffOptions2 options, int width, int height, int rowsPerStrip)
    {

        int predictor = options.getPredictor();
        ScanlineWriter scanlineWriter = null;
        int[] bitsPerSample = options.getBitsPerSample();
        int bitsPerPixel = options.getBitsPerPixel();

        // The checks below index into bitsPerSample, so a missing array is rejected before any of
        // them.
        if (bitsPerSample == null)
        {
            throw new ArgumentException("TiffImageException: The bits per sample are not specified");
        }

        int photometric = options.getPhotometric();
        // One sample per pixel means every pixel is written as a palette index, so a PaletteSource
        // is needed in every case below.
        if (bitsPerSample.length == 1)
        {
            PaletteSource paletteSource = options.getColorModel();
            // Photometric 3 must supply its own palette; every other photometric value gets a
            // built-in palette below when its depth is 1, 4, 8 or 16.
            if (photometric == 3 /*Indexed*/ && paletteSource == null)
            {
                throw new ArgumentException("TiffImageException: The palette is not defined for palettized tiff image.");
            }

            // Any other depth keeps whatever palette the options gave, which may be null;
            // PaletteWriter constructors then throw ArgumentNullException.
            if (photometric != 3)
            {
                switch (bitsPerSample[0])
                {
                    case 4:
                        // The boolean passed tells the factory whether photometric is 0; 8 and 16
                        // bits share the palette from create8Bit.
                        paletteSource = GrayscalePaletteFactory.create4Bit(photometric == 0);
                        break;
                    case 8:
                    case 16:
                        paletteSource = GrayscalePaletteFactory.create8Bit(photometric == 0);
                        break;
                    case 1:
                        // PaletteWriter1 sets a bit only for index 1, so with photometric 1 a
                        // white pixel becomes bit 1, and for every other value a black pixel
                        // becomes bit 1.
                        if (photometric != 1)
                        {
                            paletteSource = new IndexedPalette(new int[] { Color.WHITE.getRGB(), Color.BLACK.getRGB() });
                        }
                        else
                        {
                            paletteSource = new IndexedPalette(new int[] { Color.BLACK.getRGB(), Color.WHITE.getRGB() });
                        }

                        break;
                }
            }

            // Predictor 2 is served for 8-bit samples only; other depths leave scanlineWriter null
            // and reach the exception below. The delta writer gets no rowsPerStrip, so its buffer
            // always holds a single row.
            if (predictor == 2)
            {
                if ((bitsPerSample[0] & 0xFFFF) == 8)
                    scanlineWriter = new DeltaPaletteWriter8(width, height, paletteSource);
            }
            else
            {
                switch (bitsPerSample[0])
                {
                    case 4:
                        scanlineWriter = new PaletteWriter4(width, height, rowsPerStrip, paletteSource);
                        break;
                    case 8:
                        scanlineWriter = new PaletteWriter8(width, height, rowsPerStrip, paletteSource);
                        break;
                    case 16:
                        // Indexed 16-bit data and grayscale 16-bit data use two writers that
                        // differ only in how the two index bytes are produced.
                        if (photometric == 3)
                        {
                            scanlineWriter = new PaletteWriter16Bit(width, height, rowsPerStrip, paletteSource);
                        }
                        else
                        {
                            scanlineWriter = new PaletteWriter16(width, height, rowsPerStrip, paletteSource);
                        }

                        break;
                    case 1:
                        scanlineWriter = new PaletteWriter1(width, height, rowsPerStrip, paletteSource);
                        break;
                }
            }
        }
        else if (bitsPerSample.length == 3)
        {
            // Only the low 16 bits of each depth are compared, and three samples are accepted only
            // when all are 8 bits.
            if ((bitsPerSample[0] & 0xFFFF) == 8 && (bitsPerSample[1] & 0xFFFF) == 8 && (bitsPerSample[2] & 0xFFFF) == 8)
            {
                if (predictor == 2)
                {
                    scanlineWriter = new DeltaRgbWriter(width, height);
                }
                else
                {
                    scanlineWriter = new RgbWriter2(width, height, rowsPerStrip);
                }
            }
        }
        else if (bitsPerSample.length >= 4)
        {
            boolean allEight = true;
            // Every sample must be 8 bits; for example {8, 8, 8, 8, 8} passes and gives a pixel
            // stride of 5 bytes.
            for (int bits : bitsPerSample)
            {
                if ((bits & 0xFFFF) != 8)
                {
                    allEight = false;
                    break;
                }
            }

            if (allEight)
            {
                if (predictor == 2)
                {
                    scanlineWriter = new DeltaRgbaWriter(width, height, bitsPerPixel, bitsPerSample.length);
                }
                else
                {
                    scanlineWriter = new RgbaWriter(width, height, rowsPerStrip, bitsPerSample.length, bitsPerPixel);
                }
            }
        }

        // Reached for a depth not matched above and for two or zero samples; for example {8, 8,
        // 16} produces "TiffImageException: Unsupported bits per sample 8, 8, 16 count."
        if (scanlineWriter == null)
        {
            String baseMessage = "TiffImageException: Unsupported bits per sample ";

            for (int i = 0; i < bitsPerSample.length; i++)
            {
                baseMessage = StringUtils.concat(baseMessage, bitsPerSample[i]);
                if (i < bitsPerSample.length - 1)
                {
                    baseMessage = StringUtils.concat(baseMessage, ", ");
                }
            }

            baseMessage = StringUtils.concat(baseMessage, " count.");
            throw new InvalidOperationException(baseMessage);
        }

        return scanlineWriter;
    }

    private static class DeltaRgbaWriter extends TiffPixelWriter.DeltaWriterBase
    {
        /**
         * Byte distance from one pixel to the next; only the first four bytes of each pixel are
         * written, so with more than four samples the extra bytes keep whatever the buffer held.
         */
        private final int pixelStride;

        public DeltaRgbaWriter(int width, int height, int bitsPerPixel, int sampleCount)
        {
            super(width, height, bitsPerPixel);
            pixelStride = sampleCount;
        }

        @Override
        protected void writeRow(int[] data, int dataOffset, int count)
        {
            for (int i = 0; i < count; i++)
            {
                // Unpacks the int as alpha in bits 24 to 31, then red, green and blue, each
                // narrowed to one byte.
                int argb = data[dataOffset++];
                byte a = (byte)(argb >> 24);
                byte r = (byte)((argb >> 16) & 0xFF);
                byte g = (byte)((argb >> 8) & 0xFF);
                byte b = (byte)(argb & 0xFF);

                // Each stored byte is the unsigned difference modulo 256; red 200 followed by red
                // 50 stores (50 - 200) as byte 106.
                buffer[bufferPos] = (byte)((r & 0xFF) - (prevRed & 0xFF));
                buffer[bufferPos + 1] = (byte)((g & 0xFF) - (prevGreen & 0xFF));
                buffer[bufferPos + 2] = (byte)((b & 0xFF) - (prevBlue & 0xFF));
                buffer[bufferPos + 3] = (byte)((a & 0xFF) - (prevAlpha & 0xFF));
                bufferPos += pixelStride;

                prevAlpha = a;
                prevRed = r;
                prevGreen = g;
                prevBlue = b;
            }

            // Called before write subtracts count from unitsLeftInRow, so the check inside sees
            // whether this chunk reaches the end of the row.
            resetAtRowEnd(count);

        }
    }

    private static class DeltaRgbWriter extends TiffPixelWriter.DeltaWriterBase
    {
        public DeltaRgbWriter(int width, int height)
        {
            super(width, height, 24);
        }

        @Override
        protected void writeRow(int[] data, int dataOffset, int count)
        {
            for (int i = 0; i < count; i++)
            {
                int argb = data[dataOffset++];
                byte r = (byte)((argb >> 16) & 0xFF);
                byte g = (byte)((argb >> 8) & 0xFF);
                byte b = (byte)(argb & 0xFF);

                // Same modulo 256 difference as the RGBA writer, three bytes per pixel with no
                // alpha.
                buffer[bufferPos] = (byte)((r & 0xFF) - (prevRed & 0xFF));
                buffer[bufferPos + 1] = (byte)((g & 0xFF) - (prevGreen & 0xFF));
                buffer[bufferPos + 2] = (byte)((b & 0xFF) - (prevBlue & 0xFF));
                bufferPos += 3;

                prevRed = r;
                prevGreen = g;
                prevBlue = b;
            }

            resetAtRowEnd(count);
        }
    }

    /**
     * Keeps the previous pixel's channels across chunks and across write calls, so a row split
     * over several calls still differences against its true left neighbour. All four start at
     * zero, so the first pixel of each row is stored unchanged.
     */
    private abstract static class DeltaWriterBase extends TiffPixelWriter.ScanlineWriter
    {
        protected byte prevRed;
        protected byte prevGreen;
        protected byte prevBlue;
        protected byte prevAlpha;

        protected DeltaWriterBase(int width, int height, int bitsPerPixel)
        {
            // A units-per-pixel value of 1 makes each buffer hold one row, so the encoder gets one
            // row at a time.
            super(width, height, 1, bitsPerPixel);
            unitsLeftInRow = width;
        }

        // clears the predictor state once the written chunk completes the row
        protected void resetAtRowEnd(int count)
        {
            // unitsLeftInRow still holds the count from before this chunk, so equality with count
            // means the row just ended and the next row must start again from zero.
            if (unitsLeftInRow - count == 0)
            {
                prevAlpha = 0;
                prevRed = 0;
                prevGreen = 0;
                prevBlue = 0;
            }
        }
    }

    private static class DeltaPaletteWriter8 extends TiffPixelWriter.ScanlineWriter
    {
        private final PaletteSource palette;
        private byte previousByte;

        public DeltaPaletteWriter8(int width, int height, PaletteSource source)
        {
            super(width, height, 1, 8);
            if (source == null)
            {
                throw new ArgumentNullException("palette");
            }

            palette = source;
        }

        @Override
        protected void writeRow(int[] data, int dataOffset, int count)
        {
            for (int i = 0; i < count; i++)
            {
                // The palette index is cut to its low 8 bits before differencing.
                byte index = (byte)palette.getEntryIndex(data[dataOffset++]);
                buffer[bufferPos++] = (byte)((index & 0xFF) - (previousByte & 0xFF));
                previousByte = index;
            }

            // Same row-end test as resetAtRowEnd, made before write reduces unitsLeftInRow.
            if (unitsLeftInRow - count == 0)
            {
                previousByte = 0;
            }
        }
    }

    private static class PaletteWriter1 extends TiffPixelWriter.ScanlineWriter
    {
        private final PaletteSource palette;

        public PaletteWriter1(int width, int height, int rowsPerStrip, PaletteSource source)
        {
            super(width, height, rowsPerStrip, 1);

            if (source == null)
            {
                throw new ArgumentNullException("palette");
            }

            palette = source;
        }

        @Override
        protected void writeRow(int[] data, int dataOffset, int count)
        {
            while (count > 0)
            {
                // At most as many pixels as bits remain in the current byte; with bitOffset 7 and
                // count 3 it writes bits 7, 6 and 5 and leaves bitOffset at 4.
                int maxCount = ExtendedMath.min(bitOffset + 1, count);

                // Read-modify-write keeps bits already packed into this byte by an earlier chunk
                // or call.
                byte original = buffer[bufferPos];
                for (int offset = 0; offset < maxCount; ++offset)
                {
                    int index = palette.getEntryIndex(data[dataOffset++]);
                    byte mask = (byte)(1 << bitOffset);
                    // Only index 1 sets the bit; any other index clears it.
                    if (index == 1)
                    {
                        original |= mask;
                    }
                    else
                    {
                        original &= (byte)~mask;
                    }

                    --bitOffset;
                }

                // Stored even when the byte is only partly filled, so bufferPos stays on it and
                // the next chunk continues at bitOffset.
                buffer[bufferPos] = original;
                count -= maxCount;
                if (bitOffset < 0)    //reset mask if there is no more space
                {
                    bitOffset = 7;
                    bufferPos++;
                }
            }
        }
    }

    private static class PaletteWriter16 extends TiffPixelWriter.ScanlineWriter
    {
        private final PaletteSource palette;

        public PaletteWriter16(int width, int height, int rowsPerStrip, PaletteSource source)
        {
            super(width, height, rowsPerStrip, 16);
            if (source == null)
            {
                throw new ArgumentNullException("palette");
            }

            palette = source;
        }

        @Override
        protected void writeRow(int[] data, int dataOffset, int count)
        {
            // Each index is masked to 16 bits and takes two bytes, in the order
            // ByteConverter2.writeUInt16 uses.
            for (; count-- > 0; bufferPos += 2)
                ByteConverter2.writeUInt16(palette.getEntryIndex(data[dataOffset++]) & 0xFFFF, buffer, bufferPos);
        }
    }

    /**
     * Takes the first two bytes of the array BitConverter2.getBytes returns for the masked index.
     */
    private static class PaletteWriter16Bit extends TiffPixelWriter.ScanlineWriter
    {
        private final PaletteSource palette;

        public PaletteWriter16Bit(int width, int height, int rowsPerStrip, PaletteSource source)
        {
            super(width, height, rowsPerStrip, 16);
            if (source == null)
            {
                throw new ArgumentNullException("palette");
            }

            palette = source;
        }

        @Override
        protected void writeRow(int[] data, int dataOffset, int count)
        {
            // The index is masked to 0..65535 before conversion, and bufferPos advances by two for
            // each pixel.
            for(; count-- > 0; bufferPos += 2)
                ArrayUtils.copyBytes(BitConverter2.getBytes(palette.getEntryIndex(data[dataOffset++]) & 0xFFFF), 0, buffer, bufferPos, 2);
        }
    }

    private static class PaletteWriter4 extends TiffPixelWriter.ScanlineWriter
    {
        private final PaletteSource palette;

        public PaletteWriter4(int width, int height, int rowsPerStrip, PaletteSource source)
        {
            super(width, height, rowsPerStrip, 4);
            if (source == null)
            {
                throw new ArgumentNullException("palette");
            }

            palette = source;
        }

        @Override
        protected void writeRow(int[] data, int dataOffset, int count)
        {
            while (count > 0)
            {
                // Number of 4-bit slots left in the current byte: bitOffset 7 gives 2, bitOffset 3
                // gives 1.
                int maxCount = ExtendedMath.min((bitOffset + 1) / 4, count);

                byte original = buffer[bufferPos];
                for (int offset = 0; offset < maxCount; ++offset)
                {
                    int index = palette.getEntryIndex(data[dataOffset++]);
                    // The high nibble comes first: bitOffset 7 shifts by 4, bitOffset 3 by 0;
                    // indices 5 then 10 make the byte 0x5A.
                    int pixelOffset = bitOffset - 3;
                    byte mask = (byte)(0xF << pixelOffset);
                    original = (byte)((original & ~mask) | index << pixelOffset);
                    bitOffset -= 4;
                }

                buffer[bufferPos] = original;
                count -= maxCount;
                if (bitOffset < 0)    //reset mask if there is no more space
                {
                    bitOffset = 7;
                    bufferPos++;
                }
            }
        }
    }

    private static class PaletteWriter8 extends TiffPixelWriter.ScanlineWriter
    {
        private final PaletteSource palette;

        public PaletteWriter8(int width, int height, int rowsPerStrip, PaletteSource source)
        {
            super(width, height, rowsPerStrip, 8);
            if (source == null)
            {
                throw new ArgumentNullException("palette");
            }

            palette = source;
        }

        @Override
        protected void writeRow(int[] data, int dataOffset, int count)
        {
            while (count-- > 0)
            {
                // One byte per pixel holding the low 8 bits of the palette index.
                buffer[bufferPos++] = (byte)palette.getEntryIndex(data[dataOffset++]);
            }
        }
    }

    private static class RgbaWriter extends TiffPixelWriter.ScanlineWriter
    {
        private final int pixelStride;

        public RgbaWriter(int width, int height, int rowsPerStrip, int sampleCount, int bitsPerPixel)
        {
            super(width, height, rowsPerStrip, bitsPerPixel);
            pixelStride = sampleCount;
        }

        @Override
        protected void writeRow(int[] data, int dataOffset, int count)
        {
            // Bytes go out in R, G, B, A order although the int holds alpha first; the position
            // then jumps by pixelStride.
            while (count-- > 0)
            {
                int argb = data[dataOffset++];
                byte a = (byte)(argb >> 24);
                byte r = (byte)((argb >> 16) & 0xFF);
                byte g = (byte)((argb >> 8) & 0xFF);
                byte b = (byte)(argb & 0xFF);

                buffer[bufferPos] = r;
                buffer[bufferPos + 1] = g;
                buffer[bufferPos + 2] = b;
                buffer[bufferPos + 3] = a;
                bufferPos += pixelStride;
            }
        }
    }

    private static class RgbWriter2 extends TiffPixelWriter.ScanlineWriter
    {
        public RgbWriter2(int width, int height, int rowsPerStrip)
        {
            super(width, height, rowsPerStrip, 24);
        }

        @Override
        protected void writeRow(int[] data, int dataOffset, int count)
        {
            // Alpha is dropped and each pixel takes three bytes in R, G, B order.
            while(count-- > 0)
            {
                int argb = data[dataOffset++];
                byte r = (byte)((argb >> 16) & 0xFF);
                byte g = (byte)((argb >> 8) & 0xFF);
                byte b = (byte)(argb & 0xFF);

                buffer[bufferPos++] = r;
                buffer[bufferPos++] = g;
                buffer[bufferPos++] = b;
            }
        }
    }

    /**
     * Base class that owns the shared buffer and the row bookkeeping. Subclasses pack pixels from
     * bufferPos and bitOffset onward; write decides when to flush.
     */
    protected static abstract class ScanlineWriter
    {
        /**
         * Bits one unit takes in the buffer; subclasses pass bits per pixel here, and it is used
         * to work out how many units still fit.
         */
        private final int _bitsPerSample;
        /**
         * Subclasses pass rowsPerStrip (or 1) here; it multiplies width to give the units per
         * flush group and caps the count passed to skipRows.
         */
        private int _unitsPerPixel;
        protected final int width;

        /**
         * Rows not yet passed to skipRows; once it reaches zero unitsLeftInRow becomes zero and no
         * further chunks are taken.
         */
        private int rowsLeft;
        /**
         * Units still to pack before the current row group is complete.
         */
        protected int unitsLeftInRow;
        protected final byte[] buffer;
        /**
         * Index of the byte being filled.
         */
        protected int bufferPos;
        /**
         * Next free bit in buffer[bufferPos], counted from 7 (most significant) down; 7 means no
         * bit of that byte is used yet.
         */
        protected int bitOffset = 7;

        protected ScanlineWriter(int pixelWidth, int numRows, int unitsPerPixel, int bitsPerSample)
        {
            _bitsPerSample = bitsPerSample;
            width = pixelWidth;
            _unitsPerPixel = unitsPerPixel;
            rowsLeft = numRows;

            // When a row does not end on a byte boundary, each row needs its own padding, so the
            // buffer holds one row; for example width 10 at 1 bit gives 10 % 8 != 0.
            boolean lessThanByte = width * bitsPerSample % 8 != 0;
            if (lessThanByte)
            {
                _unitsPerPixel = 1;
            }

            unitsLeftInRow = width * _unitsPerPixel;
            // Rounds each row up to whole bytes and multiplies by the rows held: width 16 at 1 bit
            // with 4 rows gives 2 * 4 = 8 bytes.
            buffer = MemoryHelper.allocateBytes((long)((width * bitsPerSample + 7) / 8 * _unitsPerPixel));
            // Throws when the buffer cannot hold even one unit, for example width 0, which
            // allocates zero bytes.
            if (buffer.length * 8 / bitsPerSample == 0)
            {
                throw new CodedImagingException("The buffer allocated is too small. Cannot continue execution.");
            }
        }

        /**
         * Packs all of data, a run of pixels in row order, and may leave a partial row for the
         * next call. Each loop step packs one chunk, then flushes when the row group ends or no
         * whole unit fits; the encoder receives the buffer and the number of bytes filled.
         */
        public void write(int[] data, RowEncoder encoder)
        {
            int dataOffset = 0;
            int pixelCount = data.length;
            int bufLength = buffer.length;
            for (int chunkSize = chunkSize(pixelCount - dataOffset); chunkSize > 0; chunkSize = chunkSize(pixelCount - dataOffset))
            {
                // packs the chunk into the buffer and advances bufferPos
                writeRow(data, dataOffset, chunkSize);
                dataOffset += chunkSize;
                unitsLeftInRow -= chunkSize;
                // Free bits are the bytes left times 8 minus the bits already used in the current
                // byte: bufferPos 6 of 8 with bitOffset 4 gives (16 - 3) / 1 = 13 one-bit units.
                int availableUnits = ((bufLength - bufferPos) * 8 - (7 - bitOffset)) / _bitsPerSample;
                if (unitsLeftInRow == 0 || availableUnits == 0)
                {
                    // A partly filled last byte has to go out with the row, so it is counted by
                    // moving past it.
                    if (unitsLeftInRow == 0 && bitOffset != 7)
                    {
                        bufferPos++;
                    }

                    encoder.writeRow(buffer, bufferPos);
                    if (unitsLeftInRow == 0) //reset if required to next scanline
                    {
                        // Uses the group size, cut short when fewer rows remain; the next group
                        // shrinks the same way, and a width of zero ends the loop after the last
                        // row.
                        int rowsCount = ExtendedMath.min(rowsLeft, _unitsPerPixel);
                        encoder.skipRows(rowsCount);
                        rowsLeft -= rowsCount;
                        unitsLeftInRow = width * ExtendedMath.min(rowsLeft, _unitsPerPixel);
                        // Every new row group starts on a byte boundary.
                        bitOffset = 7;
                    }
                    else if (bufferPos > 0 && bufferPos < bufLength && bitOffset < 7)
                    {
                        // move last byte to the beginning
                        buffer[0] = buffer[bufferPos];
                    }

                    // In the mid-row case the partial byte was copied to index 0 and bitOffset was
                    // kept, so packing resumes inside it.
                    bufferPos = 0;
                }
            }
        }

        protected abstract void writeRow(int[] data, int dataOffset, int count);

        /**
         * A chunk never goes past the data left, the units that fit in the free bits, or the end
         * of the row group; any of these being zero ends the loop in write.
         */
        private int chunkSize(int count)
        {
            return ExtendedMath.min(ExtendedMath.min(count, ((buffer.length - bufferPos) * 8 - (7 - bitOffset)) / _bitsPerSample),
                    unitsLeftInRow);
        }
    }
}
