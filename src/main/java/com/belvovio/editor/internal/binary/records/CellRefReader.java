/*
 * Reads a cell reference as two ints, row then column, then a fill paint that uses the row value
 * as its flags, so the row must be read first.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.e.internal.state.CellRef;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

class CellRefReader {

    private final int size;

    public CellRefReader(int size) {
        this.size = size;
    }

    public final CellRef readCellRef(BinaryReader2 reader) {
        CellRef result = new CellRef();
        result.setRow(reader.readInt());
        result.setColumn(reader.readInt());
        // The remaining size excludes the two integers read above
        result.setContent(new FillPaintReader(result.getRow(), size - 8).readFillPaint(reader));

        return result;
    }

}
