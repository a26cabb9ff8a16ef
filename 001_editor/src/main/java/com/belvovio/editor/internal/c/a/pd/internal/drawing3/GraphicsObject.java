package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * A drawing object that has bounds and can be transformed: the paths and their shapes.
 */
public abstract class GraphicsObject {
    public abstract RectangleF2 getBounds();

    public abstract RectangleF2 getBounds(Matrix2 matrix);

    public abstract RectangleF2 getBounds(Matrix2 matrix, Pen2 pen);

    public abstract void transform(Matrix2 matrix);
}
