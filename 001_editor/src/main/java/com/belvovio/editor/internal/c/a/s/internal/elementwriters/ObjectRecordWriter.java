/*
 * Writes the body of an object record. A continued record writes only its total object size and
 * raw bytes. Otherwise the object type selects one of nine type-specific writers, each given the
 * object data and the shared binary writer. After that write, the bytes actually written are
 * compared with the declared data size: writing more fails, while leaving more than four bytes
 * unused only logs a verbose note.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.datawriters.BrushObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.ColorWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.DibWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.ExtendedRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.datawriters.ImageObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.ObjectDispatchWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.OffsetRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.datawriters.PenObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.TextRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.diagnostics.Debug;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageData3;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.ObjectRecord;
import com.belvovio.editor.internal.records.RecordSerializer;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class ObjectRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        ObjectRecord objectRecord = (ObjectRecord) record;
        BinaryWriter writer = new BinaryWriter(s);
        Object o = null;
        // Raw data is written as it is, preceded by its total size.
        if (objectRecord.isContinued()) {
            // Returning after these two writes skips the type dispatch and the size check below.
            writer.writeInt(objectRecord.getTotalObjectSize());
            writer.write(objectRecord.getRawData());
            return;
        }
        int size = objectRecord.getDataSize();
        int i = size;
        // The position is saved before the dispatch so the bytes written by the chosen writer can
        // be measured afterwards.
        long position = s.getPosition();
        switch (objectRecord.getObjectType()) {
            // Type 0 and any type not listed throw a WmfStructureException before anything is
            // written.
            case 0:
                throw new WmfStructureException("The object is not a valid object.");
            case 1:
                // The extended and offset writers are also given the declared data size.
                new ExtendedRecordWriter(i).write(objectRecord.getObjectData(), writer);
                break;
            case 2:
                new OffsetRecordWriter(i).write(objectRecord.getObjectData(), writer);
                break;
            case 3:
                new PenObjectWriter().write(objectRecord.getObjectData(), writer);
                break;
            case 4:
                new BrushObjectWriter().write(objectRecord.getObjectData(), writer);
                break;
            case 5:
                new ImageObjectWriter((ImageData3) o, size, i).write(objectRecord.getObjectData(), writer);
                break;
            case 6:
                new ColorWriter().write(objectRecord.getObjectData(), writer);
                break;
            case 7:
                new TextRecordWriter().write(objectRecord.getObjectData(), writer);
                break;
            case 8:
                new DibWriter().write(objectRecord.getObjectData(), writer);
                break;
            case 9:
                new ObjectDispatchWriter().write(objectRecord.getObjectData(), writer);
                break;
            default:
                // The type is masked to 0..255 for the message.
                throw new WmfStructureException("Unknown object type: " + (objectRecord.getObjectType() & 0xff));
        }
        // Bytes written by the type writer, measured from the saved position.
        int maxRecordSize = (int) (s.getPosition() - position);
        // Writing past the declared size is an error; for example, 40 bytes written against a size
        // of 36 throws.
        if (maxRecordSize > size)
            throw new WmfStructureException("Stream position is out of object bounds.");
        // Up to four leftover bytes pass silently; a size of 40 with 32 written leaves 8 and logs
        // Count=8, while 36 written leaves 4 and logs nothing.
        if (size - maxRecordSize > 4) {
            Debug.writeVerbose(StringExtensions.concat(new String[]{"Unparsed data remains in the stream. Count=", Int32.toStringValue(size - maxRecordSize)}));
        }
    }
}
