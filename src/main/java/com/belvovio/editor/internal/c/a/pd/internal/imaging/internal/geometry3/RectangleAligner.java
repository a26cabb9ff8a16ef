package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.InterpolationMode2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * Places a rectangle of a new size where a resize of the given type puts it: the anchor types
 * keep the named corner (or the centre) of the old rectangle, the resampling types keep its
 * origin, as the anchor resampler crops or extends an image.
 */
public final class RectangleAligner {
    private RectangleAligner() {
    }

    public static RectangleF2 alignRect(RectangleF2 rect, int newWidth, int newHeight, int resizeType) {
        float dx = rect.getWidth() - newWidth;
        float dy = rect.getHeight() - newHeight;
        float x = rect.getX();
        float y = rect.getY();
        switch (resizeType) {
            case InterpolationMode2.RightTopToRightTop:
                x += dx;
                break;
            case InterpolationMode2.RightBottomToRightBottom:
                x += dx;
                y += dy;
                break;
            case InterpolationMode2.LeftBottomToLeftBottom:
                y += dy;
                break;
            case InterpolationMode2.CenterToCenter:
                x += dx / 2;
                y += dy / 2;
                break;
            default:
                break;
        }
        return new RectangleF2(x, y, newWidth, newHeight);
    }
}
