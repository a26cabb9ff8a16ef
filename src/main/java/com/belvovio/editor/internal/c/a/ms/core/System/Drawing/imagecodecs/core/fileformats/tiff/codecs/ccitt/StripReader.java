/*
 * Supplies CCITT-coded bit data from one TIFF strip at a time. seekToLineStrip maps an image line
 * to its strip through ChunkHelper and opens a PartialDataLoader limited to that strip's offset
 * and byte count; findEntity and readBuffer then pull data packs from that loader. The loader is
 * only created by seekToLineStrip, so it must be called before any read. findEntity collects bytes
 * into the bit state inherited from StripDataContainer (bitShift, currentIndex, currentValue),
 * while readBuffer hands whole packs to the caller and keeps the same buffer fields current.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ccitt;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.BufferReaderResult;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PartialDataLoader;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffCodec;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ChunkHelper;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IBufferReader;

/**
 * <summary>
 * Reads strip data of a TIFF image strip by strip, from top to bottom.
 * </summary>
 */
public class StripReader extends StripDataContainer implements IBufferReader {
    private final ChunkHelper chunkHelper;
    private final int fillOrder;
    private final Stream stream;
    /**
     * Per-strip file offsets and byte counts, both indexed by chunkIndex when a strip is opened.
     */
    private final long[] stripOffsetsList;
    private final long[] stripByteCountsList;
    private PartialDataLoader dataLoader;
    private int chunkIndex;
    private byte[] buffer;
    /**
     * Count of valid bytes in buffer; zero makes the next findEntity fetch a new pack.
     */
    private int bufferLength;

    public StripReader(Stream stream, TiffOptions2 tiffOptions, int width, int height, int rowsPerStrip) {
        this.stream = stream;
        this.fillOrder = tiffOptions.getFillOrder();
        this.chunkHelper = new ChunkHelper(width, height, rowsPerStrip);
        this.stripOffsetsList = tiffOptions.getStripOffsets();
        this.stripByteCountsList = tiffOptions.getStripByteCounts();
    }

    public int getStripIndex() {
        return chunkIndex;
    }

    public int getNextStripLineIndex() {
        return this.getNextStripLineIndex(this.chunkHelper.get_Item(chunkIndex));
    }

    /**
     * Finds the chunk holding currentLine, steps one chunk forward and returns that chunk's
     * ChunkHelper item; lines at or below 0 count as chunk 0. At the last chunk it stays put, so
     * with 3 chunks a line in chunk 2 gives chunkID 3, which is clamped back to 2.
     */
    public int getNextStripLineIndex(int currentLine) {
        int chunkID;

        if (currentLine > 0) {
            chunkID = this.chunkHelper.getChunkIndex(currentLine);
        } else {
            chunkID = 0;
        }

        chunkID++;
        if (chunkID >= this.chunkHelper.getChunksRowsCount()) {
            chunkID--;
        }

        return this.chunkHelper.get_Item(chunkID);
    }

    /**
     * Repositions the reader onto the strip containing currentLine and discards any bytes still
     * buffered from the previous strip.
     */
    public int seekToLineStrip(int currentLine) {
        if (currentLine > 0) {
            chunkIndex = this.chunkHelper.getChunkIndex(currentLine);
        } else {
            chunkIndex = 0;
        }

        initialize();
        return this.chunkHelper.get_Item(chunkIndex);
    }

    /**
     * <summary>
     * The main reader method.
     * Supports buffering when it is necessary.
     * </summary>
     * <param name="maximumBitLength">Maximum count</param>
     * <param name="isCode">If true then the value is masked to maximumBitLength bits</param>
     * <returns>Value of the read bits.</returns>
     */
    public StripReaderResult findEntity(int maximumBitLength, boolean isCode) {
        int stripEntity = 0;
        int result = 0;
        String errorMessage = null;
        int numberRead = 1;
        // Bytes are appended above the bits already held: from bitShift 0, reading 0xAB then 0xCD
        // leaves currentValue 0xCDAB and bitShift 16; the loop stops once at least
        // maximumBitLength bits are available.
        while (this.bitShift < maximumBitLength) {
            if (currentIndex >= bufferLength) {
                BufferReaderResult currentData = this.dataLoader.readDataPack().Clone();
                result = currentData.Result;
                if (currentData.Result != 0) {
                    // A Result of 1 with no bits collected is passed back unchanged with
                    // StripEntity 0; any other non-zero Result is also returned as is, with its
                    // error message.
                    if (currentData.Result == 1 && this.bitShift != 0) {
                        /*
                         * When the stream is finished but the current bit shift
                         * is not 0
						 * then it cannot be marked as error. We return the
						 * correct result in this case.
						 */
                        this.bitShift = maximumBitLength;
                        stripEntity = ((int) currentValue & 0xFFFFFFFF);
                        result = 0;
                    }

                    errorMessage = currentData.ErrorMessage;
                    numberRead = 0;
                    break;
                }

                this.buffer = currentData.Buffer;
                this.bufferLength = currentData.BufferLength;
                this.currentIndex = 0;

                // When fill order is 1, each newly fetched pack goes through TiffCodec.reverseBits
                // before any byte of it is consumed.
                if (fillOrder == 1) {
                    TiffCodec.reverseBits(buffer, 0, bufferLength);
                }
            }

            long b = buffer[currentIndex++];
            currentValue = (currentValue & 0xFFFFFFFFL |
                    ((b & 0xFF) & 0xFFFFFFFFL) << ((this.bitShift) & 0x1F) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            this.bitShift += 8;
        }

        if (numberRead != 0) {
            /*
             * When we have read enough CCITT codes turn the bitmask into current
             * currValue
			 */
            stripEntity = ((int) currentValue & 0xFFFFFFFF);
            // Keeps only the low maximumBitLength bits: with 0xCDAB collected and maximumBitLength
            // 12, the mask is 0xFFF and the entity is 0xDAB.
            if (isCode) {
                stripEntity &= (1 << maximumBitLength) - 1;
            }
        }
        StripReaderResult stripReaderResult = new StripReaderResult();
        stripReaderResult.ErrorMessage = errorMessage;
        stripReaderResult.StripEntity = stripEntity;
        stripReaderResult.Result = result;
        return stripReaderResult;
    }

    /**
     * <summary>
     * Reads the next data pack of the current strip.
     * </summary>
     * <returns>Read bytes.</returns>
     */
    @Override
    public BufferReaderResult readBuffer() {
        // Unlike findEntity, this fetch ignores the bit state; on failure the buffer fields are
        // emptied so later reads do not see stale bytes.
        BufferReaderResult bufferReaderResult = dataLoader.readDataPack().Clone();
        if (bufferReaderResult.Result == 0) {
            this.buffer = bufferReaderResult.Buffer;
            this.bufferLength = bufferReaderResult.BufferLength;
            // The stored buffer is the same array as the returned pack, so the bit reversal
            // applied here when fill order is 2 is seen through both.
            if (this.fillOrder == 2) {
                TiffCodec.reverseBits(bufferReaderResult.Buffer, 0, bufferReaderResult.BufferLength);
            }
        } else {
            this.buffer = null;
            this.bufferLength = 0;
        }
        return bufferReaderResult;
    }

    private void initialize() {
        long offset = this.stripOffsetsList[this.chunkIndex];
        long byteCount = this.stripByteCountsList[this.chunkIndex];
        // Masking keeps only the low 32 bits of the offset and the byte count.
        this.dataLoader = new PartialDataLoader(this.stream, offset & 0xFFFFFFFFL, byteCount & 0xFFFFFFFFL);
        clearData();
        // Resetting bufferLength to 0 makes the next findEntity fetch from the new loader,
        // whatever currentIndex holds.
        this.buffer = null;
        this.bufferLength = 0;
    }
}
