/*
 * Builds the per-series view that a chart layout draws from, then serves as that series' drawing
 * front end. The constructor adjusts the series for its chart type and filters its data points
 * into point views. It also creates a marker renderer and one label per trendline. The apply and
 * draw methods read the series' (or its parent group's) line, fill, effect and 3D formats and pass
 * them to SenderPhoneWorkField or LabelDrawer, with colours chosen from the chart palette by style
 * number. Both up/down bar methods take their outline colour from the style ladder in
 * getUpDownBarStyle.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
* Layout and drawing information for a single chart series.
*/
class ItemInfo2 {

    /**
     * Point views that survived the constructor's filtering. A data point can get more than one
     * view when several of the constructor's type checks add it.
     */
    private List<ChartDataPointView> points;
    private ChartSeries _series;
    private ChartLayout _chart;
    private PointMarkerRenderer _marker;
    /**
     * Built with a null data point and kept outside points; it is handed out through
     * getPlaceholderPoint.
     */
    private ChartDataPointView _placeholderPoint;
    private List<TrendlineLabel> _trendlines;
    /**
     * Starts true in the constructor; setVisible mirrors changes onto the layout's enabled flag.
     */
    private boolean _visible;
    private double _position;



    public final boolean getVisible() {
            return _visible;
        }

    /**
     * Acts only on a real change. The layout's flag is set only when there is a layout and its
     * current enabled state differs, so repeated calls with the same value do nothing.
     */
    public final void setVisible(boolean value) {
        if (_visible != value) {
            _visible = value;
            if (_chart != null) {
                if (_chart.isEnabled() != value) {
                    _chart.setEnabled(value);
                }
            }
        }
    }



    /**
     * The series is adjusted for its chart type before it is stored or read, so the marker, the
     * trendlines and the point filtering below all see the adjusted series.
     */
    ItemInfo2(ChartSeries series, ChartLayout chart) {
        this.points = new List<ChartDataPointView>();
        this._trendlines = new List<TrendlineLabel>();
        this._visible = true;

        if (ChartTypeCharacterizer.requiresSeriesAdjustment(series.getType())) {
            series.adjustForChartType();
        }
        this._series = series;
        _chart = chart;
        // The renderer gets a back-reference to this object while points and the placeholder are
        // still empty.
        this._marker = new PointMarkerRenderer(chart, series.getMarker(), this);
        // A null trendline collection leaves _trendlines empty. Each item is cast to Trendline and
        // wrapped in order, so label k matches trendline k.
        if (series.getTrendLines() != null) {
            for (int k = 0; k < series.getTrendLines().getCount(); k++) {
                this._trendlines.addItem(new TrendlineLabel((Trendline) series.getTrendLines().get_Item(k), this));
            }
        }
        int dataCount = series.getDataPoints().size();
        this._placeholderPoint = new ChartDataPointView(null, this);
        // flag is true when the chart data source's type is anything but 2. It chooses which of
        // the two filtering rules below applies to each point.
        boolean flag = ((ChartData) chart.getChart().getChartData()).getDataSource().getSourceType() != 2;
        for (int i = 0; i < dataCount; i++) {
            ChartDataPoint dataPoint = (ChartDataPoint) series.getDataPoints().get_Item(i);
            // With flag false, a point whose value has data source type 0 and no cell is dropped.
            // The continue also skips the Y-value and type 74/75 checks for that point.
            if (ChartTypeCharacterizer.isSeriesUsesValueCoordinate(series.getType())) {
                if (!flag) {
                    IDoubleChartValue value = series.getDataPoints().get_Item(i).getValue();
                    if (value.getDataSourceType() == 0 && (value.getAsCell() == null)) {
                        continue;
                    }
                    points.addItem(new ChartDataPointView((ChartDataPoint) series.getDataPoints().get_Item(i), this));
                } else {
                    // With flag true, only points marked skipped are dropped. A skipped point gets
                    // no view from any later check either.
                    if (dataPoint.isSkipped()) {
                        continue;
                    }
                    points.addItem(new ChartDataPointView((ChartDataPoint) series.getDataPoints().get_Item(i), this));
                    // A kept point whose value has source type 0 and a null raw value still gets a
                    // view, but it is flagged as having a custom value.
                    if (series.getDataPoints().get_Item(i).getValue().getDataSourceType() == 0 && dataPoint.getValueData().getRawValue() == null) {
                        points.get_Item(points.size() - 1).setHasCustomValue(true);
                    }
                }
            }
            // A Y value whose data source type is not 0 adds a view with no further tests. Only
            // source type 0 goes through the flag-dependent rules.
            if (ChartTypeCharacterizer.isSeriesUsesYValueCoordinate(series.getType())) {
                IDoubleChartValue dataPoints_The_yvalue = series.getDataPoints().get_Item(i).getYValue();
                if (dataPoints_The_yvalue.getDataSourceType() == 0) {
                    // The inner source-type test repeats the outer one, so with flag false the
                    // only deciding condition is a missing cell.
                    if (!flag) {
                        if (dataPoints_The_yvalue.getDataSourceType() == 0 && (dataPoints_The_yvalue.getAsCell() == null)) {
                            continue;
                        }
                        points.addItem(new ChartDataPointView((ChartDataPoint) series.getDataPoints().get_Item(i), this));
                    } else {
                        // With flag true, the view is added first and then flagged by any of three
                        // independent tests; more than one may match, and each just sets the same
                        // flag.
                        points.addItem(new ChartDataPointView((ChartDataPoint) series.getDataPoints().get_Item(i), this));
                        // The first test matches a null raw Y value or a Double holding NaN.
                        if (dataPoint.getYValueData().getRawValue() == null || (TypeHelper.isInstance2(dataPoint.getYValueData().getRawValue(), Double.class) && DoubleUtils.isNaN(TypeHelper.checkNotNull(dataPoint.getYValueData().getRawValue(), double.class).doubleValue()))) {
                            points.get_Item(points.size() - 1).setHasCustomValue(true);
                        }
                        // The second test matches when the point uses its cache but the cached Y
                        // has no raw value.
                        if (dataPoint.getCacheInfo().isCacheUsed() && dataPoint.getCachedYValue().getRawValue() == null) {
                            points.get_Item(points.size() - 1).setHasCustomValue(true);
                        }
                        // The third test matches when the cached Y prints as "#N/A" or is a NaN
                        // Double. For example, a cached raw value of Double.NaN fails the string
                        // test, passes the NaN test, and the view is flagged.
                        if ((dataPoint.getCachedYValue().getRawValue() != null && "#N/A".equals(dataPoint.getCachedYValue().getRawValue().toString())) || (TypeHelper.isInstance2(dataPoint.getCachedYValue().getRawValue(), Double.class) && DoubleUtils.isNaN(TypeHelper.checkNotNull(dataPoint.getCachedYValue().getRawValue(), double.class).doubleValue()))) {
                            points.get_Item(points.size() - 1).setHasCustomValue(true);
                        }
                    }
                } else {
                    points.addItem(new ChartDataPointView((ChartDataPoint) series.getDataPoints().get_Item(i), this));
                }
            }
            // Types 74 and 75 add one more view for every point not dropped by an earlier
            // continue, on top of any view added above.
            if (series.getType() == 74 || series.getType() == 75) {
                points.addItem(new ChartDataPointView((ChartDataPoint) series.getDataPoints().get_Item(i), this));
            }
        }
    }

    /**
     * Looked up in the layout's series list on each call rather than stored, so it follows the
     * current order of that list.
     */
    public final int getIndex() {
        return _chart.getAllSeries().indexOf(this);
    }

    public final void setPosition(double value) {
        _position = value;
    }

    /**
     * True when the series type equals any entry; an empty array gives false.
     */
    final boolean matchesAnyType(int[] types) {
        for (int t : types) {
            if (_series.getType() == t) {
                return true;
            }
        }
        return false;
    }

    public final String getSeriesName() {
        // Same test as the constructor's flag: true when the data source type is not 2.
        boolean isNumRef = ((ChartData) _chart.getChart().getChartData()).getDataSource().getSourceType() != 2;
        // When the name's data source type is not 0, or the source type is 2, the name comes from
        // the name value's own text. The cast assumes that value is a StringChartValue.
        if (_series.getName().getDataSourceType() != 0 || !isNumRef) {
            ChartCellCollection ccc = TypeHelper.asType(((StringChartValue) _series.getName()).getData(), ChartCellCollection.class);
            // The generated name is used only when the text is empty and the data is a cell
            // collection with no cells. If the data is not a cell collection, the empty text
            // itself is returned.
            if (StringHelper.isNullOrEmpty(_series.getName().toString()) && (ccc != null && (ccc.getCount() == 0))) {
                // The number is the one-based position in the layout. For example, the third
                // series (index 2) with no name becomes "Series3".
                return StringHelper.concat(new String[]{"Series", Int32.toStringValue(getIndex() + 1)});
            }
            return _series.getName().toString();
        } else if (StringHelper.isNullOrEmpty(_series.getNameText())) {
            if (StringHelper.isNullOrEmpty(_series.getNameFormula())) {
                return StringHelper.concat(new String[]{"Series", Int32.toStringValue(getIndex() + 1)});
            } else {
                return "";
            }
        } else {
            return _series.getNameText();
        }
    }

    public final boolean isAvailable() {
        return true;
    }

    public final List<TrendlineLabel> getTrendlines() {
        return _trendlines;
    }

    public final ChartSeries getSeries() {
        return _series;
    }

    public final Color2 getSeriesStyle() {
        // The style index value is cast to int, dropping any fraction, and used directly as an
        // index into the chart's series palette array.
        int index = (int) _series.getStyleIndex().getValue();
        return _chart.getChart().getSeriesPalette()[index];
    }

    public final List<ChartDataPointView> getPoints() {
        return points;
    }

    public final ChartLayout getChart() {
        return _chart;
    }

    public final PointMarkerRenderer getMarker() {
        return _marker;
    }

    public final ChartDataPointView getPlaceholderPoint() {
        return _placeholderPoint;
    }

    public final void applyLine(PointF2 start, PointF2 end) {
        // Both end points go through toPoint before drawing. The stroke uses the series style
        // colour and the series line format.
        SenderPhoneWorkField.drawLine(start.toPoint(), end.toPoint(), getSeriesStyle().toColor(), (LineFormat) _series.getFormat().getLine(), getChart());
    }

    public final void applyFillAndLine(RectangleF2 rect) {
        // Two passes over the same rectangle, each given its own rect.copyRect(). The first draws
        // fill, line and effect at scale 1.0, and the second draws the line effects.
        SenderPhoneWorkField.drawWithBufferScaled(Color2.ArgbConstants.toColor(), Color2.ArgbConstants.toColor(), _chart, rect.copyRect(), (LineFormat) _series.getFormat().getLine(), (FillFormat) _series.getFormat().getFill(), _series.getFormat().getEffect(), 1.0f);
        SenderPhoneWorkField.drawLineEffects(Color2.ArgbConstants.toColor(), _chart, rect.copyRect(), (LineFormat) _series.getFormat().getLine(), _series.getFormat().getEffect());
    }

    public final void applyEffectFormat(GraphicsPath2 path) {
        // Unlike applyFormatToSeries and applyEffectToSeries, this passes ArgbConstants rather
        // than the series' automatic colour as the second colour.
        SenderPhoneWorkField.drawFormatWithBuffer(Color2.ArgbConstants.toColor(), Color2.ArgbConstants.toColor(), getChart(), path, (Format) _series.getFormat());
    }

    public final void applyFormatToSeries(RectangleF2 rect) {
        // The series' automatic colour goes in as the second colour; the target is a rectangle
        // here and a path in applyEffectToSeries.
        SenderPhoneWorkField.drawFormatWithBuffer(Color2.ArgbConstants.toColor(), getSeries().getAutomaticColor().toColor(), getChart(), rect.copyRect(), (Format) _series.getFormat());
    }

    public final void applyEffectToSeries(GraphicsPath2 path) {
        SenderPhoneWorkField.drawFormatWithBuffer(Color2.ArgbConstants.toColor(), getSeries().getAutomaticColor().toColor(), getChart(), path, (Format) _series.getFormat());
    }

    public final void applyGroupLine(PointF2 start, PointF2 end) {
        // Palette entry 1 is used when style + 1 exceeds 40, otherwise entry 0. Style 40 gives 41
        // and entry 1; style 39 gives 40 and entry 0.
        Color2 color = _chart.getChart().getPaletteColor(
                (_chart.getChart().getStyle() + 1) > 40 ? (byte) 1 : (byte) 0).toColor();

        // The parent group is converted with asType to ChartSeriesGroup, and the line format comes
        // from that group's series().
        SenderPhoneWorkField.drawLine(start.toPoint(), end.toPoint(), color.toColor(), (LineFormat) TypeHelper.asType(_series.getParentSeriesGroup(), ChartSeriesGroup.class).series().getLine(), getChart());
    }

    public final void applySeriesFormat(Color2 outlineColor, GraphicsPath2 path, LineFormat line, float thinkness) {
        // The caller's thickness is passed as the scale, and the series' effect format is applied
        // to the path outline.
        SenderPhoneWorkField.drawLineEffectsScaled(outlineColor.toColor(), Color2.ArgbConstants.toColor(), getChart(), path, line, _series.getFormat().getEffect(), thinkness);
    }

    public final void applySeriesOutline(Color2 outlineColor, GraphicsPath2 path, LineFormat line, float thinkness)
    {
        // Passes a null fill and a fixed scale of 1.0; the thickness argument is not forwarded
        // here.
        SenderPhoneWorkField.drawEffectsScaled(outlineColor.toColor(), Color2.ArgbConstants.toColor(), this.getChart(), path, line, (FillFormat)null, _series.getFormat().getEffect(), 1.0f);
    }

    public final void applyGroupSeriesLine(PointF2 start, PointF2 end) {
        // Same colour rule as applyGroupLine; only the group format read below differs (group
        // lines here, high-low lines in applyHiLowLine).
        Color2 color = _chart.getChart().getPaletteColor(
                (_chart.getChart().getStyle() + 1) > 40 ? (byte) 1 : (byte) 0).toColor();
        SenderPhoneWorkField.drawLine(start.toPoint(), end.toPoint(), color.toColor(),
                (LineFormat) TypeHelper.asType(_series.getParentSeriesGroup(), ChartSeriesGroup.class).getGroupLinesFormat().getLine(), getChart());
    }

    public final void applyHiLowLine(PointF2 start, PointF2 end) {
        // Same palette choice as applyGroupLine; the stroke comes from the group's high-low lines
        // format.
        Color2 color = _chart.getChart().getPaletteColor(
                (_chart.getChart().getStyle() + 1) > 40 ? (byte) 1 : (byte) 0).toColor();
        SenderPhoneWorkField.drawLine(start.toPoint(), end.toPoint(), color.toColor(),
                (LineFormat) TypeHelper.asType(_series.getParentSeriesGroup(), ChartSeriesGroup.class).getHiLowLinesFormat().getLine(), getChart());
    }

    /**
     * Draws a filled bar and then its outline as two separate passes, both using the parent
     * group's up or down bar format.
     */
    public final void applyUpDownBars(RectangleF2 rect, boolean up) {
        Color2 color = Color2.ArgbConstants.toColor();
        Color2 outline = Color2.ArgbConstants.toColor();
        int charStyle = _chart.getChart().getStyle() + 1;
        // up selects the group's up-bar format, otherwise the down-bar format.
        Format formatBars = (up) ? (Format) _series.getParentSeriesGroup().getUpDownBars().getUpBarsFormat() : (Format) _series.getParentSeriesGroup().getUpDownBars().getDownBarsFormat();


        // Shrinking, the height floor and the fill pass happen only when the bar's line fill type
        // is non-zero. These changes are made to the caller's rect in place.
        if (formatBars.getLine().getFillFormat().getFillType() != 0) {
            // Removes half the line width when the bar is wider than that. For example, width 10
            // with line width 4 gives 10 > 2, so the width becomes 8.
            if (rect.getWidth() > (formatBars.getLine().getWidth() / 2d)) {
                rect.setWidth((float) (rect.getWidth() - (float) (formatBars.getLine().getWidth()) / 2f));
            }
            // Raises heights below 1 to exactly 1, so a flat bar still gets a visible fill.
            if ((double) rect.getHeight() < 1.0) {
                rect.setHeight(1.0f);
            }

            // Fill colour ladder on charStyle (style + 1): up to 16 and 33–34 take palette entry
            // 0, 17–32 and above 40 take ArgbConstants, and 35–40 take a darkened palette entry.
            if (charStyle <= 16) {
                _chart.getChart().getPaletteColor((byte) 0).copyTo(color);
            } else if (charStyle <= 32) {
                Color2.ArgbConstants.copyTo(color);
            } else if (charStyle <= 34) {
                _chart.getChart().getPaletteColor((byte) 0).copyTo(color);
            } else if (charStyle <= 40) {
                // charStyle 35–40 means style 34–39, so the index runs from 4 to 9. For example,
                // style 36 uses entry 6, darkened with factor 0.25 and made fully opaque.
                int index = (_chart.getChart().getStyle() - 30);
                Color2 col = _chart.getChart().getPaletteColor((byte) index).toColor();
                ChartPaletteBuilder.darken(col.toColor(), 0.25).copyTo(col);
                Color2.withAlpha(255, col.toColor()).copyTo(color);
            } else {
                Color2.ArgbConstants.copyTo(color);
            }

            SenderPhoneWorkField.drawFormatWithBuffer(color.toColor(), Color2.ArgbConstants.toColor(), getChart(), rect.copyRect(), formatBars);
        }
        // The outline pass runs on every call, even when fill type 0 skipped the fill. It uses the
        // rect as possibly shrunk above.
        getUpDownBarStyle(up).copyTo(outline);
        SenderPhoneWorkField.drawFormatWithBuffer(Color2.ArgbConstants.toColor(), outline.toColor(), getChart(), rect.copyRect(), formatBars);
    }

    public final void applyMarkerFill(GraphicsPath2 path, float thickness) {
        // Marker fill passes the series' automatic colour as the second colour, scale 1 and the
        // caller's thickness, with the series line and fill formats.
        LabelDrawer.drawLabel(Color2.ArgbConstants.toColor(), getSeries().getAutomaticColor().toColor(), _chart, path, (LineFormat) _series.getFormat().getLine(), (FillFormat) _series.getFormat().getFill(), 1f, thickness);
    }

    public final void applyMarkerLine(GraphicsPath2 path, float thickness) {
        // Same call as applyMarkerFill, but with ArgbConstants for both colours instead of the
        // automatic colour.
        LabelDrawer.drawLabel(Color2.ArgbConstants.toColor(), Color2.ArgbConstants.toColor(), _chart, path, (LineFormat) _series.getFormat().getLine(), (FillFormat) _series.getFormat().getFill(), 1f, thickness);
    }

    public final boolean applyEffect3D(GraphicsPath2 path) {
        // A null path returns false with nothing drawn.
        if (path == null) {
            return false;
        }
        IThreeDFormat effect3D = _series.getFormat().getEffect3D();
        FillFormat fill = (FillFormat) _series.getFormat().getFill();
        LineFormat line = (LineFormat) _series.getFormat().getLine();
        // The path's own bounds serve as the drawing rectangle; the result is whatever the helper
        // reports.
        return SenderPhoneWorkField.tryDrawShapeWithBuffer(path, path.getBounds().copyRect(), _chart, effect3D, fill, line, Color2.ArgbConstants.toColor(), Color2.ArgbConstants.toColor());
    }

    /**
     * Applies the same shrink, height floor and fill colour ladder as applyUpDownBars. It then
     * draws the bar once as a shape, with its 3D effect, and reports whether that drawing
     * happened.
     */
    public final boolean drawUpDownBars(RectangleF2 rect, boolean up) {
        int charStyle = _chart.getChart().getStyle() + 1;
        Format formatBars = (up) ? (Format) _series.getParentSeriesGroup().getUpDownBars().getUpBarsFormat() : (Format) _series.getParentSeriesGroup().getUpDownBars().getDownBarsFormat();
        Color2 color = Color2.ArgbConstants.toColor();

        if (formatBars.getLine().getFillFormat().getFillType() != 0) {
            if (rect.getWidth() > (formatBars.getLine().getWidth() / 2d)) {
                rect.setWidth((float) (rect.getWidth() - (float) (formatBars.getLine().getWidth()) / 2f));
            }
            if ((double) rect.getHeight() < 1.0) {
                rect.setHeight(1.0f);
            }
            if (charStyle <= 16) {
                _chart.getChart().getPaletteColor((byte) 0).copyTo(color);
            } else if (charStyle <= 32) {
                Color2.ArgbConstants.copyTo(color);
            } else if (charStyle <= 34) {
                _chart.getChart().getPaletteColor((byte) 0).copyTo(color);
            } else if (charStyle <= 40) {
                int index = (_chart.getChart().getStyle() - 30);
                Color2 col = _chart.getChart().getPaletteColor((byte) index).toColor();
                ChartPaletteBuilder.darken(col.toColor(), 0.25).copyTo(col);
                Color2.withAlpha(255, col.toColor()).copyTo(color);
            } else {
                Color2.ArgbConstants.copyTo(color);
            }
        }
        // The rectangle is wrapped in a temporary path because the shape helper takes a path; the
        // finally block disposes of it even if drawing throws.
        GraphicsPath2 testPath = new GraphicsPath2();
        try {
            testPath.appendPath(rect.copyRect());
            Color2 outline = getUpDownBarStyle(up).toColor();
            IThreeDFormat effect3D = formatBars.getEffect3D();
            FillFormat fill = (FillFormat) formatBars.getFill();
            LineFormat line = (LineFormat) formatBars.getLine();
            // Here the outline colour comes before the fill colour, the reverse of the order used
            // by the fill pass in applyUpDownBars.
            return SenderPhoneWorkField.tryDrawShapeWithBuffer(testPath, rect.copyRect(), _chart, effect3D, fill, line, outline.toColor(), color.toColor());
        } finally {
            if (testPath != null) {
                testPath.dispose();
            }
        }
    }

    /**
     * Picks the outline colour from styleNum (style + 1) in blocks of eight. In most blocks, the
     * first two entries tint palette entry 0, and the rest take a palette entry offset into 4–9
     * (3–8 for the first block). Up bars lighten with factor 0.25 and down bars darken with factor
     * 0.25.
     */
    private Color2 getUpDownBarStyle(boolean up) {
        Color2 color = Color2.ArgbConstants.toColor();
        int styleNum = _chart.getChart().getStyle() + 1;
        Color2 baseColor = _chart.getChart().getPaletteColor((byte) 0).toColor();

        if (up) {
            // The first entry of a block lightens the base colour with factor 0.25 for up bars;
            // for down bars, the matching entry below uses 0.85.
            if (styleNum == 1) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.25).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            }

            if (styleNum == 2) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.05).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            }

            // styleNum 3–8 uses the entry with the same number. styleNum 0 or below also lands
            // here and uses the entry at that number.
            if (styleNum <= 8) {
                _chart.getChart().getPaletteColor((byte) styleNum).copyTo(color);
                ChartPaletteBuilder.lighten(color.toColor(), 0.25).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 9) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.25).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 10) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.05).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum <= 16) {
                // The offsets 7, 15, 23 and 39 map each block's remaining entries onto 4–9. For
                // example, styleNum 12 uses entry 5, lightened with factor 0.25.
                _chart.getChart().getPaletteColor((byte) (styleNum - 7)).copyTo(color);
                ChartPaletteBuilder.lighten(color.toColor(), 0.25).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 17) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.25).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 18) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.05).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum <= 24) {
                _chart.getChart().getPaletteColor((byte) (styleNum - 15)).copyTo(color);
                ChartPaletteBuilder.lighten(color.toColor(), 0.25).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 25) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.25).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 26) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.05).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum <= 32) {
                _chart.getChart().getPaletteColor((byte) (styleNum - 23)).copyTo(color);
                ChartPaletteBuilder.lighten(color.toColor(), 0.25).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum <= 40) {
                _chart.getChart().getPaletteColor((byte) (1)).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 41) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.25).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 42) {
                _chart.getChart().getPaletteColor((byte) (1)).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum <= 48) {
                _chart.getChart().getPaletteColor((byte) (styleNum - 39)).copyTo(color);
                ChartPaletteBuilder.lighten(color.toColor(), 0.25).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            }
        } else {
            if (styleNum == 1) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.85).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            }

            if (styleNum == 2) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.95).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            }


            if (styleNum <= 8) {
                _chart.getChart().getPaletteColor((byte) styleNum).copyTo(color);
                ChartPaletteBuilder.darken(color.toColor(), 0.25).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 9) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.85).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 10) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.95).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum <= 16) {
                _chart.getChart().getPaletteColor((byte) (styleNum - 7)).copyTo(color);
                ChartPaletteBuilder.darken(color.toColor(), 0.25).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 17) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.85).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 18) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.95).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum <= 24) {
                _chart.getChart().getPaletteColor((byte) (styleNum - 15)).copyTo(color);
                ChartPaletteBuilder.darken(color.toColor(), 0.25).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 25) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.85).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 26) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.95).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum <= 32) {
                _chart.getChart().getPaletteColor((byte) (styleNum - 23)).copyTo(color);
                ChartPaletteBuilder.darken(color.toColor(), 0.25).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 33) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.85).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 34) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.95).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum <= 40) {
                _chart.getChart().getPaletteColor((byte) (styleNum - 31)).copyTo(color);
                ChartPaletteBuilder.darken(color.toColor(), 0.25).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 41) {
                ChartPaletteBuilder.lighten(baseColor.toColor(), 0.85).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum == 42) {
                // styleNum 42 on the down side uses the untinted base colour.
                baseColor.copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            } else if (styleNum <= 48) {
                _chart.getChart().getPaletteColor((byte) (styleNum - 39)).copyTo(color);
                ChartPaletteBuilder.darken(color.toColor(), 0.25).copyTo(color);
                return Color2.withAlpha(255, color.toColor());
            }
            // styleNum above 48 falls through to ArgbConstants, returned without the opacity step
            // applied to every other result.
            return Color2.ArgbConstants;
        }
        return Color2.ArgbConstants;
    }

}
