/*
 * Builds and holds a vector path as a tree: each Path2 node carries a pen, a brush and a fill
 * mode, and it owns child PathFigure or nested Path2 nodes. Static factories build paths from
 * points, rectangles, a line, a small square around a point, or glyph outlines. Each glyph becomes
 * a child Path2 that is placed by its own scale-and-translate matrix. Visitors reach a node
 * through accept, which runs the base accept between visitStroke and leaveStroke. copy clones the
 * tree with fresh children but shared styling objects, and prepare folds the children's extents
 * into one bounding box.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.FillMode;
import com.belvovio.editor.internal.c.a.i.internal.drawing3.TransformedElement;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.CharGlyphMap;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.FontDescriptor;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.Glyph2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.GlyphOutline;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class Path2 extends TransformedElement {
    /**
     * Stroke pen of the path. ScaleTransformer multiplies its width, and the text factories may
     * divide it in place.
     */
    private Pen2 transform2;
    private Brush2 brush;
    /**
     * Fill mode held as an int with a default of 0; toString prints it through FillMode's name
     * lookup.
     */
    private int fillMode = 0;
    private TextStyleKey pen;

    public Path2() {
    }

    public Path2(Pen2 transform) {
        this.transform2 = transform;
    }

    public Pen2 getTransform2() {
        return this.transform2;
    }

    public void setTransform(Pen2 value) {
        this.transform2 = value;
    }

    public Brush2 getBrush() {
        return this.brush;
    }

    public void setBrush(Brush2 value) {
        this.brush = value;
    }

    public int getFillMode() {
        return this.fillMode;
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    /**
     * Only the last child decides. A PathFigure answers for itself, a nested Path2 recurses into
     * its own last child, and an empty path or any other child type counts as open.
     */
    public boolean isClosed() {
        if (this.getChildCount() == 0) {
            return false;
        }

        final VisualElement last = this.getChild(this.getChildCount() - 1);
        final PathFigure pathFigure = TypeHelper.as(last, PathFigure.class);
        if (pathFigure != null) {
            return pathFigure.isClosed();
        }

        final Path2 strokeNode = TypeHelper.as(last, Path2.class);
        if (strokeNode != null) {
            return strokeNode.isClosed();
        }

        return false;
    }

    public TextStyleKey getPen() {
        return this.pen;
    }

    public void setPen(TextStyleKey value) {
        this.pen = value;
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        if (this.isVisible()) {
            visitor.visitStroke(this);
            super.accept(visitor);
            visitor.leaveStroke(this);
        }
    }

    public static Path2 fromPoints(PointF2[] points, boolean isClosed) {
        final Path2 stroke = new Path2();
        stroke.addChild(PathFigure.fromPoints(points, isClosed));
        return stroke;
    }

    public static Path2 fromRect(RectangleF2 rectangle) {
        final Path2 stroke = new Path2();
        stroke.addChild(PathFigure.fromRect(rectangle));
        return stroke;
    }

    public static Path2 fromRectWithTransform(RectangleF2 rectangle, Pen2 transform) {
        final Path2 stroke = fromRect(rectangle.copy());
        stroke.transform2 = transform;
        return stroke;
    }

    public static Path2 fromCorners(PointF2 firstCorner, PointF2 secondCorner) {
        final Path2 stroke = new Path2();
        stroke.addChild(PathFigure.fromLine(firstCorner, secondCorner));
        return stroke;
    }

    /**
     * Represents the point as a closed 2 by 2 square centred on it: a location of (10, 10) yields
     * the rectangle (9, 9, 2, 2).
     */
    public static Path2 fromPointWithTransform(PointF2 location, Pen2 transform) {
        final Path2 stroke = fromRect(new RectangleF2(location.getX() - 1, location.getY() - 1, 2, 2));
        stroke.transform2 = transform;
        return stroke;
    }

    /**
     * Hands the fragment's text and font to fromTextDefault.
     */
    public static Path2 fromGlyph(TextFragment2 fragment) {
        // The result has no brush and no pen, because fromTextDefault passes null for both.
        return fromTextDefault(fragment.getText(), fragment.getFont());
    }

    public static Path2 fromGlyphIndices(int[] indexes, FontInfo2 fontInfo, Brush2 brush, Pen2 transform) {

        // Scale factor applied to each glyph outline
        final float scale = fontInfo.getSize() / 20480.0F;
        // A pen width other than 1 is divided by scale, which is the factor every glyph matrix
        // applies. The caller's pen object itself is changed. A size of 10.24 gives a scale of
        // 0.0005 and turns a width of 2 into 4000.
        if ((transform != null) && (transform.getWidth() != 1f)) {
            transform.setWidth(transform.getWidth() / scale);
        }

        final FontDescriptor fontDescriptor = fontInfo.getFont();
        final CharGlyphMap map = new CharGlyphMap(fontDescriptor, false);

        for (int index : indexes) {
            map.add(index);
        }

        final Hashtable2 glyphOutlines = map.getOutlines();
        float positionLeft = (float) 0.0;
        final Path2 stroke = new Path2();

        for (int i = 0; i < indexes.length; i++) {
            // The outline for the i-th index is read under the key i + 1. Every glyph child shares
            // the same brush and pen objects with the outer path.
            final Path2 pathStroke = ((GlyphOutline) glyphOutlines.get(i + 1)).buildPath();
            pathStroke.brush = brush;
            pathStroke.transform2 = transform;

            final Matrix2 matrix = new Matrix2();
            pathStroke.setMatrix(matrix);
            matrix.scale(scale, scale, 0);
            matrix.translate(positionLeft, 0, 0);

            // Next Glyph
            stroke.addChild(pathStroke);

            // The advance is the width of the geometry built from the glyph just placed; no
            // advance is added after the last glyph.
            if (i < indexes.length - 1) {
                positionLeft += new GeometryBuilder().buildPath(pathStroke).getWidth();
            }
        }

        stroke.brush = brush;
        stroke.transform2 = transform;
        return stroke;
    }

    public static Path2 fromText(String text, FontInfo2 fontInfo, Brush2 brush, Pen2 transform) {
        // Scale factor applied to each glyph outline
        final float scale = fontInfo.getSize() / 20480.0F;
        if ((transform != null) && (transform.getWidth() != 1f)) {
            transform.setWidth(transform.getWidth() / scale);
        }

        final FontDescriptor fontDescriptor = fontInfo.getFont();
        final CharGlyphMap map = new CharGlyphMap(fontDescriptor, false);

        // The first pass registers every character so that getOutlines returns one table for the
        // whole text. The second pass calls add again only to read back each character's index.
        for (int i = 0; i < text.length(); i++) {
            map.add(text.charAt(i));
        }

        final Hashtable2 glyphOutlines = map.getOutlines();
        float positionLeft = (float) 0.0;
        final Path2 stroke = new Path2();

        for (int i = 0; i < text.length(); i++) {
            final char character = text.charAt(i);

            // Spaces and character 160 get no child path, but they still go through the spacing
            // step below, so they move the next glyph to the right.
            if ((character != ' ') && (character != (char) 160)) {
                final int glyphIndex = map.add(character);

                Path2 pathStroke = null;

                // An index of -1 or a null built path leaves an empty Path2 child in that glyph's
                // place.
                if (glyphIndex != -1) {
                    pathStroke = ((GlyphOutline) glyphOutlines.get(glyphIndex)).buildPath();
                }

                if (pathStroke == null) {
                    pathStroke = new Path2();
                }

                pathStroke.brush = brush;
                pathStroke.transform2 = transform;
                pathStroke.setMatrix(new Matrix2());
                pathStroke.getMatrix().scale(scale, scale, 0);
                // Each glyph's matrix is scaled and then translated by positionLeft horizontally
                // and by 20480 vertically.
                pathStroke.getMatrix().translate(positionLeft, (float) 20480, 0);

                // Next Glyph
                stroke.addChild(pathStroke);
            }

            // Character Spacing
            final Glyph2 g = fontDescriptor.getCharMetrics().getGlyph(character);
            // Rescales the advance width from font units to 1024 per em and rounds it: an advance
            // of 1000 at 2048 units per em adds 500. A character without metrics adds nothing.
            if (g != null) {
                positionLeft += (float) MathUtils.round(g.getAdvanceWidth() * 1024.0 / fontDescriptor.getUnitsPerEm());
            }
        }
        stroke.brush = brush;
        stroke.transform2 = transform;
        return stroke;
    }

    public static Path2 fromTextDefault(String text, FontInfo2 fontInfo) {
        return fromText(text, fontInfo, null, null);
    }

    /**
     * Every child must be a PathFigure, or the cast throws ClassCastException.
     */
    public void applyTransform(Matrix2 matrix) {
        for (int i = 0, count = this.getChildCount(); i < count; i++) {
            PathFigure child = (PathFigure) this.getChild(i);
            child.applyTransform(matrix);
        }
    }

    /**
     * The clone shares the pen, brush, target and matrix objects with this path, while its
     * children are new copies made through unwrap.
     */
    public Path2 copy() {
        Path2 clone = new Path2();

        clone.transform2 = this.transform2;
        clone.brush = this.brush;
        clone.target = this.target;
        clone.matrix = this.matrix;
        clone.fillMode = this.fillMode;

        for (int i = 0, count = this.getChildCount(); i < count; i++) {
            VisualElement child = this.getChild(i);
            clone.addChild(Path2.unwrap(child));
        }

        return clone;
    }

    @Override
    public void prepare(PointF2[] maxPoint, PointF2[] minPoint, Matrix2 matrix) {
        // current and minCurrent carry over from child to child, so each child starts from the
        // values the previous child returned. The one-element arrays act as in/out parameters and
        // are copied back in case the child replaced the point object.
        final PointF2 current = new PointF2(0, 0);
        final PointF2 minCurrent = new PointF2(0, 0);
        for (int i = 0, count = getChildCount(); i < count; i++) {
            final PointF2[] args = new PointF2[]{current};
            final PointF2[] args1 = new PointF2[]{minCurrent};
            this.getChild(i).prepare(args, args1, matrix);
            args[0].copyTo(current);
            args1[0].copyTo(minCurrent);

            // The first child's result overwrites whatever the caller passed in, and later
            // children only widen the box. Child maxima of (5, 3) and (2, 7) give (5, 7). A path
            // with no children leaves both points untouched.
            if (i == 0)  //# first point
            {
                (maxPoint[0]).setX(current.getX());
                (maxPoint[0]).setY(current.getY());
                (minPoint[0]).setX(minCurrent.getX());
                (minPoint[0]).setY(minCurrent.getY());
            } else {
                if ((maxPoint[0]).getX() < current.getX()) {
                    (maxPoint[0]).setX(current.getX());
                }
                if ((maxPoint[0]).getY() < current.getY()) {
                    (maxPoint[0]).setY(current.getY());
                }
                if ((minPoint[0]).getX() > minCurrent.getX()) {
                    (minPoint[0]).setX(minCurrent.getX());
                }
                if ((minPoint[0]).getY() > minCurrent.getY()) {
                    (minPoint[0]).setY(minCurrent.getY());
                }
            }
        }
    }

    @Override
    public String toString() {
        Object[] parameters = new Object[]
                {
                        this.getTransform2(),
                        this.getBrush(),
                        FillMode.toString(FillMode.class, this.fillMode)
                };

        return StringHelper.format("ApsPath Pen = \"{0}\", Brush = \"{1}\", FillMode =\"{2}\"", parameters);
    }

    /**
     * A PathFigure is copied as a figure. Any other child is cast to Path2 and copied recursively,
     * so a child of a third type throws ClassCastException.
     */
    private static VisualElement unwrap(VisualElement element) {
        final PathFigure figure = TypeHelper.as(element, PathFigure.class);
        if (figure != null) {
            return figure.copy();
        }
        return ((Path2) element).copy();
    }
}
