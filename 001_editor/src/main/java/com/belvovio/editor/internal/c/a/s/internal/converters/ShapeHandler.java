/*
 * Turns a fill-rects record into one frame element per rectangle, built from the rectangle's
 * corner points. Each element gets the context's combined transform and converted pen and is
 * appended to the target in record order.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.emfplus.records.EmfPlusFillRects2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.playback.GraphicsContext;
import com.belvovio.editor.internal.metafile.player.ObjectHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.RectangleRecord;

/**
 * Converts each rectangle of a record into a frame element.
 */
public class ShapeHandler extends ObjectHandler {
    /**
     * Record player.
     */
    private final RecordPlayer processor = new StreamWriter2(this);

    /**
     * Gets the record player.
     *
     * @return the record player.
     */
    @Override
    public RecordPlayer getPlayer() {
        return processor;
    }

    @Override
    public void handleObject(EmfPlusFillRects2 data, GraphicsContext context) {
        RectangleRecord[] datas = data.getRectData();

        // An empty rectangle array adds nothing; the transform and pen conversions run once per
        // rectangle rather than once per record.
        for (RectangleRecord rect : datas) {
            FrameElement rectangle = FrameElement.fromPoints(rect.getRectangle().toPoints());
            rectangle.setTransform(GraphicsConverter.toMatrix(context.getCombinedTransform()));
            rectangle.setPen(GraphicsConverter.convertStyle(context.getPen()));
            ((ContainerElement) context.getTarget()).addElement(rectangle);
        }
    }
}
