/*
 * Reads a 16-bit stretch mode, validates it against ColorMode and stores it in a ZoomRecord. An
 * extra signed 16-bit flags value is read only when the record size leaves room for it. An
 * undefined mode logs, returns false and leaves newRecord[0] unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.graphics.gdi.constants.ColorMode;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ZoomRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class WmfSetStretchBltModeRecord extends RecordHandler {
    @Override
    public boolean handle(RecordBase[] newRecord, SeekableStream oldStream) {
        ZoomRecord zoomRecord = new ZoomRecord(newRecord[0]);

        final BinaryReader2 binaryReader = new BinaryReader2(oldStream);

        final int stretchMode = binaryReader.readUInt16();
        if (EnumHelper.isDefined(TypeHelper.getTypeInfo(ColorMode.class), stretchMode)) {

            zoomRecord.setZoom(stretchMode & 0xffff);
            // Taking offset as a size in 16-bit words, as WmfSkipRecord does, four words hold the
            // 6-byte header and the 2-byte mode. An offset of 5 leaves room for one more 16-bit
            // value, so flags are read.
            if ((zoomRecord.getOffset() & 0xffffffffL) > 4L) {
                zoomRecord.setFlags(binaryReader.readInt16());
            }

            newRecord[0] = zoomRecord;
            return true;
        }
        Debug2.writeVerbose("Invalid StretchMode for WmfSetStretchBltMode");
        return false;
    }
}
