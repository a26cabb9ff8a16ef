/*
 * Defines the handler contract plus a helper that reads a record's 12-byte header into record[0],
 * which acts as an in-out slot.
 */
package com.belvovio.editor.internal.c.a.s.internal.readers2;

import com.belvovio.editor.internal.c.a.s.internal.enums.RecordType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public abstract class RecordHandler {
    public abstract boolean handle(RecordBase[] record, SeekableStream stream);

    public static boolean readAndCheck(RecordBase[] record, SeekableStream stream) {
        boolean result = true;
        BinaryReader2 bt2 = new BinaryReader2(stream);
        // The position is captured before the header is read and kept as its low 32 bits.
        record[0].setPosition(stream.getPosition() & 0xffffffffL);
        long offset = bt2.readLong();
        int type = bt2.readInt();
        if (EnumHelper.isDefined(TypeHelper.getTypeInfo(RecordType.class), type)) {
            // Only a type defined in RecordType sets the size, taken from its low 16 bits.
            // Otherwise the method returns false, but the offset is still set.
            record[0].setSize(((int) type & 0xffff));
        } else {
            result = false;
        }
        record[0].setOffset(offset);

        return result;
    }

}
