/*
 * Decodes pixel bytes through plainDecoder. It does this either in one call or, in sequential
 * mode, block by block, with each decoded block stored at the index BitCodeReader supplies.
 */
package com.belvovio.editor.internal.c.a.i.internal.lzw;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CacheKey;
import com.belvovio.editor.internal.c.a.i.internal.scan.ScanLine;

/**
 * Represents base LZW decoder.
 */
public class LzwDecoder {
    private final ScanLine plainDecoder;
    private final int blockSize;
    private final int codeSize;
    private final boolean sequential;

    public LzwDecoder(ScanLine plainDecoder, int blockSize, int codeSize, boolean sequential) {
        this.plainDecoder = plainDecoder;
        this.blockSize = blockSize;
        this.codeSize = codeSize;
        this.sequential = sequential;
    }

    public final CacheKey decode(ByteSource data, int pixelCount) {
        return sequential ? decodeSequential(data, pixelCount) : plainDecoder.decode(data, pixelCount);
    }

    private CacheKey decodeSequential(ByteSource data, int pixelCount) {
        CacheKey result;
        BitCodeReader codeReader = new BitCodeReader(this.codeSize);
        // Only whole blocks are processed: 10 pixels with blockSize 4 give 2 blocks. codeSize
        // bounds the block indexes.
        int of = pixelCount / this.blockSize;
        byte[] decodeArray = new byte[this.blockSize];
        while (of > 0) {
            int nextCode = codeReader.nextCode();
            // Block index 3 with blockSize 4 needs bytes 12 to 15, so data must hold at least 16
            // bytes. A block that does not fit is still decoded into the scratch array but
            // discarded, and the counter is not lowered.
            boolean isCanDecode = (nextCode * this.blockSize) + this.blockSize <= data.length();
            CacheKey decode = isCanDecode ? decodeChunk(nextCode, decodeArray, data) : decodeBytes(decodeArray);
            result = decode;
            if (result.getFlag()) {
                if (isCanDecode) {
                    of--;
                }
            } else {
                // A false flag stops decoding at once and returns that CacheKey.
                return decode;
            }
        }
        result = new CacheKey();
        result.setFlag(true);
        result.setIndex(pixelCount);
        return result;
    }

    private CacheKey decodeChunk(int code, byte[] decodeArray, ByteSource data) {
        CacheKey decodeBytes = decodeBytes(decodeArray);
        CacheKey result = decodeBytes;
        if (!decodeBytes.getFlag()) {
            return result;
        }
        // The bytes left in decodeArray after plainDecoder runs are copied to the block's slot in
        // data.
        for (int i = 0; i < blockSize; i++) {
            data.setByte((code * blockSize) + i, decodeArray[i]);
        }
        return result;
    }

    private CacheKey decodeBytes(byte[] decodeArray) {
        return plainDecoder.decode(new ByteArrayBuffer(decodeArray), decodeArray.length);
    }
}
