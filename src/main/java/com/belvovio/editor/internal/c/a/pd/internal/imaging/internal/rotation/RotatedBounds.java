package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rotation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;

/**
 * Rotates or flips a rectangle around a center: setBounds gives the input, rotate computes the
 * result from it, getBounds returns the result. Each rotate starts again from the input.
 */
public class RotatedBounds {
    private final int centerX;
    private final int centerY;
    private Rectangle2 source = new Rectangle2();
    private Rectangle2 result = new Rectangle2();

    public RotatedBounds(int centerX, int centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    /**
     * The rectangle is copied, so later changes to the caller's instance do not reach it.
     */
    public final void setBounds(Rectangle2 rectangle) {
        this.source = rectangle.Clone();
    }

    public final Rectangle2 getBounds() {
        return this.result;
    }

    /**
     * Two codes per operation, as RotateFlipTransform.applyRotateFlip takes them; 0 and 14 throw.
     */
    public final void rotate(int rotateFlip) {
        Rectangle2 r = this.source;
        switch (rotateFlip) {
            case 1:
            case 15:
                // With center (50, 50), left 10, top 20, 30 by 40 gives left 40, top 10, 40 by 30.
                result = new Rectangle2(centerX - (r.getBottom() - centerY), centerY + (r.getLeft() - centerX), r.getHeight(), r.getWidth());
                break;
            case 2:
            case 12:
                result = new Rectangle2(centerX + (centerX - r.getRight()), centerY + (centerY - r.getBottom()), r.getWidth(), r.getHeight());
                break;
            case 3:
            case 13:
                result = new Rectangle2(centerX + (r.getTop() - centerY), centerY - (r.getRight() - centerX), r.getHeight(), r.getWidth());
                break;
            case 4:
            case 10:
                result = new Rectangle2(centerX + (centerX - r.getRight()), r.getTop(), r.getWidth(), r.getHeight());
                break;
            case 5:
            case 11:
                result = new Rectangle2(centerX + (r.getTop() - centerY), centerY + (r.getLeft() - centerX), r.getHeight(), r.getWidth());
                break;
            case 6:
            case 8:
                result = new Rectangle2(r.getLeft(), centerY + (centerY - r.getBottom()), r.getWidth(), r.getHeight());
                break;
            case 7:
            case 9:
                result = new Rectangle2(centerX - (r.getBottom() - centerY), centerY - (r.getRight() - centerX), r.getHeight(), r.getWidth());
                break;
            default:
                throw new EditorCodedException("Unsupported rotate flip operation.");
        }
    }
}
