/*
 * Converts an ArcRecord into an ellipse-based FrameElement built from the record's rectangle,
 * start angle and sweep angle. The element is stroked with the context's pen, positioned by the
 * combined transform, and then added to the target.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.metafile.player.ByteValueHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.ArcRecord;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;

public class FrameConverter extends ByteValueHandler {
    private final RecordPlayer converter = new StreamWriter2(this);

    @Override
    public RecordPlayer getPlayer()
    {
        return converter;
    }

    @Override
    protected void handleByteValue(ArcRecord arc, GraphicsContext2 context)
    {
        // Before reaching PathBuilder, the rectangle goes through toBounds,
        // GraphicsConverter.toRect, RectangleF2.fromBounds and copyRect, while the two angles are
        // passed as they are.
        FrameElement arcElement = PathBuilder.createEllipsePath(RectangleF2.fromBounds(GraphicsConverter.toRect(arc.getRect().getRectangle().toBounds())).copyRect(), arc.getStartAngle(), arc.getSweepAngle());
        arcElement.setTransform(GraphicsConverter.toMatrix(context.getCombinedTransform()));
        // Here the target is cast to ParagraphElement2 rather than ContainerElement, so a target
        // of any other type throws ClassCastException.
        arcElement.setPen(GraphicsConverter.convertStyle(context.getPen()));
        ((ParagraphElement2) context.getTarget()).add((Element2) arcElement);
    }
}
