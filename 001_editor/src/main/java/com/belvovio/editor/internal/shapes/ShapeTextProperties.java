/*
 * Reads and writes a shape's text flags and insets in its property table and maps them to and from
 * the text body's ShapeTextAlignment. applyTextAlignment pushes table values into the alignment,
 * and copyTextAlignment writes the lined flag and the four insets back from font settings.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Shape text properties.
 * Controls text flags and text insets (padding).
 */
class ShapeTextProperties
{
    private Shape shape;

    ShapeTextProperties(Shape shape)
    {
        this.shape = shape;
    }

    /**
     * Gets property table for the shape.
     */
    PropertyTable getAttributes()
    {
        // Looked up on every access, so each getter and setter sees the shape's current drawing
        // data.
        return shape.getDrawingData().getPropertyTable();
    }

    /**
     * All three flags live in property 0xbf, at positions 1 (filled), 3 (lined) and 2 (shadowed),
     * and each reads false when absent.
     */
    public boolean isFilled() { return getAttributes().getFlag(0xbf, 1, false); }
    public void setFilled(boolean value) { getAttributes().setFlag(0xbf, 1, value); }

    public boolean isLined() { return getAttributes().getFlag(0xbf, 3, false); }
    public void setLined(boolean value) { getAttributes().setFlag(0xbf, 3, value); }

    public boolean isShadowed() { return getAttributes().getFlag(0xbf, 2, false); }
    public void setShadowed(boolean value) { getAttributes().setFlag(0xbf, 2, value); }

    /**
     * When unset, the left and right insets default to 7.2 points and the top and bottom insets to
     * 3.6 points. Each is scaled by emuPerPoint and rounded to nearest by adding 0.5 before
     * truncating.
     */
    int getLeftInset() { return getAttributes().getColorValue(0x81, (int)(7.2 * UnitConverter.emuPerPoint + 0.5)); }
    void setLeftInset(int value) { getAttributes().setProperty(0x81, 0, Integer.valueOf(value)); }

    int getRightInset() { return getAttributes().getColorValue(0x83, (int)(7.2 * UnitConverter.emuPerPoint + 0.5)); }
    void setRightInset(int value) { getAttributes().setProperty(0x83, 0, Integer.valueOf(value)); }

    int getTopInset() { return getAttributes().getColorValue(0x82, (int)(3.6 * UnitConverter.emuPerPoint + 0.5)); }
    void setTopInset(int value) { getAttributes().setProperty(0x82, 0, Integer.valueOf(value)); }

    int getBottomInset() { return getAttributes().getColorValue(0x84, (int)(3.6 * UnitConverter.emuPerPoint + 0.5)); }
    void setBottomInset(int value) { getAttributes().setProperty(0x84, 0, Integer.valueOf(value)); }

    void applyTextAlignment()
    {
        // Skipped only when the shape is not filled, is lined and has no textFrame.
        if (isFilled() || !isLined() || shape.textFrame != null)
        {
            ShapeTextAlignment textAlignment = shape.getTextBody().getTextAlignment();
            // Filled only ever turns autoSize on; an unfilled shape leaves the earlier setting as
            // it was.
            if (isFilled()) { textAlignment.setAutoSize(true); }

            // Lined maps to autoMargin, and the explicit margins are copied only when autoMargin
            // is off.
            textAlignment.setAutoMargin(isLined());
            if (!textAlignment.isAutoMargin())
            {
                textAlignment.setLeftMarginValue(getLeftInset());
                textAlignment.setRightMarginValue(getRightInset());
                textAlignment.setTopMarginValue(getTopInset());
                textAlignment.setBottomMarginValue(getBottomInset());
            }

            textAlignment.setRotateTextWithShape(isShadowed());
        }
    }

    void copyTextAlignment(FontSettingCollection fontSettings)
    {
        // Null font settings leave the table unchanged; filled and shadowed are never written by
        // this method.
        if (fontSettings == null) { return; }

        ShapeTextAlignment textAlignment = fontSettings.getTextAlignment();

        setLined(textAlignment.isAutoMargin());
        if (textAlignment.isAutoMargin() == false)
        {
            setLeftInset(textAlignment.getLeftMarginValue());
            setRightInset(textAlignment.getRightMarginValue());
            setTopInset(textAlignment.getTopMarginValue());
            setBottomInset(textAlignment.getBottomMarginValue());
        }
    }
}
