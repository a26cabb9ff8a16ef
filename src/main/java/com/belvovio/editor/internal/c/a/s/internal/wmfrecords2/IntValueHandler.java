/*
 * Writes an IntValueNode's value as a single int after the byte count that RecordHandler.execute
 * writes; it is unmasked, so negative values keep their sign bits.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.binary.records2.IntValueNode;

public class IntValueHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        IntValueNode casted = (IntValueNode) node;
        writer.writeInt(casted.getValue());
        return true;
    }
}
