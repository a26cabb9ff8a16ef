package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;

/**
 * Every subclass's output comes after the 16-bit byte count that execute writes.
 */
public abstract class RecordHandler {
    // Writes the record's byte count, then lets the subclass write the rest.
    public final boolean execute(ColorRecord node, BinaryWriter writer) {
        // Only the low 16 bits are written, so a tint of 0x12345 goes out as 0x2345.
        writer.writeShort(node.getTint() & 0xFFFF);
        return process(node, writer);
    }

    protected abstract boolean process(ColorRecord node, BinaryWriter writer);
}
