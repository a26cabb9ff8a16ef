/*
 * Chart text frame for an axis's display-unit label. The constructor hides the border, sets area
 * formatting 1, bolds the font, sets frame type 7 and rotates the label 90 degrees unless the
 * chart is horizontal. The text is empty while the axis hides the label; otherwise it is the
 * stored text, falling back to the workbook's localized name for the axis display unit. The font
 * is built lazily on the first getFont call, from the workbook font list or from the chart area
 * font.
 */
package com.belvovio.editor.internal.c.a.c;

public class DisplayUnitLabel extends ChartTextFrame {
    
    private Axis axis;

    DisplayUnitLabel(Axis axis) {
        super(axis.getParentChart());
        this.axis = axis;
        getBorder().setVisible(false);
        getArea().setFormatting(1);
        if (!ChartTypes.isHorizontal(axis.getParentChart().getType()))
            setRotationAngle(90);
        if (axis.getParentChart().getChartArea() != null)
            m_AutoScaleFont = axis.getParentChart().getChartArea().getAutoScaleFont();
        // Calling getFont here builds the lazy text options, so the bold setting lands on them.
        getFont().setBold(true);
        setFrameType(7);
    }

    Axis getAxis() {
        return axis;
    }

    @Override
    public String getText() {
        return resolveText();
    }

    @Override
    public void setText(String s) {
        storeText(s);
    }

    @Override
    String resolveText() {
        // A hidden label reads as "" even when text has been stored.
        if (!axis.isDisplayUnitLabelShown())
            return "";
        if (text == null)
            return getChart().getWorksheet().getWorkbook().getSettings().getGlobalizationSettings().getChartSettings().getAxisUnitName(axis.getDisplayUnit());
        else
            return text;
    }

    @Override
    void storeText(String text) {
        this.text = text;
    }

    @Override
    public Font getFont() {
        // Built only once; later calls return the same object.
        if (textOptions == null) {
            textOptions = new TextOptions(getChart().getOwnerWorkbook(), getChart());
            Object o = null;
            // An index of -1 means no font was assigned, so the chart area font is used instead.
            if (m_fontIndex != -1) {
                Font objDest = getChart().getOwnerWorkbook().getFontList().getFontAt(m_fontIndex);
                textOptions.copyFrom(objDest, null);
                textOptions.setCopied(true);
                ChartFont chartFont = getChart().getChartFont(m_fontIndex);
                if (chartFont != null) {
                    ChartFont dropFont = new ChartFont(chartFont.chart, 0, false);
                    dropFont.copyFrom(chartFont);
                    textOptions.setChartFont(dropFont);
                }
            } else {
                if (axis.getParentChart().getChartArea() != null) {
                    textOptions.copyFrom(axis.getParentChart().getChartArea().getFont(), null);
                    textOptions.resetChanges();
                }
                if (getAutoScaleFont())
                    textOptions.setChartFont(new ChartFont(getChart(), 10, true));
            }
        }
        return textOptions;
    }

    @Override
    public boolean getAutoScaleFont() {
        return m_AutoScaleFont;
    }

    @Override
    public void setAutoScaleFont(boolean m_AutoScaleFont) {
        // Setting the same value is a no-op.
        if (this.m_AutoScaleFont == m_AutoScaleFont)
            return;
        if (m_AutoScaleFont) {
            // If the font has not been built yet, only the flag changes, and getFont later
            // attaches the size-10 auto-scale font.
            if (textOptions != null) {
                ChartFont newFont = new ChartFont(getChart(), textOptions.getSize(), true);
                textOptions.setChartFont(newFont);
            }
        } else {
            // Turning auto-scale off forces the font to be built and then clears its chart font.
            getFont().setChartFont((ChartFont) null);
        }
        this.m_AutoScaleFont = m_AutoScaleFont;
    }

    boolean isFrameVisible() {
        // Invisible only with the constructor's defaults: the border hidden and area formatting 1.
        if (!getBorder().isVisible() && getArea().getFormatting() == 1)
            return false;
        else
            return true;
    }
}
