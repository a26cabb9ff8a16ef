/*
 * Splits an ICC colour profile into JPEG APP2 segments when writing, and gathers the profile bytes
 * back out of such segments when reading. writeProfileSegments is static and streams the whole
 * profile into the JPEG output in one call. readProfile handles one segment per call and appends
 * its data to profileStream, which therefore holds the profile assembled so far. Segments must be
 * passed to readProfile in file order, because the segment number and count bytes are skipped
 * rather than used to place the data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.parseerrors.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.parseerrors.NotEnoughDataException;
import com.belvovio.editor.internal.c.a.pd.internal.mathutil.ChunkMath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class IccProfileSegments {
    /**
     * Largest profile slice per segment; with the 14 header bytes and the 2-byte length field, a
     * full slice gives a length value of 65515 + 14 + 2 = 65531, which fits the 16-bit field.
     */
    private static final int maxChunkLength = (int)(65535 - 20);

    private final MemoryStream2 profileStream = new MemoryStream2();

    public MemoryStream2 getProfileStream() {
        return this.profileStream;
    }

    public static void writeProfileSegments(Stream profileStream, Stream jpgStream) {
        profileStream.seek(0L, 0);
        // Number of segments, rounding up: a 140000-byte profile needs 3 segments (65515, 65515
        // and 8970 bytes), and an empty profile writes nothing.
        long counter = ChunkMath.ceilDiv((int) profileStream.getLength(), maxChunkLength);

        for (int i = 1; i <= counter; i++) {
            // JPEG APP2 marker
            jpgStream.writeByte((byte) 0xFF);
            jpgStream.writeByte((byte) 0xE2);

            MemoryStream2 chunk = new MemoryStream2();
            try {
                byte[] iccBytes = new byte[maxChunkLength];
                int actualLength = profileStream.read(iccBytes, 0, iccBytes.length);
                byte[] headerBytes = new byte[] { 0x49, 0x43, 0x43, 0x5F, 0x50, 0x52, 0x4F, 0x46, 0x49, 0x4C, 0x45, 0x00 }; // "ICC_PROFILE\0"
                chunk.write(headerBytes, 0, headerBytes.length);
                // Segment numbers start at 1 and are followed by the total count, one byte each.
                chunk.writeByte((byte) i);
                chunk.writeByte((byte) counter);
                chunk.write(iccBytes, 0, actualLength);
                // The length field counts its own two bytes plus the identifier, the two counter
                // bytes and the slice, and is written high byte first.
                int markerLength = (int) chunk.getLength() + 2;
                jpgStream.writeByte((byte) ((markerLength >> 8) & 0xFF));
                jpgStream.writeByte((byte) (markerLength & 0xFF));
                jpgStream.write(chunk.toArray(), 0, (int) chunk.getLength());
            }
            finally {
                if (chunk != null) {
                    chunk.dispose();
                }
            }
        }
    }

    public void readProfile(InputBuffer input) {
        int len = 0;
        int[] len_ref = new int[] { len };
        input.readUInt16(len_ref);
        len = len_ref[0];
        // The stored length includes the two length bytes already consumed.
        len -= 2;

        byte[] prefixBuf = new byte[12];
        MemoryStream2 payload = new MemoryStream2();

        while (len > 0) {
            byte[] buf = new byte[len];
            if (!input.hasData()) {
                throw new ImageDataException("Cannot parse file.", new NotEnoughDataException("Not enough data in stream."));
            }

            // A read may return fewer bytes than asked, so the loop continues until the whole
            // segment body is in payload.
            int currentReadLength = input.readBytes(buf, len);
            payload.write(buf, 0, currentReadLength);
            len -= currentReadLength;
        }

        // Check, if it is one of data chunks, which can be combined to ICC Profile. 
        payload.seek(0L, 0);
        payload.read(prefixBuf, 0, prefixBuf.length);
        String subIccProfRaw = TextEncoding.getAscii().getString(prefixBuf, 0, prefixBuf.length);
        if (subIccProfRaw.startsWith("ICC_PROFILE")) {
            // skip the segment number and the number of segments, they are not used. 
            payload.readByte();
            payload.readByte();
            // Copies everything after the 14 prefix bytes; segments without the ICC_PROFILE prefix
            // add nothing to profileStream.
            this.profileStream.write(payload.getBuffer(), (int) payload.getPosition(), (int) (payload.getLength() - payload.getPosition()));
        }
    }
}
