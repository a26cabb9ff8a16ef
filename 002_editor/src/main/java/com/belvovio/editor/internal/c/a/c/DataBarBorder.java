package com.belvovio.editor.internal.c.a.c;

/**
 * Represent a data border.
 */
public class DataBarBorder {
    private BorderFormat colorSettings;
    private int type;
    private Workbook workbook;

    /**
     * Initializes a new instance of the <see cref="DataBarBorder"/> class.
     * 
     * @param dataBar
     *            The data bar.
     */
    DataBarBorder(DataBar dataBar) {
        // A new border has no border type.
        this.type = DataBarBorderType.NONE;
        this.colorSettings = new BorderFormat(false);
        // The workbook is resolved once here and used to turn the color settings into a Color.
        this.workbook = dataBar.context.worksheet.owner.getWorkbook();
    }

    /**
     * Copies from.
     * 
     * @param src
     *            The source.
     */
    void copyFrom(DataBarBorder src) {
        this.workbook = src.workbook;
        // Color settings are shared with src by reference, so a later setColor on either border
        // changes both.
        this.colorSettings = src.colorSettings;
        this.type = src.type;
    }

    /**
     * Gets the color settings.
     * 
     * @return The color settings.
     */
    BorderFormat getColorSettings() {
        return colorSettings;
    }

    /**
     * Sets the color settings.
     * 
     * @param value
     *            The color settings.
     */
    void setColorSettings(BorderFormat value) {
        colorSettings = value;
    }

    /**
     * Gets the color of the border.
     * 
     * @type Color
     * @return The color of the border.
     */
    public Color getColor() {
        return colorSettings.toColor(workbook);
    }

    /**
     * Sets the color of the border.
     * 
     * @param value
     *            The color of the border.
     * @type Color
     */
    public void setColor(Color value) {
        // Stores the ARGB value with color kind 2; getColor resolves it through the workbook.
        colorSettings.setColorValue(2, value.toArgb());
    }

    /**
     * Gets the type of the border.
     * 
     * @type int
     * @return The type of the border.
     */
    public int getType() {
        return type;
    }

    /**
     * Sets the type of the border.
     * 
     * @param value
     *            The type of the border.
     * @type int
     */
    public void setType(int value) {
        type = value;
    }
}
