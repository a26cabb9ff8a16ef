/*
 * Writes a ByteDataNode's data array unchanged after the 16-bit byte count that
 * RecordHandler.execute writes first, and always reports success.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.binary.records2.ByteDataNode;

public class ByteValueHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        ByteDataNode casted = (ByteDataNode) node;
        writer.writeBytes(casted.getData());
        return true;
    }
}
