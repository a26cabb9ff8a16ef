/*
 * Reads an unsigned 16-bit fill value and accepts it only if it is a defined PolygonFillMode
 * value. An accepted value is stored through setColor on a StyleRecord built from record[0]. A
 * second signed value goes to setThickness when the record is long enough. An undefined value logs
 * a verbose message, leaves record[0] unchanged and returns false.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.StyleRecord;
import com.belvovio.editor.internal.c.a.s.internal.gdi.PolygonFillMode;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class SetPolyFillModeRecordHandler extends RecordHandler {
    public SetPolyFillModeRecordHandler() {
    }

    @Override
    public boolean handle(RecordBase[] record, SeekableStream stream) {
        StyleRecord varRecord = new StyleRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        int fillVal = reader.readUInt16();

        if (EnumHelper.isDefined(TypeHelper.typeOf(PolygonFillMode.class), fillVal)) {
            // The mask is a no-op on a value already read unsigned, so 0 to 65535 is stored
            // unchanged.
            varRecord.setColor(fillVal & 0xffff);
            // getOffset is taken as unsigned; an offset of 4 consumes only the first two bytes,
            // and 5 or more consumes four.
            if ((varRecord.getOffset() & 0xFFFFFFFFL) > 4) {
                varRecord.setThickness(reader.readInt16());
            }
            record[0] = varRecord;
            return true;
        }
        Debug2.writeVerbose("Invalid PolyFillMode for WmfSetPolyfillMode");
        return false;
    }
}
