/*
 * Turns an EmfPlusCurve into a polyline FrameElement. The curve's points are converted and
 * smoothed with the flag set to true and the curve's tension, then wrapped by createOpenPolyline.
 * The element is given the combined transform and, when one is set, the pen, before it is added to
 * the target container.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.metafile.player.FlagHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.EmfPlusCurve;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;

public class GroupConverter extends FlagHandler {
    private final RecordPlayer converter = new StreamWriter2(this);

    @Override
    public RecordPlayer getPlayer()
    {
        return converter;
    }

    @Override
    protected void handleFlag(EmfPlusCurve curve, GraphicsContext2 context)
    {
        PointF2[] points = GraphicsConverter.toPointsFromSegments(curve.getPoints());
        // This is the same smoothing call as in BoxConverter, except that the flag is true instead
        // of false.
        points = PathBuilder.smoothCurvePoints(points, true, curve.getTension());

        FrameElement frameElement = PathBuilder.createOpenPolyline(points);
        frameElement.setTransform(GraphicsConverter.toMatrix(context.getCombinedTransform()));
        // With a null pen, the element is left without a pen instead of passing null to
        // convertStyle, and it is still added to the target.
        if (context.getPen() != null)
        {
            frameElement.setPen(GraphicsConverter.convertStyle(context.getPen()));
        }
        ((ContainerElement) context.getTarget()).add(frameElement);
    }
}
