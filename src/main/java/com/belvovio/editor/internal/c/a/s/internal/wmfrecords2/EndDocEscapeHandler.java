/*
 * Writes nothing after the byte count when that count is zero. Any other count is logged as a
 * warning, and the output is seeked by that count instead.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;

public class EndDocEscapeHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        // This is the same 16-bit mask that execute used for the count it wrote, so a tint of
        // 0x10000 counts as zero and raises no warning.
        if ((node.getTint() & 0xFFFF) != 0) {
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfEndDocEscape record. MUST be 0x0000");
            writer.getOutput().seek(node.getTint() & 0xFFFF, 1);
        }
        return true;
    }
}
