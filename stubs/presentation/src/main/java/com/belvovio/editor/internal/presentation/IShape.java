// Stand-in for the presentation engine's shape, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import java.io.OutputStream;

public interface IShape extends ISlideComponent
{
    String getName();

    boolean getHidden();

    boolean isTextHolder();

    /** The placeholder the shape fills, or null. */
    IPlaceholder getPlaceholder();

    /** Left, top, width and height in points. */
    float getX();

    float getY();

    float getWidth();

    float getHeight();

    /** Clockwise rotation in degrees. */
    float getRotation();

    void setName(String value);

    void setX(float value);

    void setY(float value);

    void setWidth(float value);

    void setHeight(float value);

    void setRotation(float value);

    /** Position among the shapes of its slide or group, back to front. */
    int getZOrderPosition();

    IShapeFrame getFrame();

    IShapeFrame getRawFrame();

    IFillFormat getFillFormat();

    ILineFormat getLineFormat();

    /** Writes the shape alone as an SVG image to stream. */
    void writeAsSvg(OutputStream stream, SVGOptions options);
}
