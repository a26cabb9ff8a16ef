/*
 * Converts the parent record to a colour record by reading four 32-bit integers in a fixed order.
 * The first is handed to a new PackedHeader through visit and kept as the colour spec. The other
 * three become opacity, hue and saturation.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.PackedHeader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ColorRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class RecordFieldsHandler extends RecordParser {
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        ColorRecord colorRecord = new ColorRecord(records[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // The header must be set here, before the next line calls getColorSpec on it.
        colorRecord.setColorSpec(new PackedHeader());
        colorRecord.getColorSpec().visit(Integer.valueOf(reader.readInt32()));
        colorRecord.setOpacity(reader.readInt32());
        colorRecord.setHue(reader.readInt32());
        colorRecord.setSaturation(reader.readInt32());
        records[0] = colorRecord;
        return true;
    }
}
