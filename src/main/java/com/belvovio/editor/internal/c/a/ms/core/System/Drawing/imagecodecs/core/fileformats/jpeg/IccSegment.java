package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants.JpegUtils;

/**
 * ICC segment.
 */
public class IccSegment {

    /**
     * maximum bytes of profile data in a segment
     */
    private static final int maxSegLen = 65515;

    /**
     * Gets the profile stream.
     */
    private final MemoryStream profileStream;

    // / <summary>
    // / Initializes a new instance of the <see cref="IccSegment"/> class.
    // / </summary>
    public IccSegment() {
        profileStream = new MemoryStream();
    }

    public MemoryStream getProfileStream() {
        return profileStream;
    }

    public static void iccSegments(Stream profileStream, Stream stream) {
        // put standard? sig and other required header info into
        // bytes for each segment, FFE2, YY, ICC_PROFILE\0
        profileStream.seek(0, 0); // from the beginning

        long profileLen = profileStream.getLength();
        long numSegments = JpegUtils.divRoundUp((int) profileLen, IccSegment.maxSegLen);

        for (int ct = 1; ct <= numSegments; ct++) {
            // Write marker prefix + JPEG.APP2
            stream.writeByte((byte) 0xff);
            stream.writeByte((byte) 0xE2);
            int segSize = 0;

            // Create memory stream
            MemoryStream mem = new MemoryStream();
            try {
                byte[] buffer = new byte[IccSegment.maxSegLen];

                // Copy profile data to buffer
                int actual = profileStream.read(buffer, 0, buffer.length);

                // Write ICC segment header
                byte[] header = new byte[] { 73, 67, 67, 95, 80, 82, 79, 70, 73, 76, 69, 0 }; // = "ICC_PROFILE\0";
                mem.write(header, 0, header.length);
                segSize += header.length;

                // Write 1-based segment number.
                byte byteValue = (byte) (ct);
                mem.writeByte((byte) byteValue);
                segSize += 1;

                // Write number of segments
                byteValue = (byte) (numSegments);
                mem.writeByte((byte) byteValue);
                segSize += 1;

                // Copy actual ICC profile data
                mem.write(buffer, 0, actual);
                segSize += actual;

                // Segment length includes the two length bytes
                int storedLen = (segSize + 2);

                // Write segment size
                byteValue = (byte) ((storedLen >> 8) & 0xFF);
                stream.writeByte((byte) byteValue);
                byteValue = (byte) (storedLen & 0xFF);
                stream.writeByte((byte) byteValue);

                // Write the complete segment
                stream.write(mem.toArray(), 0, (int) mem.getLength());
            } finally {
                if (mem != null) {
                    mem.dispose();
                }
            }
        }
    }

    // / <summary>
    // / Reads an ICC chunk from the stream.
    // / </summary>
    public void readIccChunk(JpegRawDataReader reader) {
        int segmentLength = 0;
        int[] un = new int[] { segmentLength };
        reader.getTwoBytes(un);
        segmentLength = un[0];
        segmentLength -= 2;

        byte[] readed = new byte[12]; // 12 = "ICC_PROFILE\0"

        MemoryStream profileSegment = new MemoryStream();
        int bytesRemains = segmentLength;
        while (bytesRemains > 0) {
            byte[] segment = new byte[segmentLength];
            if (!reader.makeByteAvailable()) {
                throw new FrameworkException("Cannot parse file.", new ImageLoadException("Not enough data in stream."));
            }

            int br = reader.getBytes(segment, bytesRemains);
            profileSegment.write(segment, 0, br);
            bytesRemains -= br;
        }

        profileSegment.seek(0, 0); // from the beginning
        profileSegment.read(readed, 0, readed.length);

        if (Encoding.getASCII().getString(readed, 0, readed.length).startsWith("ICC_PROFILE")) {
            // This is an ICC_PROFILE.
            profileSegment.readByte(); // Index
            profileSegment.readByte(); // Total Blocks
            this.profileStream.write(profileSegment.getBuffer(), (int) profileSegment.getPosition(),
                (int) (profileSegment.getLength() - profileSegment.getPosition()));
        }
    }
}
