/*
 * Writes a color as four values in red, green, blue, reserved order.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.font3.ColorRef;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class QuadValueWriter extends RecordWriter {
    public void write(BinaryWriter writer, FontStructure value) {
        ColorRef quad = (ColorRef) value;
        // Values are passed unmasked, so the write overload used follows each getter's type.
        writer.write(quad.getRed());
        writer.write(quad.getGreen());
        writer.write(quad.getBlue());
        writer.write(quad.getReserved());
    }
}
