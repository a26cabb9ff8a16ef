/*
 * Builds vector appearances for form-style widgets as trees of canvas elements. Each public create
 * method starts a fresh CanvasElement and adds a background fill, then content such as text, a
 * tick, an arrow or dots, then a dark outline, and for rectangular widgets a further path one unit
 * larger. The visibility flag on the shared RenderState's transform gates the frames and the radio
 * button's outer circle, but not text, ticks, arrows or the checked dot. The helpers keep no state
 * of their own beyond reading that context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.RadioAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextField;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class AnnotationAppearanceBuilder {
    /**
     * Shared palette: white fills text fields and list boxes, white smoke fills buttons, dark gray
     * is the outline pen and black draws text, ticks, arrows and the checked dot.
     */
    private static final DrawingColor highlightColor = DrawingColor.WHITE;
    private static final DrawingColor focusColor = DrawingColor.WHITE_SMOKE;
    private static final DrawingColor fillColor = DrawingColor.DARK_GRAY;
    private static final DrawingColor defaultColor = DrawingColor.Black;

    /**
     * Only its transform's visibility is read, to decide whether frames are drawn.
     */
    private RenderState context;

    public AnnotationAppearanceBuilder(RenderState context) {
        this.context = context;
    }

    /**
     * Produces one closed rectangular figure with no pen or brush; each caller sets whichever of
     * the two it needs.
     */
    private static PathShape wrapPath(RectangleF2 rect) {
        PathShape path = new PathShape();
        PathFigure figure = new PathFigure();
        figure.addRectangle(rect);
        figure.setClosed(true);
        path.addFigure(figure);
        return path;
    }

    /**
     * Outline only: a dark gray pen and no brush, skipped entirely when the transform is
     * invisible.
     */
    private void drawFrame(CanvasElement canvas, RectangleF2 rect) {
        if (!context.getTransform().isVisible()) {
            return;
        }

        PathShape path = wrapPath(rect.copy());
        path.setPen(new Pen2(fillColor));
        canvas.addChild(path);
    }

    /**
     * Fill only: a solid brush and no pen, under the same visibility check as drawFrame.
     */
    private void drawFrameWithColor(CanvasElement canvas, RectangleF2 rect, DrawingColor color) {
        if (!context.getTransform().isVisible()) {
            return;
        }

        PathShape path = wrapPath(rect.copy());
        path.setBrush(new SolidBrush2(color));
        canvas.addChild(path);
    }

    /**
     * The triangle's points span a 4 by 4 box, and shifting by point minus 2 centres that box on
     * point; for point (50,10) the triangle spans x 48..52 and y 8..12.
     */
    private static void drawArrowHead(CanvasElement canvas, PointF2 point) {
        PathShape arrow = new PathShape(new Pen2(defaultColor));
        arrow.setBrush(new SolidBrush2(defaultColor));

        PathFigure figure = new PathFigure();
        figure.addPoints(new PointF2[]{new PointF2(0, 0), new PointF2(4, 0), new PointF2(2, 4)});
        figure.setClosed(true);
        arrow.addFigure(figure);

        arrow.setTransform(new Matrix2(1, 0, 0, 1, point.getX() - 2, point.getY() - 2));
        canvas.addChild(arrow);
    }

    /**
     * An open polyline (not closed, pen only) from (3,5) through (4,8) to (9,1), offset so it
     * falls inside a 10 by 10 box whose corner is point.
     */
    private static void drawTick(CanvasElement canvas, PointF2 point) {
        PathShape tick = new PathShape(new Pen2(defaultColor));

        PathFigure figure = new PathFigure();
        figure.addPoints(new PointF2[]{new PointF2(3, 5), new PointF2(4, 8), new PointF2(9, 1)});
        tick.addFigure(figure);

        tick.setTransform(new Matrix2(1, 0, 0, 1, point.getX(), point.getY()));
        canvas.addChild(tick);
    }

    /**
     * Inflates the caller's rectangle in place before wrapping it, so the caller's bounds stay
     * enlarged afterwards; each caller invokes it last.
     */
    private static void addWrappedPath(CanvasElement canvas, RectangleF2 rect) {
        rect.inflate(1, 1);
        canvas.addChild(wrapPath(rect.copy()));
    }

    /**
     * The path is translated so (x,y) becomes the circle's centre; the outline uses a 0.7-wide
     * dark gray pen and the interior uses the given brush.
     */
    private static void drawCircle(float x, float y, float radius, CanvasElement canvas, Brush2 brush) {
        PathShape path = new PathShape(new Pen2(fillColor, 0.7f));
        path.setTransform(new Matrix2(1, 0, 0, 1, x, y));
        PathFigure figure = new PathFigure();
        figure.setClosed(true);
        path.addFigure(figure);

        // Circle approximated by four cubic Bezier quarter arcs
        float kappa = 0.55228f;
        // First quarter, from (0, r) to (r, 0).
        float x0 = 0;
        float y0 = 0 + radius;
        float x1 = 0 + radius;
        float y1 = 0;
        figure.addSegments(
                new BezierSegment3(
                        new PointF2(x0, y0),
                        new PointF2(x0 + radius * kappa, radius),
                        new PointF2(x1, y1 + radius * kappa),
                        new PointF2(x1, y1)));

        // Second quarter, from (r, 0) to (0, -r).
        float x2 = x1;
        float y2 = y1;
        float x3 = 0;
        float y3 = 0 - radius;
        figure.addSegments(
                new BezierSegment3(
                        new PointF2(x2, y2),
                        new PointF2(x2, y2 - radius * kappa),
                        new PointF2(x3 + radius * kappa, y3),
                        new PointF2(x3, y3)));

        // Third quarter, from (0, -r) to (-r, 0).
        float x4 = x3;
        float y4 = y3;
        float x5 = 0 - radius;
        float y5 = 0;
        figure.addSegments(
                new BezierSegment3(
                        new PointF2(x4, y4),
                        new PointF2(x4 - radius * kappa, y4),
                        new PointF2(x5, y5 - radius * kappa),
                        new PointF2(x5, y5)));

        // Fourth quarter, returning to the start point (0, r) so the figure closes smoothly.
        float x6 = x5;
        float y6 = y5;
        float x7 = 0;
        float y7 = 0 + radius;
        figure.addSegments(
                new BezierSegment3(
                        new PointF2(x6, y6),
                        new PointF2(x6, y6 + radius * kappa),
                        new PointF2(x7 - radius * kappa, y7),
                        new PointF2(x7, y7)));

        path.setBrush(brush);
        canvas.addChild(path);
    }

    public CanvasElement createTextAppearance(TextField text) {
        CanvasElement appearance = new CanvasElement();
        RectangleF2 bounds = text.computeBounds().copy();
        // Grows the field's bounds vertically before any drawing, so the fill, text placement and
        // frames all use the taller box.
        bounds.inflate(0, 2);
        drawFrameWithColor(appearance, bounds.copy(), highlightColor);
        // With null or empty text only the fill and the frames are drawn.
        if (!StringUtils.isNullOrEmpty(text.getDisplayText())) {
            if (text.isAutoSize()) {
                // Auto-size text is broken at carriage return, line feed and U+2029, and each
                // piece is drawn as its own line.
                String[] lines = StringUtils.split(text.getDisplayText(), '\r', '\n', (char) 0x2029);
                int index = 0;
                float fontHeight = (text.getFont().getAscent() + text.getFont().getDescent());
                // A positive line spacing wins; otherwise ascent plus descent plus 1. With ascent
                // 9, descent 3 and no spacing the step is 13, so baselines fall at top+10, top+23
                // and so on.
                float lineStep = text.getLineSpacing() > 0 ? text.getLineSpacing() : fontHeight + 1;
                for (String line : lines) {
                    StyledText styledText = new StyledText(text.getFont(), defaultColor, defaultColor, new PointF2(0, 0), line, bounds.getRotation(), 0);
                    // The pre-increment puts line n's bottom at top + n*step, and subtracting the
                    // descent lifts the baseline off that bottom.
                    styledText.setStyle(new Matrix2(1, 0, 0, 1, bounds.getLocation().getX() + 1, bounds.getLocation().getY() + lineStep * (++index) - text.getFont().getDescent()));
                    appearance.addChild(styledText);
                }
            } else {
                float fontHeight = (text.getFont().getAscent() + text.getFont().getDescent());
                StyledText styledText = new StyledText(text.getFont(), defaultColor, defaultColor, new PointF2(0, 0), text.getDisplayText(), bounds.getRotation(), 0);
                // A single line centred vertically: top + height/2 + (ascent+descent)/2; with
                // height 20 and font height 12 the baseline is at top+16.
                styledText.setStyle(new Matrix2(1, 0, 0, 1, bounds.getLocation().getX() + 1, bounds.getLocation().getY() + text.getSize().getHeight() / 2 + fontHeight / 2));
                appearance.addChild(styledText);
            }
        }

        // The outline is added after the text so it draws over it; addWrappedPath then enlarges
        // bounds, which is not read again.
        drawFrame(appearance, bounds);
        addWrappedPath(appearance, bounds);
        return appearance;
    }

    public CanvasElement createBorderAppearance(CircleElement circle) {
        CanvasElement appearance = new CanvasElement();
        // The box is always 10 by 10 at the element's location, whatever its computed bounds are.
        RectangleF2 bounds = new RectangleF2(circle.getLocation(), new SizeF2(10, 10));
        drawFrameWithColor(appearance, bounds, highlightColor);
        drawFrame(appearance, bounds);
        // The tick is placed at the computed bounds' corner rather than at the location used for
        // the box.
        if (circle.isFilled()) {
            RectangleF2 computedBouns = circle.computeBounds();
            drawTick(appearance, new PointF2(computedBouns.getX(), computedBouns.getY()));
        }
        return appearance;
    }

    public CanvasElement createListBoxAppearance(TextBlock block) {
        CanvasElement appearance = new CanvasElement();
        RectangleF2 bounds = block.computeBounds().copy();
        bounds.inflate(0, 2);
        drawFrameWithColor(appearance, bounds, highlightColor);
        // Only the line at index getLineLimit() is shown; a negative index or one past the last
        // line leaves the box without text.
        if (block.getLineLimit() >= 0 && block.getLineLimit() < block.getLines().size()) {
            StyledText styledText = new StyledText(block.getFont(), defaultColor, defaultColor, new PointF2(0, 0), (String) block.getLines().get_Item(block.getLineLimit()), bounds.getRotation(), 0);
            styledText.setStyle(new Matrix2(1, 0, 0, 1, bounds.getLocation().getX() + 1, bounds.getLocation().getY() + block.getSize().getHeight() / 2 + (block.getFont().getAscent() + block.getFont().getDescent()) / 2));
            appearance.addChild(styledText);
        }

        drawFrame(appearance, bounds);
        // Combined with drawArrowHead's shift of 2, the arrow spans from 10 to 6 units left of the
        // right edge and is centred vertically.
        drawArrowHead(appearance, new PointF2(bounds.getRight() - 8, bounds.getY() + bounds.getHeight() / 2));
        addWrappedPath(appearance, bounds);
        return appearance;
    }

    public CanvasElement createRadioButtonAppearance(RadioAnnotation radio) {
        CanvasElement appearance = new CanvasElement();
        // Outer white circle of radius 3.5 centred 5 units in from the location, drawn only when
        // visible.
        if (context.getTransform().isVisible()) {
            drawCircle(radio.getLocation().getX() + 5, radio.getLocation().getY() + 5, 3.5f, appearance, new SolidBrush2(highlightColor));
        }

        // The black dot of radius 1.5 shares that centre and is drawn whenever checked, regardless
        // of visibility.
        if (radio.isChecked()) {
            drawCircle(radio.getLocation().getX() + 5, radio.getLocation().getY() + 5, 1.5f, appearance, new SolidBrush2(defaultColor));
        }

        return appearance;
    }

    public CanvasElement createButtonAppearance(TextElement text) {
        CanvasElement appearance = new CanvasElement();
        RectangleF2 bounds = text.computeBounds().copy();
        // Button bounds are not inflated, unlike text fields and list boxes.
        drawFrameWithColor(appearance, bounds, focusColor);
        if (!StringUtils.isNullOrEmpty(text.getText())) {
            StyledText styledText = new StyledText(text.getFont(), defaultColor, defaultColor, new PointF2(0, 0), text.getText(), bounds.getRotation(), 0);
            SizeF2 textSize = text.getFont().measure(text.getText());
            PointF2 halfTextSize = new PointF2(textSize.getWidth() / 2, textSize.getHeight() / 2);
            PointF2 halfMargin = new PointF2(text.getMargin().getWidth() / 2, text.getMargin().getHeight() / 2);
            // Text is centred on half the margin size, not offset by the bounds location: a margin
            // of 80 by 20 and text measuring 30 by 10 give an origin of (25, 15).
            styledText.setStyle(new Matrix2(1, 0, 0, 1, halfMargin.getX() - halfTextSize.getX(), halfMargin.getY() + halfTextSize.getY()));
            appearance.addChild(styledText);
        }

        drawFrame(appearance, bounds);
        addWrappedPath(appearance, bounds);
        return appearance;
    }
}
