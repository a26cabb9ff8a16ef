/*
 * Holds the working state for building a path: start and end points with their markers, min and
 * max points, x and y bounding boxes and two PathData lists. The surface and router are fixed at
 * construction.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry2;

import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.presentation.internal.alignment.PathAlignment;
import com.belvovio.editor.internal.c.a.s.internal.path.PathData;
import com.belvovio.editor.internal.c.a.s.internal.routing.Router;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry;

public class PathBuildContext {
    public PointF2 endPoint;
    public Geometry.EndKind endMarker;
    public PointF2 maxPoint;
    public PointF2 minPoint;
    public final PathAlignment surface;
    public PointF2 startPoint;
    public Geometry.EndKind startMarker;
    public final BoundingBox pointsX = new BoundingBox();
    public final BoundingBox pointsY = new BoundingBox();
    public final PathData segmentTypes = new PathData();
    public final PathData segmentCounts = new PathData();
    public final Router matrix;

    /**
     * Only surface and matrix are set here. The point and marker fields stay null until callers
     * assign them.
     */
    public PathBuildContext(PathAlignment surface, Router matrix) {
        this.surface = surface;
        this.matrix = matrix;
    }
}
