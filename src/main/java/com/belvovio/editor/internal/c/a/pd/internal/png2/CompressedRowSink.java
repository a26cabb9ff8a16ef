/*
 * Compresses incoming rows into an in-memory deflate stream and, on finish, writes the compressed
 * bytes out as data chunks to a big-endian stream. Rows are written in arrival order and their
 * bounds are ignored. finish must be called once, after the last row; rows written after it go to
 * a disposed stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.io.BigEndianStream;
import com.belvovio.editor.internal.c.a.pd.internal.png4.DataChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.checksum.DeflateOutputStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrays;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

class CompressedRowSink
    implements ScanlineDecoder
{
    /**
     * Largest payload per chunk; for example 70,000 compressed bytes come out as chunks of 32,767,
     * 32,767 and 2,466 bytes.
     */
    private static final int CHUNK_SIZE = 32767;
    private final BigEndianStream stream;
    private Stream deflateStream;
    private MemoryStream2 ms;

    /**
     * Ctor
     */
    public CompressedRowSink(BigEndianStream _stream, int compressionLevel)
    {
        this.stream = _stream;
        this.ms = new MemoryStream2();
        this.deflateStream = new DeflateOutputStream(this.ms,
                compressionLevel, false, true);
    }

    /**
     * Closes the deflater and writes the compressed data out as data chunks.
     */
    public void finish()
    {
        // The deflate stream is disposed before ms is read, so the compressed bytes written to ms
        // are complete.
        this.deflateStream.dispose();
        this.ms.seek(0L, 0);
        byte[] readBlock = ByteArrays.allocate(CHUNK_SIZE);
        int sz;
        while ((sz = this.ms.read(readBlock, 0, readBlock.length)) > 0)
        {
            // Each chunk gets its own exact-size copy, because readBlock is reused on the next
            // read.
            byte[] trailingBlock = new byte[sz];
            System.arraycopy(readBlock, 0, trailingBlock, 0, trailingBlock.length);
            DataChunk2 chunk = new DataChunk2();
            chunk.setPayload(trailingBlock);
            chunk.writeTo(this.stream);
        }

        this.ms.dispose();
    }

    @Override
    public void decodeRow(Rectangle2 source, byte[] buffer,
                             Point2 point1, Point2 point2)
    {
        // The whole buffer is fed to the deflater; the rectangle and points play no part.
        this.deflateStream.write(buffer, 0, buffer.length);
    }

    @Override
    public void decodeRow(Rectangle2 source, byte[] buffer,
                                  Point2 point1, Point2 point2,
                                  ColorSettings provider)
    {
        throw new NotSupportedException3();
    }
}
