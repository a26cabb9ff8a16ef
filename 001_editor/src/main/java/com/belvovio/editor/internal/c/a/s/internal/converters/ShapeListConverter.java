/*
 * Fills each rectangle of an EmfPlusDrawRects2 record as a separate FrameElement and adds them to
 * the target container in record order. Every element is given the combined transform and the fill
 * converted from the brush state.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.player.RectsHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.RectangleRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusDrawRects2;

public class ShapeListConverter extends RectsHandler {
    private final RecordPlayer converter = new StreamWriter2(this);
    @Override
    public RecordPlayer getPlayer()
    {
        return converter;
    }

    @Override
    protected void handleRects(EmfPlusDrawRects2 rects, GraphicsContext2 context)
    {
        RectangleRecord[] rectData = rects.getRectData();
        // An empty rectangle array adds nothing. toMatrix and convertFill are called once per
        // rectangle rather than once per record, and the cast of the target is repeated on each
        // pass.
        for (RectangleRecord rect : rectData)
        {
            FrameElement rectElement = FrameElement.of(rect.getRectangle().toBounds());
            rectElement.setTransform(GraphicsConverter.toMatrix(context.getCombinedTransform()));
            rectElement.setBrush(GraphicsConverter.convertFill(context.getBrushState()));
            ((ContainerElement) context.getTarget()).add(rectElement);
        }
    }
}
