/*
 * Compresses image bytes with a Deflater at the given level and writes the result as
 * length-prefixed records. fillBytes feeds every data array into an in-memory deflate stream.
 * flushChunks then finishes that stream and splits the compressed bytes into records written to
 * the target. flushChunks closes the stream, so it must be the last call; a later fillBytes fails
 * with CodecException.
 */
package com.belvovio.editor.internal.c.a.s.internal.deflate;

import com.belvovio.editor.internal.c.a.s.internal.pixels.DataHandler;
import com.belvovio.editor.internal.c.a.s.internal.pngimage.BigEndianWriter;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ArrayAllocator;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;
import com.belvovio.editor.internal.exceptions.CodecException;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.metafile.records3.PrefixedRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class DeflateWriter implements DataHandler {
    private final BigEndianWriter target;
    private ByteArrayOutputStream buffer;
    private int level;
    private DeflaterOutputStream deflater;

    public DeflateWriter(BigEndianWriter target, int level) {
        this.target = target;
        this.level = level;

        this.buffer = new ByteArrayOutputStream();
        Deflater deflater1 = new Deflater(level);
        this.deflater = new DeflaterOutputStream(this.buffer, deflater1);
    }

    public void flushChunks() {
        try {
            this.deflater.finish();
            this.deflater.close();
        } catch (IOException e) {
            throw new CodecException("Could not close DeflaterOutputStream");
        }

        MemoryStream2 compressed = new MemoryStream2(this.buffer.toByteArray());
        compressed.seek(0L, 0);
        // Records carry at most 32767 compressed bytes each; 70000 compressed bytes become records
        // of 32767, 32767 and 4466.
        byte[] bytes = ArrayAllocator.allocateBytes(32767L);

        int length;
        while((length = compressed.read(bytes, 0, bytes.length)) > 0) {
            // Each payload gets its own array of the exact length, because the shared read buffer
            // is overwritten by the next read and the last piece is usually shorter.
            byte[] dest = new byte[length];
            System.arraycopy(bytes, 0, dest, 0, length);
            PrefixedRecord chunk = new PrefixedRecord();
            chunk.setPayload(dest);
            chunk.writeTo(this.target);
        }

        compressed.dispose();
    }

    @Override
    public void fillBytes(Rectangle2 patch, byte[] data, Point2 paletteSize, Point2 originalSize) {
        try {
            // Only the raw bytes are used; patch, palette and size arguments do not affect the
            // output.
            this.deflater.write(data, 0, data.length);
        } catch (IOException e) {
            throw new CodecException("Could not write data");
        }
    }
}
