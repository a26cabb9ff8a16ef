package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;
import com.belvovio.editor.internal.graphics.RectF;

/**
 * A leaf of the render tree: a shape made of paths, painted with a fill and outlined with a stroke
 * (either may be null: no fill, no outline). Points are packed PointFactory values.
 */
public class ShapeNode extends ShapeElement2 {
    private NodeGeometry geometry = new NodeGeometry();
    private FillResult fill;
    private CharacterProperties stroke;

    public ShapeNode() {
    }

    public ShapeNode(CharacterProperties stroke) {
        this.stroke = stroke;
    }

    private static ShapeNode of(Path2 path) {
        ShapeNode node = new ShapeNode();
        node.geometry.getPaths().add(path);
        return node;
    }

    /** A straight line from one packed point to another. */
    public static ShapeNode create(long start, long end) {
        return of(Path2.fromLine(start, end));
    }

    public static ShapeNode createLine(long start, long end) {
        return create(start, end);
    }

    /** A closed rectangle. */
    public static ShapeNode create(RectF rect) {
        return of(Path2.fromRectangle(rect));
    }

    public static ShapeNode fromRect(RectF rect) {
        return create(rect);
    }

    public static ShapeNode ofRect(RectF rect) {
        return create(rect);
    }

    /** One path through the points, as Bezier curves when isCurve is set, closed when closed is set. */
    public static ShapeNode create(PointList2 points, boolean isCurve, boolean closed) {
        return of(Path2.fromPoints(points, isCurve, closed));
    }

    public static ShapeNode create(long[] points, boolean isCurve, boolean closed) {
        return of(Path2.fromCoordinates(points, isCurve, closed));
    }

    public static ShapeNode fromPoints(PointList2 points, boolean isCurve, boolean closed) {
        return create(points, isCurve, closed);
    }

    public static ShapeNode fromPoints(long[] points, boolean isCurve, boolean closed) {
        return create(points, isCurve, closed);
    }

    public NodeGeometry getGeometry() {
        return this.geometry;
    }

    // Callers name the geometry also as the path (node.getPath().accept(visitor)).
    public NodeGeometry getPath() {
        return this.geometry;
    }

    public ArrayList<Path2> getPaths() {
        return this.geometry.getPaths();
    }

    /** Maps every path of the shape through the matrix, in place. */
    public void applyTransform(Matrix3 m) {
        for (Path2 path : this.geometry.getPaths()) {
            path.applyTransform(m);
        }
    }

    public FillResult getFill() {
        return this.fill;
    }

    public void setFill(FillResult fill) {
        this.fill = fill;
    }

    public CharacterProperties getStroke() {
        return this.stroke;
    }

    public void setStroke(CharacterProperties stroke) {
        this.stroke = stroke;
    }

    // Callers name the stroke also as the outline and the character properties.
    public CharacterProperties getOutline() {
        return getStroke();
    }

    public void setOutline(CharacterProperties stroke) {
        setStroke(stroke);
    }

    public void setCharacterProperties(CharacterProperties stroke) {
        setStroke(stroke);
    }

    public void setProperties(CharacterProperties stroke) {
        setStroke(stroke);
    }

    @Override
    public void accept(RenderVisitor visitor) throws Exception {
        visitor.visitShape(this);
    }

    /** A deep copy: the paths and the stroke are copied; fills are shared values. */
    @Override
    public ShapeNode copy() {
        ShapeNode result = new ShapeNode(this.stroke == null ? null : this.stroke.copy());
        copyTo(result);
        result.fill = this.fill;
        result.geometry = this.geometry.copy();
        return result;
    }

    public final ShapeNode copyNode() {
        return copy();
    }
}
