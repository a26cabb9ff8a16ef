/*
 * Reads an axis block: a 32-bit signature, an axis count, and then at most 16 signed 32-bit axis
 * values.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.c.a.s.internal.font3.AxisBlock;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class PaletteReader extends RecordReader {

    public FontStructure read(BinaryReader2 reader) {
        AxisBlock max;
        max = new AxisBlock();
        max.setSignature(reader.readUInt32());
        max.setNumAxes(reader.readUInt32());
        // The count is capped at 16; for example, an axis count of 20 reads only 16 values and
        // leaves the other 4 in the stream.
        long numValues = MathHelper.min(max.getNumAxes(), 16l) & 0xFFFFFFFFL;
        max.setValues(new int[(int) numValues]);
        for (int k = 0; k < numValues; k++) {
            max.getValues()[k] = reader.readInt32();
        }
        return max;
    }

}
