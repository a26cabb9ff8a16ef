/*
 * Models a drawable path node that holds figures or nested paths as children, together with the
 * pen, brush and fill mode used to draw it. Factories wrap one PathFigure for points, lines and
 * rectangles, and build text outlines by turning each glyph into its own scaled and shifted child
 * path. onBoundsChanged folds each child's bounds into a single box. copy shares the drawing
 * attributes but copies the children one by one through copySegment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFile2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.GlyphMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.GlyphPathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.FillMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements2.TransformedNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;

/**
 * Represents a path element. It is a tree whose children are figures or
 * nested paths.
 */
@Attribute2
public class PathShape extends TransformedNode {

    private Pen2 pen;

    private Brush2 brush;

    /**
     * Integer code for the fill rule; toString turns it into a FillMode name, and 0 is the
     * default.
     */
    private int fillMode = 0;

    private StyleKey styleTransform;

    public PathShape() {

    }

    public PathShape(Pen2 pen) {
        this.pen = pen;
    }

    public Pen2 getPen() {
        return this.pen;
    }

    public void setPen(Pen2 pen) {
        this.pen = pen;
    }

    public Brush2 getBrush() {
        return this.brush;
    }

    public void setBrush(Brush2 brush) {
        this.brush = brush;
    }

    public int getFillMode() {
        return this.fillMode;
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    /**
     * Tells whether the last child (a figure or a nested path) is closed.
     */
    public boolean isClosed() {
        // Only the last child decides the answer, so earlier open figures do not matter; a nested
        // path is asked recursively.
        if (this.getChildCount() == 0)
            return false;

        Shape2 last = this.getChild(this.getChildCount() - 1);
        PathFigure figure = TypeHelper.tryCast(last, PathFigure.class);
        if (figure != null) {
            return figure.isClosed();
        } else {
            PathShape path = TypeHelper.tryCast(last, PathShape.class);
            if (path != null) {
                return path.isClosed();
            } else {
                return false;
            }
        }
    }

    public StyleKey getStyleTransform() {
        return this.styleTransform;
    }

    public void setStyleTransform(StyleKey value) {
        this.styleTransform = value;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        if (this.isVisible()) {
            visitor.visit(this);
            // Children are visited between visit and visitAlt, and nothing is visited when the
            // path is hidden.
            super.accept(visitor);
            visitor.visitAlt(this);
        }
    }

    public static PathShape fromPoints(PointF2[] points, boolean closed) {
        PathShape shape = new PathShape();
        shape.addChild(PathFigure.fromPointsClosed(points, closed));
        return shape;
    }

    public static PathShape fromRectangle(RectangleF2 rc) {
        PathShape shape = new PathShape();
        shape.addChild(PathFigure.fromRectangle(rc));
        return shape;
    }

    public static PathShape fromRectangleWithPen(RectangleF2 rc, Pen2 pen) {
        // The rectangle is copied before use, so the caller's instance is not stored.
        PathShape shape = fromRectangle(rc.copy());
        shape.pen = pen;
        return shape;
    }

    public static PathShape fromLine(PointF2 start, PointF2 end) {
        PathShape retval = new PathShape();
        retval.addChild(PathFigure.fromLine(start, end));
        return retval;
    }

    public static PathShape fromPointWithPen(PointF2 location, Pen2 pen) {
        // Builds a small rectangle around the point: the origin moves one unit left and up, so
        // (10, 5) becomes (9, 4), with 2 and 2 as the remaining arguments.
        PathShape shape = PathShape.fromRectangle(new RectangleF2(location.getX() - 1, location.getY() - 1, 2, 2));
        shape.pen = pen;
        return shape;
    }

    public static PathShape fromShape(StyledText text) {
        return PathShape.fromTextSimple(text.getText(), text.getFont());
    }

    public static PathShape fromGlyphIndices(int[] glyphs, FontMetrics2 metrics, Brush2 brush, Pen2 pen) {
        // Scale from glyph outline units to the font size, e.g. a size of 10240 gives 10240 /
        // 20480 = 0.5.
        float zoom = metrics.getSize() / (20f * 1024f);
        if (pen != null
                && pen.getWidth() != 1) {
            // Changes the caller's pen in place, so later users of the same pen see the new width;
            // a width of exactly 1 is left alone.
            pen.setWidth(pen.getWidth() / zoom);
        }

        FontFile2 font = metrics.getFont();
        GlyphMapper builder = new GlyphMapper(font, false);
        for (int codePoint : glyphs) {
            builder.addCodePoint(codePoint);
        }
        AttributeMap glyphBuilders = builder.matchGlyphs();
        PathShape retval = new PathShape();
        float dx = 0f;
        for (int i = 0; i < glyphs.length; i++) {
            // Builders are looked up by 1-based position: the glyph at index i uses key i + 1.
            PathShape path = ((GlyphPathBuilder) glyphBuilders
                    .get(Integer.valueOf(i + 1))).buildPath();
            path.brush = brush;
            path.pen = pen;
            Matrix2 matrix = new Matrix2();
            path.setTransform(matrix);
            // The matrix is scaled and then translated by the running dx, after it has been set on
            // the path.
            matrix.scale(zoom, zoom, 0);
            matrix.translate(dx, 0f, 0);
            retval.addChild(path);
            // The last glyph's advance is not computed, because no glyph follows it.
            if (i < (glyphs.length - 1)) {
                TransformVisitor visitor = new TransformVisitor();
                dx += visitor.computePath(path).getAdvance();
            }
        }
        retval.brush = brush;
        retval.pen = pen;
        return retval;
    }

    public static PathShape fromText(String text, FontMetrics2 fontMetrics,
            Brush2 brush, Pen2 pen) {
        float zoom = fontMetrics.getSize() / (20f * 1024f);
        if (pen != null
                && pen.getWidth() != 1) {
            pen.setWidth(pen.getWidth() / zoom);
        }
        FontFile2 font = fontMetrics.getFont();
        GlyphMapper builder = new GlyphMapper(font, false);
        for (int i = 0; i < text.length(); i++) {
            // Registers each character with the mapper before matchGlyphs; the result is ignored
            // here.
            builder.getGlyphId(text.charAt(i));
        }
        AttributeMap glyphBuilders = builder.matchGlyphs();
        PathShape retval = new PathShape();
        float dx = 0f;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // spaces and non-breaking spaces only advance the pen position
            if ((ch != ' ') && (ch != 160)) {
                PathShape path = ((GlyphPathBuilder) glyphBuilders
                        .get(Integer.valueOf(builder.getGlyphId(ch)))).buildPath();
                path.brush = brush;
                path.pen = pen;
                path.setTransform(new Matrix2());
                path.getTransform().scale(zoom, zoom, 0);
                // Every glyph gets the same fixed vertical shift of 10 * 2048 = 20480 before
                // scaling; only dx varies between glyphs.
                path.getTransform().translate(dx, 10f * 2048f, 0);
                retval.addChild(path);
            }
            // Spaces still advance: with an advance width of 1000 and 2048 units per em, 1000 *
            // 1024 / 2048 = 500 is converted to twentieths and added.
            dx += (float) UnitConverter.pointsToTwentieths(font
                    .getCmap().getGlyph(ch).getAdvanceWidth() * (double) 1024f
                    / font.getUnitsPerEm());
        }
        // The outer path gets the same brush and pen as each glyph path.
        retval.brush = brush;
        retval.pen = pen;
        return retval;
    }

    public static PathShape fromTextSimple(String text, FontMetrics2 fontMetrics) {
        // Both brush and pen are null here, so no pen width is adjusted.
        return fromText(text, fontMetrics, null, null);
    }

    /**
     * Only figure children are expected here, because each child is cast to PathFigure.
     */
    public void applyTransform(Matrix2 matrix) {
        int i = 0;
        for (int loopTo = this.getChildCount() - 1;
                i <= loopTo; i++) {
            ((PathFigure) this.getChild(i)).applyTransform(matrix);
        }
    }

    public PathShape copy() {
        PathShape shape = new PathShape();
        // Pen, brush, clip and transform are shared by reference with the copy, not duplicated.
        shape.pen = this.pen;
        shape.brush = this.brush;
        shape.clip = this.clip;
        shape.transform = this.transform;
        shape.fillMode = this.fillMode;
        int i = 0;
        for (int loopTo = this.getChildCount() - 1;
                i <= loopTo; i++) {
            // Each child is copied through copySegment, so the copy shares no figures or nested
            // paths with this path.
            shape.addChild(copySegment(this.getChild(i)));
        }
        return shape;
    }

    @Override
    public void onBoundsChanged(PointF2[] max, PointF2[] min, Matrix2 matrix) {
        // size and ofs receive each child's max and min corners; the one-element arrays act as out
        // parameters for the child call.
        PointF2 size = new PointF2(0, 0);
        PointF2 ofs = new PointF2(0, 0);
        int i = 0;
        for (int loopTo = this.getChildCount() - 1;
                i <= loopTo; i++) {
            PointF2[] sizeRef = new PointF2[]{size};
            PointF2[] ofsRef = new PointF2[]{ofs};
            this.getChild(i).onBoundsChanged(
                    sizeRef, ofsRef,
                    matrix);
            sizeRef[0].copyTo(size);
            ofsRef[0].copyTo(ofs);
            // The first child sets the box; each later child can only widen it. For example, child
            // bounds max (10, 5), min (0, 0) and max (8, 12), min (-2, 1) give max (10, 12) and
            // min (-2, 0).
            if (i == 0) {
                max[0].setX(size.getX());
                max[0].setY(size.getY());
                min[0].setX(ofs.getX());
                min[0].setY(ofs.getY());
            } else {
                if (max[0].getX() < size.getX()) {
                    max[0].setX(size.getX());
                }
                if (max[0].getY() < size.getY()) {
                    max[0].setY(size.getY());
                }
                if (min[0].getX() > ofs.getX()) {
                    min[0].setX(ofs.getX());
                }
                if (min[0].getY() > ofs.getY()) {
                    min[0].setY(ofs.getY());
                }
            }
        }
    }

    @Override
    public String toString() {
        return StringUtils.format(
                "ApsPath Pen = \"{0}\", Brush = \"{1}\", FillMode =\"{2}\"",
                new Object[]{this.getPen(), this.getBrush(),
                (FillMode.toString(FillMode.class, this.fillMode))});
    }

    private static Shape2 copySegment(Shape2 segment) {
        PathFigure figure = TypeHelper.tryCast(segment, PathFigure.class);
        if (figure != null) {
            return figure.copy();
        } else {
            // Any child that is not a figure is assumed to be a nested path; another type fails
            // this cast.
            return ((PathShape) segment).copy();
        }
    }
}
