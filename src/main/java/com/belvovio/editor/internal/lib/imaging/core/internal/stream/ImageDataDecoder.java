package com.belvovio.editor.internal.lib.imaging.core.internal.stream;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.c.a.e.internal.records2.RecordBase;
import com.belvovio.editor.internal.imaging.BigEndianConverter;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.thirdparty.images.core.internal.pngencoding.PngDataStream;

import java.util.zip.Deflater;

/**
 * The image data sink of the PNG writer: the filtered rows it receives are compressed with zlib at
 * the given level and written to the stream as IDAT chunks of at most MAX_CHUNK_SIZE data bytes.
 * close finishes the compressed data and writes what is left, so it must run once after the last
 * row.
 */
public class ImageDataDecoder implements RowWriter {
    private static final int MAX_CHUNK_SIZE = 32767;
    private static final long IDAT = 0x49444154L;

    private final PngDataStream stream;
    private final Deflater deflater;
    private final byte[] chunk = new byte[MAX_CHUNK_SIZE];

    public ImageDataDecoder(PngDataStream stream, int compressionLevel) {
        this.stream = stream;
        this.deflater = new Deflater(compressionLevel);
    }

    /**
     * Only the bytes of buffer are used; each row already starts with its filter type byte.
     */
    @Override
    public void encodeRow(Rectangle2 rect, byte[] buffer, Point2 writePos, Point2 drawingShift) {
        this.deflater.setInput(buffer, 0, buffer.length);
        while (!this.deflater.needsInput()) {
            writeChunk(this.deflater.deflate(this.chunk));
        }
    }

    public void close() {
        this.deflater.finish();
        while (!this.deflater.finished()) {
            writeChunk(this.deflater.deflate(this.chunk));
        }
        this.deflater.end();
    }

    private void writeChunk(final int length) {
        if (length == 0) {
            return;
        }
        new RecordBase() {
            @Override
            protected byte[] toBytes() {
                byte[] bytes = new byte[4 + length];
                BigEndianConverter.writeLong(IDAT, bytes, 0);
                System.arraycopy(chunk, 0, bytes, 4, length);
                return bytes;
            }
        }.write(this.stream);
    }
}
