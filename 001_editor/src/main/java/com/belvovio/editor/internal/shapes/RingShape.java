/*
 * Builds a ring outline as a zigzag between an outer ellipse filling the bounds and a smaller
 * inner ellipse with the same proportions. It then draws the shape's text in a rectangle shrunk by
 * the ring's inset. createRegion computes and stores strokeInset, and drawContent reads it
 * afterwards, so the region must be built first.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class RingShape extends ShapeTransformer {
    /**
     * Half-height of the inner ellipse, set by createRegion.
     */
    private float strokeInset = 0.0F;

    RingShape(DrawingCanvas graphics, float startX, float startY, ShapeOptions shape) {
        super(graphics, startX, startY, shape);
    }

    @Override
    GeometryPath createRegion(RectF bounds) {
        float x = bounds.getLeft();
        float y = bounds.getTop();
        float w = bounds.getWidth();
        float h = bounds.getHeight();
        if (this.shape.geometry.adjustments.size() > 0) {
            // The adjustment is read on a 10800 scale: a converted 5400 with h = 100 gives 50 *
            // 0.5 = 25.
            this.strokeInset = h / 2.0F * (1.0F - AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 10800.0F);
        } else {
            this.strokeInset = h / 2.0F * 0.7708333F;
        }

        // This reduces to 2 * strokeInset; w2 scales it by w / h so the inner ellipse keeps the
        // outer one's proportions.
        float h2 = h - 2.0F * (bounds.getHeight() / 2.0F - this.strokeInset);
        float w2 = h2 * w / h;
        GeometryPath path = new GeometryPath();
        PointF2[] points = new PointF2[3];

        // 24 segments of 15 degrees, each a zigzag between the outer ellipse and the inner one
        for(int i = 0; i < 24; ++i) {
            // Sine is negated because canvas y grows downward, and the int casts truncate each
            // coordinate to whole units.
            points[0] = new PointF2((int)(x + w / 2.0F + Math.cos(AngleUtil.toRadians(i * 15)) * w / 2.0), (int)(y + h / 2.0F + -Math.sin(AngleUtil.toRadians(i * 15)) * h / 2.0));
            points[2] = new PointF2((int)(x + w / 2.0F + Math.cos(AngleUtil.toRadians((i + 1) * 15)) * w / 2.0), (int)(y + h / 2.0F + -Math.sin(AngleUtil.toRadians((i + 1) * 15)) * h / 2.0));
            // The inner vertex sits at the half-step angle, 7.5 + 15i degrees.
            points[1] = new PointF2((int)(x + w / 2.0F + Math.cos(AngleUtil.toRadians(7.5 + i * 15)) * w2 / 2.0), (int)(y + h / 2.0F + -Math.sin(AngleUtil.toRadians(7.5 + i * 15)) * h2 / 2.0));
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
        }

        return path;
    }

    @Override
    void drawContent() throws Exception {
        this.graphics.beginDraw();
        RectF bounds = shape.getBounds();
        // Shrinks the text area by the inset found in the last createRegion call.
        bounds.setWidth(bounds.getWidth() - this.strokeInset);
        bounds.setHeight(bounds.getHeight() - this.strokeInset);
        if (!this.shape.getLine().isVisible()) {
            bounds.offset(-(this.shape.getLine().getWeight() / 2.0F), -(this.shape.getLine().getWeight() / 2.0F));
        }

        float spacing = ShapeRenderer5.toQuarterValue(this.shape.getFont().getSpacing());
        // For alignments 7 and 9 with no horizontal offset, the text starts one spacing in; for 0
        // and 8 with zero rotation, the width loses one spacing.
        if (this.shape.getAlignment() == 7 || this.shape.getAlignment() == 9) {
            if ((int)this.shape.getOffset().getX() == 0) {
                bounds.setLeft(bounds.getLeft() + spacing);
            }
        } else if (this.shape.getAlignment() == 0 || this.shape.getAlignment() == 8) {
            if ((int)this.shape.getOffset().getRotation() == 0) {
                bounds.setWidth(bounds.getWidth() - spacing);
            }
        }

        bounds.setLeft(bounds.getLeft() + (float)this.shape.getOffset().getX() + this.strokeInset / 2.0F);
        bounds.setTop(bounds.getTop() + (float)this.shape.getOffset().getY() + this.strokeInset / 2.0F);
        int heightMin = this.shape.getFont().getMinHeight();
        // A rectangle shorter than the font minimum grows to that height, centred on the old one:
        // height 10 with a minimum of 16 moves the top up by 3.
        if (bounds.getHeight() < (float)heightMin) {
            float padding = ((float)heightMin - bounds.getHeight()) / 2.0F;
            bounds = new RectF(bounds.getLeft(), bounds.getTop() - padding, bounds.getWidth(), (float)heightMin);
        }

        // Text made of a single newline is not drawn.
        if (!this.shape.getText().equals("\n")) {
            ShapeRenderer5.drawShapeText(this.graphics, this.shape, bounds, this.shape.getText(), this.shape.getTextRotation(), this.shape.getFont(), this.shape.getTextColor(), this.shape.getAlignment(), this.shape.getVerticalAlignment());
        }
    }
}
