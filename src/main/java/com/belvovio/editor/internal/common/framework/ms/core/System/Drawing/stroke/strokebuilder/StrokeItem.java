/*
 * One path command with its coordinates, kept so it can be replayed onto a PathSink later. The
 * static factories build each command kind with a fresh coordinate array. getCheckPoint returns
 * the command's final point, and paint forwards the command with the coordinates in stored order.
 * The copy constructor gives an independent coordinate array, which StrokeItemsImpl.getCopy relies
 * on.
 */
package com.belvovio.editor.internal.common.framework.ms.core.System.Drawing.stroke.strokebuilder;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.geometry3.PathSink;

import java.util.Arrays;

public class StrokeItem {

    /**
     * The private constructor checks the type against these codes; setType skips that check.
     */
    public static final int TYPE_MOVE_TO = 2;
    public static final int TYPE_LINE_TO = 4;
    public static final int TYPE_QUAD_TO = 6;
    public static final int TYPE_CURVE_TO = 8;
    public static final int TYPE_CLOSE = 10;

    public static StrokeItem createMoveToItem(float x, float y) {
        return new StrokeItem(StrokeItem.TYPE_MOVE_TO, new float[] { x, y });
    }

    public static StrokeItem createLineToItem(float x, float y) {
        return new StrokeItem(StrokeItem.TYPE_LINE_TO, new float[] { x, y });
    }
    
    /**
     * The control point comes first and the end point last, so getCheckPoint reads coords[2] and
     * coords[3].
     */
    public static StrokeItem createQuadToItem(float cx, float cy, float px, float py) {
        return new StrokeItem(StrokeItem.TYPE_QUAD_TO, new float[] { cx, cy, px, py });
    }

    public static StrokeItem createCurveToItem(float cx1, float cy1, float cx2, float cy2, float px, float py) {
        return new StrokeItem(StrokeItem.TYPE_CURVE_TO, new float[] { cx1, cy1, cx2, cy2, px, py });
    }

    public static StrokeItem createCloseItem() {
        return new StrokeItem(StrokeItem.TYPE_CLOSE, new float[0]);
    }

    private int type;
    /**
     * The length follows the type: 2 for move and line, 4 for quad, 6 for curve and 0 for close.
     */
    private float[] coords;

    public StrokeItem(StrokeItem item) {
        this(item.getType(), Arrays.copyOf(item.coords, item.coords.length));
    }

    private StrokeItem(int type, float[] coords) {
        if (type != StrokeItem.TYPE_MOVE_TO && type != StrokeItem.TYPE_LINE_TO && type != StrokeItem.TYPE_QUAD_TO && type != StrokeItem.TYPE_CURVE_TO && type != StrokeItem.TYPE_CLOSE) {
            throw new IllegalArgumentException("Illegal type " + type + " for StrokeItem");
        }
        this.type = type;
        // The array is kept, not copied; the factories always pass a new one.
        this.coords = coords;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the last point of the command. For example, a curve built from (1, 2, 3, 4, 5, 6)
     * gives (5, 6); close has no point and yields null.
     */
    public PointF getCheckPoint() {
        switch (type) {
            case TYPE_MOVE_TO:
                return new PointF(coords[0], coords[1]);
            case TYPE_LINE_TO:
                return new PointF(coords[0], coords[1]);
            case TYPE_QUAD_TO:
                return new PointF(coords[2], coords[3]);
            case TYPE_CURVE_TO:
                return new PointF(coords[4], coords[5]);
            case TYPE_CLOSE:
                return null;
        }
        throw new IllegalArgumentException("Illegal type " + type + " for StrokeItem ");
    }

    public void paint(PathSink out) {
        // A type outside the five codes, possible only through setType, writes nothing here,
        // whereas getCheckPoint throws for it.
        switch (type) {
        case TYPE_MOVE_TO:
            out.moveTo(coords[0], coords[1]);
            return;
        case TYPE_LINE_TO:
            out.lineTo(coords[0], coords[1]);
            return;
        case TYPE_QUAD_TO:
            out.quadTo(coords[0], coords[1], coords[2], coords[3]);
            return;
        case TYPE_CURVE_TO:
            out.curveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
            return;
        case TYPE_CLOSE:
            out.closePath();
            return;
        }
    }

}
