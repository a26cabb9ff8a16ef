/*
 * Encodes rows of bytes as PackBits-style runs. A literal run is the header n - 1 followed by n
 * bytes, and a repeat run is the header -(n - 1) followed by one byte. New runs hold at most 128
 * bytes. Encoded bytes collect in dataCache, which goes to the data processor after every rowCount
 * rows or whenever it fills. Each row's encoded length is stored as a short in rleTable, which
 * goes to the rle processor when full or after the last row. Run state persists between compress
 * calls, so a row may arrive in pieces.
 */
package com.belvovio.editor.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrays;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ByteRowHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class RleCompressor
{
    private final byte[] dataCache;
    private final byte[] rleTable;

    private final int rleTableLength;

    private final int rowCount;

    private final ByteRowHandler rleBufferProcessor;

    private final ByteRowHandler dataBufferProcessor;

    private final int rowWidth;
    /**
     * Static, so it affects every compressor built after it is set: the buffers are then plain
     * arrays of the requested sizes, and the size checks are skipped.
     */
    private static boolean lowMemoryMode = false;

    public static boolean getLowMemoryMode() {
        return lowMemoryMode;
    }
    public static void setLowMemoryMode(boolean value) {
        lowMemoryMode = value;
    }

    private int cachePos;
    /**
     * Cache index of the most recent run's header, or -1 when there is none, so the next run can
     * be merged into it. It resets on row end and on cache flushes.
     */
    private int lastRunStart = -1;
    private byte lastByte;

    /**
     * Counts consecutive equal bytes after the first; the second match, meaning three equal bytes,
     * turns the run into a repeat.
     */
    private int repeatCount;
    private boolean hasLastByte;
    private boolean rowStarted;

    public ByteRowHandler getDataBufferProcessor()
    {
        return this.dataBufferProcessor;
    }

    public ByteRowHandler getRleBufferProcessor()
    {
        return this.rleBufferProcessor;
    }

    /**
     * 0 means no run is open or a repeat just ended, 1 means an open literal run, and 2 means an
     * open repeat run.
     */
    private int runState = 0;
    private int rowPixelCount;
    private int rowsInBlock;

    /**
     * Index in the current data array of the first byte not yet encoded.
     */
    private int rowStartPos;
    /**
     * Encoded bytes of the current row, recorded in rleTable when the row ends.
     */
    private int blockLength;
    private int rleTablePos;

    private int rowsRemaining;

    public RleCompressor(
            long cacheSize,
            int rowWidth,
            int rowCount,
            int rowsRemaining,
            final ByteRowHandler dataBufferProcessor,
            final ByteRowHandler rleBufferProcessor)
    {
        if (rowWidth <= 0)
        {
            throw new ArgumentOutOfRangeException("rowWidth", "Incorrect row width specified. Expected positive number.");
        }

        if (dataBufferProcessor == null)
        {
            throw new ArgumentNullException("dataBufferProcessor");
        }
        if (rleBufferProcessor == null)
        {
            throw new ArgumentNullException("rleBufferProcessor");
        }

        this.rowCount     = rowCount;

        this.dataBufferProcessor = dataBufferProcessor;
        this.rleBufferProcessor = rleBufferProcessor;
        this.rowWidth        = rowWidth;

        this.rowsRemaining = rowsRemaining;

        if (lowMemoryMode) {
            this.dataCache = new byte[(int)cacheSize];
            this.rleTable = new byte[rowsRemaining * 2];
            this.rleTableLength = this.rleTable.length;
        } else {
            this.dataCache = ByteArrays.allocate(cacheSize);
            // The cache must hold rowWidth + 1 bytes, capped at 128; a width of 50 needs 51 bytes.
            int minValue = MathUtil.min(128, rowWidth + 1);
            if (dataCache.length < minValue)
            {
                throw new InvalidOperationException(
                        "RleCompressorException: Cannot continue execution. The buffer allocated for data cache is too " +
                                "small to continue.");
            }

            this.rleTable =  ByteArrays.allocate(rowsRemaining * 2);
            // Rounded down to an even count so each 2-byte row entry fits whole.
            this.rleTableLength = ((this.rleTable.length / 2) * 2);
            if (this.rleTableLength == 0)
            {
                throw new InvalidOperationException(
                        "RleCompressorException: Cannot continue " +
                                "execution. The buffer allocated for rle table cache is too small to continue.");
            }
        }
    }

    public static int calculateCacheSize(int rowWidth, int rowCount)
    {
        // Width 100 and 4 rows give 800 bytes.
        return rowWidth * 2 * rowCount;
    }

    public void compress(byte data[], int offset, int dataEnd)
    {
        if (data == null)
        {
            throw new ArgumentNullException("data");
        }

        if (dataEnd - offset <= 0)
        {
            throw new ArgumentOutOfRangeException("data",
                    "Expected nonzero length. The combination of dataEnd and offset gives negative length value.");
        }

        if (offset >= data.length || offset < 0)
        {
            throw new ArgumentOutOfRangeException("offset", "Expected offset inside the data.");
        }

        if (dataEnd > data.length) {
            throw new ArgumentOutOfRangeException("dataEnd", "Data end is the last non-inclusive ending byte. " +
                    "Expected maximal value equal to data.Length.");
        }

        // Bytes of this call not yet written as runs; the end-of-input check uses it.
        int srcLength = dataEnd - offset;
        while (dataEnd - offset > 0)
        {
            if (!this.rowStarted)
            {
                //Standard row started
                this.rowStartPos = offset;
                this.rowStarted = true;
            }

            int diff;

            // The first byte of a row only seeds lastByte; comparisons begin with the next byte.
            if (!this.hasLastByte)
            {
                this.lastByte = data[offset++];
                this.hasLastByte = true;
                ++this.rowPixelCount;
            }

            // Never reads past the current row, so no run crosses rows.
            int bytesToRead = MathUtil.min(dataEnd - offset, this.rowWidth - this.rowPixelCount);

            for (int i = 0; i < bytesToRead; i++)
            {
                byte currentByte = data[offset++];
                if (TypeHelper.toInt(this.lastByte, 6) == TypeHelper.toInt(currentByte, 6))
                {
          ++this.repeatCount;
                    //Repeat. Make note
                    if (repeatCount >= 2)
                    {
                        // An open literal is written up to offset - 3, the first of the three
                        // equal bytes, and the repeat starts at offset - 2. For A B C C C this
                        // writes A B C as a literal and leaves C C as the start of the repeat.
                        if (this.runState == 1)
                        {
                            diff = writeLiteralRun(data, this.rowStartPos, offset - 3);

                            this.blockLength += diff;
                            srcLength -= (offset - this.rowStartPos - 2);

                            this.rowStartPos = offset - 2;
                        }

                        this.runState = 2;
                    }
                }
                else
                {
                    //Not a repeat. Make note
                    repeatCount = 0;

                    // The open repeat ends at the byte before this one. With the repeat starting
                    // at 3 and a different byte at 6, its length is 7 - 3 - 1 = 3, and the new
                    // byte starts the next run.
                    if (this.runState == 2)
                    {
                        diff = writeRepeatRun(data[offset - 2], offset - this.rowStartPos - 1);
                        this.blockLength += diff;
                        srcLength -= (offset - this.rowStartPos - 1);
                        this.rowStartPos = offset - 1;
                        this.runState = 0;
                    }
                    else
                    {
                        this.runState = 1;
                    }
                }

                this.lastByte = currentByte;
            }

            this.rowPixelCount += bytesToRead;

            //Write remaining bytes. If not end of the row, but end of the stream
            if ((this.rowPixelCount != this.rowWidth) && ((offset != dataEnd) || (srcLength <= 0)))
            {
                //Row not finished and nothing left to write
            }
            else
            {
                if (this.runState == 0 || this.runState == 1)
                {
                    diff = writeLiteralRun(data, this.rowStartPos, offset - 1);
                }
                else
                {
                    diff = writeRepeatRun(data[offset - 1], offset - this.rowStartPos);
                }

                this.runState = 0;

                srcLength -= (offset - this.rowStartPos);

                this.blockLength += diff;
                this.rowStarted = false;
            }

            // At row end the per-row state resets and the row's length is stored as a short. The
            // table flushes when it is full or no rows remain, and the cache flushes after
            // rowCount rows.
            if (this.rowPixelCount == this.rowWidth)
            {
                this.repeatCount = 0;
                this.lastRunStart = -1;
                this.hasLastByte = false;
                this.rowPixelCount = 0;

                ByteWriter.writeShort(TypeHelper.toShort(this.blockLength, 9), this.rleTable, this.rleTablePos);
                this.rleTablePos += 2;

                --this.rowsRemaining;

                // reset block length
                this.blockLength = 0;
                if (this.rleTablePos == this.rleTableLength || this.rowsRemaining == 0)
                {
                    this.rleBufferProcessor.process(this.rleTable, this.rleTablePos);

                    this.rleTablePos = 0;
                }

                ++this.rowsInBlock;

                if (this.rowsInBlock == this.rowCount)
                {
                    this.rowsInBlock = 0;

                    this.dataBufferProcessor.process(this.dataCache, this.cachePos);

                    this.cachePos = 0;
                }
            }
        }
    }

    private int writeRepeatRun(final byte byteValue, int length)
    {
        // If the previous run's value byte equals this one and the complement of its header is
        // below 127, the header becomes the complement of the combined count, capped at 127. Only
        // the surplus stays in length.
        if (this.lastRunStart >= 0 && TypeHelper.toInt(this.dataCache[this.lastRunStart + 1], 6) == TypeHelper.toInt(byteValue, 6))
        {
            final byte runLength = TypeHelper.toByte(~TypeHelper.toInt(this.dataCache[this.lastRunStart], 6), 9);
            if (TypeHelper.toInt(runLength, 6) < 127)
            {
                int newLength = MathUtil.min(TypeHelper.toInt(runLength, 6) + length, 127);
                length -= newLength - TypeHelper.toInt(runLength, 6);
                this.dataCache[this.lastRunStart] = TypeHelper.toByte(~newLength, 9);
            }
        }

        // Two bytes per chunk of up to 128: length 300 gives chunks of 128, 128 and 44, so 6
        // bytes.
        int totalAmount = ((length + 127) / 128) * 2;

        int dataWritten = 0;
        // Only pairs that fit are written; the loop then flushes the cache, forgets the previous
        // run and continues with the rest.
        int space = MathUtil.min(this.dataCache.length - this.cachePos, totalAmount);

        while (length > 0)
        {
            final int blocks = space / 2;
            for (int i = 0; i < blocks; i++)
            {
                int runLength = MathUtil.min(128, length);
                this.lastRunStart = this.cachePos;
                this.dataCache[this.cachePos++] = TypeHelper.toByte(-(runLength - 1), 9);
                this.dataCache[this.cachePos++] = byteValue;
                length -= runLength;
            }

            final int written = blocks * 2;
            dataWritten += written;

            if (length > 0)
            {
                totalAmount -= written;
                this.dataBufferProcessor.process(this.dataCache, this.cachePos);
                this.cachePos = 0;
                this.lastRunStart = -1;
                space = MathUtil.min(this.dataCache.length, totalAmount);
            }
        }

        // Counts bytes newly added to the cache, not those merged into the previous run.
        return dataWritten;
    }

    private int writeLiteralRun(final byte[] rowBuffer, int start, int endP)
    {
        int dataWritten  = 0;
        // endP is inclusive, so start 3 and endP 5 give three bytes.
        int totalAmount  = endP - start + 1;

        // An earlier run with a header below 127 absorbs as many bytes as keep it at 127 or less;
        // header 5 with 10 new bytes becomes header 15, covering 16 bytes.
        if (this.lastRunStart >= 0 && TypeHelper.toInt(this.dataCache[this.lastRunStart], 6) < 0x7f)
        {
            //Extend the previous literal run
            final byte runLength  = this.dataCache[this.lastRunStart];
            final int  space        = this.dataCache.length - this.cachePos;
            final byte newLength              = TypeHelper.toByte(MathUtil.min(TypeHelper.toInt(runLength, 6) + totalAmount, 0x7f), 9);
            final int  amountToRead = TypeHelper.toInt(newLength, 6) - TypeHelper.toInt(runLength, 6);

            // When the added bytes don't fit, everything before the previous run is flushed, and
            // that run moves to the front of the cache as its header plus header + 1 bytes.
            if (space < amountToRead)
            {
                this.dataBufferProcessor.process(this.dataCache, this.lastRunStart);
                for (int i = 0; i <= TypeHelper.toInt(runLength, 6) + 1; i++)
                {
                    this.dataCache[i] = this.dataCache[this.lastRunStart + i];
                }

                this.cachePos     = TypeHelper.toInt(runLength, 6) + 2;
                this.lastRunStart = 0;
            }

            for (int i = 0; i < amountToRead; i++)
            {
                dataCache[this.cachePos++] = rowBuffer[start++];
            }

            dataWritten      += amountToRead;
            this.dataCache[this.lastRunStart] = newLength;
            totalAmount       = endP - start + 1;
        }

        // The rest becomes fresh literal runs of up to 128 bytes. When a header plus its block
        // doesn't fit, the cache is flushed and the same block is retried.
        while (totalAmount > 0)
        {
            final int blockLength = MathUtil.min(128, totalAmount);

            if (blockLength + 1 > this.dataCache.length - this.cachePos)
            {
                this.dataBufferProcessor.process(this.dataCache, this.cachePos);
                this.cachePos     = 0;
                this.lastRunStart = -1;
                continue;
            }

            this.lastRunStart = this.cachePos;

            this.dataCache[this.cachePos++] = TypeHelper.toByte(blockLength - 1, 9);
            for (int i = 0; i < blockLength; i++)
            {
                dataCache[this.cachePos++] = rowBuffer[start++];
            }

            totalAmount -= blockLength;
            dataWritten      += blockLength + 1;
        }

        return dataWritten;
    }
}
