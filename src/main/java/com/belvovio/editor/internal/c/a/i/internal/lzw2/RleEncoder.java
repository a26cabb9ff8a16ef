package com.belvovio.editor.internal.c.a.i.internal.lzw2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.resample.BigEndianWriter;
import com.belvovio.editor.internal.c.a.i.internal.resample.MemoryAllocator;

/**
 * RLE encoder class.
 */
public class RleEncoder {
    /**
     * The data cache.
     */
    private final byte[] dataCache;
    /**
     * The RLE table.
     */
    private final byte[] rleTable;
    /**
     * The RLE table length.
     */
    private final int rleTableLength;
    /**
     * The rows per chunk.
     */
    private final int rowsPerChunk;
    /**
     * The RLE buffer processor.
     */
    private final com.belvovio.editor.internal.c.a.i.internal.buffers.BufferProcessor rleBufferProcessor;
    /**
     * The data buffer processor.
     */
    private final com.belvovio.editor.internal.c.a.i.internal.buffers.BufferProcessor dataBufferProcessor;
    /**
     * The row width.
     */
    private final int rowWidth;
    /**
     * The use fixed buffers.
     */
    private static boolean useFixedBuffers;
    /**
     * The data cache used.
     */
    private int dataCacheUsed;
    /**
     * The last repeat index.
     */
    private int lastRepeatIndex = -1;
    /**
     * The last byte.
     */
    private byte lastByte;
    /**
     * The repeat count.
     */
    private int repeatCount;
    /**
     * The has last byte.
     */
    private boolean hasLastByte;
    /**
     * The in run.
     */
    private boolean inRun;
    /**
     * The run state.
     */
    private int runState = RleOpcode.UNKNOWN;
    /**
     * The pixels in row.
     */
    private int pixelsInRow;
    /**
     * The row count.
     */
    private int rowCount;
    /**
     * The run start.
     */
    private int runStart;
    /**
     * The pending count.
     */
    private int pendingCount;
    /**
     * The RLE table position.
     */
    private int rleTablePos;
    /**
     * The remaining rows.
     */
    private int remainingRows;

    /**
     * Initializes a new instance of the RleEncoder class.
     *
     * @param dataCacheSize
     *          The data cache size.
     * @param rowWidth
     *          Initial row width.
     * @param rowsPerChunk
     *          The rows count put into the data buffer.
     * @param rows
     *          The total rows count.
     * @param dataBufferProcessor
     *          The data buffer processor.
     * @param rleBufferProcessor
     *          The RLE buffer processor.
     */
    public RleEncoder(long dataCacheSize, int rowWidth, int rowsPerChunk, int rows,
                      com.belvovio.editor.internal.c.a.i.internal.buffers.BufferProcessor dataBufferProcessor,
                      com.belvovio.editor.internal.c.a.i.internal.buffers.BufferProcessor rleBufferProcessor) {
        // Validation runs before any buffer is allocated. Width must be positive because a row
        // ends exactly when pixelsInRow reaches rowWidth.
        if (rowWidth <= 0) {
            throw new ArgumentOutOfRangeException("rowWidth",
                    "Incorrect row width specified. Expected positive number.");
        }

        if (dataBufferProcessor == null) {
            throw new ArgumentNullException("dataBufferProcessor");
        }

        if (rleBufferProcessor == null) {
            throw new ArgumentNullException("rleBufferProcessor");
        }

        this.rowsPerChunk = rowsPerChunk;
        this.dataBufferProcessor = dataBufferProcessor;
        this.rleBufferProcessor = rleBufferProcessor;
        this.rowWidth = rowWidth;
        remainingRows = rows;
        // useFixedBuffers is static, so it applies to every encoder created after it is set. The
        // fixed branch uses the sizes as given and skips the minimum-size checks below.
        if (useFixedBuffers) {
            dataCache = new byte[(int) (long) dataCacheSize];
            rleTable = new byte[rows * 2];

            rleTableLength = rleTable.length;
        } else {
            dataCache = MemoryAllocator.allocateBytes(dataCacheSize);
            // The cache must hold at least min(128, rowWidth + 1) bytes. That is 101 bytes for a
            // 100-pixel row, or 128 for wider rows.
            int neededDataSize = MathUtils.min(128, rowWidth + 1);

            if (dataCache.length < neededDataSize) {
                throw new InvalidOperationException("RleCompressorException: Cannot continue execution. The buffer allocated for data cache is too small to continue.");
            }

            rleTable = MemoryAllocator.allocateBytes((long) (rows * 2));
            // Rounded down to an even length because rleTablePos advances by 2 and must hit
            // rleTableLength exactly. A 7-byte allocation gives 6.
            rleTableLength = rleTable.length / 2 * 2;

            if (rleTableLength == 0) {
                throw new InvalidOperationException("RleCompressorException: Cannot continue execution. The buffer allocated for rle table cache is too small to continue.");
            }
        }
    }

    /**
     * Gets a value indicating whether use fixed length buffers.
     */
    public static boolean getUseFixedBuffers() {
        return useFixedBuffers;
    }

    /**
     * Sets a value indicating whether use fixed length buffers.
     */
    public static void setUseFixedBuffers(boolean value) {
        RleEncoder.useFixedBuffers = value;
    }

    /**
     * Gets the instance of data buffer processor.
     *
     * @return The instance of data buffer processor.
     */
    public com.belvovio.editor.internal.c.a.i.internal.buffers.BufferProcessor getDataBufferProcessor() {
        return this.dataBufferProcessor;
    }

    /**
     * Gets the instance of RLE buffer processor.
     *
     * @return The instance of RLE buffer processor.
     */
    public com.belvovio.editor.internal.c.a.i.internal.buffers.BufferProcessor getRleBufferProcessor() {
        return rleBufferProcessor;
    }

    /**
     * Computes required size for buffer to fully fill the memory with data.
     *
     * @param rowWidth
     *          The row width.
     * @param rowsPerChunk
     *          The rows count.
     * @return The required length of the buffer.
     */
    public static int computeBufferSize(int rowWidth, int rowsPerChunk) {
        // Allows two output bytes per input byte. For example, 100-pixel rows in chunks of 4 rows
        // need 800 bytes.
        return 2 * rowWidth * rowsPerChunk;
    }

    /**
     * Encodes the specified data.
     *
     * @param data
     *          The data.
     * @param offset
     *          The offset.
     * @param dataEnd
     *          The data end.
     */
    public void encode(byte[] data, int offset, int dataEnd) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }

        if ((dataEnd - offset) <= 0) {
            throw new ArgumentOutOfRangeException("data",
                    "Expected nonzero length. The combination of dataEnd and offset gives negative length value.");
        }

        if (offset >= data.length || offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Expected offset inside the data.");
        }

        if (dataEnd > data.length) {
            throw new ArgumentOutOfRangeException("dataEnd",
                    "Data end is the last non-inclusive ending byte. Expected maximal value equal to data.Length.");
        }

        // State fields carry over between calls, so a row may arrive in several pieces.
        // pixelsInRow and lastByte continue from where the previous call stopped.
        int i = offset;
        int bytesToCompress = dataEnd - offset;

        int dataToWrite;
        int opcodeLength;

        while (i < dataEnd) {
            int toRead;
            // runStart indexes into the current data array, so every run is written out before the
            // call returns.
            if (!inRun) {
                runStart = i;
                inRun = true;
            }

            if (!hasLastByte) {
                lastByte = data[i++];
                hasLastByte = true;
                pixelsInRow++;
            }

            // A read never crosses a row boundary, so no packet spans two rows.
            toRead = MathUtils.min(dataEnd - i, rowWidth - pixelsInRow);

            for (int j = 0; j < toRead; j++) {
                byte nextByte = data[i++];

                if ((lastByte & 0xff) == (nextByte & 0xff)) {
                    repeatCount++;

                    // repeatCount 2 means three equal bytes, at i - 3, i - 2 and i - 1. The
                    // pending literal is written through i - 3 and the repeat run starts at i - 2.
                    if (repeatCount >= 2) {
                        if (runState == RleOpcode.LITERAL) {
                            dataToWrite = writeLiteral(data, runStart, i - 3);
                            pendingCount += dataToWrite;

                            opcodeLength = ((i - 2) - runStart);
                            bytesToCompress -= opcodeLength;
                            runStart = i - 2;
                        }

                        runState = RleOpcode.REPLICATE;
                    }
                } else {
                    repeatCount = 0;

                    if (runState == RleOpcode.REPLICATE) {
                        // The repeat ends at i - 2, the last byte equal to data[i - 2]. The
                        // differing byte at i - 1 starts the next run.
                        dataToWrite = writeRepeat(data[i - 2], (i - 1) - runStart);
                        pendingCount += dataToWrite;

                        opcodeLength = ((i - 1) - runStart);
                        bytesToCompress -= opcodeLength;
                        runStart = i - 1;
                        runState = RleOpcode.UNKNOWN;
                    } else {
                        runState = RleOpcode.LITERAL;
                    }
                }

                lastByte = nextByte;
            }

            pixelsInRow += toRead;

            // A run is also closed at the end of the input, even mid-row, because runStart would
            // not index the next call's array.
            if (pixelsInRow == rowWidth || ((i == dataEnd) && (bytesToCompress > 0))) {
                if (runState == RleOpcode.UNKNOWN || runState == RleOpcode.LITERAL) {
                    dataToWrite = writeLiteral(data, runStart, i - 1);
                } else {
                    dataToWrite = writeRepeat(data[i - 1], i - runStart);
                }

                runState = RleOpcode.UNKNOWN;

                opcodeLength = i - runStart;
                bytesToCompress -= opcodeLength;
                pendingCount += dataToWrite;
                inRun = false;

                // The row is complete, so its encoded byte count goes into the table as a 2-byte
                // big-endian value. The cast to short keeps only the low 16 bits.
                if (pixelsInRow == rowWidth) {
                    repeatCount = 0;
                    lastRepeatIndex = -1;
                    hasLastByte = false;
                    pixelsInRow = 0;
                    BigEndianWriter.writeShort((short) pendingCount, rleTable, rleTablePos);
                    rleTablePos += 2;
                    remainingRows--;

                    pendingCount = 0;

                    // The table is handed over when it is full or after the last row, so a final
                    // partial table is still delivered.
                    if ((rleTablePos == rleTableLength) || (remainingRows == 0)) {
                        rleBufferProcessor.write(rleTable, rleTablePos);
                        rleTablePos = 0;
                    }

                    rowCount++;

                    // The data cache is handed over every rowsPerChunk rows. writeRepeat or
                    // writeLiteral may also flush it mid-row when it fills.
                    if (rowCount == rowsPerChunk) {
                        rowCount = 0;
                        dataBufferProcessor.write(dataCache, dataCacheUsed);
                        dataCacheUsed = 0;
                    }
                }
            }
        }
    }

    /**
     * Writes the repeat.
     *
     * @param symbol
     *          The symbol.
     * @param count
     *          The count.
     * @return The amount of bytes written.
     */
    private int writeRepeat(byte symbol, int count) {
        // The previous repeat header is extended in place when it repeats the same symbol. Only
        // the copies it cannot absorb stay in count, and the absorbed part writes no bytes.
        if (lastRepeatIndex >= 0) {
            if (dataCache[lastRepeatIndex + 1] == symbol) {
                byte opcode = (byte) ~(dataCache[lastRepeatIndex] & 0xff);

                if ((opcode & 0xff) < 127) {
                    int newLength = (opcode & 0xff) + count;
                    newLength = MathUtils.min(newLength, 127);

                    int deltaLength = newLength - (opcode & 0xff);
                    count -= deltaLength;
                    dataCache[lastRepeatIndex] = (byte) ~(newLength);
                }
            }
        }

        // Each packet is a header byte plus the symbol and carries up to 128 copies. For example,
        // 300 copies take 3 packets, 6 bytes.
        int bytesQuantity = (count + 127) / 128 * 2;
        int bytesWritten = 0;
        // Writes as many packets as fit in the free space, then flushes the cache and continues
        // with the rest.
        int limit = MathUtils.min(dataCache.length - dataCacheUsed, bytesQuantity);

        while (count > 0) {
            int bytesToProcess = limit / 2;

            for (int i = 0; i < bytesToProcess; i++) {
                int toWrite = MathUtils.min(128, count);

                lastRepeatIndex = dataCacheUsed;
                // A header of -(n - 1) means the next byte repeats n times, so 128 copies give
                // -127.
                dataCache[dataCacheUsed++] = (byte) -(toWrite - 1);
                dataCache[dataCacheUsed++] = symbol;

                count -= toWrite;
            }

            bytesToProcess *= 2;

            bytesWritten += bytesToProcess;

            if (count > 0) {
                bytesQuantity -= bytesToProcess;
                dataBufferProcessor.write(dataCache, dataCacheUsed);
                dataCacheUsed = 0;
                lastRepeatIndex = -1;
                limit = MathUtils.min(dataCache.length, bytesQuantity);
            }
        }

        return bytesWritten;
    }

    /**
     * Writes the literal.
     *
     * @param data
     *          The data.
     * @param startIndex
     *          The start index.
     * @param endIndex
     *          The end index.
     * @return The amount of bytes written.
     */
    private int writeLiteral(byte[] data, int startIndex, int endIndex) {
        int bytesWritten = 0;
        int count = endIndex - startIndex + 1;

        // A header byte of 0 to 126 marks a literal packet that can still grow. New bytes are
        // appended directly after its body.
        if (lastRepeatIndex >= 0 && (dataCache[lastRepeatIndex] & 0xff) < 127) {
            byte opcode = dataCache[lastRepeatIndex];
            int freeSpace = dataCache.length - dataCacheUsed;
            int newLength = (opcode & 0xff) + count;
            newLength = MathUtils.min(newLength, 127);
            int deltaSize = newLength - (opcode & 0xff);

            // When there is no room, everything before the open packet is handed over. The packet
            // (header plus opcode + 1 bytes, opcode + 2 in all) then moves to the start of the
            // cache so it can keep growing.
            if (freeSpace < deltaSize) {
                dataBufferProcessor.write(dataCache, lastRepeatIndex);

                for (int i = 0; i <= (int) (opcode & 0xff) + 1; i++) {
                    dataCache[i] = dataCache[i + lastRepeatIndex];
                }

                dataCacheUsed = (int) (opcode & 0xff) + 2;
                lastRepeatIndex = 0;
            }

            for (int i = 0; i < deltaSize; i++) {
                dataCache[dataCacheUsed++] = data[startIndex++];
            }

            bytesWritten += deltaSize;
            dataCache[lastRepeatIndex] = (byte) newLength;

            // Only the bytes that did not fit into the extended packet remain.
            count = endIndex - startIndex + 1;
        }

        while (count > 0) {
            int toWrite = MathUtils.min(128, count);

            // Header n means n + 1 literal bytes follow, so a full packet is 129 bytes. If it does
            // not fit, the cache is flushed and the same chunk is retried. lastRepeatIndex is
            // reset so no later write extends a flushed packet.
            if (toWrite + 1 <= dataCache.length - dataCacheUsed) {
                lastRepeatIndex = dataCacheUsed;
                dataCache[dataCacheUsed++] = (byte) (toWrite - 1);

                for (int i = 0; i < toWrite; i++) {
                    dataCache[dataCacheUsed++] = data[startIndex++];
                }

                count -= toWrite;
                bytesWritten += toWrite + 1;
            } else {
                dataBufferProcessor.write(dataCache, dataCacheUsed);
                dataCacheUsed = 0;
                lastRepeatIndex = -1;
            }
        }

        return bytesWritten;
    }
}
