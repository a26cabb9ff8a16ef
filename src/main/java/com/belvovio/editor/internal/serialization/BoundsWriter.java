/*
 * Writes a model element's style rectangle to the binary stream as four values in the order x, y,
 * width, height. It is reached from PathCommandWriter for commands of type 0x10000000.
 */
package com.belvovio.editor.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.internal.state.ModelElement;
import com.belvovio.editor.internal.c.a.e.internal.state.StyleHolder;

public class BoundsWriter {
    public static void writeBounds(ModelElement subfigure, BinaryWriter writer)
    {
		// The element must also be a StyleHolder, or this cast throws ClassCastException before
		// anything is written.
		StyleHolder style = (StyleHolder)subfigure;
        writer.write(style.getStyle().getX());
        writer.write(style.getStyle().getY());
        writer.write(style.getStyle().getWidth());
        writer.write(style.getStyle().getHeight());
    }
}
