package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.ImagePlacement2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records6.PointPairWriter;
import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/**
 * Writes the fixed fields of the record, then the string bytes and the dx
 * values at the offsets given in the record.
 */

public class BitmapDataWriter extends RecordWriter {
    /**
     * Start of the record in the output; the string and dx offsets are added to it before seeking.
     */
    private final long baseOffset;
    private boolean doubled = false;


    /**
     * doubled selects 2-byte alignment before the string offset field, otherwise 1.
     */
    public BitmapDataWriter(long baseOffset, boolean doubled) {
        this.baseOffset = baseOffset;
        this.doubled = doubled;
    }

    public void write(BinaryWriter writer, FontStructure record) {
        ImagePlacement2 emr = (ImagePlacement2) record;

        new PointPairWriter().writeRecord(writer, emr.getReference());
        writer.write(emr.getCharCount() & 0xFFFFFFFFL);

        // String pointer

        PrimitiveArrayReader.alignStream(writer.getOutput(), (doubled) ? 2 : 1);
        // The offset to the string
        writer.write(emr.getOffString() & 0xFFFFFFFFL);
        writer.write(emr.getOptions() & 0xFFFFFFFFL);
        new BoundsRectWriter().writeRecord(writer, emr.getRectangle());

        // dx pointer - align to a 4 byte boundary
        PrimitiveArrayReader.alignStream(writer.getOutput(), 4);
        writer.write(emr.getOffDx() & 0xFFFFFFFFL);

        // Seek to the string offset, which is relative to the start of the record

        writer.getOutput().seek(
                baseOffset + (emr.getOffString() & 0xFFFFFFFFL), 0);

        // The string bytes are written at the string offset, and the dx values at a second seek,
        // not straight after the string.
        writer.writeBytes(emr.getBytes());

        // Seek to the dx offset, also relative to the start of the record

        writer.getOutput().seek(
                baseOffset + (emr.getOffDx() & 0xFFFFFFFFL), 0);

        // Four bytes per dx value: 10 characters give 40 bytes, or 80 when each character has two
        // values.
        int length = (int) (emr.getCharCount()) << 2;

        // With option 0x2000 set, each character has two dx values
        boolean doublePresent = (emr.getOptions() & 0x00002000L) == 8192L;

        if (doublePresent)
            length <<= 1;

        byte[] buffer = new byte[length];

        int bufferPos = 0;
        // ind walks the dx buffer apart from i, because it moves twice per character when two
        // values are present; the buffer needs charCount or twice charCount entries.
        for (long i = 0, ind = 0; i < (emr.getCharCount() & 0xFFFFFFFFL); i++) {

            byte[] temp = ByteConverter2.getBytes3(emr.getDxBuffer()[(int) ind++]);
            System.arraycopy(temp, 0, buffer, bufferPos, 4);
            bufferPos += 4;

            if (doublePresent) {
                temp = ByteConverter2.getBytes3(emr.getDxBuffer()[(int) ind++]);
                System.arraycopy(temp, 0, buffer, bufferPos, 4);
                bufferPos += 4;
            }
        }
        writer.writeBytes(buffer);
    }

}
