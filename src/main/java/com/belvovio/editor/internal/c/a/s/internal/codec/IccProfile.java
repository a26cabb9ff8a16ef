/*
 * Moves ICC profile bytes between a stream and JPEG APP2 segments. writeIccChunks splits a whole
 * profile stream into numbered segments and writes them to the output. readIccProfile reads one
 * segment body and, if it carries the expected identifier, appends the bytes after the chunk
 * header to this instance's buffer. Several calls therefore gather a multi-segment profile in call
 * order.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpBadValueException;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class IccProfile {
    private final MemoryStream2 buffer = new MemoryStream2();

    public final MemoryStream2 getBuffer() {
        return buffer;
    }

    public static void writeIccChunks(SeekableStream iccSteam, SeekableStream outputStream) {
        iccSteam.seek(0L, 0);

        // The profile is cut into pieces of at most 65515 bytes. A full piece makes a segment
        // length of 12 + 1 + 1 + 65515 + 2 = 65531, which fits the 16-bit length field.
        final long chunkNumber = IntMath.ceilDiv((int) iccSteam.getLength(), 65515);

        // counter is the 1-based sequence number and chunkNumber the total count; both are written
        // as single bytes after the identifier.
        for (int counter = 1; counter <= chunkNumber; counter++) {
            outputStream.writeByte((byte) 0xFF);
            outputStream.writeByte((byte) 0xE2);

            final MemoryStream2 chunkStream = new MemoryStream2();

            try {
                final byte[] data = new byte[65515];
                final int bytesRead = iccSteam.read(data, 0, data.length);

                // Fixed 12-byte identifier that readIccProfile compares against when reading a
                // segment.
                byte[] bytes = {73, 67, 67, 95, 80, 82, 79, 70, 73, 76, 69, 0};

                chunkStream.write(bytes, 0, bytes.length);
                chunkStream.writeByte((byte) counter);
                chunkStream.writeByte((byte) chunkNumber);

                chunkStream.write(data, 0, bytesRead);

                final int subStreamLength = (int) chunkStream.getLength() + 2;  // segment length includes the two length bytes

                outputStream.writeByte((byte) ((subStreamLength >> 8) & 0xFF));
                outputStream.writeByte((byte) (subStreamLength & 0xFF));

                outputStream.write(chunkStream.toArray(), 0, (int) chunkStream.getLength());
            } finally {
                if (chunkStream != null) {
                    chunkStream.dispose();
                }
            }
        }
    }

    public final void readIccProfile(BufferedStreamReader file) {
        final int segmentLength;

        final int[] iccSegmentLengthData = {0};
        file.readUInt16(iccSegmentLengthData);
        segmentLength = iccSegmentLengthData[0];

        // The segment length includes its own two bytes, so the body is length - 2 bytes, read in
        // as many passes as read needs. If the stream runs out first, XmpException2 is thrown.
        int remainingBytes = segmentLength - 2;

        final MemoryStream2 iccStream = new MemoryStream2();

        while (remainingBytes > 0) {
            final byte[] iccBuffer = new byte[segmentLength - 2];

            if (!file.hasData()) {
                throw new XmpException2("Cannot parse file.", new XmpBadValueException("Not enough data in stream."));
            }

            final int iccBytesRead = file.read(iccBuffer, 0, remainingBytes);

            iccStream.write(iccBuffer, 0, iccBytesRead);

            remainingBytes -= iccBytesRead;
        }

        iccStream.seek(0L, 0);

        byte[] buffer = new byte[12];  // 12 == length of the ICC_PROFILE identifier with its terminating zero
        iccStream.read(buffer, 0, buffer.length);

        final String headerText = TextEncodings.getASCII().decode(buffer, 0, buffer.length);

        // Bytes after the identifier and the two chunk bytes are appended to buffer. A segment
        // with any other identifier is still consumed but adds nothing.
        if (StringHelper.equals(headerText, "ICC_PROFILE")) {
            // Skip the chunk sequence number
            iccStream.readByte();
            // Skip the chunk count
            iccStream.readByte();

            this.buffer.write(iccStream.getBuffer(),
                    (int) iccStream.getPosition(),
                    (int) (iccStream.getLength() - iccStream.getPosition()));
        }
    }
}
