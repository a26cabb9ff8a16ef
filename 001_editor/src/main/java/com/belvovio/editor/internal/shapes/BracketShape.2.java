/*
 * Draws a bracket-like figure on a canvas. renderShape first derives an end-arc radius and a
 * middle position, bottomArc, from the shape size and up to two adjustment values. It then fills
 * and strokes a vertical line broken by four quarter arcs, and cases 1–2 draw the mirror image of
 * cases 3–4. The fill and the stroke are each drawn only when that part is set, and stroking also
 * recomputes the label rectangle. drawLabel passes that rectangle to drawText while the saved
 * graphics state is still in force.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.render.OutlinePen;
import com.belvovio.editor.internal.shapes.system.ValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.system.drawing.drawing2d.GraphicsState;

/**
 * The class represents left/right bracket or brace geometry
 */
class BracketShape extends BaseShape {
    /**
     * Label rectangle. The constructor sets it to the full box, and it is replaced only when the
     * outline is drawn, so with no outline the text uses the constructor's box.
     */
    private RectF bounds = new RectF();

    /**
     * Instantiate new shape with provided graphics
     *
     * @param graphics
     */
    BracketShape(DrawingCanvas graphics, float left, float top, ShapeStyle container) throws Exception {
        super(graphics, left, top, container);

        bounds = new RectF(left, top, container.getSize().getWidth(), container.getSize().getHeight());
    }

    @Override
    void renderShape() throws Exception {
        float x = shapeX, y = shapeY, width = shape.getSize().getWidth(), height = shape.getSize().getHeight();

        // The shorter side scales the arc radius, so a tall narrow bracket gets arcs sized from
        // its width.
        float size = Math.min(width, height);

        // The state saved here is restored after the label is drawn, so the quality hint set next
        // does not outlast this shape.
        GraphicsState state = graphics.save();

        // Set hints
        graphics.setQuality(4, true);

        // Create global shape's path
        RectF clip = new RectF(shapeX, shapeY, width, height);
        GeometryPath path = new GeometryPath();
        path.addRect(clip);

        // The fill brush is built over the whole box path, while the fill itself uses the bracket
        // path built below.
        Brush2 fill = ImageFactory.createFill(shape.getFill(), path);
        OutlinePen outline = ImageFactory.createCanvas(shape.getOutline());

        float topArc = 0, bottomArc;
        float radius;
        float adjValue = 0;

        // With adjustments present, value 0 sets the radius as a fraction of the shorter side and
        // value 1 sets bottomArc as a fraction of the height. A non-empty list must therefore hold
        // at least two values.
        if (shape.getAdjustments() != null && shape.getAdjustments().values.size() > 0) {
            // Dividing by 120000.01 makes a value of 100000 give about 0.83 of the shorter side;
            // for size 24 and value 10000 the radius is about 2.0.
            radius = size * ValueConverter.convert(shape.getAdjustments().values.get(0)) / 120000.01F;
            // A zero result is replaced by 0.1 so the arcs keep a nonzero size.
            if (radius == 0)
                radius = 0.1f;

            bottomArc = height * ValueConverter.convert(shape.getAdjustments().values.get(1)) / 100000.0f;
            // When value 0 is below 100000 and the radius exceeds bottomArc, the two are swapped;
            // for example, radius 30 and bottomArc 20 become radius 20 and bottomArc 30.
            if (!(ValueConverter.convert(shape.getAdjustments().values.get(0)) >= 100000.0f) && radius > bottomArc) {
                float swap = radius;
                radius = bottomArc;
                bottomArc = swap;
            }
        } else {
            // The default radius is one twelfth of the shorter side and the default middle is half
            // the height; for width 24 and height 120 that gives radius 2 and bottomArc 60.
            radius = size / 12;
            bottomArc = 3 * height / 6;
        }

        // The radius is capped at half the height left below bottomArc. With height 120 and
        // bottomArc 100, gap is 10, so a radius of 15 becomes 10.
        float gap = (height - bottomArc) / 2;
        if (gap < radius)
            radius = gap;

        // Any other type draws nothing but still draws its label with the bounds already held.
        switch (shape.type) {
            case 1:
            case 2:
                // Fill shape if fill is not empty
                if (!shape.getFill().isNoFill()) {
                    GeometryPath lpath = new GeometryPath();

                    // Each arc box is width wide and placed at x+width/2 or x-width/2, so every
                    // quarter arc meets the vertical line at x+width/2. The half-line-weight
                    // offsets pull the top and bottom ends inside the box.
                    lpath.addArc(x + width / 2, y + shape.getOutline().getLineWeight() / 2, width, 2 * radius, 270, -90);
                    lpath.addLine(x + width / 2, y + radius, x + width / 2, y + bottomArc - radius);
                    lpath.addArc(x - width / 2, y + bottomArc - 2 * radius, width, 2 * radius, 0, 90);
                    lpath.addArc(x - width / 2, y + bottomArc, width, 2 * radius, 270, 90);
                    lpath.addLine(x + width / 2, y + bottomArc + radius, x + width / 2, y + height - radius - shape.getOutline().getLineWeight() / 2);
                    lpath.addArc(x + width / 2, y + height - 2 * radius - shape.getOutline().getLineWeight() / 2, width, 2 * radius, 180, -90);
                    lpath.closeFigure();

                    graphics.fillPath(fill, lpath);
                }

                // Draw outline if not empty
                if (!shape.getOutline().isNoFill()) {
                    // The outline draws the same four arcs and two lines as the fill path, but as
                    // separate strokes.
                    graphics.drawArc(outline, x + width / 2, y + shape.getOutline().getLineWeight() / 2, width, 2 * radius, 270, -90);
                    graphics.drawArc(outline, x - width / 2, y + bottomArc - 2 * radius, width, 2 * radius, 0, 90);
                    graphics.drawArc(outline, x - width / 2, y + bottomArc, width, 2 * radius, 270, 90);
                    graphics.drawArc(outline, x + width / 2, y + height - 2 * radius - shape.getOutline().getLineWeight() / 2, width, 2 * radius, 180, -90);

                    graphics.drawLine(outline, x + width / 2, y + radius, x + width / 2, y + bottomArc - radius);
                    graphics.drawLine(outline, x + width / 2, y + bottomArc + radius, x + width / 2, y + height - radius - shape.getOutline().getLineWeight() / 2);

                    // Calc. label's bounds
                    float distToCenter = 3 * radius / 4;
                    // The chord half-width at three quarters of the radius, scaled to half the
                    // width, reduces to width·√7/8, about 0.33 of the width whatever the radius;
                    // width 24 gives about 7.9.
                    float labelWidth = (float) (Math.sqrt(radius * radius - distToCenter * distToCenter) * (width / 2) / radius);

                    // The label sits against the right edge, inset by a quarter radius at the top
                    // and bottom.
                    bounds = new RectF(x + width - labelWidth, y + shape.getOutline().getLineWeight() / 2 + radius / 4, labelWidth, height - radius / 2);
                }
                break;

            case 3:
            case 4:
                // Draw inner part of brace
                if (!shape.getFill().isNoFill()) {
                    GeometryPath lpath = new GeometryPath();

                    // Arc boxes here swap sides and sweep the other way; the middle arcs and the
                    // lower line are also raised by half the line weight.
                    lpath.addArc(x - width / 2, y + shape.getOutline().getLineWeight() / 2, width, 2 * radius, 270, 90);
                    lpath.addLine(x + width / 2, y + radius, x + width / 2, y + bottomArc - radius - shape.getOutline().getLineWeight() / 2);
                    lpath.addArc(x + width / 2, y + bottomArc - 2 * radius - shape.getOutline().getLineWeight() / 2, width, 2 * radius, 180, -90);
                    lpath.addArc(x + width / 2, y + bottomArc - shape.getOutline().getLineWeight() / 2, width, 2 * radius, 270, -90);
                    lpath.addLine(x + width / 2, y + bottomArc + radius - shape.getOutline().getLineWeight() / 2, x + width / 2, y + height - radius - shape.getOutline().getLineWeight() / 2);
                    lpath.addArc(x - width / 2, y + height - 2 * radius - shape.getOutline().getLineWeight(), width, 2 * radius, 0, 90);
                    lpath.closeFigure();

                    graphics.fillPath(fill, lpath);
                }

                // Draw outline of brace
                if (!shape.getOutline().isNoFill()) {
                    graphics.drawArc(outline, x - width / 2, y + shape.getOutline().getLineWeight() / 2, width, 2 * radius, 270, 90);
                    graphics.drawLine(outline, x + width / 2, y + radius + shape.getOutline().getLineWeight() / 2, x + width / 2, y + bottomArc - radius - shape.getOutline().getLineWeight() / 2);
                    graphics.drawArc(outline, x + width / 2, y + bottomArc - 2 * radius - shape.getOutline().getLineWeight() / 2, width, 2 * radius, 180, -90);
                    graphics.drawArc(outline, x + width / 2, y + bottomArc - shape.getOutline().getLineWeight() / 2, width, 2 * radius, 270, -90);
                    graphics.drawLine(outline, x + width / 2, y + bottomArc + radius - shape.getOutline().getLineWeight() / 2, x + width / 2, y + height - radius - shape.getOutline().getLineWeight() / 2);
                    graphics.drawArc(outline, x - width / 2, y + height - 2 * radius - shape.getOutline().getLineWeight(), width, 2 * radius, 0, 90);

                    // Calc. label's bounds
                    float distToCenter = 3 * radius / 4;
                    float labelWidth = (float) (Math.sqrt(radius * radius - distToCenter * distToCenter) * (width / 2) / radius);

                    // Here the label sits against the left edge at x.
                    bounds = new RectF(x, y + shape.getOutline().getLineWeight() / 2 + radius / 4, labelWidth, height - radius / 2);
                }
                break;
        }

        // Draw labels
        drawLabel();

        // Restore state
        graphics.restore(state);
    }

    /**
     * Renders specified label
     */
    @Override
    void drawLabel() throws Exception {
        // Uses whatever bounds renderShape last set, so a call before renderShape uses the
        // constructor's rectangle.
        super.drawText(bounds);
    }
}
