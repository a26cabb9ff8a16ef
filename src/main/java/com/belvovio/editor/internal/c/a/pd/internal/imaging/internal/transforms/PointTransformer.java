package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transforms;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

/**
 * Moves a point of a width x height area to where it lands after a rotate/flip of the area, by
 * rotate-flip code (two codes per operation: 1/15 rotate 90, 2/12 rotate 180, 3/13 rotate 270,
 * 4/10 flip X, 5/11 rotate 90 + flip X, 6/8 flip Y, 7/9 rotate 270 + flip X, 0/14 none). The
 * point is turned about the origin and then moved by where the area's origin lands
 * (rotation.PointTransformer.transformPoint), so a 0 x 0 area only turns the point.
 */
public class PointTransformer {
    private final float width;
    private final float height;
    private PointF point = new PointF();

    public PointTransformer(int width, int height) {
        this((float) width, (float) height);
    }

    public PointTransformer(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public PointF getPoint() {
        return this.point.Clone();
    }

    public void setPoint(PointF value) {
        this.point = value.Clone();
    }

    /**
     * Where the origin of a width x height area lands under the rotate/flip code.
     */
    public static Point createPoint(int width, int height, int rotateFlip) {
        Point2 origin = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rotation.PointTransformer.transformPoint(width, height, rotateFlip);
        return new Point(origin.getX(), origin.getY());
    }

    /**
     * Applies the rotate/flip code to the current point.
     */
    public void rotate(int rotateFlip) {
        float x = this.point.getX();
        float y = this.point.getY();
        float nx;
        float ny;
        switch (rotateFlip) {
            case 1:
            case 15:
                nx = this.height - y;
                ny = x;
                break;
            case 2:
            case 12:
                nx = this.width - x;
                ny = this.height - y;
                break;
            case 3:
            case 13:
                nx = y;
                ny = this.width - x;
                break;
            case 4:
            case 10:
                nx = this.width - x;
                ny = y;
                break;
            case 5:
            case 11:
                nx = y;
                ny = x;
                break;
            case 6:
            case 8:
                nx = x;
                ny = this.height - y;
                break;
            case 7:
            case 9:
                nx = this.height - y;
                ny = this.width - x;
                break;
            case 0:
            case 14:
                nx = x;
                ny = y;
                break;
            default:
                throw new ArgumentException("Unknown RotateFlip Type");
        }
        this.point = new PointF(nx, ny);
    }
}
