/*
 * Draws one auto shape. It builds a fixed path geometry from shared static tables plus a single
 * adjust value taken from the shape, then hands that geometry, with the shape's bounds, transform,
 * line, fill and effects, to an AutoShape2 that does the drawing. Each call to draw rebuilds the
 * geometry from the shape's current state, so adjustment changes are picked up on the next draw.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.system.ConvertHelper;
import java.util.ArrayList;

class AutoShapeLayout extends ShapeTransformer
{
    static final PathPoint[] pathPoints;
    static final int[] pathTypes;
    static final GuideFormula[] pathSegments;
    static final PathPoint[] emptyPoints;
    /**
     * Always holds exactly one value. It starts at 10800 and is replaced on every draw, so it
     * reflects the last drawn state.
     */
    private int[] adjustValues;
    
    AutoShapeLayout(final DrawingCanvas drawingCanvas, final float x, final float y, final ShapeOptions shapeOptions) {
        super(drawingCanvas, x, y, shapeOptions);
        this.adjustValues = new int[] { 10800 };
    }
    
    @Override
    void draw() throws Exception {
        final int left = (int)this.shape.getLeft();
        final int top = (int)this.shape.getTop();
        final int width = (int)this.shape.getWidth();
        final int height = (int)this.shape.getHeight();
        final ArrayList adjustments = this.shape.adjustments.items;
        // 10800 is half of the 21600 extents passed to ShapeGeometry2. It is used when there are
        // no adjustments or when the first one has another id. Only element 0 is checked, so a
        // matching adjustment later in the list is ignored.
        int adjustValue = 10800;
        if (adjustments.size() > 0) {
            if (((ShapeAdjustment)adjustments.get(0)).getId() == 327) {
                adjustValue = ConvertHelper.toInt32(((ShapeAdjustment)adjustments.get(0)).getValue());
            }
        }
        this.adjustValues = new int[] { adjustValue };
        // The static tables are shared by all instances and passed as they are; only the adjust
        // array is per instance.
        final ShapeGeometry2 shapeGeometry2 = new ShapeGeometry2(AutoShapeLayout.pathPoints, AutoShapeLayout.pathTypes, AutoShapeLayout.pathSegments, this.adjustValues, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, AutoShapeLayout.emptyPoints);
        // The bounds here come from the int casts above, so fractions are dropped (a width of 10.9
        // becomes 10). The RectF passed to draw below uses the float width and height.
        final AutoShape2 autoShape2 = new AutoShape2(34, left, top, width, height, this.shape.getTransform().getRotation(), this.shape.getTransform().getFlipMode(), this.shape.getFormat().getKind(), shapeGeometry2);
        autoShape2.setLine(this.shape.getLine());
        autoShape2.setFill(this.shape.getFill());
        autoShape2.setEffects(this.shape.getEffects());
        autoShape2.draw(this.graphics, this.shape, new RectF(this.startX, this.startY, this.shape.getWidth(), this.shape.getHeight()));
    }
    
    static {
        // These tables are filled once when the class loads and are not changed in this class.
        pathPoints = new PathPoint[] { new PathPoint(0, 0), new PathPoint(Integer.MIN_VALUE, 0), new PathPoint(Integer.MIN_VALUE, 21600), new PathPoint(21600, 21600) };
        pathTypes = new int[] { 3, 32768 };
        pathSegments = new GuideFormula[] { new GuideFormula(8192, 327, 0, 0) };
        emptyPoints = new PathPoint[0];
    }
}
