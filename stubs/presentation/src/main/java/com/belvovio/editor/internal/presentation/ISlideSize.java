// Stand-in for the presentation engine's slide size, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ISlideSize
{
    /** Size in points. */
    java.awt.geom.Dimension2D getSize();

    /** SlideOrientation code: 0 landscape, 1 portrait. */
    int getOrientation();

    /** 0 landscape (wider than tall), 1 portrait; swaps the sides where needed. */
    void setOrientation(int value);

    /** Sets the size in points; scaleType (how content follows) is not applied. */
    void setSize(float width, float height, int scaleType);
}
