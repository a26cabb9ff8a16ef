/*
 * Builds the outline of a polygon object. When its parent is a polygon transform, it repeats that
 * outline to form the full shape. The base path comes from the polygon's points and types, and the
 * transform supplies the number of angles, a point step, radii and a position. Copies are made by
 * repeatedly rotating one working copy and appending it. The whole group is then scaled by the
 * radii and moved to the position before conversion.
 */
package com.belvovio.editor.internal.cdr.render;

import com.belvovio.editor.internal.lib.vendor.imaging.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.lib.vendor.imaging.fileformats.cdr.objects.CdrPolygon;
import com.belvovio.editor.internal.lib.vendor.imaging.fileformats.cdr.objects.CdrPolygonTransform;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.i.internal.ProcessingCache.PathConverter;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.context.RenderContext;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.model.PathBuilder;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.drawing2d.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PolygonRenderer extends GeometryRenderer {

    @Override
    protected GraphicsPath2 buildPath(CdrObject cdrObj, RenderContext context) {
        CdrPolygon poly = TypeHelper.as(cdrObj, CdrPolygon.class);
        if (poly == null) {
            return null;
        }

        // A null or empty point list yields no path.
        PointD[] points = poly.getPoints();
        if (points == null) {
            return null;
        }

        if (points.length == 0) {
            return null;
        }

        PathBuilder path = PathBuilder.fromPoints(points, poly.getPointTypes());

        if (TypeHelper.is(poly.getParent(), CdrPolygonTransform.class)) {
            CdrPolygonTransform trafo = (CdrPolygonTransform)cdrObj.getParent();
            PathBuilder tmpPath = path;
            PathBuilder groupPath = null;
            // With zero angles groupPath stays null, so path becomes null and the method returns
            // null even though a base path was built.
            int groupCount = trafo.getNumAngles();
            int pointCount = trafo.getNextPoint();
            if (groupCount != 0) {
                groupPath = new PathBuilder();
                groupPath.addPath(tmpPath);

                // Rotations accumulate on this one copy, so each appended copy is turned one step
                // further than the last, and the untransformed original stays first.
                PathBuilder groupPath2 = PathBuilder.copyOf(tmpPath);
                // For example, 6 angles give a step of -60 degrees, and the group rotation is that
                // step times pointCount.
                float angle = -360f / groupCount;

                Matrix2 groupRotation = new Matrix2();
                groupRotation.rotate(angle * pointCount);

                // When pointCount does not divide groupCount, as with 5 angles and a step of 2,
                // each of the 5 iterations rotates the copy by a further -144 degrees and appends
                // it. That gives 6 figures in all, with no figure closed between them.
                if (pointCount != 0 && (groupCount % pointCount != 0)) {
                    for (int i = 0; i < groupCount; i++) {
                        groupPath2.transform(groupRotation);
                        groupPath.addPath(groupPath2);
                    }
                } else {
                    // Otherwise, as with 6 angles and a step of 2, the outer loop runs pointCount
                    // times. Each pass after the first shifts the copy by one base step, then the
                    // inner loop appends 6 / 2 - 1 = 2 more copies at -120 degree spacing before
                    // the figure is closed. A pointCount of 0 also lands here and adds nothing
                    // beyond the original.
                    Matrix2 baseRotation = new Matrix2();
                    baseRotation.rotate(angle);

                    for (int i = 0; i < pointCount; i++) {
                        if (i != 0) {
                            groupPath2.transform(baseRotation);
                            groupPath.addPath(groupPath2);
                        }
                        for (int j = 1; j < groupCount / pointCount; j++) {
                            groupPath2.transform(groupRotation);
                            groupPath.addPath(groupPath2);
                        }
                        groupPath.closeFigure();
                    }
                }
                groupPath.closeFigure();

                PointD center = trafo.getPosition();
                // Scales x and y by the transform's radii and offsets the result by its position,
                // for every figure in the group at once.
                groupPath.transform(new Matrix2(
                    (float)trafo.getXRadius(), 0, 0, (float)trafo.getYRadius(), 
                    (float)center.getX(), (float)center.getY()));
            }
            path = groupPath;
        }

        if (path != null) {
            return PathConverter.toGraphicsPath(path, true);
        }
        return null;
    }

    @Override
    public void finish(RenderContext context, CdrObject cdrObj) {
    }
}
