package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * One geometric image operation applied to something that follows the image (a point, a
 * rectangle, a vector path, a matrix): MatrixTransform, VectorPathTransform and PointRotateFlip.
 */
public interface ImageTransformer {
    /** Rotates and/or flips by a RotateFlipType code. */
    void rotateFlip(int rotateFlipType);

    /** Resizes to the new size with the given resize type. */
    void resize(int newWidth, int newHeight, int resizeType);

    /** Scales by the two ratios with the given resize type. */
    void scale(double ratioX, double ratioY, int resizeType);

    /** Rotates by the angle in degrees, growing the canvas if asked, filling with the color. */
    void rotate(float angle, boolean resizeProportionally, Color backgroundColor);

    /** Crops to the rectangle. */
    void crop(Rectangle rect);
}
