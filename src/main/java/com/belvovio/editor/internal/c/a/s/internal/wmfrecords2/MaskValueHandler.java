/*
 * Writes a ValueRecord's getVersion() as a 16-bit value after the byte count; the 0xFFFF mask
 * keeps only the low 16 bits, so 0x12345 becomes 0x2345.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.binary.records2.ValueRecord;

public class MaskValueHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        ValueRecord casted = (ValueRecord) node;
        writer.writeShort(casted.getVersion() & 0xFFFF);
        return true;
    }
}
