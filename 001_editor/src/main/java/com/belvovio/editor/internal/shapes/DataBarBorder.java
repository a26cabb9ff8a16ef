package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Represents the border of the Data Bar object for the cf data bar rule.
 */
public class DataBarBorder {
    /**
     * setColor changes this object rather than replacing it, which matters when the object is
     * shared by copyFrom.
     */
    private ColorValue2 colorValue = new ColorValue2(false);
    private int type;
    // Workbook used to evaluate color.
    private Workbook workbook;

    /**
     * Initializes a new instance of the <b>DataBarBorder</b> class.
     *
     * @param dataBar Data bar
     */
    DataBarBorder(DataBar dataBar) {
        // The workbook is kept because getColor needs it to resolve the stored color value.
        workbook = dataBar.formatCondition.collection.worksheets.getWorkbook();
    }

    void copyFrom(DataBarBorder border2) {
        workbook = border2.workbook;
        // The color value object is shared, not cloned, so a later setColor on either border
        // changes both.
        colorValue = border2.colorValue;
        type = border2.type;
    }

    /**
     * Gets the color value.
     *
     * @return Color value
     */
    ColorValue2 getColorValue() {
        return colorValue;
    }

    /**
     * Sets the color value.
     *
     * @param value Color value
     */
    void setColorValue(ColorValue2 value) {
        colorValue = value;
    }

    /**
     * Gets the color of the border.
     *
     * @return The color of the border
     */
    public Color getColor() {
        return colorValue.toColor(workbook);
    }

    /**
     * Sets the color of the border.
     *
     * @param value The color of the border
     */
    public void setColor(Color value) {
        // Writes the ARGB value into the existing color value, which a copied border may share.
        colorValue.setColor(2, value.toArgb());
    }

    /**
     * Gets a border's type.
     *
     * @return The type of the border.
     */
    public int getType() {
        return type;
    }

    /**
     * Sets a border's type.
     *
     * @param value The type of the border.
     */
    public void setType(int value) {
        type = value;
    }
}
