/*
 * Represents one path command as a type code and a coordinate array. Items are built through
 * static factories, then read back, edited or replayed into a PathSink. Codes 0x02, 0x04, 0x06,
 * 0x08 and 0x0a stand for move, line, quadratic, cubic and close, with 2, 2, 4, 6 and 0
 * coordinates. Where there is an end point, it is the last pair.
 */
package com.belvovio.editor.internal.c.a.e.internal.path;

import com.belvovio.editor.internal.geompath.PathSink;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public class PathItem {

    private int type;
    /**
     * getCoords returns this array itself, so writes through it change the item.
     */
    private float[] coords;

    public static PathItem moveTo(float x, float y) { return new PathItem(0x02, new float[] { x, y }); }

    public static PathItem lineTo(float x, float y) { return new PathItem(0x04, new float[] { x, y }); }

    public static PathItem quadTo(float x1, float y1, float x2, float y2) { return new PathItem(0x06, new float[] { x1, y1, x2, y2 }); }

    public static PathItem cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        return new PathItem(0x08, new float[] { x1, y1, x2, y2, x3, y3 });
    }

    public static PathItem close() { return new PathItem(0x0a, new float[0]); }

    /**
     * Any code outside the five above is rejected with IllegalArgumentException.
     */
    private PathItem(int type, float[] coords) {
        if (type != 0x02 && type != 0x04 && type != 0x06 && type != 0x08 && type != 0x0a)
            throw new IllegalArgumentException("Illegal type " + type + " for PathItem");
        this.type = type;
        this.coords = coords;
    }

    public int getType() { return type; }

    public float[] getCoords() { return coords; }

    /**
     * Writes the first coordinate pair: the point itself for a move or line, the first control
     * point for a quadratic or cubic. A close has an empty array, so this throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setStartPoint(FloatPoint point) {
        coords[0] = point.getX();
        coords[1] = point.getY();
    }

    /**
     * A close has no end point, so it is left unchanged.
     */
    public void setEndPoint(FloatPoint point) {
        switch (type) {
            case 0x02:
                coords[0] = point.getX();
                coords[1] = point.getY();
                break;
            case 0x04:
                coords[0] = point.getX();
                coords[1] = point.getY();
                break;
            case 0x06:
                coords[2] = point.getX();
                coords[3] = point.getY();
                break;
            case 0x08:
                coords[4] = point.getX();
                coords[5] = point.getY();
                break;

            case 0x0a:
                break;

            default:
                throw new IllegalArgumentException("Illegal type " + type + " for PathItem ");
        }
    }

    /**
     * Returns a new FloatPoint built from the floats, so changing it leaves the item as it was; a
     * close yields null.
     */
    public FloatPoint getEndPoint() {
        switch (type) {
            case 0x02:
                return new FloatPoint(coords[0], coords[1]);

            case 0x04:
                return new FloatPoint(coords[0], coords[1]);

            case 0x06:
                return new FloatPoint(coords[2], coords[3]);

            case 0x08:
                return new FloatPoint(coords[4], coords[5]);

            case 0x0a:
                return null;

            default:
                throw new IllegalArgumentException("Illegal type " + type + " for PathItem ");
        }
    }

    /**
     * Replays the item with the matching sink call, so PathData contents can feed any PathSink,
     * such as PathBuilder.
     */
    public void emit(PathSink sink) {
        switch (type) {
            case 0x02:
                sink.moveTo(coords[0], coords[1]);
                break;

            case 0x04:
                sink.lineTo2(coords[0], coords[1]);
                break;

            case 0x06:
                sink.quadTo2(coords[0], coords[1], coords[2], coords[3]);
                break;

            case 0x08:
                sink.curveTo2(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                break;

            case 0x0a:
                sink.closePath2();
                break;
        }
    }
}
