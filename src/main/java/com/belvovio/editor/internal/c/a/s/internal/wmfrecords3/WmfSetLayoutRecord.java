/*
 * Reads a 16-bit layout value and accepts it only if it is defined in the Layout enumeration. It
 * then reads a signed 16-bit mode into a ShiftRecord that replaces newRecord[0]. An undefined
 * value logs and returns false after two bytes have been consumed, leaving the mode unread and
 * newRecord[0] unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.LayoutObject.Layout;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShiftRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class WmfSetLayoutRecord extends RecordHandler {
    @Override
    public boolean handle(RecordBase[] newRecord, SeekableStream oldStream) {
        ShiftRecord shiftRecord = new ShiftRecord(newRecord[0]);

        final BinaryReader2 reader = new BinaryReader2(oldStream);
        final int layout = reader.readUInt16();
        if (EnumHelper.isDefined(TypeHelper.getTypeInfo(Layout.class), layout)) {
            // The mask stores the value as an int from 0 to 65535.
            shiftRecord.setShift(layout & 0xffff);
            shiftRecord.setMode(reader.readInt16());

            newRecord[0] = shiftRecord;
            return true;
        }
        Debug2.writeVerbose("Invalid Layout for WmfSetLayout");
        return false;
    }
}
