package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

public class WmfSetPixel
    extends WmfPointObject {
    /**
     * Raw color value kept as an int. The pixel's position comes from the inherited point fields.
     */
    private int colorRef;

    /**
     * Gets a COLORREF Object that defines the color to be used to draw the pixel.
     *
     * @return The color ref.
     */
    public int getColorRef() {
        return this.colorRef;
    }

    /**
     * Sets a COLORREF Object that defines the color to be used to draw the pixel.
     *
     * @param value The color ref.
     */
    public void setColorRef(int value) {
        this.colorRef = value;
    }
}
