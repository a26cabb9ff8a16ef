package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

import java.awt.Color;

/**
 * Sets optional text watermarking parameters.
 */
public class TextWatermarkOptions
{
    private String fontFamily = "Calibri";
    /**
     * Zero means the size is chosen automatically: Watermark then fits the text to the page.
     */
    private double fontSize = 0d;
    private Color color = new Color(192, 192, 192);
    private int layout = WatermarkLayout.DIAGONAL;
    private boolean semitrasparent = true;

    /**
     * Font family name of the watermark text.
     */
    public String getFontFamily()
    {
        return fontFamily;
    }
    public void setFontFamily(String value)
    {
        if (value == null)
            throw new NullPointerException("FontFamily");
        fontFamily = value;
    }

    /**
     * Font size of the watermark text in points, 0 (automatic) to 1638.
     */
    public double getFontSize()
    {
        return fontSize;
    }
    public void setFontSize(double value)
    {
        fontSize = MapUtil.validateRange(value, 0d, 0d, 1638d, 1638d, true, "FontSize");
    }

    /**
     * Color of the watermark text.
     */
    public Color getColor()
    {
        return color;
    }
    public void setColor(Color value)
    {
        color = value;
    }

    /**
     * Layout of the watermark text, a {@link WatermarkLayout} value (also its rotation).
     */
    public int getLayout()
    {
        return layout;
    }
    public void setLayout(int value)
    {
        layout = value;
    }

    /**
     * Whether the watermark text is drawn half transparent.
     */
    public boolean isSemitrasparent()
    {
        return semitrasparent;
    }
    /**
     * Setter that keeps the getter's name, and overloads it by taking a parameter.
     */
    public void isSemitrasparent(boolean value)
    {
        semitrasparent = value;
    }

    /**
     * True when the font size is automatic (0).
     */
    final boolean isFontSizeAuto()
    {
        return fontSize == 0;
    }
}
