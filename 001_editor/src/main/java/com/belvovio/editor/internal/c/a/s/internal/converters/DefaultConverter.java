/*
 * Fills the path already held in the graphics context. The path's point types are converted to
 * ints and combined with its points into a FrameElement, which is given the combined transform and
 * the fill from the brush state, then appended to the target container.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.metafile.player.HeaderHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;

public class DefaultConverter extends HeaderHandler {
    private final RecordPlayer converter = new StreamWriter2(this);

    @Override
    public RecordPlayer getPlayer()
    {
        return converter;
    }

    @Override
    public void handleHeader(GraphicsContext2 context)
    {
        // handleHeader receives no record, so everything it draws comes from the path and brush
        // state stored on the context.
        int[] types = GraphicsConverter.bytesToInts(context.getPath());
        FrameElement element = PathBuilder.createPathFromSegments(context.getPath().getPoints(), types, true);
        element.setTransform(GraphicsConverter.toMatrix(context.getCombinedTransform()));
        // The element is given a brush here but no pen.
        element.setBrush(GraphicsConverter.convertFill(context.getBrushState()));
        ((ContainerElement) context.getTarget()).add(element);
    }
}
