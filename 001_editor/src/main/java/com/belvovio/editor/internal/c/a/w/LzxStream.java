/*
 * Copies an entry's bytes out of a stream compressed in fixed-size blocks. frameSize is the number
 * of blocks between decoder resets. read checks the entry's range against the uncompressed length,
 * then visits each block the range overlaps. For each one it calls decodeBlock, which resets the
 * decoder and decodes every block from the start of that group up to the target, and then copies
 * the needed slice. offsets holds each block's compressed start plus one final end. The reader is
 * shared and re-seeked for every block.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

// Reads entries from a block-compressed stream, decoding the blocks they span.
final class LzxStream
{
    private LzxDecoder decoder;
    private long blockSize;
    private int frameSize;
    private long[] offsets;
    private BinaryReader2 reader;

    LzxStream(LzxHeader header, OffsetTable offsetTable, BinaryReader2 reader)
    {
        frameSize = header.getFrameSize();
        decoder = new LzxDecoder(header.getWindowBits());
        blockSize = offsetTable.getOffset();
        offsets = offsetTable.getOffsets();
        this.reader = reader;
    }

    final byte[] read(DirectoryEntry entry) throws Exception
    {
        long start = entry.getOffset();
        long length = entry.getLength();
        // Comparing start with the total less length avoids overflow in start + length. Example: 3
        // blocks of 32768 give a total of 98304, so start 90000 with length 10000 fails because
        // 90000 > 88304.
        if (blockSize <= 0 || length < 0 || length > Integer.MAX_VALUE || start < 0 || start > uncompressedLength() - length)
            throw new IllegalStateException("Entry has invalid length.");

        byte[] output = new byte[(int) entry.getLength()];
        long resultOffset = 0, remainingLength = 0;
        byte[] buffer = null;
        // remainingLength counts the bytes copied so far. Example: block size 32768, start 30000,
        // length 5000. The first pass copies 2768 bytes from offset 30000 of block 0, and the
        // second copies 2232 from offset 0 of block 1.
        while (remainingLength < entry.getLength())
        {
            long position = entry.getOffset() + remainingLength;
            int currentBlock = (int) (position / blockSize);
            long blockOffset = position % blockSize;
            long blockLeft = Math.min(entry.getLength() - remainingLength, blockSize - blockOffset);
            // Nothing is cached, so an entry spanning several blocks of one group decodes the
            // earlier blocks again on each pass.
            buffer = decodeBlock(currentBlock);
            if (buffer == null)
                throw new IllegalStateException("Failed to decompress a block");
            if (blockOffset + blockLeft > buffer.length)
                throw new IllegalStateException("Block has invalid length.");

            System.arraycopy(buffer, (int) blockOffset, output, (int) resultOffset, (int) blockLeft);
            resultOffset += blockLeft;
            remainingLength += blockLeft;
        }

        return output;
    }

    private byte[] decodeBlock(int index) throws Exception
    {
        decoder.reset();
        if (frameSize <= 0)
            throw new IllegalStateException("Invalid frame size.");
        // Process the preceding frames of the current one.
        int d = index % frameSize;
        // Example: frameSize 4 and index 6 give d = 2, so blocks 4 and 5 are decoded before 6.
        // Their output is discarded and only their effect on the decoder counts.
        for (int i = index - d; i < index; i++)
            decodeFrame(i);
        return decodeFrame(index);
    }

    private byte[] decodeFrame(int index) throws Exception
    {
        // The table has one more entry than there are blocks, so the last valid index is
        // offsets.length - 2.
        if (index < 0 || index >= offsets.length - 1)
            throw new IllegalStateException("Block index out of range.");
        long offset = offsets[index];
        long size = offsets[index + 1] - offset;
        byte[] input = readBlockData(offset, size);
        // Each decode asks for blockSize bytes; read checks the returned length before copying.
        return decoder.decode(input, (int) blockSize);
    }

    private long uncompressedLength()
    {
        long blockCount = offsets.length - 1;
        if (blockCount <= 0)
            return 0;
        // The product saturates at Long.MAX_VALUE instead of overflowing. Division by zero cannot
        // happen here, because read rejects a non-positive blockSize before calling this.
        return blockCount > Long.MAX_VALUE / blockSize ? Long.MAX_VALUE : blockCount * blockSize;
    }

    private byte[] readBlockData(long offset, long size) throws Exception
    {
        if (offset < 0 || size < 0 || size > Integer.MAX_VALUE)
            throw new IllegalStateException("Block has invalid length.");

        // The shared stream's position is moved here and left after the block that was read.
        reader.getStream().seek(offset);
        return reader.readBytes((int) size);
    }
}
