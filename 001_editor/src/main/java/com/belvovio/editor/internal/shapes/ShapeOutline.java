/*
 * Draws a shape whose outline is a rectangle with a wedge running out to a tip point placed by two
 * adjust values, and which also yields a text rectangle. createGeometry calls buildPaths, keeps
 * the outline path as the geometry and stores the bounds of the second, text path in the bounds
 * field. applyOutline later draws text into that field, so the text area matches the last computed
 * geometry only if createGeometry ran first. buildAdjustPoints gives handle positions from the
 * same defaults, expressed as fractions instead of hundred-thousandths.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.cells.engine.core.rendering.drawing.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class ShapeOutline extends BaseShape {
   
    /**
     * Rectangle handed to drawText. It starts as the shape's box at the drawing position and is
     * replaced by the text rectangle whenever createGeometry runs.
     */
    private RectF bounds;

    ShapeOutline(Canvas g, float x, float y, ShapeStyle shape) throws Exception {
        super(g, x, y, shape);
        bounds = new RectF();
        // Only the size comes from the style; the position is the x and y passed to the
        // constructor.
        bounds = new RectF(x, y, shape.getBounds().getWidth(), shape.getBounds().getHeight());

    }

    @Override
    GeometryPath createGeometry(RectF bounds) {
        // buildPaths returns two paths, so the text rectangle at index 1 is copied into the field
        // and the outline at index 0 becomes the geometry.
        GeometryPath[] paths = ShapeOutline.buildPaths(shape, bounds);
        if (paths.length > 1) {
            this.bounds = PathBounds.getBounds(paths[1]);
        }
        return paths[0];
    }

    static GeometryPath[] buildPaths(ShapeStyle shape, RectF bounds) {
        GeometryPath[] paths = new GeometryPath[]{new GeometryPath(), new GeometryPath()};
        GeometryPath path = paths[0];
        GeometryPath textBounds = paths[1];
        float adj1 = 0.0f;
        float adj2 = 0.0f;
        float a1 = 0.0f;
        float a2 = 0.0f;
        PointF2[] p = new PointF2[7];
        // Defaults, in hundred-thousandths of the width and height, used when the style carries no
        // adjust values. On a box they put the tip left of centre and below the bottom edge.
        float adjValue1 = -20473.0f;
        float adjValue2 = 61957.0f;
        if (shape.getAdjustValues() != null) {
            if (shape.getAdjustValues().values.size() > 0) {
                // The first value offsets the tip horizontally and the second vertically; index 1
                // is read whenever the list is non-empty.
                adjValue1 = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(0));
                adjValue2 = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(1));
            }
        }
        // Horizontal reach of the tip from the opposite side: half the width plus the offset's
        // magnitude. For example, width 100 with -20473 gives 50 + 20.473 = 70.473; hgtAdj2 is
        // built the same way from the height.
        float wthAdj1 = bounds.getWidth() / 2.0f + bounds.getWidth() * Math.abs(adjValue1 / 100000.0f);
        float hgtAdj2 = bounds.getHeight() / 2.0f + bounds.getHeight() * Math.abs(adjValue2 / 100000.0f);
        // When both reaches fit inside the box, the tip is inside or on its edge, so no wedge is
        // drawn and both paths are the plain rectangle.
        if (wthAdj1 <= bounds.getWidth() && hgtAdj2 <= bounds.getHeight()) {
            path.addRectangle(bounds);
            textBounds.addRectangle(bounds);
            return paths;
        }
        // a3 is the box diagonal's angle from the vertical, in degrees, so 90 - a3 is its angle
        // from the horizontal. Comparing a2 with these limits decides whether the wedge sits on a
        // vertical or a horizontal side.
        float a3 = (float) (Math.atan(bounds.getWidth() / bounds.getHeight()) * 180.0 / 3.141592653589793);
        // The signs of the adjust values pick the quadrant, and atan of the positive ratio hgtAdj2
        // / wthAdj1 is mirrored into it, so a2 falls between 0 and 360. With the defaults on a 100
        // x 100 box, atan(111.957 / 70.473) is about 57.8, so a2 is about 180 - 57.8 = 122.2.
        if (adjValue1 > 0.0f && adjValue2 > 0.0f) {
            a2 = (float) (Math.atan(hgtAdj2 / wthAdj1) * 180.0 / 3.141592653589793);
        } else if (adjValue1 <= 0.0f && adjValue2 > 0.0f) {
            a2 = 180.0f - (float) (Math.atan(hgtAdj2 / wthAdj1) * 180.0 / 3.141592653589793);
        } else if (adjValue1 < 0.0f && adjValue2 <= 0.0f) {
            a2 = 180.0f + (float) (Math.atan(hgtAdj2 / wthAdj1) * 180.0 / 3.141592653589793);
        } else {
            a2 = 360.0f - (float) (Math.atan(hgtAdj2 / wthAdj1) * 180.0 / 3.141592653589793);
        }
        // The angle ranges share their end values, and the first matching branch wins. In each
        // branch p[0] is the tip, p[1] and p[6] are the ends of the wedge base on one side, and
        // p[2] to p[5] are the four corners in drawing order. The text rectangle is the whole box,
        // built from two opposite corners.
        if (a2 >= 0.0f && a2 <= 90.0f - a3) {
            p[0] = new PointF2(wthAdj1 + bounds.getX(), hgtAdj2 + bounds.getY());
            p[1] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight() * 0.83f);
            p[2] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight());
            p[3] = new PointF2(bounds.getX(), bounds.getY() + bounds.getHeight());
            p[4] = new PointF2(bounds.getX(), bounds.getY());
            p[5] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY());
            p[6] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight() * 0.58f);
            textBounds.addRectangle(new RectF(p[4].getX(), p[4].getY(), p[2].getX() - p[4].getX(), p[2].getY() - p[4].getY()));
        } else if (a2 >= 90.0f - a3 && a2 <= 90.0f) {
            p[0] = new PointF2(wthAdj1 + bounds.getX(), hgtAdj2 + bounds.getY());
            p[1] = new PointF2(bounds.getX() + bounds.getWidth() * 0.58f, bounds.getY() + bounds.getHeight());
            p[2] = new PointF2(bounds.getX(), bounds.getY() + bounds.getHeight());
            p[3] = new PointF2(bounds.getX(), bounds.getY());
            p[4] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY());
            p[5] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight());
            p[6] = new PointF2(bounds.getX() + bounds.getWidth() * 0.83f, bounds.getY() + bounds.getHeight());
            textBounds.addRectangle(new RectF(p[3].getX(), p[3].getY(), p[5].getX() - p[3].getX(), p[5].getY() - p[3].getY()));
        } else if (a2 > 90.0f && a2 <= 90.0f + a3) {
            p[0] = new PointF2(bounds.getX() + bounds.getWidth() - wthAdj1, hgtAdj2 + bounds.getY());
            p[1] = new PointF2(0.17f * bounds.getWidth() + bounds.getX(), bounds.getHeight() + bounds.getY());
            p[2] = new PointF2(bounds.getX(), bounds.getHeight() + bounds.getY());
            p[3] = new PointF2(bounds.getX(), bounds.getY());
            p[4] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getY());
            p[5] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getHeight() + bounds.getY());
            p[6] = new PointF2(0.42f * bounds.getWidth() + bounds.getX(), bounds.getHeight() + bounds.getY());
            textBounds.addRectangle(new RectF(p[3].getX(), p[3].getY(), p[5].getX() - p[3].getX(), p[5].getY() - p[3].getY()));
        } else if (a2 >= 90.0f + a3 && a2 <= 180.0f) {
            // The tip sits left of the box by the amount wthAdj1 exceeds the width.
            float wthAdj12 = wthAdj1 - bounds.getWidth();
            p[0] = new PointF2(bounds.getX() - wthAdj12, hgtAdj2 + bounds.getY());
            p[1] = new PointF2(bounds.getX(), bounds.getHeight() * 0.58f + bounds.getY());
            p[2] = new PointF2(bounds.getX(), bounds.getY());
            p[3] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY());
            p[4] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight());
            p[5] = new PointF2(bounds.getX(), bounds.getHeight() + bounds.getY());
            p[6] = new PointF2(bounds.getX(), bounds.getHeight() * 0.83f + bounds.getY());
            textBounds.addRectangle(new RectF(p[2].getX(), p[2].getY(), p[4].getX() - p[2].getX(), p[4].getY() - p[2].getY()));
        } else if (a2 > 180.0f && a2 <= 180.0f + (90.0f - a3)) {
            float wthAdj12 = wthAdj1 - bounds.getWidth();
            p[0] = new PointF2(bounds.getX() - wthAdj12, bounds.getHeight() - hgtAdj2 + bounds.getY());
            p[1] = new PointF2(bounds.getX(), bounds.getHeight() * 0.17f + bounds.getY());
            p[2] = new PointF2(bounds.getX(), bounds.getY());
            p[3] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY());
            p[4] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight());
            p[5] = new PointF2(bounds.getX(), bounds.getHeight() + bounds.getY());
            p[6] = new PointF2(bounds.getX(), bounds.getHeight() * 0.42f + bounds.getY());
            textBounds.addRectangle(new RectF(p[2].getX(), p[2].getY(), p[4].getX() - p[2].getX(), p[4].getY() - p[2].getY()));
        } else if (a2 >= 180.0f + (90.0f - a3) && a2 <= 270.0f) {
            // The tip sits above the box by the amount hgtAdj2 exceeds the height.
            float hgtAdj12 = hgtAdj2 - bounds.getHeight();
            p[0] = new PointF2(bounds.getX() + bounds.getWidth() - wthAdj1, bounds.getY() - hgtAdj12);
            p[1] = new PointF2(0.42f * bounds.getWidth() + bounds.getX(), bounds.getY());
            p[2] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getY());
            p[3] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getY() + bounds.getHeight());
            p[4] = new PointF2(bounds.getX(), bounds.getY() + bounds.getHeight());
            p[5] = new PointF2(bounds.getX(), bounds.getY());
            p[6] = new PointF2(bounds.getWidth() * 0.17f + bounds.getX(), bounds.getY());
            textBounds.addRectangle(new RectF(p[5].getX(), p[5].getY(), p[3].getX() - p[5].getX(), p[3].getY() - p[5].getY()));
        } else if (a2 > 270.0f && a2 <= 270.0f + a3) {
            float hgtAdj12 = hgtAdj2 - bounds.getHeight();
            p[0] = new PointF2(wthAdj1 + bounds.getX(), bounds.getY() - hgtAdj12);
            p[1] = new PointF2(0.83f * bounds.getWidth() + bounds.getX(), bounds.getY());
            p[2] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getY());
            p[3] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getY() + bounds.getHeight());
            p[4] = new PointF2(bounds.getX(), bounds.getY() + bounds.getHeight());
            p[5] = new PointF2(bounds.getX(), bounds.getY());
            p[6] = new PointF2(0.58f * bounds.getWidth() + bounds.getX(), bounds.getY());
            textBounds.addRectangle(new RectF(p[5].getX(), p[5].getY(), p[3].getX() - p[5].getX(), p[3].getY() - p[5].getY()));
        } else if (a2 >= 270.0f + a3 && a2 <= 360.0f) {
            float wthAdj12 = wthAdj1 - bounds.getWidth();
            p[0] = new PointF2(bounds.getX() + wthAdj1, bounds.getY() + bounds.getHeight() - hgtAdj2);
            p[1] = new PointF2(bounds.getWidth() + bounds.getX(), 0.42f * bounds.getHeight() + bounds.getY());
            p[2] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getHeight() + bounds.getY());
            p[3] = new PointF2(bounds.getX(), bounds.getHeight() + bounds.getY());
            p[4] = new PointF2(bounds.getX(), bounds.getY());
            p[5] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getY());
            p[6] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getHeight() * 0.17f + bounds.getY());
            textBounds.addRectangle(new RectF(p[4].getX(), p[4].getY(), p[2].getX() - p[4].getX(), p[2].getY() - p[4].getY()));
        }
        // The outline joins the tip, one wedge end, the corners and the other wedge end, then
        // closes back to the tip. In the rectangle-only case this is skipped by the early return.
        path.addLines(p);
        path.closeFigure();
        return paths;
    }

    @Override
    void applyOutline() throws Exception {
        // The field holds the text rectangle only once createGeometry has run; before that it is
        // the box set in the constructor.
        super.drawText(bounds);
    }

    /**
     * Handle positions: the midpoints of the top, left, bottom and right sides, then the tip. Here
     * the adjust values are signed fractions of the width and height measured from the centre. A
     * 100 x 100 box at the origin with the defaults puts the tip at (29.527, 111.957), the same
     * point buildPaths reaches.
     */
    static PointF2[] buildAdjustPoints(RectF bounds,  Geometry coord) {
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        float leftX = bounds.getX();
        float topY = bounds.getY();
        float rightX = bounds.getX() + width;
        float bottomY = bounds.getY() + height;
        float centerX = leftX + width / 2.0f;
        float centerY = topY + height / 2.0f;
        float adjValue1 = width * -0.20473f;
        float adjValue2 = height * 0.61957f;
        // Stored values replace the defaults only when at least one exists; both index 0 and index
        // 1 are then read.
        if (coord != null && coord.getShapeAdjustValues().getCount() > 0) {
            adjValue1 = width * (float) coord.getShapeAdjustValues().get(0).getValue();
            adjValue2 = height * (float) coord.getShapeAdjustValues().get(1).getValue();
        }
        PointF2[] points = new PointF2[]{new PointF2(centerX, topY), new PointF2(leftX, centerY), new PointF2(centerX, bottomY), new PointF2(rightX, centerY), new PointF2(centerX + adjValue1, centerY + adjValue2)};
        return points;
    }

    
}
