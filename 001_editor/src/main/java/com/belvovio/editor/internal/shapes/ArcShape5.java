/*
 * Renders a preset shape, works out its inner text box and places its edit handles. renderShape
 * reads the first adjust value (50000 when none is given), binds it under the name "adj" in a
 * PresetShapeGeometry4 built from a fixed table, asks that preset for paths covering the shape's
 * rectangle, and fills and outlines each path inside a saved graphics state before calling the
 * base initialize. resolveTextBounds shrinks and shifts a given rectangle using the same adjust
 * value on a 100000 scale. The static createHandlePoints derives four handle positions from the
 * bounds and the geometry's adjust value.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.imaging.render.shapes.common.system.ConvertUtil;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.imaging.render.shapes.common.system.graphics.drawing2d.GraphicsState;
import com.belvovio.editor.internal.imaging.render.shapes.pdf.content.Canvas;

class ArcShape5 extends BaseShape {

    /**
     * Only forwards to the BaseShape constructor with the target, start position and style; this
     * class adds no fields of its own.
     */
    ArcShape5(DrawingCanvas renderingTarget, float x, float y, ShapeStyle style) throws Exception {
        super(renderingTarget, x, y, style);
    }

    @Override
    void renderShape() throws Exception {
        // Default adjust value on the 100000 scale that resolveTextBounds also uses, so 50000
        // stands for 0.5 there.
        long adj1 = 50000L;

        //if specified read adj value from geometry
        if (shape.getGeometry() != null) {
            // Both the null check and the size check are needed: a geometry with an empty adjust
            // list keeps the default instead of failing on get(0).
            if (shape.getGeometry().adjustValues.size() > 0) {
                // Only the first adjust value is read; any further entries have no effect on this
                // shape.
                adj1 = ConvertUtil.toLong(shape.getGeometry().adjustValues.get(0));
            }
        }

        // The preset is built anew on every render so the current adj1 is the value bound to
        // "adj"; the guide, range, connection and path tables after it are fixed data passed
        // through unchanged.
        PresetShapeGeometry4 preset = new PresetShapeGeometry4(
                new TimedName[]
                        {
                                new TimedName("adj", adj1),
                        },
                new GuideDefinition[]{
                        new GuideDefinition(
                                "a",
                                (byte) 11,
                                0l, 27273042316901l, 87500l, false),
                        new GuideDefinition(
                                "g0",
                                (byte) 0,
                                -27273042329604l, -27273042329612l, 100000l, false),
                        new GuideDefinition(
                                "g0w",
                                (byte) 0,
                                -27273042329613l, -27273042329602l, -27273042329604l, false),
                        new GuideDefinition(
                                "g1",
                                (byte) 1,
                                -27273042329604l, 0l, -27273042329613l, false),
                        new GuideDefinition(
                                "g2",
                                (byte) 0,
                                -27273042329613l, -27273042329613l, -27273042329615l, false),
                        new GuideDefinition(
                                "g3",
                                (byte) 0,
                                -27273042329604l, -27273042329604l, -27273042329615l, false),
                        new GuideDefinition(
                                "g4",
                                (byte) 0,
                                -27273042329617l, 2l, 1l, false),
                        new GuideDefinition(
                                "g5",
                                (byte) 1,
                                -27273042329618l, 0l, -27273042329616l, false),
                        new GuideDefinition(
                                "g6",
                                (byte) 1,
                                -27273042329619l, 0l, -27273042329613l, false),
                        new GuideDefinition(
                                "g6w",
                                (byte) 0,
                                -27273042329620l, -27273042329602l, -27273042329604l, false),
                        new GuideDefinition(
                                "g7",
                                (byte) 0,
                                -27273042329619l, 1l, 2l, false),
                        new GuideDefinition(
                                "g8",
                                (byte) 1,
                                -27273042329622l, 0l, -27273042329613l, false),
                        new GuideDefinition(
                                "dy1",
                                (byte) 0,
                                -27273042329623l, -27273042329646l, -27273042329604l, false
                        ),
                        new GuideDefinition(
                                "g10h",
                                (byte) 1,
                                -27273042329607l, 0l, -27273042329624l, false
                        ),
                        new GuideDefinition(
                                "g11h",
                                (byte) 1,
                                -27273042329607l, -27273042329624l, 0l, false
                        ),
                        new GuideDefinition(
                                "g12",
                                (byte) 0,
                                -27273042329613l, 9598l, 32768l, false
                        ),
                        new GuideDefinition(
                                "g12w",
                                (byte) 0,
                                -27273042329627l, -27273042329602l, -27273042329604l, false
                        ),
                        new GuideDefinition(
                                "g13",
                                (byte) 1,
                                -27273042329604l, 0l, -27273042329627l, false
                        ),
                        new GuideDefinition(
                                "q1",
                                (byte) 0,
                                -27273042329604l, -27273042329604l, 1l, false
                        ),
                        new GuideDefinition(
                                "q2",
                                (byte) 0,
                                -27273042329629l, -27273042329629l, 1l, false
                        ),
                        new GuideDefinition(
                                "q3",
                                (byte) 1,
                                -27273042329630l, 0l, -27273042329631l, false
                        ),
                        new GuideDefinition(
                                "q4",
                                (byte) 14,
                                -27273042329632l, 0l, 0l, false
                        ),
                        new GuideDefinition(
                                "dy4",
                                (byte) 0,
                                -27273042329633l, -27273042329646l, -27273042329604l, false
                        ),
                        new GuideDefinition(
                                "g15h",
                                (byte) 1,
                                -27273042329607l, 0l, -27273042329634l, false
                        ),
                        new GuideDefinition(
                                "g16h",
                                (byte) 1,
                                -27273042329607l, -27273042329634l, 0l, false
                        ),
                        new GuideDefinition(
                                "g17w",
                                (byte) 1,
                                -27273042329621l, 0l, -27273042329614l, false
                        ),
                        new GuideDefinition(
                                "g18w",
                                (byte) 0,
                                -27273042329637l, 1l, 2l, false
                        ),
                        new GuideDefinition(
                                "dx2p",
                                (byte) 1,
                                -27273042329614l, -27273042329638l, -27273042329602l, false
                        ),
                        new GuideDefinition(
                                "dx2",
                                (byte) 0,
                                -27273042329639l, -1l, 1l, false
                        ),
                        new GuideDefinition(
                                "dy2",
                                (byte) 0,
                                -27273042329646l, -1l, 1l, false
                        ),
                        new GuideDefinition(
                                "stAng1",
                                (byte) 5,
                                -27273042329640l, -27273042329641l, 0l, false
                        ),
                        new GuideDefinition(
                                "enAngp1",
                                (byte) 5,
                                -27273042329640l, -27273042329646l, 0, false
                        ),
                        new GuideDefinition(
                                "enAng1",
                                (byte) 1,
                                -27273042329643l, 0l, 21600000l, false
                        ),
                        new GuideDefinition(
                                "swAng1",
                                (byte) 1,
                                -27273042329644l, 0l, -27273042329642l, false
                        ),
                        new GuideDefinition(
                                "hd2",
                                (byte) 0,
                                -27273042329603l, 1l, 2l, true
                        ),
                        new GuideDefinition(
                                "3cd4",
                                (byte) 0,
                                -27273042329601l, 3l, 4l, true
                        ),
                        new GuideDefinition(
                                "cd2",
                                (byte) 0,
                                -27273042329601l, 1l, 2l, true
                        ),
                        new GuideDefinition(
                                "cd4",
                                (byte) 0,
                                -27273042329601l, 1l, 4l, true
                        )
                },
                new RangeRef[]{
                        new RangeRef(-27273042329610l, -27273042329609l, -27273042329647l),
                        new RangeRef(-27273042329608l, -27273042329607l, -27273042329648l),
                        new RangeRef(-27273042329610l, -27273042329611l, -27273042329649l),
                        new RangeRef(-27273042329614l, -27273042329607l, 0l)
                },
                new ConnectionSite[]{
                        new ConnectionSite(false, 27273042316901l, 0l, 87500l,
                                Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329614l, -27273042329607l
                        )
                },
                new PathBuilder[]{
                        new PathBuilder(

                                new byte[]{1, 3, 3, 0},
                                new long[]{-27273042329610l, -27273042329611l,
                                        -27273042329602l, -27273042329646l,
                                        -27273042329649l, -27273042329648l, -27273042329638l, -27273042329624l,
                                        -27273042329642l, -27273042329645l,
                                },
                                0l, 0l, (byte) 1, true, true
                        )
                },
                new ConnectionInfo(-27273042329628l, -27273042329635l),
                new ConnectionInfo(-27273042329614l, -27273042329636l));

        preset.setShapeType(0);

        // Position comes from currentX and currentY held by the base class, while the size comes
        // from the shape itself.
        float x = this.currentX;
        float y = this.currentY;
        float w = shape.getSize().getWidth();
        float h = shape.getSize().getHeight();

        RectF r = new RectF(x, y, w, h);

        // The state saved here is handed back to restore at the end of the method, after every
        // path has been drawn and initialize has run.
        GraphicsState state = graphics.save();
        graphics.setRenderHint(4, true);
        // One canvas, built from the shape's render context, is shared by the outline of every
        // path drawn below.
        Canvas canvas = ImageFactory.createCanvas(shape.getRenderContext());

        Brush2 f = null;

        GeometryPath[] paths = new GeometryPath[0];
        // The empty array above is replaced straight away; only the preset's result is used.
        paths = preset.computePaths(r.getX(), r.getY(), r.getWidth(), r.getHeight());

        int pathsCount = paths.length;
        // With no paths nothing is filled or outlined and rendering ends here, before
        // super.initialize() is reached.
        if (pathsCount == 0) {
            return;
        }

        // Each path is filled first and then outlined, so within one path the outline is painted
        // over the fill.
        for (int k = 0; k < pathsCount; k++) {
            if (!shape.getFill().isNoFill()) {
                // A new brush is made for each path because createFill takes the path as an
                // argument.
                f = ImageFactory.createFill(shape.getFill(), paths[k]);
                graphics.fill(f, paths[k]);
            }

            // An empty render context skips only the outline; the fill above is still painted.
            if (!shape.getRenderContext().isEmpty()) {
                graphics.drawPath(canvas, paths[k]);
            }
        }

        // Runs after all paths are drawn and while the saved graphics state is still active.
        super.initialize();

        graphics.restore(state);
    }

    @Override
    RectF resolveTextBounds(RectF r) {
        // Same default as the 50000 used in renderShape, expressed as a fraction.
        float adj1 = 0.5F;
        if (shape.getGeometry() != null && shape.getGeometry().adjustValues.size() > 0) {
            // The stored value is on a 100000 scale, so for example 25000 becomes 0.25 here.
            adj1 = ConvertUtil.toFloat(shape.getGeometry().adjustValues.get(0)) / 100000.0F;

        }
        float sin45 = 0.7071067811865475F;
        // dr is 0.5 - 0.7071/2, about 0.1464: how far the 45-degree point of a circle inscribed in
        // a unit box lies in from that box's edge.
        float dr = (0.5F - sin45 / 2.0F);


        // Worked example with adj1 = 0.5 and a 100 x 100 rectangle: dx = 100*2*0.1464 -
        // 0.26*0.5*100 ≈ 29.29 - 13 = 16.29, and dy = 0.21*0.5*100 + 100*0.1464 ≈ 10.5 + 14.64 =
        // 25.14.
        float dx = r.getWidth() * 2.0F * dr - 26F / 100F * (1 - adj1) * r.getWidth();
        float dy = 21F / 100F * (1 - adj1) * r.getHeight() + r.getHeight() * dr;

        // These setters change the caller's rectangle in place; dx and dy are computed before any
        // change so both use the original width and height.
        r.setX(r.getX() + dx);
        r.setY(r.getY() + dy);
        // The left edge moves right by dx but the width also grows by (1 - adj1) of the original
        // width; in the example it becomes 100 - 16.29 + 50 ≈ 133.71.
        r.setWidth(r.getWidth() - dx + (1 - adj1) * r.getWidth());
        // dy is removed from both top and bottom, so the box keeps its vertical centre; in the
        // example the height becomes 100 - 50.29 ≈ 49.71.
        r.setHeight(r.getHeight() - 2 * dy);

        // The adjusted rectangle is then handed to the base class for its own processing.
        return super.resolveTextBounds(r);
    }

    /**
     * Computes four handle points from the bounds alone, with no instance state, so it can be
     * called before a shape object exists.
     */
    static PointF2[] createHandlePoints(RectF bounds, Geometry geometry) {

        float x0 = bounds.getX();
        float y0 = bounds.getY();
        float x1 = bounds.getX() + bounds.getWidth();
        float y1 = bounds.getY() + bounds.getHeight();

        // cy is the vertical centre of the bounds, shared by the second and fourth handles.
        float cy = bounds.getY() + bounds.getHeight() / 2;

        // Without geometry or adjust values the adjustable handle sits at half the width.
        float adj1 = bounds.getWidth() * 0.5f;
        if (geometry != null && geometry.getShapeAdjustValues().getCount() > 0) {
            // The stored value is used directly as a fraction of the width, with no division by
            // 100000 as in the methods above; a value of 0.25 on a width of 200 gives 50.
            adj1 = bounds.getWidth() * (float) geometry.getShapeAdjustValues().get(0).getValue();
        }

        // Order of the result: top-left corner, middle of the left edge, bottom-right corner, then
        // the adjustable point on the centre line.
        PointF2[] res = new PointF2[4];

        res[0] = new PointF2(x0, y0);
        res[1] = new PointF2(x0, cy);
        res[2] = new PointF2(x1, y1);
        // Example: bounds at (10, 20) sized 200 x 100 give cy = 70 and, with the default adj1 of
        // 100, this handle at (110, 70).
        res[3] = new PointF2(x0 + adj1, cy);

        return res;
    }
}
