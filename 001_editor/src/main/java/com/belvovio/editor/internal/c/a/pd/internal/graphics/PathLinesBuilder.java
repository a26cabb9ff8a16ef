/*
 * Turns a list of markers into filled polygon paths and one border path, all appended to the
 * drawing context. Each marker's state decides how the next marker is used. pathPoints gathers the
 * current fill polygon, linePoints gathers every border point, and currentPoint keeps the start of
 * the current subpath so it can be closed back to.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ItemListRecord;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Marker;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/// Specifies how a path should be built.
public class PathLinesBuilder extends GraphicsCommand {
    /// Initializes a new instance of the <see cref="T:PathLinesBuilder">PathLinesBuilder</see> class.
    /// 
    /// <param name="items">List of line items.</param>
    public PathLinesBuilder(ItemListRecord items) {
        super(items);
    }

    /// Applies this instance.
    @Override
    protected void apply() {
        ItemListRecord items = TypeHelper.<ItemListRecord>cast(getCommand(), ItemListRecord.class);

        PointF2 currentPoint = new PointF2();
        GenericList<PointF2> pathPoints = new GenericList<PointF2>();
        GenericList<PointF2> linePoints = new GenericList<PointF2>();

        // The list must hold at least one marker. The first one seeds both point lists and the
        // subpath start.
        Marker firstItem = items.getItems()[0];
        int previousState = firstItem.getState();
        pathPoints.addItem(firstItem.getPoint().copy());
        linePoints.addItem(firstItem.getPoint().copy());
        firstItem.getPoint().copyTo(currentPoint);

        // Example: A(1), B(1), C(3), D(1). B and C join both lists. At D the fill gets A again and
        // is emitted as A, B, C, A, the border becomes A, B, C, A, D, and D becomes the new
        // subpath start.
        for (int i = 1; i < items.getItems().length; i++) {
            boolean addPath = false;

            Marker item = items.getItems()[i];

            switch (previousState) {
                case 0:
                    linePoints.addItem(item.getPoint().copy());
                    addPath = true;
                    break;
                case 1:
                    pathPoints.addItem(item.getPoint().copy());
                    linePoints.addItem(item.getPoint().copy());
                    break;
                case 2:
                    // Close previous path
                    linePoints.addItem(currentPoint.copy());

                    // Start new path;
                    linePoints.addItem(item.getPoint().copy());
                    item.getPoint().copyTo(currentPoint);

                    addPath = true;
                    break;
                case 3:
                    // Close previous path
                    pathPoints.addItem(currentPoint.copy());
                    linePoints.addItem(currentPoint.copy());

                    // Start new path;
                    linePoints.addItem(item.getPoint().copy());
                    item.getPoint().copyTo(currentPoint);

                    addPath = true;
                    break;
                default:
                    break;
            }

            previousState = item.getState();

            // A fill is emitted only after state 0, 2 or 3, and only with two or more points;
            // otherwise pathPoints is left as it is. After a fill is emitted, the next one starts
            // from the current marker's point.
            if (addPath && pathPoints.size() > 1) {
                PointF2[] points =
                        (PointF2[]) Array2.wrap(Array2.createOneDim(TypeHelper.typeOf(PointF2.class), pathPoints.size()));
                pathPoints.copyTo(points);

                // Fill area;
                PathObject pathNode = PathObject.create(points, false);
                pathNode.setBrush(getContext().getFillBrush());
                getContext().appendNode((ApsNode) pathNode);

                pathPoints.clear();
                pathPoints.addItem(item.getPoint().copy());
            }
        }

        // Leftover fill points are emitted, passing true this time, only when the last marker's
        // state is 0 or 3.
        if (previousState == 0 || previousState == 3) {
            PointF2[] points =
                    (PointF2[]) Array2.wrap(Array2.createOneDim(TypeHelper.typeOf(PointF2.class), pathPoints.size()));
            pathPoints.copyTo(points);

            // Fill area;
            PathObject pathNode = PathObject.create(points, true);
            pathNode.setBrush(getContext().getFillBrush());
            getContext().appendNode((ApsNode) pathNode);
        }

        // Draw borders;
        linePoints.addItem(currentPoint.copy());
        PointF2[] points = (PointF2[]) Array2.wrap(Array2.createOneDim(TypeHelper.typeOf(PointF2.class),
                linePoints.size()));
        linePoints.copyTo(points);

        PathObject pathNode = PathObject.create(points, true);
        pathNode.setBrush(getContext().getStrokeBrush());
        getContext().appendNode((ApsNode) pathNode);
    }
}
