/*
 * Reads a border spec record: a header object, then an int stored as the width that selects which
 * of five shape records follows, and attaches that shape to the result. Each sub-reader advances
 * the same stream in turn.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.metafile.enums.BrushType;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.errors.EditorException;
import com.belvovio.editor.internal.c.a.e.internal.state.BorderSpec;
import com.belvovio.editor.internal.c.a.e.internal.state.NodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;

public class BorderSpecReader {

    /**
     * Byte size of the record, used only by the cell-ref case.
     */
    private final int size;

    public BorderSpecReader(int size) {
        this.size = size;
    }

    public final BorderSpec readBorderSpec(BinaryReader2 reader) {
        BorderSpec result = new BorderSpec();
        result.setHeader(IntegerObjectReader.readIntegerObject(reader));
        result.setWidth(reader.readInt());
        NodeBase item;

        switch ((result.getWidth())) {
            case 0:
                item = StatusCodeReader.readStatusCode(reader);
                break;

            case 1:
                item = ColorTableReader.readColorTable(reader);
                break;

            case 2:
                // The cell-ref reader gets the size less 8, so a size of 40 passes 32, which that
                // reader cuts again to 24 for the fill paint.
                item = new CellRefReader(size - 8).readCellRef(reader);
                break;

            case 3:
                item = RegionRecordReader.readRegion(reader);
                break;

            case 4:
                item = BrushRecordReader.readBrush(reader);
                break;

            // Any width outside 0 to 4 stops the read with an exception that names the value
            // through BrushType.
            default:
                throw new EditorException(StringHelper.concat(new String[]{"Unknown brush type: ", Enum.getName(BrushType.class, result.getWidth())}));
        }

        result.setShape(item);
        return result;
    }

}
