package com.belvovio.editor.internal.geometry.path2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.geometry3.PathSink;

import java.util.Arrays;

/**
 * Single item of the path (can be a part of a Path2)
 */
public class PathItem {

    /**
     * Coordinate counts per type are MOVE_TO and LINE_TO 2, QUAD_TO 4, CUBIC_TO 6 and CLOSE 0. The
     * destination is always the last pair.
     */
    public static final int MOVE_TO = 2;

    public static final int LINE_TO = 4;

    public static final int QUAD_TO = 6;

    public static final int CUBIC_TO = 8;

    public static final int CLOSE = 10;

    private int type;

    private float[] coords;

    /**
     * Constructs a path item, initialized to move_to item
     *
     * @param x           Destination point X
     * @param y           Destination point Y
     * @return Move to path item
     */
    public static PathItem moveTo(float x, float y) {
        return new PathItem(MOVE_TO, new float[]{x, y});
    }

    /**
     * Constructs a path item, initialized to line_to item
     *
     * @param x           Destination point X
     * @param y           Destination point Y
     * @return Line to path item
     */
    public static PathItem lineTo(float x, float y) {
        return new PathItem(LINE_TO, new float[]{x, y});
    }

    /**
     * Constructs a path item, initialized to quad_to item
     *
     * @param x1 Control point X coordinate
     * @param y1 Control point Y coordinate
     * @param x2 Destination point X
     * @param y2 Destination point Y
     * @return Quad to path item
     */
    public static PathItem quadTo(float x1, float y1, float x2, float y2) {
        return new PathItem(QUAD_TO, new float[]{x1, y1, x2, y2});
    }

    /**
     * Constructs a path item, initialized to curve_to item
     *
     * @param x1 First control point X coordinate of bezier curve
     * @param y1 First control point Y coordinate of bezier curve
     * @param x2 Second control point X coordinate of bezier curve
     * @param y2 Second control point Y coordinate of bezier curve
     * @param x3 Destination point X
     * @param y3 Destination point Y
     * @return Bezier curve path item
     */
    public static PathItem cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        return new PathItem(CUBIC_TO, new float[]{x1, y1, x2, y2, x3, y3});
    }

    /**
     * Constructs a path item, initialized to close path curve
     *
     * @return Close path item
     */
    public static PathItem close() {
        return new PathItem(CLOSE, new float[0]);
    }

    /**
     * Clone existing path item
     * @param pathItem Source path item
     */
    public PathItem(PathItem pathItem) {
        // The coordinate array is copied, so edits to the clone leave the source untouched.
        this(pathItem.getType(), Arrays.copyOf(pathItem.coords, pathItem.coords.length));
    }

    /**
     * Constructs a path item, initialized to the specified coordinates.
     * @param type - the path item type
     * @param coords The coordinates of path item
     */
    private PathItem(int type, float[] coords) {
        // Only the five known types pass. The coords length is not checked against the type.
        if (type != MOVE_TO && type != LINE_TO && type != QUAD_TO && type != CUBIC_TO &&
                type != CLOSE) {
            throw new IllegalArgumentException("Illegal type " + type + " for PathItem");
        }
        this.type = type;
        this.coords = coords;
    }

    /**
     * Get curve type
     * @return Curve type
     */
    public int getType() {
        return type;
    }

    /**
     * Set path curve type
     * @param type Curve type
     */
    public void setType(int type) {
        // Unlike the constructor, this does not check the value. The new type must match the
        // existing coords layout, or the end-point accessors read the wrong indices or throw.
        this.type = type;
    }

    /**
     * Get coordinates that related with given curve type
     * @return Coordinates that defines the given curve
     */
    public float[] getCoords() {
        // This returns the internal array, so writes to it change this item.
        return coords;
    }

    /**
     * Set curve start point
     * @param s New start point
     */
    public void setStartPoint(PointF2 s) {
        // Indices 0 and 1 hold the destination for MOVE_TO and LINE_TO but the first control point
        // for curves. On a CLOSE item the empty array makes this throw
        // ArrayIndexOutOfBoundsException.
        coords[0] = s.getX();
        coords[1] = s.getY();
    }

    /**
     * Set curve end point
     * @param p  New end point
     */
    public void setEndPoint(PointF2 p) {
        // The point's values are copied into coords, so later changes to p do not reach the item.
        // CLOSE has no point and ignores the call.
        switch (type) {
            case MOVE_TO:
                coords[0] = p.getX();
                coords[1] = p.getY();
                break;
            case LINE_TO:
                coords[0] = p.getX();
                coords[1] = p.getY();
                break;
            case QUAD_TO:
                coords[2] = p.getX();
                coords[3] = p.getY();
                break;
            case CUBIC_TO:
                coords[4] = p.getX();
                coords[5] = p.getY();
                break;
            case CLOSE:
                break;
            default:
                throw new IllegalArgumentException("Illegal type " + type + " for PathItem ");
        }
    }

    /**
     * Get end point of curve represented with the path item
     * @return End point
     */
    public PointF2 getEndPoint() {
        switch (type) {
            case MOVE_TO:
                return new PointF2(coords[0], coords[1]);
            case LINE_TO:
                return new PointF2(coords[0], coords[1]);
            case QUAD_TO:
                return new PointF2(coords[2], coords[3]);
            case CUBIC_TO:
                return new PointF2(coords[4], coords[5]);
            case CLOSE:
                // Callers must handle null for CLOSE items.
                return null;
            default:
                throw new IllegalArgumentException("Illegal type " + type + " for PathItem ");
        }
    }

    /**
     * Accept shape sink
     */
    public void accept(PathSink sink) {
        // An unknown type set through setType is silently skipped here, unlike in the end-point
        // methods.
        switch (type) {
            case MOVE_TO:
                sink.moveTo(coords[0], coords[1]);
                break;
            case LINE_TO:
                sink.lineTo(coords[0], coords[1]);
                break;
            case QUAD_TO:
                sink.quadTo(coords[0], coords[1], coords[2], coords[3]);
                break;
            case CUBIC_TO:
                sink.curveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                break;
            case CLOSE:
                sink.closePath();
                break;
        }
    }
}
