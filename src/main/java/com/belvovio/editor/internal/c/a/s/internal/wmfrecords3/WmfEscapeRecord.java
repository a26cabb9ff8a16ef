/*
 * Reads a 16-bit escape code and checks it against the EscapeCode enumeration. If the code is
 * defined, the rest of the record goes to the EscapeHandler that EscapeRegistry finds for it. The
 * handler receives the same reader, so it continues just after the code, and it can swap the
 * record through the one-element array it is given. Undefined codes and handler failures both log
 * and return false, leaving newRecord[0] as it was.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.graphics.gdi.constants.EscapeCode;
import com.belvovio.editor.internal.wmf.escape.EscapeHandler;
import com.belvovio.editor.internal.wmf.escape.EscapeRegistry;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class WmfEscapeRecord extends RecordHandler {
    @Override
    public boolean handle(RecordBase[] newRecord, SeekableStream oldStream) {
        final BinaryReader2 binaryReader = new BinaryReader2(oldStream);

        final DataRecord colorRecord = new DataRecord(newRecord[0]);

        int escape = binaryReader.readUInt16();
        if (EnumHelper.isDefined(TypeHelper.getTypeInfo(EscapeCode.class), escape)) {
            // The code is stored first, because the registry lookup uses getArgb rather than the
            // local value.
            colorRecord.setArgb(escape & 0xffff);
            final EscapeHandler handler = EscapeRegistry.find(colorRecord.getArgb());
            // The handler may replace arr[0], so the result is read back from the array rather
            // than taken from colorRecord.
            DataRecord[] arr = new DataRecord[]{colorRecord};
            boolean error = !handler.process(arr, binaryReader);
            final ColorRecord result = arr[0];
            if (error) {
                // The failure message names the escape by its enum label, formatted from the code
                // held in the result.
                Debug2.writeVerbose(StringHelper.join(new String[]{"Unable to read WmfEscapeRecord; WmfMetafileEscape:", EnumFormatter.format(EscapeCode.class, result.getArgb())}));
                return false;
            }
            newRecord[0] = result;
            return true;
        }
        Debug2.writeVerbose("Invalid WmfMetafileEscape for WmfEscapeRecord");
        return false;
    }
}
