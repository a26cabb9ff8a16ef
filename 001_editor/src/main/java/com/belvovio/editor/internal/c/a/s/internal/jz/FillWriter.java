/*
 * Encodes a gradient fill into the bit stream: a 2-bit value of 2, a 2-bit zero, a 4-bit stop
 * count, then one position byte plus an RGBA colour per stop. A brush without stops is written as
 * a two-stop gradient from its end colour to its start colour.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing6.GradientBrush;

public class FillWriter extends WriterBase {
    public FillWriter(WriterContext context) {
        super(context);
    }

    public final void writeFill(GradientBrush gradient) {
        getBitWriter().writeUnsignedBits(2, 2, false);
        getBitWriter().writeUnsignedBits(0, 2, false);
        // With no stop array, exactly two entries are written: the end colour at position 0 and
        // the start colour at position 255, because (byte) -1 masked with 0xff is 255.
        if (gradient.getStops() == null) {
            getBitWriter().writeUnsignedBits(2, 4, false);
            writeColor(gradient.getEndColor(), (byte) 0);
            writeColor(gradient.getStartColor(), (byte) -1);
        } else {
            // The count field is 4 bits wide, so it can represent 0 to 15 stops.
            getBitWriter().writeUnsignedBits(gradient.getStops().length, 4, false);
            for (int i = 0; i < gradient.getStops().length; i++) {
                // The stop offset is scaled by 255 before conversion, so an offset of 0.5 gives
                // 127.5 to TypeHelper.toByte.
                writeColor(gradient.getStops()[i].getColor(),
                        TypeHelper.toByte(gradient.getStops()[i].getOffset() * 255.0F, 13));
            }
        }
    }

    private void writeColor(Color2 color, byte alpha) {
        // Masking with 0xff turns negative bytes back into 0–255, so -1 is written as 255.
        getBitWriter().writeByte(alpha & 0xff);
        getBitWriter().writeRgba(color);
    }
}
