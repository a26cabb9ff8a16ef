/*
 * Builds the outline, the text area and a set of reference points for a shape with two triangular
 * arrow tips joined by an L-shaped shaft, all sized from up to three adjust values taken against
 * the shorter side of the bounds. createGeometry turns the element's stored values into lengths
 * and picks one of four mirrored 12-point outlines from the element's orientation.
 * resolveTextBounds repeats the same value lookup and derives a strip whose height is the shaft
 * thickness. presetPoints works only from its arguments, with no element state, and returns eight
 * points.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.render.drawing.shapes.graphics.core.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class CrossShape extends BaseShape {
    CrossShape(Canvas canvas, float x, float y, ShapeStyle shape) throws Exception {
        super(canvas, x, y, shape);
    }

    @Override
    GeometryPath createGeometry(RectF bounds) {
        float x = bounds.getX();
        float y = bounds.getY();
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        float adj1 = 0;
        float adj2 = 0;
        float adj3 = 0;

        // Adjust values are given in 1/100000 of the shorter side
        float length = Math.min(width, height);
        // A missing or empty adjust list gives all three values a quarter of the shorter side. A
        // non-empty list is read at indices 0, 1 and 2, so it must hold at least three entries.
        if (element.getAdjustValues() != null) {
            if (element.getAdjustValues().items.size() > 0) {
                // Each converted value is scaled by length / 100000. For example, a converted
                // 50000 on a 100-unit shorter side gives 50.
                adj1 = length * (float) (AdjustValueConverter.convert(element.getAdjustValues().items.get(0)) / (100000.0f));
                adj2 =
                        length * AdjustValueConverter.convert(element.getAdjustValues().items.get(1)) / (100000.0f);
                adj3 =
                        length * AdjustValueConverter.convert(element.getAdjustValues().items.get(2)) / (100000.0f);
            } else {
                adj1 = length * 0.25f;
                adj2 = length * 0.25f;
                adj3 = length * 0.25f;
            }
        } else {
            adj1 = length * 0.25f;
            adj2 = length * 0.25f;
            adj3 = length * 0.25f;
        }
        GeometryPath path = new GeometryPath();
        // With the 200x100 defaults, adj1 = adj2 = adj3 = 25, so gap = 25 - 12.5 = 12.5. The shaft
        // is then (width - gap) - (width - 2 * adj2 + gap) = 2 * adj2 - 2 * gap = adj1 = 25 thick.
        float gap = adj2 - adj1 / (float) (2);
        PointF2[] points = new PointF2[12];
        // The outline is mirrored according to the shape's orientation
        switch (element.orientation) {
            // Orientation 1 puts an upward tip at the top right and a leftward tip at the bottom
            // left. With 200x100 bounds at the origin, points 0 to 2 are (150,25), (175,0) and
            // (200,25), and point 7 is (0,75).
            case 1:
                points[0] = new PointF2((x + (width - 2 * adj2)), (y + adj3));
                points[1] = new PointF2((x + (width - adj2)), y);
                points[2] = new PointF2((x + width), (y + adj3));
                points[3] = new PointF2((x + (width - gap)), (y + adj3));
                points[4] = new PointF2((x + (width - gap)), (y + (height - gap)));
                points[5] = new PointF2((x + adj3), (y + (height - gap)));
                points[6] = new PointF2((x + adj3), (y + height));
                points[7] = new PointF2(x, (y + (height - adj2)));
                points[8] = new PointF2((x + adj3), (y + (height - 2 * adj2)));
                points[9] = new PointF2((x + adj3), (y + (height - 2 * adj2 + gap)));
                points[10] = new PointF2((x + (width - 2 * adj2 + gap)), (y + (height - 2 * adj2 + gap)));
                points[11] = new PointF2((x + (width - 2 * adj2 + gap)), (y + adj3));
                break;

            // Orientation 2 flips case 1 top to bottom. Each y offset d from the top becomes d
            // from the bottom, so the right tip points down and the left tip sits near the top.
            case 2:
                points[0] = new PointF2((x + (width - 2 * adj2)), (y + height - adj3));
                points[1] = new PointF2((x + (width - adj2)), (y + height));
                points[2] = new PointF2((x + width), (y + height - adj3));
                points[3] = new PointF2((x + (width - gap)), (y + height - adj3));
                points[4] = new PointF2((x + (width - gap)), (y + gap));
                points[5] = new PointF2((x + adj3), (y + gap));
                points[6] = new PointF2((x + adj3), y);
                points[7] = new PointF2(x, (y + adj2));
                points[8] = new PointF2((x + adj3), (y + 2 * adj2));
                points[9] = new PointF2((x + adj3), (y + 2 * adj2 - gap));
                points[10] = new PointF2((x + (width - 2 * adj2 + gap)), (y + 2 * adj2 - gap));
                points[11] = new PointF2((x + (width - 2 * adj2 + gap)), (y + height - adj3));
                break;

            // Orientation 3 flips case 1 both ways, putting a downward tip at the bottom left and
            // a rightward tip at the top right.
            case 3:
                points[0] = new PointF2((x + 2 * adj2), (y + height - adj3));
                points[1] = new PointF2((x + adj2), (y + height));
                points[2] = new PointF2(x, (y + height - adj3));
                points[3] = new PointF2((x + gap), (y + height - adj3));
                points[4] = new PointF2((x + gap), (y + gap));
                points[5] = new PointF2((x + width - adj3), (y + gap));
                points[6] = new PointF2((x + width - adj3), y);
                points[7] = new PointF2((x + width), (y + adj2));
                points[8] = new PointF2((x + width - adj3), (y + 2 * adj2));
                points[9] = new PointF2((x + width - adj3), (y + 2 * adj2 - gap));
                points[10] = new PointF2((x + 2 * adj2 - gap), (y + 2 * adj2 - gap));
                points[11] = new PointF2((x + 2 * adj2 - gap), (y + height - adj3));
                break;
            // Orientation 4 flips case 1 left to right only, putting an upward tip at the top left
            // and a rightward tip at the bottom right.
            case 4:
                points[0] = new PointF2((x + 2 * adj2), (y + adj3));
                points[1] = new PointF2((x + adj2), y);
                points[2] = new PointF2(x, (y + adj3));
                points[3] = new PointF2((x + gap), (y + adj3));
                points[4] = new PointF2((x + gap), (y + height - gap));
                points[5] = new PointF2((x + width - adj3), (y + height - gap));
                points[6] = new PointF2((x + width - adj3), (y + height));
                points[7] = new PointF2((x + width), (y + height - adj2));
                points[8] = new PointF2((x + width - adj3), (y + height - 2 * adj2));
                points[9] = new PointF2((x + width - adj3), (y + height - 2 * adj2 + gap));
                points[10] = new PointF2((x + 2 * adj2 - gap), (y + height - 2 * adj2 + gap));
                points[11] = new PointF2((x + 2 * adj2 - gap), (y + adj3));
                break;
        }
        // The twelve points are passed in outline order, so reordering any assignment above
        // changes the traced shape.
        path.addPolygon(points);

        return path;
    }

    @Override
    RectF resolveTextBounds(RectF bounds) {

        float width = bounds.getWidth();
        float height = bounds.getHeight();
        float adj1 = 0;
        float adj2 = 0;
        float adj3 = 0;
        float length = Math.min(width, height);
        ListHolder2 list = element.getAdjustValues();
        // The defaults are set first and overwritten only for a non-empty list. This gives the
        // same values as the branches in createGeometry, with the same three-entry requirement.
        adj1 = length * 0.25f;
        adj2 = length * 0.25f;
        adj3 = length * 0.25f;
        if (list != null && list.items.size() > 0) {
            adj1 = length * (float) (AdjustValueConverter.convert(list.items.get(0)) / (100000.0f));
            adj2 =
                    length * AdjustValueConverter.convert(list.items.get(1)) / (100000.0f);
            adj3 =
                    length * AdjustValueConverter.convert(list.items.get(2)) / (100000.0f);
        }
        RectF shapeBounds = new RectF();
        // For 200x100 bounds at the origin with the defaults, x = 25 - 12.5 = 12.5, y = 100 - 25 -
        // 12.5 = 62.5, height = adj1 = 25 and width = 200 + 100 - 25 - 25 = 250.
        shapeBounds.setX(bounds.getX() + adj3 - (adj2 - adj1 / (float) (2)));
        shapeBounds.setY(bounds.getBottom() - adj2 - adj1 / (float) (2));
        shapeBounds.setHeight((float) (adj1));
        shapeBounds.setWidth(bounds.getWidth() + (float) (4) * adj2 - adj3 - adj1);
        return shapeBounds;
    }

    /**
     * Unlike the two instance methods, this multiplies the shorter side directly by each adjust
     * value, with no 1/100000 scaling. A value of 0.25 therefore matches the default.
     */
    static PointF2[] presetPoints(RectF bounds, Geometry shape) {
        float x = bounds.getX();
        float y = bounds.getY();
        float right = bounds.getX() + bounds.getWidth();
        float bottom = bounds.getY() + bounds.getHeight();
        float xc = bounds.getX() + bounds.getWidth() / (float) (2);
        float yc = bounds.getY() + bounds.getHeight() / (float) (2);
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        float adj1 = 0;
        float adj2 = 0;
        float adj3 = 0;
        float length = Math.min(width, height);
        adj1 = length * 0.25f;
        adj2 = length * 0.25f;
        adj3 = length * 0.25f;
        if (shape != null && shape.getShapeAdjustValues().getCount() > 0) {
            adj1 = length * (float) (shape.getShapeAdjustValues().get(0).getValue());
            adj2 =
                    length * (float) (shape.getShapeAdjustValues().get(1).getValue());
            adj3 =
                    length * (float) (shape.getShapeAdjustValues().get(2).getValue());
        }
        float gap = adj2 - adj1 / (float) (2);
        // For 200x100 bounds at the origin with the defaults, the points are (175,0), (150,25),
        // (25,50), (0,75), (25,100), (106.25,87.5), (187.5,56.25) and (200,25).
        PointF2[] points = new PointF2[8];
        points[0] = new PointF2((right - adj1), y);

        points[1] = new PointF2((right - 2 * adj2), (y + adj3));
        points[2] = new PointF2((x + adj3), (bottom - 2 * adj2));
        points[3] = new PointF2(x, (bottom - adj2));
        // Point 4 reuses the x of point 2, and point 7 reuses the y of point 1, so those pairs
        // stay aligned when the adjust values change.
        points[4] = new PointF2(points[2].getX(), bottom);
        points[5] = new PointF2((x + adj3 + (width - adj3 - gap) / (float) (2)), (bottom - gap));
        points[6] = new PointF2((right - gap), (y + adj3 + (height - adj3 - gap) / (float) (2)));
        points[7] = new PointF2(right, points[1].getY());
        return points;
    }

}
