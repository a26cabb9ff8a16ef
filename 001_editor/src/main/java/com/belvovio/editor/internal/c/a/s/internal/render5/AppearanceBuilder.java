/*
 * Builds the drawable appearance of form-like elements: a text field, a shape node's box, a list
 * box, a round check option and a text label. Each public build method creates a new
 * ParagraphElement2 and adds parts to it in a fixed order. The usual order is background fill,
 * then glyph runs, then border and decorations, and last the outer frame. The only shared state is
 * the container, whose options' enabled flag decides whether fills, borders and the check option's
 * outer circle are added. All positions are placed by pure translation matrices of the form
 * (1,0,0,1,dx,dy).
 */
package com.belvovio.editor.internal.c.a.s.internal.render5;

import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.BezierCurve;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.geometry.LabelElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ListElement2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ScaledPathNode;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextBox;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextElement;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AppearanceBuilder {
    /**
     * White fills the text, shape and list backgrounds and the check option's outer circle.
     */
    private static final Color2 BACKGROUND_COLOR = Color2.WHITE;

    private static final Color2 LABEL_BACKGROUND_COLOR = Color2.LABEL_FILL;

    private static final Color2 BORDER_COLOR = Color2.FRAME_BORDER;

    private static final Color2 FOREGROUND_COLOR = Color2.BLACK;

    /**
     * Gives back a closed rectangle path with no pen or brush. Callers then add a pen for a border
     * or a brush for a fill, or use it unstyled as the group's outer frame.
     */
    private FrameElement createFrame(RectangleF2 rectangleF2) {
        FrameElement frameElement = new FrameElement();
        PathGeometry pathGeometry = new PathGeometry();
        pathGeometry.addRectangle(rectangleF2.copyRect());
        pathGeometry.setClosed(true);
        frameElement.setPath(pathGeometry);
        return frameElement;
    }

    /**
     * Read only for getOptions().isEnabled(), which gates every fill and border and the check
     * option's outer circle.
     */
    private ContainerElement container;

    public AppearanceBuilder(ContainerElement container) {
        this.container = container;
    }

    /**
     * Stroke only, with no brush, so whatever was added earlier inside the rectangle is not
     * covered.
     */
    private void drawBorder(ParagraphElement2 apeGroupElement, RectangleF2 boundaries) {
        if (!container.getOptions().isEnabled()) {
            return;
        }
        FrameElement frame = createFrame(boundaries.copyRect());
        frame.setPen(new Pen2(BORDER_COLOR));
        apeGroupElement.add(frame);
    }

    /**
     * Fill only, with no pen. Callers add it before text so the glyph runs follow it in the group.
     */
    private void fillBackground(ParagraphElement2 apeGroupElement, RectangleF2 boundaries, Color2 highlightStyle) {
        if (!container.getOptions().isEnabled()) {
            return;
        }
        FrameElement frame = createFrame(boundaries.copyRect());
        frame.setBrush(new SolidBrush2(highlightStyle));
        apeGroupElement.add(frame);
    }

    /**
     * The triangle's 4 by 4 box is shifted by (-2,-2), so it is centred on point. For example,
     * point (50,10) gives the vertices (48,8), (52,8) and (50,12).
     */
    private void drawArrow(ParagraphElement2 apeGroupElement, PointF2 point) {
        FrameElement arrowhead = new FrameElement(new Pen2(FOREGROUND_COLOR));
        arrowhead.setBrush(new SolidBrush2(FOREGROUND_COLOR));
        PathGeometry pathGeometry = new PathGeometry();
        pathGeometry.addLines(new PointF2[] {
            new PointF2(0, 0),
            new PointF2(4, 0),
            new PointF2(2, 4),
        });
        pathGeometry.setClosed(true);
        arrowhead.setPath(pathGeometry);
        Matrix2 transform = new Matrix2(1, 0, 0, 1, point.getX() -2, point.getY() - 2);
        arrowhead.setTransform(transform);
        apeGroupElement.add(arrowhead);
    }

    /**
     * An open two-stroke polyline with a pen but no brush, shifted so that point is its local
     * origin. Its vertices stay within x 3..9 and y 1..8, which fits the 10 by 10 box drawn by
     * buildShapeLayer.
     */
    private void drawCheckMark(ParagraphElement2 apeGroupElement, PointF2 point) {
        FrameElement frameElement = new FrameElement(new Pen2(FOREGROUND_COLOR));
        PathGeometry pathGeometry = new PathGeometry();
        pathGeometry.addLines(new PointF2[] {
            new PointF2(3, 5),
            new PointF2(4, 8),
            new PointF2(9, 1),
        });
        frameElement.setPath(pathGeometry);
        Matrix2 matrix = new Matrix2(1, 0, 0, 1, point.getX(), point.getY());
        frameElement.setTransform(matrix);
        apeGroupElement.add(frameElement);
    }

    /**
     * The frame lies 1 unit right and down of the given rectangle. For example, a rectangle at
     * (10,20) gives a frame at (11,21) with the same size.
     */
    private void setOuterFrame(ParagraphElement2 apeGroupElement, RectangleF2 boundaries) {
        boundaries.offsetBy(1, 1);
        apeGroupElement.setFrame(createFrame(boundaries.copyRect()));
    }

    // Control point distance factor for approximating a quarter circle with a cubic Bezier curve.
    private static final float KAPPA = 0.55228f;

    /**
     * Builds the circle around the local origin and then translates it to (x,y). It is made of
     * four quarter arcs going (0,R) to (R,0) to (0,-R) to (-R,0) and back to (0,R). Each control
     * point sits R*KAPPA along the tangent at its end. For R=3.5, the first curve is S(0,3.5),
     * P1(1.933,3.5), P2(3.5,1.933), E(3.5,0).
     */
    private static void drawCircle(float x, float y, float radius, ParagraphElement2 target, Brush2 brush) {
        FrameElement frameElement = new FrameElement(new Pen2(BORDER_COLOR, 0.7f));
        Matrix2 matrix = new Matrix2(1,0,0,1,x,y);
        frameElement.setTransform(matrix);
        PathGeometry pathGeometry = new PathGeometry();
        pathGeometry.setClosed(true);
        frameElement.setPath(pathGeometry);

        float R = radius;
        float C1x = 0, C1y = R, C2x = R, C2y = 0;
        PointF2 S = new PointF2(C1x, C1y);
        PointF2 P1 = new PointF2(C1x + R * KAPPA, C1y);
        PointF2 P2 = new PointF2(C2x, C2y + R * KAPPA);
        PointF2 E = new PointF2(C2x, C2y);
        pathGeometry.addBezier(new BezierCurve(S,P1,P2,E));

        // Each following quarter starts where the last one ended, so the four curves join into one
        // closed outline.
        C1x = C2x;
        C1y = C2y;
        C2x = 0;
        C2y = -R;
         S = new PointF2(C1x , C1y);
         P1 = new PointF2(C1x , C1y - R * KAPPA);
         P2 = new PointF2(C2x + R * KAPPA, C2y);
         E = new PointF2(C2x, C2y);
        pathGeometry.addBezier(new BezierCurve(S,P1,P2,E));

        C1x = C2x;
        C1y = C2y;
        C2x = -R;
        C2y = 0;
         S = new PointF2(C1x, C1y);
         P1 = new PointF2(C1x - R * KAPPA, C1y);
         P2 = new PointF2(C2x, C2y - R * KAPPA);
         E = new PointF2(C2x, C2y);
        pathGeometry.addBezier(new BezierCurve(S,P1,P2,E));

        C1x = C2x;
        C1y = C2y;
        C2x = 0;
        C2y = R;
         S = new PointF2(C1x, C1y);
         P1 = new PointF2(C1x, C1y + R * KAPPA);
         P2 = new PointF2(C2x - R * KAPPA, C2y);
         E = new PointF2(C2x, C2y);
        pathGeometry.addBezier(new BezierCurve(S,P1,P2,E));

        frameElement.setBrush(brush);
        target.add(frameElement);
    }

    /**
     * The bounds are moved 2 units down before anything is drawn, so fill, text, border and outer
     * frame all use the shifted rectangle.
     */
    public final ParagraphElement2 buildTextLayer(TextElement element) {
        ParagraphElement2 paragraphElement = new ParagraphElement2();
        RectangleF2 rectangleF = element.getBounds().copyRect();
        rectangleF.offsetBy(0, 2);
        fillBackground(paragraphElement, rectangleF.copyRect(), BACKGROUND_COLOR);
        if (!StringHelper.isNullOrEmpty(element.getDisplayText())) {
            if (element.isUnderlined()) {
                // In the underlined case the text is split on CR, LF and the paragraph separator,
                // and each piece is drawn as its own glyph run.
                String[] lines = StringHelper.split(element.getDisplayText(), '\r', '\n', '\u2029');
                float lineHeight = (element.getFont().getAscent() + element.getFont().getDescent());
                // A positive element spacing wins. Otherwise the spacing is the font height plus
                // 1: with ascent 8 and descent 2 that gives 11.
                float lineSpacing = (element.getSpacing() > 0) ? element.getSpacing() : (lineHeight + 1);
                int k = 0;
                for (  String line: lines) {
                    GlyphRun glyphRun = new GlyphRun(element.getFont(), FOREGROUND_COLOR, FOREGROUND_COLOR, new PointF2(0,0), line, rectangleF.getSize().getFontSource(), 0);
                     // The baseline is top + spacing*k - descent, and k is pre-incremented so the
                     // first line uses k=1. With top 20, spacing 11 and descent 2, the lines sit
                     // at 29, 40 and so on, each 1 unit right of the left edge.
                     Matrix2 matrix = new Matrix2(1, 0, 0, 1, rectangleF.getLocation().getX() + 1, rectangleF.getLocation().getY() + (lineSpacing * ++k) - element.getFont().getDescent());

                    glyphRun.setTransform(matrix);
                    paragraphElement.add(glyphRun);
                }
            } else {
                float textHeight = (element.getFont().getAscent() + element.getFont().getDescent());
                GlyphRun glyphRun = new GlyphRun(element.getFont(), FOREGROUND_COLOR, FOREGROUND_COLOR, new PointF2(0,0), element.getDisplayText(), rectangleF.getSize().getFontSource(), 0);
                // Centres one line vertically from the element's own height, not from the shifted
                // rectangle. With top 20, height 20, ascent 8 and descent 2, the baseline is
                // 20+10+5=35.
                Matrix2 matrix = new Matrix2(1, 0, 0, 1, rectangleF.getLocation().getX() + 1, rectangleF.getLocation().getY() + (element.getSize().getHeight() / 2) + (textHeight / 2));

                glyphRun.setTransform(matrix);
                paragraphElement.add(glyphRun);
            }
        }
        drawBorder(paragraphElement, rectangleF.copyRect());
        setOuterFrame(paragraphElement, rectangleF.copyRect());
        return paragraphElement;
    }

    /**
     * The fill and border are a fixed 10 by 10 box at the path's start point. No outer frame is
     * set here, and enabled options do not gate the check mark.
     */
    public final ParagraphElement2 buildShapeLayer(ScaledPathNode node) {
        ParagraphElement2 paragraphElement = new ParagraphElement2();
        RectangleF2 rect = new RectangleF2(node.getPath().getStartPoint(), new SizeF2(10, 10));
        fillBackground(paragraphElement, rect.copyRect(), BACKGROUND_COLOR);
        drawBorder(paragraphElement, rect.copyRect());
        if (node.getClosed()) {
            // The check mark is placed from the node's bounds, not from the box at the start
            // point.
            rect = node.getBounds().copyRect();
            drawCheckMark(paragraphElement, new PointF2(rect.getX(), rect.getY()));
        }
        return paragraphElement;
    }

    public final ParagraphElement2 buildListLayer(ListElement2 element) {
        ParagraphElement2 paragraphElement = new ParagraphElement2();
        RectangleF2 rect = element.measure().copyRect();
        rect.offsetBy(0, 2);
        fillBackground(paragraphElement, rect.copyRect(), BACKGROUND_COLOR);
        // Only a selected index in the range 0..size-1 draws text. An index of -1 or out of range
        // leaves the list showing just its fill, border and arrow.
        if (element.getSelectedIndex() > -1 && element.getSelectedIndex() < element.getItems().size()) {
            GlyphRun glyphRun2 = new GlyphRun(element.getFont(), FOREGROUND_COLOR, FOREGROUND_COLOR, new PointF2(0,0), element.getItems().get_Item(element.getSelectedIndex()), (rect.getSize()).getFontSource(), 0);
            Matrix2 matrix = new Matrix2(1, 0, 0, 1, rect.getLocation().getX() + 1, rect.getLocation().getY() + (element.getSize().getHeight() / 2) + ((element.getFont().getAscent() + element.getFont().getDescent()) / 2));
            glyphRun2.setTransform(matrix);
            paragraphElement.add(glyphRun2);
        }
        drawBorder(paragraphElement, rect.copyRect());
        // The arrow is centred 8 units left of the right edge and halfway down. For example, x 0
        // with width 100 and height 20 gives the centre (92,10).
        drawArrow(paragraphElement, new PointF2((rect.getRight() - 8), (rect.getY() + (rect.getHeight() / 2))));
        setOuterFrame(paragraphElement, rect.copyRect());
        return paragraphElement;
    }

    /**
     * Both circles share the centre location+(5,5). The outer radius-3.5 white circle appears only
     * when enabled, and the inner radius-1.5 black dot only when checked. With location (100,200),
     * the outer circle spans 101.5..108.5 across.
     */
    public final ParagraphElement2 buildCheckboxLayer(LabelElement element) {
        ParagraphElement2 paragraphElement = new ParagraphElement2();
        float radius = 3.5F;
        if (container.getOptions().isEnabled()) {
            drawCircle((element.getLocation().getX() + 5), (element.getLocation().getY() + 5), radius, paragraphElement, new SolidBrush2(BACKGROUND_COLOR));
        }
        if (element.isChecked()) {
            radius = 1.5F;
            drawCircle(element.getLocation().getX() + 5, element.getLocation().getY() + 5, radius, paragraphElement, new SolidBrush2(FOREGROUND_COLOR));
        }
        return paragraphElement;
    }

    /**
     * Unlike the text and list layers, the bounds are not shifted down. The label uses its own
     * fill colour.
     */
    public final ParagraphElement2 buildLabelLayer(TextBox textBox) {
        ParagraphElement2 paragraphElement = new ParagraphElement2();
        RectangleF2 rect = textBox.getBounds().copyRect();
        fillBackground(paragraphElement, rect.copyRect(), LABEL_BACKGROUND_COLOR);
        if (!StringHelper.isNullOrEmpty(textBox.getText())) {
            GlyphRun glyphRun2 = new GlyphRun(textBox.getFont(), FOREGROUND_COLOR, FOREGROUND_COLOR, new PointF2(0, 0), textBox.getText(), rect.getSize().getFontSource(), 0);
            SizeF2 size = (textBox.getFont().measureText(textBox.getText())).getSize();
            PointF2 pointF = new PointF2((size.getWidth() / 2), (size.getHeight() / 2));
            PointF2 pointF2 = new PointF2((textBox.getSize().getWidth() / 2), (textBox.getSize().getHeight() / 2));
            // The translation comes only from the box size and the measured text size, not from
            // the bounds location. A 100 by 20 box with 40 by 10 text gives (50-20, 10+5) =
            // (30,15).
            glyphRun2.setTransform(new Matrix2(1, 0, 0, 1, pointF2.getX() - pointF.getX(), pointF2.getY() + pointF.getY()));
            paragraphElement.add(glyphRun2);
        }
        drawBorder(paragraphElement, rect.copyRect());
        setOuterFrame(paragraphElement, rect.copyRect());
        return paragraphElement;
    }
}
