/*
 * Writes no fields after the byte count; when that count is nonzero the output is seeked by it.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;

public class SeekPayloadHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        // The mask matches the count that execute wrote, so a tint of 0x10000 gives no seek.
        if ((node.getTint() & 0xFFFF) != 0)
            writer.getOutput().seek(node.getTint() & 0xFFFF, 1);
        return true;
    }
}
