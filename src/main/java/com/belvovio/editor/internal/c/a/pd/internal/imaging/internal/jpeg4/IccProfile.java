/*
 * Splits an ICC profile into APP2 segments when writing and collects the payloads of such segments
 * when reading. writeIccChunks is static and streams straight from the profile to the output.
 * readIccProfile appends each recognised segment's data to this instance's profileData, so calling
 * it once per segment, in stream order, rebuilds the profile.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class IccProfile {
    /**
     * This caps the data per segment. 65515 data bytes plus the 12-byte identifier, two sequence
     * bytes and two length bytes give 65531, which fits the 16-bit length.
     */
    private static final int MAX_CHUNK_LENGTH = 65515;
    private final MemoryStream2 profileData = new MemoryStream2();

    public MemoryStream2 getProfileData() {
        return this.profileData;
    }

    public static void writeIccChunks(Stream2 iccProfile, Stream2 stream) {
        iccProfile.seek(0, 0);
        // A 100000-byte profile gives 2 chunks: the first carries 65515 bytes with length 65531,
        // and the second carries 34485 bytes with length 34501.
        long chunksCnt = BitMath.ceilDivide((int) iccProfile.getLength(), MAX_CHUNK_LENGTH);
        int chunkNumber = 1;
        while (((long) chunkNumber) <= chunksCnt) {
            stream.writeByte((byte) 0xFF);
            // 226 is 0xE2, the APP2 marker.
            stream.writeByte((byte) 226);

            MemoryStream2 icc = new MemoryStream2();
            try {
                byte[] iccChuck = new byte[MAX_CHUNK_LENGTH];
                int bytesRead = iccProfile.read(iccChuck, 0, iccChuck.length);
                icc.write(new byte[]{73, 67, 67, 95, 80, 82, 79, 70, 73, 76, 69, 0}, 0, 12); //ICC_PROFILE
                // Sequence numbers start at 1, and every segment also carries the total count.
                icc.writeByte((byte) (chunkNumber));
                icc.writeByte((byte) chunksCnt);
                icc.write(iccChuck, 0, bytesRead);
                // The length field counts its own two bytes, hence the extra 2, and is written
                // high byte first.
                int length = (int) icc.getLength() + 2;
                stream.writeByte((byte) ((length >> 8) & 0xFF));
                stream.writeByte((byte) (length & 0xFF));
                stream.write(icc.getBuffer(), 0, (int) icc.getLength());
            } finally {
                icc.dispose();
            }
            chunkNumber++;
        }
    }

    public void readIccProfile(EntropyReader entropyReader) {
        int[] length = new int[]{0};
        entropyReader.readUint16(length);
        // The stored length includes its own two bytes.
        length[0] -= 2;
        if (length[0] < 0) {
            throw new ImageException2("Cannot parse file.", new ImageDataException("Invalid segment length."));
        }

        byte[] pureIdBytes = new byte[12];// "ICC_PROFILE"
        byte[] buffer = new byte[length[0]];
        int remaining = length[0];
        int read;
        MemoryStream2 ms = new MemoryStream2();
        // readBytes may return fewer bytes than asked for, so the loop keeps reading until the
        // whole segment is buffered.
        while (remaining > 0) {
            if (!entropyReader.hasData()) {
                throw new ImageException2("Cannot parse file.", new ImageDataException("Not enough data in stream."));
            }

            read = entropyReader.readBytes(buffer, remaining);
            if (read <= 0) {
                throw new ImageException2("Cannot parse file.", new ImageDataException("Not enough data in stream."));
            }

            ms.write(buffer, 0, read);
            remaining -= read;
        }

        ms.seek(0, 0);
        ms.read(pureIdBytes, 0, pureIdBytes.length);

        String id = TextEncoding.getAscii().getString(pureIdBytes, 0, pureIdBytes.length);
        // A segment that is not an ICC profile, or is too short to hold the two sequence bytes, is
        // consumed but ignored.
        if (id.startsWith("ICC_PROFILE") && ms.getLength() >= pureIdBytes.length + 2) {
            // These reads skip the chunk number and count. Chunks are appended in arrival order
            // without checking either value.
            ms.readByte();
            ms.readByte();

            this.profileData.write(ms.getBuffer(), (int) ms.getPosition(), (int) (ms.getLength() - ms.getPosition()));
        }
    }
}
