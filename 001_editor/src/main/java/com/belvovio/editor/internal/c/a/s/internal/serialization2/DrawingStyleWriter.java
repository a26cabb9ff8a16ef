package com.belvovio.editor.internal.c.a.s.internal.serialization2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Clip2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.LayoutElement;

public class DrawingStyleWriter {

    public static void writeDrawingStyle(LayoutElement style, BinaryWriter bw) {
        // Only Clip2 is accepted; any other LayoutElement fails this cast.
        Clip2 clip = (Clip2) style;
        // Four shorts, 8 bytes in all, in fixed order; this order is part of the written layout.
        bw.writeShort(clip.getGraphicsState().getFirstValue());
        bw.writeShort(clip.getGraphicsState().getSecondValue());
        bw.writeShort(clip.getGraphicsState().getThirdValue());
        bw.writeShort(clip.getGraphicsState().getFourthValue());
    }
}
