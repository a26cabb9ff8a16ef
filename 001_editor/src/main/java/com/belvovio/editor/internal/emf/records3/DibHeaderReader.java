/*
 * Reads an extended pen in fixed order: pen style, width, brush style, brush color, brush hatch,
 * and a count of style entries. When that count is above zero, one 32-bit pattern value is read
 * for each entry.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.c.a.s.internal.font3.EmfPen2;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class DibHeaderReader extends RecordReader {

    public FontStructure read(BinaryReader2 reader) {
        EmfPen2 pen;
        pen = new EmfPen2();
        pen.setPenStyle(reader.readUInt32() & 0xFFFFFFFFL);
        pen.setWidth(reader.readUInt32());
        // Only the low 16 bits of the 32-bit brush style word are kept.
        pen.setBrushStyle((int) (reader.readUInt32() & 0xFFFFL));
        pen.setBrush((RgbQuad) new BrushRecordReader().readBrush(reader));
        pen.setBrushHatch(reader.readUInt32());
        pen.setNumStyleEntities(reader.readUInt32());
        // The allocation and loop are skipped when the count is zero, so no pattern bytes are read
        // and the pattern data stays as EmfPen2 set it.
        if ((pen.getNumStyleEntities() & 0xFFFFFFFFL) > 0L) {
            // The count sizes the array; for example, a count of 3 reads three values, which is 12
            // bytes.
            pen.setPatternData(new long[(int) pen.getNumStyleEntities()]);
            for (int k = 0; k < (pen.getNumStyleEntities() & 0xFFFFFFFFL); k++) {
                pen.getPatternData()[k] = reader.readUInt32();
            }
        }
        return pen;
    }

}
