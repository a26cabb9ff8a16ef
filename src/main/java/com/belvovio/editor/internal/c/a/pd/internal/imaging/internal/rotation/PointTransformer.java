/*
 * Maps a rotate-flip code and the area's width and height to the point where the area's origin
 * ends up. Each group of cases holds the codes of one operation, and any code outside 0 to 15
 * throws ArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rotation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

/**
 * Where the origin of a width x height area lands after a rotate/flip, by rotate-flip code (two
 * codes per operation, as RotateFlipTransform.applyRotateFlip takes them).
 */
public final class PointTransformer {
    private PointTransformer() {
    }

    public static Point2 transformPoint(int width, int height, int rotateFlip) {
        // For codes 1, 3, 5 and 7 and their partners the sides swap, so x takes height and y takes
        // width. For example, width 100 and height 40 under code 7 give (40, 100).
        switch (rotateFlip) {
            case 3:
            case 13:
                return new Point2(0, width);
            case 7:
            case 9:
                return new Point2(height, width);
            case 0:
            case 5:
            case 11:
            case 14:
                return new Point2(0, 0);
            case 6:
            case 8:
                return new Point2(0, height);
            case 2:
            case 12:
                return new Point2(width, height);
            case 4:
            case 10:
                return new Point2(width, 0);
            case 1:
            case 15:
                return new Point2(height, 0);
            default:
                throw new ArgumentException("Unknown RotateFlip Type");
        }
    }
}
