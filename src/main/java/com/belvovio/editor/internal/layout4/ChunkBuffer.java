/*
 * Collects up to eight ByteChunks and serialises them behind a one-byte header whose bits mark
 * which chunks are not single-byte.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class ChunkBuffer
{
    private byte flags = 0;
    private ArrayList<ByteChunk> chunks;
    private int flaggedCount = 0;
    private int plainCount = 0;

    ChunkBuffer()
    {
        chunks = new ArrayList<ByteChunk>();

    }

    final int size()
    {
        return (int) chunks.size();
    }

    final void add(ByteChunk chunk)
    {

        if (chunk.isSingleByte())
        {
            addPlain(chunk);
        }
        else
        {
            addFlagged(chunk);
        }


    }

    final byte[] getData()
    {
        // The length is one header byte plus two per flagged chunk and one per plain chunk; two
        // flagged and three plain chunks give 8 bytes.
        byte[] output = new byte[(this.flaggedCount << 1) + this.plainCount + 1];
        output[0] = this.flags;
        int offset = 1;
        for (ByteChunk chunk : this.chunks)
        {
            com.belvovio.editor.internal.support.internal.ArrayUtil2.copy(chunk.getData(), 0, output, offset, chunk.getData().length);
            offset += chunk.getData().length;
        }
        return output;
    }

    private void addFlagged(ByteChunk chunk)
    {
        if (chunks.size() >= 8)
        {
            throw new IllegalArgumentException();
        }
        // Bit i marks the chunk at index i, so adding plain, then flagged, then flagged sets flags
        // to 6; the limit of eight keeps every index within the byte's bits.
        flags |= (byte) (1 << chunks.size());
        flaggedCount++;
        com.belvovio.editor.internal.support.internal.ListUtil.add(chunks, chunk);
    }

    private void addPlain(ByteChunk chunk)
    {
        if (chunks.size() >= 8)
        {
            throw new IllegalArgumentException();
        }
        plainCount++;
        com.belvovio.editor.internal.support.internal.ListUtil.add(chunks, chunk);
    }
}
