/*
 * Writes a MultiBufferNode as the fixed 16-bit value 0x000C followed by its data bytes, after the
 * byte count that RecordHandler.execute has written. The constant does not depend on the node.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.binary.records2.MultiBufferNode;

public class HeaderHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        MultiBufferNode multiBufferNode = (MultiBufferNode) node;
        writer.writeShort(0x000C);
        writer.writeBytes(multiBufferNode.getDataBytes());
        return true;
    }
}
