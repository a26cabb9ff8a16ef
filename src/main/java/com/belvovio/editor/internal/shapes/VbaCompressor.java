/*
 * Compresses and decompresses a stream, from a given offset, in a chunked LZ77-style container.
 * The container is a signature byte 1 followed by chunks, each covering up to 4096 input bytes
 * behind a 2-byte header. Inside a chunk, a flag byte comes before each group of up to eight
 * tokens: a clear bit means a literal byte and a set bit a 2-byte copy token. The copy token
 * splits its 16 bits between offset and length according to the distance into the chunk. compress
 * fills the compressed field and decompress the decompressed field, and both use the window fields
 * set by setWindowBits.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;

/**
 * Implements the byte-oriented LZSS-style compression used by VBA streams
 * (the "MS-OVBA" compressed container format) — given an input region of a
 * stream, produces the compressed bytes, or decompresses them back.
 */
class VbaCompressor {

    /**
     * These window fields are recomputed by setWindowBits before each copy token is built or read.
     */
    private int offsetBits;
    private int lengthMask;
    private int offsetMask;
    private int maxLength;

    private int chunkPos = 0;
    private int inPos = 0;
    private int chunkStart = 0;

    private byte[] input;

    void setWindowBits(int inPos, int chunkStart) {
        // the offset width grows with the distance covered in the chunk, at least 4 bits
        offsetBits = (int) Math.ceil(
                com.belvovio.editor.internal.globalization.MathHelper.log(inPos - chunkStart, 2.0));
        // At 100 bytes into the chunk, log2 rounds up to 7 offset bits, which leaves lengthMask
        // 0x1FF and maxLength 514. At 3 bytes in, log2 gives 2, which is raised to 4, so
        // lengthMask is 0xFFF and maxLength 4098.
        offsetBits = Math.max(offsetBits, 4);
        lengthMask = 0xffff >> offsetBits;
        offsetMask = ~lengthMask;
        maxLength = (0xffff >> offsetBits) + 3;
    }

    /**
     * Scans every earlier position in the chunk for the longest run equal to the bytes at inPos,
     * stopping at maxInPos. A match may run into the bytes being encoded, which the overlapping
     * copy in decompress reproduces. Matches shorter than 3 return {0, 0}, so the caller writes a
     * literal instead.
     */
    private int[] findLongestMatch(int maxInPos) {
        int bestLength = 0;
        int bestPos = 0;
        for (int i = chunkStart; i < inPos; ++i) {
            int len = 0;
            int j = i;
            int k = inPos;
            while (k < maxInPos && input[k] == input[j]) {
                ++len;
                ++j;
                ++k;
            }
            if (len > bestLength) {
                bestLength = len;
                bestPos = i;
            }
        }
        if (bestLength >= 3) {
            setWindowBits(inPos, chunkStart);
            // The length is capped by the window for this position, for example 514 at 100 bytes
            // into the chunk.
            bestLength = Math.min(bestLength, maxLength);
            int offset = inPos - bestPos;
            return new int[] { offset, bestLength };
        }
        return new int[] { 0, 0 };
    }

    /**
     * Stores offset minus 1 in the high offsetBits bits and length minus 3 in the low bits; with 4
     * offset bits, offset 5 and length 10 give (4 << 12) | 7 = 0x4007.
     */
    private int packToken(int offset, int length) {
        setWindowBits(inPos, chunkStart);
        int dist = offset - 1;
        int len = length - 3;
        int token = (dist << (16 - offsetBits)) | len;
        return token;
    }

    /**
     * Sets bit bitPos when bitValue is 1; with bitValue 0 the mask is empty and flags come back
     * unchanged.
     */
    private int setFlagBit(int bitPos, int bitValue, int flags) {
        final int mask = (bitValue << bitPos);
        return (flags & ~mask) | mask;
    }

    /**
     * Writes one token at inPos: a copy token when a match exists and two bytes fit before max,
     * otherwise a literal when one byte fits. When neither fits, chunkPos is set to max, which
     * ends the loops in compress and sends the chunk to the raw fallback.
     */
    private int writeToken(int max, int maxInPos, int bitPos, int flags) throws Exception {
        int[] match = findLongestMatch(maxInPos);
        int offset = match[0];
        int length = match[1];
        if (offset != 0) {
            // 2 bytes are needed to store the token
            if (chunkPos + 1 < max) {
                int offsetLenU16 = packToken(offset, length);
                // Only the first two bytes of the converted value are written, since the token
                // fits in 16 bits.
                compressed.write(com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2.toBytes(offsetLenU16), 0, 2);
                flags = setFlagBit(bitPos, 1, flags);
                chunkPos += 2;
                inPos += length;
            } else
                chunkPos = max;
        } else {
            if (chunkPos < max) {
                // no old sequence to match, write this byte as it is
                compressed.writeByte(input[inPos]);
                ++chunkPos;
                ++inPos;
            } else
                chunkPos = max;
        }
        return flags;
    }

    /**
     * Holds the output of compress; each call replaces it with a new buffer.
     */
    com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource compressed;

    void compress(com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource inputStream, int offset)
            throws Exception {
        byte[] u16 = new byte[2];

        chunkPos = 0;
        inPos = 0;

        // Everything from offset to the end of the stream is read into memory.
        input = new byte[(int) (inputStream.getLength() - offset)];

        inputStream.seek(offset, 0);
        inputStream.read(input, 0, input.length);

        com.belvovio.editor.internal.shapes.runtime.system.io.ByteArrayOutput compressed = new com.belvovio.editor.internal.shapes.runtime.system.io.ByteArrayOutput();
        this.compressed = compressed;
        // The container starts with signature byte 1, which is counted in chunkPos.
        compressed.writeByte((byte) 1);
        ++chunkPos;
        final int inputLength = input.length;
        final int block = 4096;

        while (inPos < inputLength) {
            final int compressedChunkStart = chunkPos;

            int flags;
            chunkStart = inPos;
            // A chunk may take at most 4098 bytes: the 2-byte header plus 4096 bytes of data.
            int maxSize = block + 2;
            int maxCompressedChunkPos = compressedChunkStart + maxSize;

            // reserve space for the header
            chunkPos += 2;
            compressed.write(u16, 0, 2);
            int maxInPos = Math.min(chunkStart + block, inputLength);
            while (inPos < maxInPos && chunkPos < maxCompressedChunkPos) {
                flags = 0;
                int flagsPos = chunkPos;
                // reserve space for the flag bits
                compressed.write(u16, 0, 1);
                ++chunkPos;
                for (int i = 0; i <= 7; i++) {
                    if (inPos >= maxInPos || chunkPos >= maxCompressedChunkPos)
                        break;
                    flags = writeToken(maxCompressedChunkPos, maxInPos, i, flags);
                }
                // The flag byte reserved at flagsPos is filled in once its up to eight tokens have
                // been written.
                compressed.getBuffer()[flagsPos] = (byte) flags;
            }
            // header bit 15 is set for a compressed chunk
            flags = 1;
            if (inPos < maxInPos) {
                // out of chunk space, must store the data "as it is" (write the
                // raw uncompressed bytes)
                int length = maxInPos - 1 - chunkStart + 1;
                // Output is rewound to just after the header so the raw bytes overwrite the
                // compressed attempt, and input restarts at the chunk start.
                chunkPos = compressedChunkStart + 2;
                compressed.seek(chunkPos, 0);
                inPos = chunkStart;
                compressed.write(input, chunkStart, length);
                inPos += length;
                chunkPos += length;

                // pad the rest of the chunk with zeros
                for (int i = 0, size = block - length; i < size; ++i)
                    compressed.writeByte((byte) 0);
                // A raw chunk always takes the full 4096 data bytes, whatever its input length.
                chunkPos += block - length;

                flags = 0;
            }
            // The low 12 bits hold the chunk size minus 3, bits 12 to 14 are 0b011, and bit 15
            // marks compression. A 1000-byte compressed chunk, header included, gives 997 | 0x3000
            // | 0x8000 = 0xB3E5, and a raw chunk gives 0x3FFF.
            int headerValue = chunkPos - compressedChunkStart - 3 | (flags << 15) | 0x03 << 12;
            compressed.flush();
            System.arraycopy(com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2.toBytes(headerValue), 0, compressed.getBuffer(), compressedChunkStart, 2);
        }
        compressed.flush();
    }

    /**
     * Holds the output of decompress; each call replaces it with a new buffer.
     */
    com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource decompressed;

    void decompress(com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource inputStream, int offset)
            throws Exception {
        int inPos = 0;
        int outPos = 0;
        byte[] buf = new byte[(int) (inputStream.getLength() - offset)];

        inputStream.seek(offset, 0);
        inputStream.read(buf, 0, buf.length);

        // Empty input, or a first byte other than the signature 1, is rejected.
        if (buf.length == 0 || buf[inPos] != 1)
            throw new CellsException(6, "Invalid VBA stream");
        ++inPos;

        com.belvovio.editor.internal.shapes.runtime.system.io.ByteArrayOutput decompressed = new com.belvovio.editor.internal.shapes.runtime.system.io.ByteArrayOutput();
        this.decompressed = decompressed;

        final int block = 4096;
        while (inPos < buf.length) {
            if (inPos + 2 > buf.length)
                throw new CellsException(6, "Invalid VBA stream");
            int recordSize = com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2.readUnsignedShort(buf, inPos) & 0xFFFF;
            inPos += 2;
            // The low 12 bits plus 3 give the chunk's full size including its header, and bit 15
            // says whether it is compressed; 0xB3E5 means a 1000-byte compressed chunk.
            int compressedChunkSize = (recordSize & 0xFFF) + 3;
            boolean isCompressed = (recordSize & 0x08000) != 0;

            int startOutPos = outPos;
            // The chunk end is measured from the header start and clipped to the buffer, so a
            // truncated last chunk stops at the end of the data.
            int maxInPos = Math.min(buf.length, inPos - 2 + compressedChunkSize);

            if (isCompressed) {
                // compressed
                while (inPos < maxInPos) {
                    int flags = buf[inPos] & 0xFF;
                    ++inPos;
                    // A flag byte with no data after it ends the chunk.
                    if (inPos >= maxInPos)
                        break;
                    for (int i = 0; i <= 7; i++) {
                        if (inPos >= maxInPos)
                            break;
                        int flag = (flags >> i) & 1;
                        if (flag == 0) {
                            // this byte was not compressed, write it as it is
                            decompressed.write(buf, inPos, 1);
                            ++inPos;
                            ++outPos;
                        } else {
                            // The window widths come from the decompressed distance into this
                            // chunk, the same distance compress used to size the token.
                            setWindowBits(outPos, startOutPos);
                            if (inPos + 2 > buf.length)
                                throw new CellsException(6, "Invalid VBA stream");
                            int offsetLen = com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2.readUnsignedShort(buf, inPos) & 0xFFFF;
                            int len = (offsetLen & lengthMask) + 3;
                            // This reverses packToken: 0x4007 with 4 offset bits decodes to offset
                            // 5 and length 10.
                            int offset2 = ((offsetLen & offsetMask) >> (16 - offsetBits)) + 1;
                            int seek = outPos - offset2;
                            // A copy that reaches before the start of the current chunk's output
                            // is rejected.
                            if (seek < startOutPos)
                                throw new CellsException(6, "Invalid VBA stream");
                            // When the length exceeds the offset, the source overlaps the bytes
                            // being written. After the first offset bytes, the rest are copied one
                            // at a time from the growing buffer, so offset 1 with length 5 repeats
                            // the previous byte five times.
                            if (len > offset2) {
                                decompressed.write(decompressed.getBuffer(), seek, offset2);
                                for (int j = offset2; j < len; ++j)
                                    decompressed.writeByte(decompressed.getBuffer()[seek + j]);
                            } else
                                decompressed.write(decompressed.getBuffer(), seek, len);
                            outPos += len;
                            inPos += 2;
                        }
                    }
                }
            } else {
                // uncompressed
                if (inPos + block > buf.length)
                    throw new CellsException(6, "Invalid VBA stream");
                decompressed.write(buf, inPos, block);
                inPos += block;
                outPos += block;
            }
        }
    }
}
