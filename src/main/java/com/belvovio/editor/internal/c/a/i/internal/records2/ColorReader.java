/*
 * Reads one viewport record in stream order: attributes through IntReader, then min x, min y, max
 * x through IntReader2, max y and a reserved int32, each stored on the new record.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.ViewportRecord;

public class ColorReader {

    public static ViewportRecord read(BinaryReader2 rdr) {
        ViewportRecord rec = new ViewportRecord();
        rec.setAttributes(IntReader.read(rdr));
        rec.setMinX(rdr.readInt32());
        rec.setMinY(rdr.readInt32());
        rec.setMaxX(IntReader2.readInt(rdr));
        rec.setMaxY(rdr.readInt32());
        rec.setReserved(rdr.readInt32());
        return rec;
    }
}
