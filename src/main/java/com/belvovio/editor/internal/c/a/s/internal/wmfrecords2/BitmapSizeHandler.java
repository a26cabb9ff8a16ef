/*
 * Writes a SizedBlock after the byte count that RecordHandler.execute has already written: a
 * 32-bit position, then a 16-bit count, then the payload bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.binary.records2.SizedBlock;

public class BitmapSizeHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        SizedBlock casted = (SizedBlock) node;
        // The mask widens the int to an unsigned long, so a position of -1 is written as
        // 4294967295.
        writer.writeUnsignedInt(casted.getPosition16() & 0xFFFFFFFFL);
        writer.writeShort(casted.getCount() & 0xFFFF);
        writer.writeBytes(casted.getPayload());
        return true;
    }
}
