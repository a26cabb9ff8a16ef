/*
 * Multiplies the coordinates, sizes and pen widths in a geometry tree by one factor, in place, and
 * optionally its font sizes as well. scaleAndProcess stores the factor and starts the NodeVisitor
 * walk. Each overridden hook replaces the element's points, sizes or rectangles with freshly built
 * scaled values, and calls processRoot on nested frames and brush content that the base walk does
 * not reach. The fields fontMap and scale are shared by all hooks, and setScaleFonts has to be
 * called before scaleAndProcess to take effect.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawing6.Brush2;
import com.belvovio.editor.internal.drawing6.DrawingState;
import com.belvovio.editor.internal.drawing6.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.drawing6.StyledBrush;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 * Walks the tree and scales all elements
 */
public class ScalingVisitor extends NodeVisitor {
    /**
     * Fonts already seen by this visitor, keyed by the font itself; nothing here clears it, so a
     * second scaleAndProcess on the same instance leaves those fonts at their current size.
     */
    private Dictionary<FontMetrics2, FontMetrics2> fontMap =
            new Dictionary<FontMetrics2, FontMetrics2>();
    private float scale;

    public final void scaleAndProcess(Element2 element, double scale) {
        // The double factor is narrowed to float before use, so every product below is computed in
        // float.
        setScale((float) scale);
        processRoot(element);
    }

    /**
     * Scaling factor
     */

    private float getScale() {
        return scale;
    }

    private void setScale(float value) {
        scale = value;
    }

    /**
     * True to scale font sizes, otherwise false.
     */

    private boolean scaleFonts;

    /**
     * Defaults to false, in which case registerFont records fonts but leaves their sizes
     * unchanged.
     */
    public final void setScaleFonts(boolean value) {
        scaleFonts = value;
    }

    @Override
    public void visitSection(PageContent section) {
    }

    /* Scales the label matrix and the margin, then walks into the nested frame */
    @Override
    public void visitParagraph(ParagraphElement2 paragraph) {
        // The label matrix is scaled in place, while the margin is replaced by a new LayoutItem;
        // the paragraph's own children are walked later by the base class.
        if (paragraph.getLabel() != null) {
            scaleMatrix(paragraph.getLabel());
        }
        if (paragraph.getMargin() != null) {
            paragraph.setMargin(scaleMargin(paragraph.getMargin()));
        }

        if (paragraph.getOffset() != null) {
            // The frame is not among the paragraph's children, so it gets its own walk with the
            // empty callback.
            processRoot(paragraph.getOffset());
        }
    }

    private LayoutItem scaleMargin(LayoutItem item) {
        return new LayoutItem(scaleRect(item.getBounds().copyRect()).copyRect(),
                item.getName(), item.getLabel());
    }

    /**
     * All four components are multiplied, so the rectangle grows away from the origin: with scale
     * 2, (10, 5, 30, 20) becomes (20, 10, 60, 40).
     */
    public final RectangleF2 scaleRect(RectangleF2 rect) {
        return new RectangleF2(rect.getX() * getScale(),
                rect.getY() * getScale(), rect.getWidth() * getScale(),
                rect.getHeight() * getScale());
    }

    /* Scales nested content, the label matrix, the font, the origin and the size */
    @Override
    public void visitTable(GlyphRun glyphRun) {
        // Nested content is walked first; after that, the matrix, font, origin and size of the run
        // itself are scaled.
        if (glyphRun.getOffset() != null) {
            processRoot(glyphRun.getOffset());
        }
        if (glyphRun.getLabel() != null) {
            scaleMatrix(glyphRun.getLabel());
        }
        if (glyphRun.getFont() != null) {
            registerFont(glyphRun.getFont());
        }

        // Each copy...To call gets a newly built scaled value; as FieldElement.copyLocationTo
        // shows, such a call invokes copyTo on that value with the element's own field.
        glyphRun.copyOriginTo(scalePoint(glyphRun.getOrigin().copy()).copy());
        glyphRun.copySizeTo(scaleSize(glyphRun.getSize().copy()).copy());
    }

    /**
     * Makes two scale calls, the first with the factor and the second with its reciprocal, each
     * with a different third argument; with scale 2 the calls use 2 and 0.5. A scale of zero makes
     * the reciprocal infinite.
     */
    private void scaleMatrix(Matrix2 matrix) {
        matrix.scale(getScale(), getScale(), 1);
        matrix.scale((float) (1.0 / getScale()), (float) (1.0 / getScale()), 0);
    }

    private void registerFont(FontMetrics2 font) {
        // each font is scaled only once
        if (fontMap.containsKey(font)) {
            return;
        }

        // Fonts are recorded even when scaleFonts is false, so turning it on later will not scale
        // them. With scale 1.5, a 12-point size becomes 18.
        fontMap.addItem(font, font);

        if (scaleFonts) {
            font.setSize(font.getSize() * getScale());
        }
    }

    @Override
    public void leaveFrame(FrameElement frame) {
        // Runs before the frame's children are walked, so the matrix, brush and pen are scaled
        // first.
        if (frame.getMatrix() != null) {
            scaleMatrix(frame.getMatrix());
        }
        if (frame.getBrush() != null) {
            scaleBrush(frame.getBrush());
        }
        if (frame.getPen() != null) {
            scalePen(frame.getPen());
        }
        if (frame.getOffset() != null) {
            // The offset frame is not in the children list, so it gets its own walk.
            processRoot(frame.getOffset());
        }
    }

    @Override
    public void visitFrameItem(PathGeometry item) {
    }

    @Override
    public void visitGroup(GroupElement group) {

        // The group's children are read as PointF2 values, not elements; an entry that is not a
        // point fails the cast with a ClassCastException. Each entry is replaced in place by its
        // scaled copy.
        for (int i = 0; i < group.getChildren().size(); i++) {

            group.getChildren().set_Item(i, scalePoint(((PointF2) group.getChildren().get_Item(i)).copy()).copy());
        }
    }

    @Override
    public void visitBorder(BezierCurve border) {
        // A new segment receives all four scaled points, and a duplicate of it is then passed to
        // copyPointsTo.
        BezierSegment2 result = new BezierSegment2();
        result.copyControlPoint1To(scalePoint(border.getPoints().getControlPoint1().copy()).copy());
        result.copyControlPoint2To(scalePoint(border.getPoints().getControlPoint2().copy()).copy());
        result.copyEndPointTo(scalePoint(border.getPoints().getEndPoint().copy()).copy());
        result.copyStartPointTo(scalePoint(border.getPoints().getStartPoint().copy()).copy());
        border.copyPointsTo(result.duplicate());

    }

    @Override
    public void visitHyperlink(GraphicsState link) {
        if (link.getPen() != null) {
            // Here the pen is a LayoutItem and is rescaled like a paragraph margin; the matrix is
            // scaled as a point and the offset as a size.
            link.setPen(scaleMargin(link.getPen()));
        }
        link.copyMatrixTo(scalePoint(link.getMatrix().copy()).copy());
        link.copyOffsetTo(scaleSize(link.getOffset().copy()).copy());
    }

    @Override
    public void visitShape(TextElement2 shape) {
        shape.copyPositionTo(scalePoint(shape.getPosition().copy()).copy());
    }

    @Override
    public void visitField(FieldElement field) {
        field.copyLocationTo(scalePoint(field.getLocation().copy()).copy());
    }

    @Override
    public void visitText(TextElement text) {
        text.setLocation(scalePoint(text.getLocation().copy()).copy());
        text.copySizeTo(scaleSize(text.getSize().copy()).copy());
    }

    @Override
    public void visitRect(ScaledPathNode rect) {
        rect.setLocation(scalePoint(rect.getLocation().copy()).copy());
        // Besides moving the location, this multiplies the element's own scale. LabelElement never
        // reaches this hook, because the base class dispatches it to visitLabel, which this class
        // does not override.
        rect.setScale(rect.getScale() * getScale());
    }

    @Override
    public void visitList(ListElement2 list) {
        // Only the location moves; ListElement2's bounds come from its font measurements or its
        // stored size, and neither is changed here.
        list.setLocation(scalePoint(list.getLocation().copy()).copy());
    }

    @Override
    public boolean shouldVisitTagged(TaggedElement tagged) {
        return true;
    }

    private void scaleBrush(Brush2 brush) {
        // Brushes that are not StyledBrush stay unchanged; for a StyledBrush, the shading matrix
        // is scaled before the kind-specific work.
        StyledBrush styled = TypeHelper.asType(brush, StyledBrush.class);
        if (styled == null) {
            return;
        }

        scaleMatrix(styled.getShading());

        switch (brush.getKind()) {
            // The kind value alone chooses the cast, so a brush of kind 3 that is not a
            // GradientBrush fails with a ClassCastException; its transform rectangle goes through
            // scaleRect.
            case 3: {
                GradientBrush gradient = (GradientBrush) brush;
                gradient.applyTransform(scaleRect(gradient.getTransform().copyRect())
                        .copyRect());
                break;
            }
            case 4: {
                DrawingState tiling = (DrawingState) brush;
                tiling.copyPathTo(scalePoint(tiling.getPath().copy())
                        .copy());
                // The tiling brush's content is an element tree of its own and gets a separate
                // walk with the same factor.
                processRoot(tiling.getBrush());
                break;
            }
            default:
                break;
        }
    }

    private void scalePen(Pen2 pen) {
        // With scale 4, a width of 0.5 becomes 2.
        pen.setPenWidth(pen.getPenWidth() * getScale());
    }

    private PointF2 scalePoint(PointF2 point) {
        // Builds a new point and leaves the input untouched: (3, 4) at scale 2 gives (6, 8).
        return new PointF2(point.getX() * getScale(), point.getY() * getScale());
    }

    private SizeF2 scaleSize(SizeF2 size) {
        return new SizeF2(size.getWidth() * getScale(), size.getHeight() * getScale());
    }
}
