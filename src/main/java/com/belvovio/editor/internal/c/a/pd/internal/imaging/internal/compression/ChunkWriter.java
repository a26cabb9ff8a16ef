package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compression;

import com.belvovio.editor.internal.c.a.i.internal.buffers.BufferProcessor;
import com.belvovio.editor.internal.c.a.i.internal.lzw2.LzwBlockEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RowEncoder;

/**
 * LZW-compresses the rows of one strip (chunk) at a time into a row encoder: each chunk starts
 * with a fresh code table and ends with the end code, after which the strip's rows are counted
 * off in the encoder.
 */
public class ChunkWriter
{
    private final RowEncoder output;
    private final LzwBlockEncoder encoder;

    /**
     * @param output The encoder that receives the compressed bytes.
     * @param codeSize The bits of one input symbol (8 for bytes).
     */
    public ChunkWriter(final RowEncoder output, int codeSize)
    {
        this.output = output;
        this.encoder = new LzwBlockEncoder(new BufferProcessor()
        {
            @Override
            public void write(byte[] buffer, int count)
            {
                output.writeRow(buffer, count);
            }

            @Override
            public void complete(int lastChar)
            {
            }
        }, codeSize);
    }

    /**
     * Starts a chunk: the code table is reset, and the first data written begins with the clear
     * code.
     */
    public void startChunk()
    {
        this.encoder.startEncoding();
    }

    public void write(byte[] data, int count)
    {
        this.encoder.encode(data, count);
    }

    /**
     * Ends the chunk: the pending code and the end code are written out, then the chunk's rows are
     * counted off in the output, which closes its strip.
     */
    public void finishChunk(int rows)
    {
        this.encoder.finish(0);
        this.output.skipRows(rows);
    }
}
