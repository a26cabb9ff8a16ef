package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.drawing.DrawingMatrix;

/**
 * A brush whose pattern is placed through a transform matrix and repeated by a wrap mode.
 */
public interface DrawingTransformableBrush extends DrawingBrush {
    DrawingMatrix getTransform();

    void setTransform(DrawingMatrix value);

    int getWrapMode();

    void setWrapMode(int value);
}
