/*
 * Drawing contract for setting a color, plotting pixels or points, configuring a brush by width,
 * antialiasing and color, and filling a rectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public interface GraphicsPainter {

    void setColor(int color);

    void drawPixel(int x, int y, int color);

    void drawPoint(double x, double y, int color);

    void setBrush(float width, boolean antialias, Color2 color);

    void fillRegion(Rectangle2 region);

}
