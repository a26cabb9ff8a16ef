/*
 * Turns the context's current path into a frame element and appends it to the target. Point types
 * are read from the path, and the closed flag comes from the last type. The element then gets the
 * combined transform and the converted pen.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.playback.GraphicsContext;
import com.belvovio.editor.internal.metafile.player.CountHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;

/**
 * Converts the context's current path into a frame element.
 */
public class PathDataHandler extends CountHandler {
    private final RecordPlayer processor = new StreamWriter2(this);

    @Override
    public RecordPlayer getPlayer() {
        return processor;
    }

    @Override
    public void handleCount(GraphicsContext context) {
        int[] types = GraphicsConverter.bytesToInts(context.getPath());
        // The 0x80 bit of the last point type decides whether the path is closed
        boolean closed = types.length > 0 && (types[types.length - 1] & 0x80) == 128;

        FrameElement rectangle = PathBuilder.createPathFromSegments(context.getPath().getPoints(), types,
                closed);
        rectangle.setTransform(
                GraphicsConverter.toMatrix(context.getCombinedTransform()));
        // The pen is converted without a null check, unlike in MatrixHandler.
        rectangle.setPen(GraphicsConverter.convertStyle(context.getPen()));

        ((ContainerElement) context.getTarget()).addElement(rectangle);
    }
}
