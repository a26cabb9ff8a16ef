package com.belvovio.editor.internal.c.a.pd.internal.contentstream;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 * Points and types are parallel lists: entry i of getTypes belongs to entry i of getPoints.
 */
public class PathBuilder {
    private ListBuilder points = new ListBuilder();
    private ListBuilder types = new ListBuilder();
    private boolean closed;

    PathBuilder() {
    }

    boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean value) {
        closed = value;
    }

    int[] getTypes() {
        int[] res = new int[types.size()];

        for (int i = 0; i < types.size(); i++) {
            res[i] = (Integer)types.getItem(i);
        }

        return res;
    }

    PointF2[] getPoints() {
        return (PointF2[]) Array2.getDataOf(points.toArray(TypeHelper.typeOf(PointF2.class)));
    }

    public void addPoint(PointF2 point, int pointType) {
        // Stores a clone, so later changes to the caller's point leave the path unchanged.
        points.addItem(point.Clone());
        types.addItem(Integer.valueOf(pointType));
    }
}
