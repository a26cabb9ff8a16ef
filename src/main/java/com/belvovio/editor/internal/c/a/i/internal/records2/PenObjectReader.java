/*
 * Reads a TableRecord: attributes through IntReader.read, an int32 count, then one brush through
 * BrushReader.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Region2;
import com.belvovio.editor.internal.layout.model.TableRecord;

public class PenObjectReader {

    public static TableRecord readPenObject(BinaryReader2 reader) {
        TableRecord table = new TableRecord();
        table.setAttributes(IntReader.read(reader));
        table.setCount(reader.readInt32());
        // The rows array always holds exactly one brush; the count read above is stored but does
        // not size it.
        table.setRows(new Region2[] {
                BrushReader.readBrush(reader) });

        return table;
    }
}
