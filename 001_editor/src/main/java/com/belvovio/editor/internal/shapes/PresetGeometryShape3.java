/*
 * Draws a preset shape of type 86 from a fixed path description in a 21600 by 21600 coordinate
 * space. The static tables hold points, segment flags, guide formulas, anchors and connection
 * sites. draw builds a geometry from them and a one-element guide value, hands it to a renderer
 * with the shape's size, pen and fill, draws the content, and restores the graphics state it
 * saved.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.compat.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.shapes.compat.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

/* 
*	Represents a preset geometry shape (type 86) drawn from its path description
*/
class PresetGeometryShape3 extends ShapeTransformer {

    PresetGeometryShape3(DrawingCanvas graphics, float x, float y, ShapeOptions shape) {
        super(graphics, x, y, shape);
    }

    /**
     * Large negative coordinates are references that the geometry resolves rather than literal
     * positions.
     */
    final static PathPoint[] pathPoints = {new PathPoint(0, 0), new PathPoint(10800, 0), new PathPoint(21600, -2147483645), new PathPoint(21600, -2147483647), new PathPoint(21600, -2147483646), new PathPoint(21600, -2147483644), new PathPoint(10800, 21600), new PathPoint(0, 21600), new PathPoint(0, 0), new PathPoint(0, 0), new PathPoint(10800, 0), new PathPoint(21600, -2147483645), new PathPoint(21600, -2147483647), new PathPoint(21600, -2147483646), new PathPoint(21600, -2147483644), new PathPoint(10800, 21600), new PathPoint(0, 21600)};
    final static int[] pathFlags = {8193, 1, 8193, 1, 24576, 32788, 8193, 1, 8193, 32768};
    final static PathPoint[] pathAnchors = {new PathPoint(0, 0), new PathPoint(0, 21600), new PathPoint(21600, 10800)};
    final static ShapeGuide[] guideFormulas = {new ShapeGuide(8193, 327, 1, 2), new ShapeGuide(8192, 327, 0, 0), new ShapeGuide(32768, 21600, 0, 327), new ShapeGuide(8192, 1024, 0, 0), new ShapeGuide(32768, 21600, 0, 1024)};
    /**
     * Replaced on every draw, either with the shape's first guide value or with 1800 when the
     * shape has none.
     */
    private int[] guideValues = new int[]{1800};
    final static ChartPointPair[] connectionSites = {new ChartPointPair(new PathPoint(0, -2147483645), new PathPoint(15150, -2147483644))};

    /**
     * Renders the shape from its path description, then its content
     */
    @Override
    void draw() throws Exception {
        // The casts truncate the bounds to whole units, so a left of 10.7 draws at 10.
        int left = (int) this.shape.getLeft();
        int top = (int) this.shape.getTop();
        int width = (int) this.shape.getWidth();
        int height = (int) this.shape.getHeight();
        RectF TextRect = new RectF(left, top, width, height);
        // The state is captured before the mode change and put back at the end, so that change
        // does not leak into later drawing.
        GraphicsState state = this.graphics.getState();
        this.graphics.setMode(4, true);
        int guideIndex = 0;
        if (shape.guides.values.size() > 0) {
            int y = AdjustValueConverter.toInt(((GuideValue) shape.guides.values.get(0)).getValue());
            guideValues = new int[]{y};
        } else {
            guideValues = new int[]{1800};
        }
        ShapeGeometry2 path = new ShapeGeometry2(pathPoints, pathFlags, guideFormulas, guideValues, connectionSites, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, pathAnchors);
        // When the fill carries fill information, its colour is overwritten with white on the
        // shape's own fill object before it is passed to the renderer.
        if (shape.getFill().hasFillInfo()) {
            shape.getFill().setFillColor(Color.getWhite());
        }

        ShapeRenderer2 r = new ShapeRenderer2(86, left, top, width, height, shape.getLine().getLineWeight(), shape.getLine().getLineColor(), shape.getFill().getFillColor(), path);
        r.setRotation(this.shape.getRotation());
        r.draw(this.graphics, shape, TextRect);
        // Content is drawn after the geometry but before the state is restored, so it uses the
        // same mode.
        super.drawContent();
        this.graphics.setState(state);
    }
}
