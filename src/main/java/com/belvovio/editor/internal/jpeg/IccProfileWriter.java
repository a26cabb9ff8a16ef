/*
 * Splits a color profile stream into marker-framed segments and rebuilds profile data read back
 * from such segments. writeChunks rewinds the source and, for each chunk, writes two marker bytes,
 * a big-endian length, the twelve-byte identifier, a one-based index, the chunk total and up to
 * 65515 data bytes. readProfile reads one segment from a JpegScanReader. When its identifier
 * matches, it appends the payload to the shared buffer, so calling it once per segment in order
 * builds up the whole profile.
 */
package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.DeflateException;
import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.StreamStateException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Data for color profile saving
 */
public class IccProfileWriter {
    /**
     * Collects payloads across readProfile calls; callers read the assembled profile through
     * getBuffer.
     */
    private final MemoryStream buffer = new MemoryStream();

    public MemoryStream getBuffer() {
        return buffer;
    }

    public static void writeChunks(Stream stream, Stream output) {
        stream.seek(0L, 0);
        MemoryStream ms;
        int chunksize = 65515;
        long totalChunks = BitMath.ceilDivide((int) stream.getLength(), chunksize);
        int readCount;
        for (int index = 1; index <= totalChunks; ++index) {
            output.writeByte((byte) 0xff);
            output.writeByte((byte) 0xe2);
            ms = new MemoryStream();
            try {
                byte[] bytes = new byte[chunksize];
                readCount = stream.read(bytes, 0, bytes.length);
                byte[] buffer = new byte[]{0x49, 0x43, 0x43, 0x5F, 0x50, 0x52, 0x4F, 0x46, 0x49, 0x4C, 0x45, 0x00};
                ms.write(buffer, 0, buffer.length);
                ms.writeByte((byte) index);
                ms.writeByte((byte) totalChunks);
                ms.write(bytes, 0, readCount);
                // The length counts its own two bytes, so a full chunk gives 12 + 1 + 1 + 65515 +
                // 2 = 65531, written high byte first.
                int size = (int) (ms.getLength() + 2);
                output.writeByte((byte) ((size >> 8) & 0xFF));
                output.writeByte((byte) (size & 0xFF));
                output.write(ms.toArray(), 0, (int) ms.getLength());
            } finally {
                if (ms != null) ms.dispose();
            }
        }
    }

    public void readProfile(JpegScanReader reader) {
        int size = 0;
        int[] tempInt = new int[]{0};
        reader.readUint16(tempInt);
        size = tempInt[0];
        size -= 2; // the length field counts its own two bytes
        int sizeLeft = size;
        byte[] header = new byte[12];
        MemoryStream chunk = new MemoryStream();
        // Keeps reading until the declared payload is consumed, because readBytes may return fewer
        // bytes than asked. A length of 2 or less skips the loop.
        while (sizeLeft > 0) {
            byte[] buffer = new byte[size];
            if (!reader.hasMoreData()) {
                throw new DeflateException("Cannot parse file.", new StreamStateException("Not enough data in stream."));
            }
            int read = reader.readBytes(buffer, sizeLeft);
            chunk.write(buffer, 0, read);
            sizeLeft -= read;
        }
        chunk.seek(0L, 0);
        chunk.read(header, 0, header.length);
        String ascii = TextEncoding.getAscii().getString(header, 0, header.length);
        String profile = "ICC_PROFILE";
        if (ascii.startsWith(profile)) {
            chunk.readByte(); // Order
            chunk.readByte(); // Count
            // Here buffer is the field, not the loop's array; only the bytes after the identifier
            // and the two skipped bytes are appended.
            buffer.write(chunk.getBuffer(), (int) chunk.getPosition(), (int) (chunk.getLength() - chunk.getPosition()));
        }
    }
}
