/*
 * Reads a CellFormat as a packed header, an offset int and a font record, then a border spec that
 * gets whatever is left of the byte budget given to the constructor.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.CellFormat;

public class ImageRecordDataReader {

    private final int flags;

    public ImageRecordDataReader(int flags) {
        this.flags = flags;
    }

    public final CellFormat readImage(BinaryReader2 reader) {
        CellFormat result = new CellFormat();
        long sPos = reader.getStream().getPosition();
        result.setHeader(IntegerObjectReader.readIntegerObject(reader));

        result.setOffset(reader.readInt());
        result.setCell(FontRecordReader.readFont(reader));
        // Subtracts the bytes consumed since sPos from the constructor value; for example, a
        // budget of 40 with 20 bytes already read leaves 20 for the border spec.
        int cellFlags = flags - (int) (reader.getStream().getPosition() - sPos);
        result.setBorder(new BorderSpecReader(cellFlags).readBorderSpec(reader));

        return result;
    }

}
