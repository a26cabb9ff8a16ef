/*
 * Writes the graphics-state rectangle of a layout element that must be a Clip2; ItemWriter calls
 * it for items tagged 0x10000000.
 */
package com.belvovio.editor.internal.c.a.s.internal.serialization2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Clip2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.LayoutElement;

public class DrawingStyleWriter {

    public static void writeDrawingStyle(LayoutElement style, BinaryWriter bw) {
        // Any other LayoutElement subtype fails this cast with ClassCastException before any byte
        // is written.
        Clip2 clip = (Clip2) style;
        // Four floats, 16 bytes in all, in fixed order (as emfplus.read.ImageRecordReader reads them back).
        bw.writeSingle(clip.getGraphicsState().getX());
        bw.writeSingle(clip.getGraphicsState().getY());
        bw.writeSingle(clip.getGraphicsState().getWidth());
        bw.writeSingle(clip.getGraphicsState().getHeight());
    }
}
