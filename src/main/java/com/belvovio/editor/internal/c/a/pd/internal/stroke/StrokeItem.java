/*
 * One path command, made of a type code and a coordinate array, that can be buffered, copied,
 * retyped and later replayed onto a PathTarget. The factories fix the array length for each type:
 * two values for move and line, four for cubic, six for curve and none for close. apply and
 * getPoint read those positions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.stroke;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.path.PathTarget;

import java.util.Arrays;

public class StrokeItem {
    public static final int TYPE_MOVE = 2;
    public static final int TYPE_LINE = 4;
    public static final int TYPE_CUBIC = 6;
    public static final int TYPE_CURVE = 8;
    public static final int TYPE_CLOSE = 10;

    public static StrokeItem moveTo(float x, float y) {
        return new StrokeItem(TYPE_MOVE, new float[]{x, y});
    }

    public static StrokeItem lineTo(float x, float y) {
        return new StrokeItem(TYPE_LINE, new float[]{x, y});
    }

    public static StrokeItem cubicTo(float c1x, float c1y, float x, float y) {
        return new StrokeItem(TYPE_CUBIC, new float[]{c1x, c1y, x, y});
    }

    public static StrokeItem curveTo(float p1x, float p1y, float p2x, float p2y, float x, float y) {
        return new StrokeItem(TYPE_CURVE, new float[]{p1x, p1y, p2x, p2y, x, y});
    }

    public static StrokeItem closeItem() {
        return new StrokeItem(TYPE_CLOSE, new float[]{});
    }

    private int type;
    private float[] coords;

    public StrokeItem(StrokeItem copy) {
        // The coordinate array is copied, so the new item is independent of the old one, and the
        // private constructor checks the type again.
        this(copy.getType(), Arrays.copyOf(copy.coords, copy.coords.length));
    }

    private StrokeItem(int type, float[] coords) {
        // Only the five listed codes are accepted; any other value throws
        // IllegalArgumentException.
        if (type != TYPE_MOVE && type != TYPE_LINE
                && type != TYPE_CUBIC && type != TYPE_CURVE
                && type != TYPE_CLOSE) {
            throw new IllegalArgumentException("Illegal type " + type + " for StrokeItem");
        }
        this.type = type;
        this.coords = coords;
    }

    public int getType() {
        return type;
    }

    /**
     * Unlike the constructor, no check is made here. An unknown type makes getPoint throw and
     * apply do nothing. A type that needs more coordinates than are stored throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setType(int newType) {
        this.type = newType;
    }
    
    /**
     * Returns the item's last coordinate pair. For example, a curve with coords (1, 2, 3, 4, 5, 6)
     * gives (5, 6), and close has no point and gives null.
     */
    public PointF2 getPoint() {
        switch (type) {
            case TYPE_MOVE:
                return new PointF2(coords[0], coords[1]);
            case TYPE_LINE:
                return new PointF2(coords[0], coords[1]);
            case TYPE_CUBIC:
                return new PointF2(coords[2], coords[3]);
            case TYPE_CURVE:
                return new PointF2(coords[4], coords[5]);
            case TYPE_CLOSE:
                return null;
        }
        throw new IllegalArgumentException("Illegal type " + type + " for StrokeItem ");
    }

    public void apply(PathTarget target) {
        // An unrecognised type falls through the switch without touching the target.
        switch (type) {
            case TYPE_MOVE:
                target.moveTo(coords[0], coords[1]);
                break;
            case TYPE_LINE:
                target.lineTo(coords[0], coords[1]);
                break;
            case TYPE_CUBIC:
                target.cubicTo(coords[0], coords[1], coords[2], coords[3]);
                break;
            case TYPE_CURVE:
                target.curveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                break;
            case TYPE_CLOSE:
                target.close();
                break;
        }
    }
}
