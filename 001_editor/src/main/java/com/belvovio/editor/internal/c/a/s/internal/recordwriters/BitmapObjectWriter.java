/*
 * Writes a bitmap object body, then checks that the payload bytes written match the expected size.
 * With no header given at construction, it first writes a 20-byte header taken from the passed
 * object. With a header supplied, that header is used and not written. The payload format is
 * chosen by bitmap type: type 0 goes to BitmapDataWriter and type 1 to RawDataWriter.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.emf2.BitmapType;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BitmapData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BitmapObjectWriter extends RecordWriter {
    /**
     * When this is null, the header comes from the object passed to write and is serialized.
     * Otherwise it supplies the type and data and nothing extra is written.
     */
    private final BitmapData2 header;
    /**
     * In the null-header case this count includes the 20 header bytes, which are subtracted before
     * the check.
     */
    private final int totalSize;
    private final int dataOffset;

    public BitmapObjectWriter(BitmapData2 header, int totalSize, int dataOffset) {
        this.header = header;
        this.totalSize = totalSize;
        this.dataOffset = dataOffset;
    }

    public void write(SizedObject sizedObject, BinaryWriter output) {
        BitmapData2 bitmap = null;
        int size = 0;
        int offset = 0;
        if (this.header == null) {
            bitmap = (BitmapData2) sizedObject;
            output.writeInt(bitmap.getWidth());
            output.writeInt(bitmap.getHeight());
            output.writeInt(bitmap.getStride());
            output.writeInt(bitmap.getPixelFormat() & 0xFFFFFFFFL);
            output.writeInt(bitmap.getType() & 0xFFFFFFFFL);
            // the five header fields written above take 20 bytes
            size = this.totalSize - 20;
            offset = this.dataOffset - 20;
        } else {
            bitmap = this.header;
            ImageRecord image = this.header.getData();
            size = this.totalSize;
            offset = this.dataOffset;
        }
        ImageRecord image2 = bitmap.getData();
        // The position is read after any header, so the check below measures only payload bytes.
        long startPosition = output.getOutput().getPosition();
        switch ((int) bitmap.getType()) {
            case 0:
                new BitmapDataWriter(bitmap).write(image2, output);
                break;
            case 1:
                new RawDataWriter().write(image2, output);
                break;
            default:
                // Any type value other than 0 or 1 throws, with the value formatted through
                // BitmapType for the message.
                throw new WmfStructureException(StringHelper.concat(new String[]{"Unknown bitmap data type: ", EnumFormatter.format(BitmapType.class, bitmap.getType())}));
        }
        // Throws whenever the payload length differs from size, whether fewer or more bytes were
        // written.
        if (startPosition + size != output.getOutput().getPosition()) {
            throw new WmfStructureException("Writeed more bytes than the object size.");
        }
    }
}
