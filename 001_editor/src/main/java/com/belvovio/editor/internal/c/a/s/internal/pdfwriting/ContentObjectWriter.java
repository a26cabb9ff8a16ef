/*
 * Builds a frame's graphics children from the current drawing state and then attaches the frame to
 * a container. A transform matrix always comes first, followed by a stroke style when a pen exists
 * and a fill when a brush exists.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfwriting;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;

public class ContentObjectWriter {
    public static void writeObject(ContainerElement container, FrameElement frame, DeviceContext context) {
        // Uses the context's own pen for the stroke.
        writeObject(container, frame, context.getPen(), context);
    }

    public static void writeObject(ContainerElement container, FrameElement frame, Pen2 pen, DeviceContext context) {
        frame.addChild(GraphicsConverter.toMatrix(context.computeMatrix()));
        if (pen != null) {
            frame.addChild(GraphicsConverter.convertStyle(pen));
        }
        if (context.getBrush() != null) {
            frame.addChild(GraphicsConverter.convertFill(context.getBrush()));
            // Only the low 16 bits of the text alignment become flags, so -1 becomes 65535; flags
            // are set only when a brush is present.
            frame.setFlags(context.getTextAlign() & 0xFFFF);
        }
        container.addFrame(frame);
    }

    public static void writeObject(ContainerElement container, FrameElement frame, GraphicsContext2 graphics) {
        // Runs the same sequence for a GraphicsContext2, using its combined transform and setting
        // no flags.
        frame.addChild(GraphicsConverter.toMatrix(graphics.getCombinedTransform()));
        if (graphics.getPen() != null) {
            frame.addChild(GraphicsConverter.convertStyle(graphics.getPen()));
        }
        if (graphics.getBrush() != null) {
            frame.addChild(GraphicsConverter.convertFill(graphics.getBrush()));
        }
        container.addFrame(frame);
    }
}
