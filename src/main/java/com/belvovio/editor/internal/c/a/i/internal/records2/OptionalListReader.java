/*
 * Reads a Sheet: an int32 row count, then cell sizes only when that count is positive; otherwise
 * nothing more is consumed and the cells stay unset.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Sheet;

class OptionalListReader {

    public static Sheet readOptionalList(BinaryReader2 reader) {
        Sheet optionalList = new Sheet();
        optionalList.setRows(reader.readInt32());

        if (optionalList.getRows() > 0) {
            optionalList.setCells(RectArrayReader.readSizes(optionalList.getRows(), reader));
        }

        return optionalList;
    }
}
