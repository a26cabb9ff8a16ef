package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * Sets the current background color to the specified color value, or to the nearest physical color if the device cannot represent the specified color value.
 *
 */
public final class EmfSetBkColor extends EmfStateRecordType {
    private int argb32Color; // Specifies ColorRef object that defines an RGB color value.

    public EmfSetBkColor(EmfRecord emfObject) {
        super(emfObject);
    }

    public EmfSetBkColor() {
        // Passes the fixed record type value 25 to the base constructor. The color starts at 0.
        super(25);
    }

    /**
     * Gets specifies ColorRef object that defines an RGB color value. The color format is 0xAARRGGBB.
     *
     * @return Specifies ColorRef object that defines an RGB color value.
     */
    public int getArgb32Color() {
        return argb32Color;
    }

    /**
     * Sets specifies ColorRef object that defines an RGB color value. The color format is 0xAARRGGBB.
     *
     * @param value Specifies ColorRef object that defines an RGB color value.
     */
    public void setArgb32Color(int value) {
        // In the 0xAARRGGBB format, 0xFF0000FF has alpha FF and blue FF. As a Java int it is
        // -16776961, because the set alpha bits make it negative.
        argb32Color = value;
    }
}
