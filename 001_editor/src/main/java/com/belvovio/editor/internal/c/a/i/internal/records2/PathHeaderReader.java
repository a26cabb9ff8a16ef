/*
 * Reads layout info as an index, a count and a scale, then uses the index just read as the flag
 * word for parsing the embedded page record.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.LayoutInfoRecord;

class PathHeaderReader {

    public static LayoutInfoRecord read(BinaryReader2 reader) {
        LayoutInfoRecord prec = new LayoutInfoRecord();
        prec.setIndex(reader.readInt32());
        prec.setCount(reader.readInt32());
        prec.setScale(reader.readSingle());

        // The index must be read before the page, since its bits decide which page fields are
        // present in the stream.
        final PathFlagsReader reader2 = new PathFlagsReader(prec.getIndex());
        prec.setPage(reader2.read(reader));
        return prec;
    }
}
