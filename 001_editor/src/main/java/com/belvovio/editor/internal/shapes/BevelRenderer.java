/*
 * Draws a five-sided outline whose one corner is cut off diagonally, plus a small triangular facet
 * over that cut. The corner is picked by shape.type: 1 cuts bottom-right, 2 top-right, 3 top-left
 * and 4 bottom-left. The cut size comes from the first geometry adjustment, or from a default.
 * Both polygons are filled, when the fill is set, and stroked, when the line is set. The shape's
 * own content is then drawn before the saved graphics state is restored.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.platform.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.shapes.render.graphics.Canvas;

class BevelRenderer extends ShapeTransformer {
    BevelRenderer(DrawingCanvas graphics, float x, float y, ShapeOptions shape) {
        super(graphics, x, y, shape);
    }

    @Override
    void draw() throws Exception {
        float x = this.startX;
        float y = this.startY;
        float width = this.shape.getSize().getWidth();
        float height = this.shape.getSize().getHeight();

        // The first adjustment is converted and divided by 21600, and the bevel is one minus that
        // share. For example, a converted value of 5400 gives t = 0.25 and a bevel of 0.75. With
        // no adjustments the bevel is 0.17.
        float bevel = 0.0f;
        if (shape.geometry.adjustments.size() > 0) {
            ShapeAdjustment adj = (ShapeAdjustment)shape.geometry.adjustments.get(0);
            float alpha = AdjustValueConverter.convert(Integer.valueOf(adj.getValue()));
            float t = alpha / 21600.0f;
            bevel = 1.0f - t;
        } else
            bevel = 0.17f;

        Canvas pen = ShapeRenderer5.getConnectorBounds(shape.getLine());

        // The cut length is a fraction of the width only, and it is used on both axes. For
        // example, width 100 with bevel 0.17 gives delt = 17 along the top or bottom edge and
        // along the side edge alike.
        float delt = bevel * width;
        // The state is saved before the render option changes, so the restoreState call at the end
        // undoes it along with anything drawContent alters.
        GraphicsState state = graphics.save();

        graphics.setRenderOption(4, true);

        PointF2[] mainPts = new PointF2[5];
        PointF2[] subPts = new PointF2[3];
        PointF2 pt1, pt2, pt3, pt4, pt5, ab, ac, bc, abd;
        switch(shape.type) {
            case 1:
                pt1 = new PointF2(x, y);
                pt2 = new PointF2(x + width, y);
                pt3 = new PointF2(x + width, y + height - delt);
                pt4 = new PointF2(x + width - delt, y + height);
                pt5 = new PointF2(x, y + height);
                // The facet's third point lies 0.8·delt in from the corner on both axes. With the
                // cut's two end points it forms the triangle subPts.
                ab = new PointF2(x + width - 0.8f * delt, y + height - 0.8f * delt);
                mainPts[0] = pt1; mainPts[1] = pt2; mainPts[2] = pt3; mainPts[3] = pt4; mainPts[4] = pt5;
                subPts[0] = pt3; subPts[1] = pt4; subPts[2] = ab;
                break;
            case 2:
                pt1 = new PointF2(x, y);
                pt2 = new PointF2(x + width - delt, y);
                pt3 = new PointF2(x + width, y + delt);
                pt4 = new PointF2(x + width, y + height);
                pt5 = new PointF2(x, y + height);
                ac = new PointF2(x + width - 0.8f * delt, y + 0.8f * delt);
                mainPts[0] = pt1; mainPts[1] = pt2; mainPts[2] = pt3; mainPts[3] = pt4; mainPts[4] = pt5;
                subPts[0] = pt2; subPts[1] = pt3; subPts[2] = ac;
                break;
            case 3:
                pt1 = new PointF2(x + delt, y);
                pt2 = new PointF2(x + width, y);
                pt3 = new PointF2(x + width, y + height);
                pt4 = new PointF2(x, y + height);
                pt5 = new PointF2(x, y + delt);
                bc = new PointF2(x + 0.8f * delt, y + 0.8f * delt);
                mainPts[0] = pt1; mainPts[1] = pt2; mainPts[2] = pt3; mainPts[3] = pt4; mainPts[4] = pt5;
                subPts[0] = pt1; subPts[1] = pt5; subPts[2] = bc;
                break;
            case 4:
                pt1 = new PointF2(x, y);
                pt2 = new PointF2(x + width, y);
                pt3 = new PointF2(x + width, y + height);
                pt4 = new PointF2(x + delt, y + height);
                pt5 = new PointF2(x, y + height - delt);
                abd = new PointF2(x + 0.8f * delt, y + height - 0.8f * delt);
                mainPts[0] = pt1; mainPts[1] = pt2; mainPts[2] = pt3; mainPts[3] = pt4; mainPts[4] = pt5;
                subPts[0] = pt4; subPts[1] = pt5; subPts[2] = abd;
                break;
        }
        // The facet gets a brush built from its own path and scaled by 0.8, so it is shaded apart
        // from the main body.
        if (!shape.getFill().isNoFill()) {
            GeometryPath path = new GeometryPath();
            path.setPoints(mainPts);
            Brush2 brush = ShapeRenderer5.getFillBrush(shape.getFill(), path);
            graphics.fillPolygon(brush, mainPts);
            path = new GeometryPath();
            path.setPoints(subPts);
            brush = ShapeRenderer5.getFillBrushScaled(shape.getFill(), path, 0.8f, 0);
            graphics.fillPolygon(brush, subPts);
        }
        // Both polygons share the pen made from the shape's line, so the facet edges are stroked
        // like the outline.
        if (!shape.getLine().isNoFill()) {
            graphics.drawPolygon(pen, mainPts);
            graphics.drawPolygon(pen, subPts);
        }

        // Content is drawn while the saved state is still active, before the restore.
        super.drawContent();

        graphics.restoreState(state);
    }
}
