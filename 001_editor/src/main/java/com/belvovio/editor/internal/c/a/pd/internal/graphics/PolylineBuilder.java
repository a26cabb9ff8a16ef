/*
 * Draws a point list as separate two-point line paths. Points are taken in consecutive pairs, and
 * each pair becomes its own path. Each path gets stroke settings from the context before it is
 * appended.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.elements.PointList;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The PolylineBuilder class.
 */
public class PolylineBuilder extends GraphicsCommand {

    /**
     * Initializes a new instance of the PolylineBuilder type.
     *
     * @param pointList The PointList.
     */
    public PolylineBuilder(PointList pointList) {
        super(pointList);
    }

    /**
     * Applies this operation.
     */
    @Override
    protected void apply() {
        PointF2[] points = TypeHelper.as(this.getCommand(), PointList.class).getPoints();
        // Integer division drops an odd last point; for example, 5 points give the pairs (0,1) and
        // (2,3), and point 4 is not drawn.
        int count = (points.length / 2);
        for (int index = 0; index < count; index++) {
            PathObject pathObject = PathObject.create(new PointF2[]
                    {
                            (points[index * 2]), (points[(index * 2) + 1])
                    },
                    false);
            // createStrokeSettings is called once for each segment, so every path is given its own
            // settings object.
            pathObject.setStrokeSettings(this.getContext().createStrokeSettings());
            this.getContext().appendNode(pathObject);
        }
    }
}
