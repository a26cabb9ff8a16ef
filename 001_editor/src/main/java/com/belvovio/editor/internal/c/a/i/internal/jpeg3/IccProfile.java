/*
 * Splits an ICC colour profile into APP2 segments for writing and collects the profile bytes back
 * out of APP2 segments when reading. writeIccChunks is static and emits every segment in one call.
 * readIccProfile handles one segment per call and appends its payload to the shared output stream,
 * so calling it once per segment in file order rebuilds the profile.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

import com.belvovio.editor.internal.c.a.i.internal.numerics.FixedPointMath;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class IccProfile {
    /**
     * Evaluates to 65515. Adding the 14 header bytes written below and the 2-byte length gives at
     * most 65531, so each segment length fits in 16 bits.
     */
    private static final int maxChunkSize = 65536 - 2 - 14 - 5 - 0;
    
    private final MemoryStream output = new MemoryStream();

    public MemoryStream getOutput() {
        return this.output;
    }


    public static void writeIccChunks(Stream iccProfile, Stream data) {
        iccProfile.seek(0L, 0);
        long totalSize = iccProfile.getLength();
        // For example, a 140000-byte profile gives 3 chunks of 65515, 65515 and 8970 bytes.
        long chunkCount = FixedPointMath.divideRoundUp((int) totalSize, maxChunkSize);
        for (int chunk = 1; chunk <= chunkCount; chunk++) {
            data.writeByte((byte) 0xff);
            data.writeByte((byte) 0xe2);
            MemoryStream ICCContent = new MemoryStream();
            try {
                byte[] buffer = new byte[maxChunkSize];
                int len = iccProfile.read(buffer, 0, buffer.length);
                // Header
                byte[] Iicc_profile_ = {0x49, 0x43, 0x43, 0x5F, 0x50, 0x52, 0x4F, 0x46, 0x49, 0x4C, 0x45, 0x00};
                ICCContent.write(Iicc_profile_, 0, Iicc_profile_.length);
                // chunk number
                ICCContent.writeByte((byte) chunk);
                // chunk count
                ICCContent.writeByte((byte) chunkCount);
                ICCContent.write(buffer, 0, len);
                int fullLen = (int) (ICCContent.getLength() + 2);
                // segment length
                data.writeByte((byte) ((fullLen >> 8) & 0xff));
                data.writeByte((byte) (fullLen & 0xff));
                data.write(ICCContent.getBuffer(), 0, (int) ICCContent.getLength());
            } finally {
            	ICCContent.dispose();
            }
        }
    }

    public void readIccProfile(DecodingBuffer fileData) {
        int Itemp = 0;
        int[] Itemp1 = new int[1], Itemp2 = Itemp1;
        fileData.readUInt16(Itemp2);
        Itemp = Itemp1[0];
        int length = Itemp;
        // The stored length includes its own two bytes.
        length -= 2;
        MemoryStream chunks = new MemoryStream();
        byte[] Ibytes1 = new byte[12];
        while (length > 0) {
            byte[] Ibytes = new byte[length];
            if (!fileData.hasMore()) {
                throw new com.belvovio.editor.internal.c.a.i.internal.exceptions.ImageParseException("Cannot parse file.", new com.belvovio.editor.internal.c.a.i.internal.exceptions.EndOfDataException("Not enough data in stream."));
            }
            int len = fileData.readBytes(Ibytes, length);
            chunks.write(Ibytes, 0, len);
            length -= len;
        }
        chunks.seek(0L, 0);
        chunks.read(Ibytes1, 0, Ibytes1.length);
        if (TextEncodings.getAscii().getString(Ibytes1, 0, Ibytes1.length).startsWith("ICC_PROFILE")) {
            // Skips the chunk number and chunk count so only profile data is appended; a segment
            // without the signature is consumed and dropped.
            chunks.readByte();
            chunks.readByte();
            this.output.write(chunks.getBuffer(), (int) chunks.getPosition(), (int) (chunks.getLength() - chunks.getPosition()));
        }
    }
}
