/*
 * Holds a mutable pair of an int theme colour type and a double tint.
 */
package com.belvovio.editor.internal.shapes;

public class ThemeColor {

    private int m_ColorType;
    private double m_Tint;

    public ThemeColor(int colorType, double tint) {
        this.m_ColorType = colorType;
        this.m_Tint = tint;
    }

    public int getColorType() {
        return m_ColorType;
    }

    /**
     * Setters store values as given, with no range check on type or tint.
     */
    public void setColorType(int colorType) {
        m_ColorType = colorType;
    }

    public double getTint() {
        return m_Tint;
    }

    public void setTint(double tint) {
        m_Tint = tint;
    }
}
