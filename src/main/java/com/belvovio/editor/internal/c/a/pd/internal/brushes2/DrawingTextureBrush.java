package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.drawing.DrawingColor;

/**
 * A transformable brush that fills with an image: the image bytes, the part of the image used,
 * an optional color map and an opacity.
 */
public interface DrawingTextureBrush extends DrawingTransformableBrush {
    DrawingColor[] getColorMap();

    void setColorMap(DrawingColor[] value);

    RectangleF2 getImageArea();

    void setImageArea(RectangleF2 value);

    byte[] getImageBytes();

    void setImageBytes(byte[] value);

    float getOpacity();

    void setOpacity(float value);
}
