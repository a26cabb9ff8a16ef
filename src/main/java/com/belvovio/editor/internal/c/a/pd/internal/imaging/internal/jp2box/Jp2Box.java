package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box;

import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.endianbinary.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.endianbinary.EndianBinaryWriter;

/**
 * Base class for JPEG 2000 boxes. write emits the length and type header, then the bytes from
 * getData as the payload.
 */
public abstract class Jp2Box {

    /**
     * Gets box type.
     *
     * @return Box type.
     */
    protected abstract int getBoxType();

    /**
     * Sets box type.
     *
     * @param value Box type.
     */
    protected abstract void setBoxType(int value);

    /**
     * Writes contents of this box to specified stream.
     *
     * @param stream The stream to write data to.
     */
    public void write(Stream2 stream, boolean isJPEG2000File) {
        byte[] data = getData();
        // The total is the payload plus 8 header bytes (4 for the length, 4 for the type); a
        // 100-byte payload gives 108.
        long l = data.length + 8L;
        // Totals up to 2^32 use the compact 8-byte header; larger boxes take the branch with the
        // extended length field.
        if (l <= (0xFFFFFFFFL + 1L)) {
            // 1. Writing 4- byte length field
            long lengthField = isJPEG2000File ? 0 : (l & 0xFFFFFFFFL); // We should write 0 value to length field in case when box is to last box and rest of file should be added to it
            // When isJPEG2000File is true the length is written as 0, which marks the box as
            // running to the end of the file, so it must be the last box written.
            lengthField = lengthField & 0xFFFFFFFFL;
            EndianBinaryWriter binaryWriter = new EndianBinaryWriter(BitConverter2.getInstance(), stream, false);
            try {
                binaryWriter.writeUInt32(lengthField & 0xFFFFFFFFL);

                // 2. Writing 4- byte box type
                binaryWriter.writeInt32(getBoxType());
            } finally {
                // The writer is disposed on every path, including when a write throws.
                binaryWriter.dispose();
            }
        } else {
            long lengthField = isJPEG2000File ? 0 : (l & 0xFFFFFFFFL); // We should write 0 value to length field in case when box is to last box and rest of file should be added to it
            lengthField = lengthField & 0xFFFFFFFFL;

            EndianBinaryWriter binaryWriter = new EndianBinaryWriter(BitConverter2.getInstance(), stream, false);
            try {
                if (isJPEG2000File) {
                    // 1. Writing 4- byte length field
                    binaryWriter.writeUInt32(lengthField & 0xFFFFFFFFL);

                    // 2. Writing 4- byte box type
                    binaryWriter.writeInt32(getBoxType());
                } else {
                    // 1. Writing 4- byte length field with value 1 to indicate this is a XLBox, i.e. box size with the length stored in the 8 bytes in XLBox field
                    binaryWriter.writeUInt32(1L);

                    // 2. Writing 4- byte box type
                    binaryWriter.writeInt32(getBoxType());

                    // 3. Writing 8- byte XLBox
                    binaryWriter.writeInt64(lengthField);
                }
            } finally {
                binaryWriter.dispose();
            }
        }

        // 4. Writing box data
        stream.write(data, 0, data.length);
    }

    /**
     * Gets box data.
     *
     * @return Box data.
     */
    protected abstract byte[] getData();
}
