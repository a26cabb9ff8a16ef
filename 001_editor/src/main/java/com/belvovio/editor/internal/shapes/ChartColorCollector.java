/*
 * Gathers the distinct colors a workbook uses: font colors, cell style colors, differential-format
 * colors, and colors from every chart on every sheet. Every collector appends through
 * addColorIfNew, so the returned array keeps first-seen order with RGB duplicates removed. Because
 * of that, the order of the scans in collectColors decides the order of the result.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

class ChartColorCollector
{
    /**
     * Returns an empty array when nothing contributes a color. The scan order is fonts, styles,
     * differential formats, then charts sheet by sheet.
     */
    static Color[] collectColors(final Workbook workbook) {
        final ArrayList list = new ArrayList();
        final FontCollection2 fonts = workbook.getWorksheets().z();
        for (int count = fonts.getCount(), i = 0; i < count; ++i) {
            collectFontColors(fonts.get(i), list);
        }
        final StyleCollection styles = workbook.getWorksheets().B();
        for (int count2 = fonts.getCount(), j = 0; j < count2; ++j) {
            final Style style = styles.get(j);
            // Null style slots are skipped, not treated as an error.
            if (style != null) {
                collectStyleColors(style, list);
            }
        }
        final DxfCollection dxfs = workbook.getWorksheets().getDxfs();
        for (int count3 = dxfs.getCount(), k = 0; k < count3; ++k) {
            collectDxfColors(dxfs.get(k), list);
        }
        for (int sheetIndex = 0; sheetIndex < workbook.getWorksheets().getCount(); ++sheetIndex) {
            final ChartCollection charts = workbook.getWorksheets().get(sheetIndex).getCharts();
            for (int chartIndex = 0; chartIndex < charts.getCount(); ++chartIndex) {
                collectChartColors(charts.get(chartIndex), list);
            }
        }
        // Copies into a typed array in list order, so the first color found stays at index 0.
        final Color[] array = new Color[list.size()];
        for (int index = 0; index < list.size(); ++index) {
            array[index] = (Color) list.get(index);
        }
        return array;
    }
    
    static void collectStyleColors(final Style style, final ArrayList list) {
        collectFontColors(style.getFont(), list);
        // A gradient style adds both colors whatever its pattern. Otherwise pattern 0 adds
        // nothing, pattern 1 adds only the foreground color, and any other pattern adds both.
        if (style.isGradient()) {
            addColorIfNew(list, style.getForegroundColor());
            addColorIfNew(list, style.getBackgroundColor());
        }
        else {
            switch (style.getPattern()) {
                case 0: {
                    break;
                }
                case 1: {
                    addColorIfNew(list, style.getForegroundColor());
                    break;
                }
                default: {
                    addColorIfNew(list, style.getForegroundColor());
                    addColorIfNew(list, style.getBackgroundColor());
                    break;
                }
            }
        }
    }
    
    static void collectDxfColors(final Style style, final ArrayList list) {
        // Each part is read only when its isModified test passes. A gradient still adds both
        // colors after these tests, and addColorIfNew drops any repeat.
        if (style.isModified(3)) {
            collectFontColors(style.getFont(), list);
        }
        if (style.isModified(8388608)) {
            addColorIfNew(list, style.getForegroundColor());
        }
        if (style.isModified(16777216)) {
            addColorIfNew(list, style.getBackgroundColor());
        }
        if (style.isGradient()) {
            addColorIfNew(list, style.getForegroundColor());
            addColorIfNew(list, style.getBackgroundColor());
        }
    }
    
    static void collectFontColors(final Font font, final ArrayList list) {
        // Empty font colors are skipped, so an unset color never enters the list.
        if (!font.getColor().isEmpty()) {
            addColorIfNew(list, font.getColor());
        }
    }
    
    /**
     * Colors are added in this order: chart area, plot area, legend, floor from v(), visible axes,
     * series and their points, and for 3-D types the A() and B() parts.
     */
    static void collectChartColors(final Chart chart, final ArrayList list) {
        collectFrameColors(chart.getChartArea(), list);
        collectFrameColors(chart.getPlotArea(), list);
        collectFrameColors(chart.getLegend(), list);
        if (chart.y() != null) {}
        if (chart.v() != null) {
            collectFloorColors(chart.v(), list);
        }
        if (chart.getCategoryAxis().isVisible()) {
            collectAxisColors(chart.getCategoryAxis(), list);
        }
        if (chart.getValueAxis().isVisible()) {
            collectAxisColors(chart.getValueAxis(), list);
        }
        // The series axis is read only when w() is non-null, and is then also required to be
        // visible.
        if (chart.w() != null && chart.getSeriesAxis().isVisible()) {
            collectAxisColors(chart.getSeriesAxis(), list);
        }
        if (chart.getSecondCategoryAxis().isVisible()) {
            collectAxisColors(chart.getSecondCategoryAxis(), list);
        }
        if (chart.getSecondValueAxis().isVisible()) {
            collectAxisColors(chart.getSecondValueAxis(), list);
        }
        for (int i = 0; i < chart.getNSeries().getCount(); ++i) {
            collectSeriesColors(chart.getNSeries().get(i), list);
        }
        if (ChartTypes.isThreeDType(chart.getType())) {
            if (chart.A() != null) {
                collectFloorColors(chart.A(), list);
            }
            if (chart.B() != null) {
                collectFloorColors(chart.B(), list);
            }
        }
    }
    
    static void collectFloorColors(final Floor floor, final ArrayList list) {
        collectAreaColors(floor, list);
        if (floor.d != null) {
            collectLineColors(floor.d, list);
        }
    }
    
    /**
     * Each part is null-checked on its own. The point list comes from c().a, and every entry is
     * cast to ChartPoint.
     */
    static void collectSeriesColors(final Series series, final ArrayList list) {
        if (series.i != null) {
            collectLineColors(series.i, list);
        }
        if (series.e() != null) {
            collectAreaColors(series.e(), list);
        }
        if (series.f() != null) {
            collectLineColors(series.f(), list);
        }
        if (series.c() != null) {
            final ArrayList points = series.c().a;
            for (int i = 0; i < points.size(); ++i) {
                collectPointColors((ChartPoint) points.get(i), list);
            }
        }
    }
    
    static void collectPointColors(final ChartPoint point, final ArrayList list) {
        if (point.k() != null) {
            collectLineColors(point.k(), list);
        }
        if (point.h() != null) {
            collectAreaColors(point.h(), list);
        }
        if (point.g() != null) {
            collectAreaColors(point.g(), list);
        }
    }
    
    static void collectAxisColors(final Axis axis, final ArrayList list) {
        collectLineColors(axis.m(), list);
    }
    
    static void collectFrameColors(final ChartFrame chartFrame, final ArrayList list) {
        // The font color is read only when l() is non-null.
        if (chartFrame.l() != null) {
            collectFontColors(chartFrame.getFont(), list);
        }
        if (chartFrame.h() != null) {
            collectLineColors(chartFrame.h(), list);
        }
        if (chartFrame.g() != null) {
            collectAreaColors(chartFrame.g(), list);
        }
    }
    
    static void collectLineColors(final Line line, final ArrayList list) {
        // A line adds nothing when it is invisible or uses automatic color.
        if (line.isVisible() && !line.isAutomaticColor()) {
            addColorIfNew(list, line.getColor());
        }
    }
    
    static void collectAreaColors(final Area area, final ArrayList list) {
        // Only an area whose getFormatting() returns 2 contributes, and only its foreground color.
        if (area.getFormatting() == 2) {
            addColorIfNew(list, area.getForegroundColor());
        }
    }
    
    // Colors are compared without their alpha channel.
    static void addColorIfNew(final ArrayList list, final Color color) {
        // This is a linear scan per insert. For example, 0x80FF0000 and 0xFFFF0000 both mask to
        // 0xFF0000, so whichever comes second is dropped.
        for (int i = 0; i < list.size(); ++i) {
            if ((((Color) list.get(i)).toArgb() & 0xFFFFFF) == (color.toArgb() & 0xFFFFFF)) {
                return;
            }
        }
        ListUtil.add(list, color);
    }
}
