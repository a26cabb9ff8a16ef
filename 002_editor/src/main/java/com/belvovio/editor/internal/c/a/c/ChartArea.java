package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the area of the chart.
 */
public class ChartArea extends ChartFrame {
    /**
     * Gets or sets the leftmost position of the chart area. (0 to 4000)
     */
    @Override
    public int getX() {
        return getXInternal();
    }

    @Override
    public void setX(int value) {
        // Values outside 0 to 4000 are dropped silently and the previous value stays; no exception
        // is thrown.
        if (value >= 0 && value <= 4000) {
            setXInternal(value);
        }
    }

    /**
     * Gets or sets the topmost position of the chart area. (0 to 4000)
     */
    @Override
    public int getY() {
        return getYInternal();
    }

    @Override
    public void setY(int value) {
        if (value >= 0 && value <= 4000) {
            setYInternal(value);
        }
    }

    /**
     * Gets or sets the height of the chart area. (0 to 4000)
     */
    @Override
    public int getHeight() {
        return getHeightInternal();
    }

    @Override
    public void setHeight(int value) {
        if (value >= 0 && value <= 4000) {
            setHeightInternal(value);
        }
    }

    /**
     * Gets or sets the width of the chart area. (0 to 4000)
     */
    @Override
    public int getWidth() {
        return getWidthInternal();
    }

    @Override
    public void setWidth(int value) {
        if (value >= 0 && value <= 4000) {
            setWidthInternal(value);
        }
    }

    /**
     * Gets or sets the position of chart to the left of the chart area.
     */
    @Override
    public double getXRatioToChart() {
        return xRatio;
    }

    @Override
    public void setXRatioToChart(double value) {
        // Ratios outside 0 to 1 are dropped without error; NaN fails both comparisons and is
        // ignored too.
        if (value >= 0 && value <= 1) {
            xRatio = value;
        }
    }

    /**
     * Gets or sets the top position of the chart to the top of the chart area.
     */
    @Override
    public double getYRatioToChart() {
        return yRatio;
    }

    @Override
    public void setYRatioToChart(double value) {
        if (value >= 0 && value <= 1) {
            yRatio = value;
        }
    }

    /**
     * Gets or sets the height of the chart area with respect to the height of the chart.
     */
    @Override
    public double getHeightRatioToChart() {
        return heightRatio;
    }

    @Override
    public void setHeightRatioToChart(double value) {
        if (value >= 0 && value <= 1) {
            heightRatio = value;
        }
    }

    /**
     * Gets or sets the width of the chart area with respect to the width of the chart.
     */
    @Override
    public double getWidthRatioToChart() {
        return widthRatio;
    }

    @Override
    public void setWidthRatioToChart(double value) {
        if (value >= 0 && value <= 1) {
            widthRatio = value;
        }
    }

    /**
     * Gets the default font of the chart area, creating it on first use.
     */
    @Override
    public Font getFont() {
        // Built on the first call and then cached, so later changes to theme, region or font index
        // do not affect it.
        if (font == null) {
            String regionalName = getChart().getThemeInfo().fontScheme.getFontName(getChart().getWorksheetCollection().getWorkbook().getSettings().getRegion(), false);
            font = new TextOptions(getChart().getWorksheetCollection(), this);
            // If the font scheme has no name for the region, the name chosen by TextOptions stays.
            if (regionalName != null) {
                font.fontName = regionalName;
            }
            // 10 is only the starting size; a linked font copied below replaces it.
            font.setDoubleSize(10.0);
            // -1 means no font index is stored, so only the auto-scale setting is applied.
            if (m_fontIndex != -1) {
                Font f = getChart().getWorksheetCollection().getFontList().getFontAt(m_fontIndex);
                if (f != null) {
                    // This sets the parent on the font held in the workbook's font list itself,
                    // before its settings are copied.
                    f.parent = this;
                    font.copyFont(f, null);
                    font.setFontLinked(true);
                }
                ChartFont cf = getChart().getChartFont(m_fontIndex);
                if (cf != null) {
                    // A new ChartFont receives the stored one's settings, so later edits to this
                    // area's font leave the chart's entry unchanged.
                    ChartFont wFont = new ChartFont(cf.chart, 0, false);
                    wFont.copySettings(cf);
                    font.setChartFont(wFont);
                } else if (m_AutoScaleFont) {
                    font.setChartFont(new ChartFont(getChart(), 10, true));
                }
            } else if (m_AutoScaleFont) {
                font.setChartFont(new ChartFont(getChart(), 10, true));
            }
        }
        return font;
    }

    ChartArea(Chart c) {
        super(c);
        setFrameType(0);
    }

    void copyFrom(ChartArea sa, CopyOptions ops) {
        super.copyFrom(sa, ops);
    }

    /**
     * gets/sets the z order of the chart areas
     */
    private int zOrder = -1;

    int getZOrder() {
        return zOrder;
    }

    void setZOrder(int value) {
        zOrder = value;
    }
}
