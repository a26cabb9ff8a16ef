/*
 * Holds the scale, label and tick settings of one chart axis, copied from the Axis model in the
 * constructor, and draws the axis line and its grid lines. Pen colors start from theme color 0,
 * with the brightness changed and alpha set to 255, and the line styles come from the axis
 * formats. Scaled minimum, maximum and clamping go through toLog when the axis is logarithmic, so
 * values are compared as exponents. Tick counts come from DateUnitHelper.countUnits over the
 * maximum and minimum converted to ints, adjusted by whether ticks sit between categories. The
 * single-line draw methods build their own path, while the path overloads render a path supplied
 * by the caller.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class AxisRenderer2 {
    private final ChartLayout chartContext;
    private ChartTitleBox title;
    private Axis axis;
    /**
     * Starts true and is cleared by the constructor when the text format gives a usable rotation
     * angle or a vertical text type from 1 to 5.
     */
    private boolean rotated = true;
    private boolean numberFormatLinked;
    private int axisType;
    private boolean autoMajorUnit = true;
    private boolean autoMinorUnit = true;
    private double minorUnit;
    private double majorUnit;
    private int tickLabelSpacing = 1;
    private boolean autoTickLabelSpacing = true;
    private int tickMarkSpacing = 1;
    private DisplayUnitFormatter axisLayout;
    private EditorFont textStyle;
    float leftMargin = 0F;

    float topMargin = 0F;

    float rightMargin = 0F;

    float bottomMargin = 0F;

    float width = 0F;

    float height = 0F;

    List<Object> entries = new List<Object>();

    int retryCount = 0;
    boolean axisVisible = true;
    private boolean labelsVisible;
    private Size2 fillFormat = new Size2();
    private int labelRotation;
    private int labelPosition;
    private int tickLabelOffset;
    private float crossAt;
    private double minimum;
    private double maximum;
    private int majorUnitScale;
    private int minorUnitScale;

    /**
     * With a null axis only chartContext is stored before returning, so axis, title, axisLayout
     * and textStyle stay null and any method that dereferences getAxis() throws; scaling and
     * drawing need a real axis.
     */
    AxisRenderer2(Axis axis, ChartLayout chartContext, int axisType) {
        this.chartContext = chartContext;
        if (axis == null) {
            return;
        }

        this.axisType = axisType;
        this.axis = axis;
        // The title box exists only when the axis has a title, so getAxisTitle returns null
        // otherwise.
        if (axis.hasTitle()) {
            title = new ChartTitleBox((ChartTitle) axis.getTitle(), chartContext, false);
        }

        // Initializing label inclination from the axis text format.
        TextFrameFormat tr = (TextFrameFormat) axis.getTextFormat().getTextBlockFormat();
        float rotationAngle = tr.getRotationAngle();
        // A NaN angle or -1000 keeps the default; any other angle is converted to an int and
        // negated, so 30 becomes a label rotation of -30.
        if (!SingleUtils.isNaN(rotationAngle) && rotationAngle != -1000) {
            rotated = false;

            setLabelRotation(TypeHelper.toInt(Float.valueOf(((TextFrameFormat) axis.getTextFormat().getTextBlockFormat()).getRotationAngle()), 13) * -1);

        }
        // Vertical types 1 to 5 make labels visible and unrotated; any other value leaves
        // labelsVisible at its default of false.
        switch (tr.getTextVerticalTypeValue()) {
            case 1:
            case 3:
            case 4:
            case 5:
                rotated = false;
                setLabelsVisible(true);
                break;
            case 2:
                rotated = false;
                setLabelsVisible(true);
                // Type 2 adds 270 on top of any angle set above, e.g. an angle of 30 gives -30 +
                // 270 = 240.
                setLabelRotation(getLabelRotation() + 270);
                break;
            default:
                break;
        }

        // Label offset, kept as an unsigned 16-bit value.
        setTickLabelOffset(axis.getLabelOffset() & 0xFFFF);

        if (("".equals(axis.getNumberFormat()) &&
                "General".equals(axis.getNumberFormat())) || axis.isNumberFormatLinkedToSource()) {
            numberFormatLinked = true;
        }

        // Initializing required parameters for the axis.
        setCrossAt(axis.getCrossAt());
        setMinimum(axis.getMinValue());
        setMaximum(axis.getMaxValue());
        setMajorUnitScale(axis.getMajorUnitScale());
        setMinorUnitScale(axis.getMinorUnitScale());

        // Explicit units are copied only when the axis turns automatic mode off; otherwise the
        // auto flags keep their default of true.
        if (!axis.isAutomaticMajorUnit()) {
            // On a logarithmic axis a major unit below the log base falls back to automatic, e.g.
            // base 10 with a major unit of 5.
            if (axis.isLogarithmic() && axis.getMajorUnit() < axis.getLogBase()) {
                setAutoMajorUnit(true);
            } else {
                // Set before setMajorUnit because that setter clears the auto flag only for
                // positive units, so a unit of 0 still ends up non-automatic here.
                setAutoMajorUnit(false);
                setMajorUnit(axis.getMajorUnit());
            }
        }

        if (!axis.isAutomaticMinorUnit()) {
            setAutoMinorUnit(false);
            setMinorUnit(axis.getMinorUnit());
        }

        // The cast truncates, e.g. 2.7 becomes 2, and the setter ignores values of 0 or less,
        // keeping the default spacing of 1.
        setTickLabelSpacing((int) axis.getTickLabelSpacing());

        setAutoTickLabelSpacing(axis.isAutomaticTickLabelSpacing());

        // Built last and handed this renderer only after all the scale settings above have been
        // copied in.
        axisLayout = new DisplayUnitFormatter(this);

        textStyle = this.chartContext.getChart().getTextFont(this.axis.getTextFormat());
    }

    public final boolean isLabelsVisible() {
        return labelsVisible;
    }

    public final void setLabelsVisible(boolean value) {
        labelsVisible = value;
    }

    public final EditorFont getTextStyle() {
        return textStyle;
    }

    public final EditorFont getScaledTextStyle() {
        // The em size is multiplied by 0.75 and divided by the renderer's DPI scale, e.g. 16 at a
        // scale of 2 gives 6, keeping family and style.
        float tempGetTextStyle = getTextStyle().getEmSize() * 0.75F / ShapeLineRenderer.getDpiScale();
        return EditorFont.create(getTextStyle().getFamily(), tempGetTextStyle, getTextStyle().getStyle());
    }

    public final Color2 getBaseTextStyle() {
        Chart chart = chartContext.getChart();
        // Chart styles whose value plus one exceeds 40 take theme color 1; all others take theme
        // color 0, which becomes the fallback color for getTextColor.
        byte tempIntArgbStyle = (byte) (chart.getStyle() + 1 > 40 ? 1 : 0);

        Color2 tempPcArgb = chart.getThemeColor(tempIntArgbStyle).copy();

        return chart.getTextColor(axis.getTextFormat(), tempPcArgb.copy());

    }

    public final Size2 getFillFormat() {
        return fillFormat.copy();
    }

    public final void setFillFormat(Size2 value) {
        fillFormat = value.copy();
    }

    public final int getLabelRotation() {
        return labelRotation;
    }

    public final void setLabelRotation(int value) {
        labelRotation = value;
    }

    final ChartTitleBox getAxisTitle() {
        return this.title;
    }

    final Axis getAxis() {
        return this.axis;
    }

    final boolean isRotated() {
        return rotated;
    }

    final void setRotated(boolean rotatedValue) {
        rotated = rotatedValue;
    }

    final int getLabelPosition() {
        return labelPosition;
    }

    final void setLabelPosition(int labelPositionValue) {
        labelPosition = labelPositionValue;
    }

    public final int getTickLabelOffset() {
        return tickLabelOffset;
    }

    public final void setTickLabelOffset(int value) {
        tickLabelOffset = value;
    }

    public final boolean isNumberFormatLinked() {
        return numberFormatLinked;
    }

    public final int getAxisType() {
        return axisType;
    }

    /**
     * toLog and fromLog are inverses in the axis log base, e.g. base 10 maps 1000 to 3 and 3 back
     * to 1000.
     */
    final double toLog(double value) {
        return MathHelper.log(value, getAxis().getLogBase());
    }

    final double fromLog(double value) {
        return MathHelper.pow(getAxis().getLogBase(), value);
    }

    final double getScaledMaximum() {
        if (getAxis().isLogarithmic()) {
            return toLog(getMaximum());
        } else {
            return getMaximum();
        }
    }

    final double getScaledMinimum() {
        if (getAxis().isLogarithmic()) {
            return toLog(getMinimum());
        } else {
            return getMinimum();
        }
    }

    final double getScaledMinorUnit() {
        if (getAxis().isLogarithmic()) {
            return toLog(getCrossAt());
        } else {
            return getCrossAt();
        }
    }

    /**
     * Bounds are compared in scaled space, so callers pass scaled values; on a base-10 log axis
     * from 1 to 1000 the range is 0 to 3 and 5 clamps to 3. The minimum is checked last, so it
     * wins if it exceeds the maximum.
     */
    final double clampToRange(double value) {
        if (value > getScaledMaximum()) {
            value = getScaledMaximum();
        }

        if (value < getScaledMinimum()) {
            value = getScaledMinimum();
        }

        return value;
    }

    final float getCrossAt() {
        return crossAt;
    }

    final void setCrossAt(float value) {
        crossAt = value;
    }

    final double getMinimum() {
        return minimum;
    }

    final void setMinimum(double value) {
        minimum = value;
    }

    final double getMaximum() {
        return maximum;
    }

    final void setMaximum(double value) {
        maximum = value;
    }

    final int getMajorUnitScale() {
        return majorUnitScale;
    }

    final void setMajorUnitScale(int value) {
        majorUnitScale = value;
    }

    final int getMinorUnitScale() {
        return minorUnitScale;
    }

    final void setMinorUnitScale(int value) {
        minorUnitScale = value;
    }

    public final boolean isAutoMajorUnit() {
        return autoMajorUnit;
    }

    public final void setAutoMajorUnit(boolean value) {
        autoMajorUnit = value;
    }

    public final boolean isAutoMinorUnit() {
        return autoMinorUnit;
    }

    public final void setAutoMinorUnit(boolean value) {
        autoMinorUnit = value;
    }

    public final double getMinorUnit() {
        return minorUnit;
    }

    /**
     * Any explicit minor unit, zero included, turns automatic minor units off.
     */
    public final void setMinorUnit(double value) {
        minorUnit = value;
        setAutoMinorUnit(false);
    }

    public final double getMajorUnit() {
        return majorUnit;
    }

    /**
     * Only a positive unit turns automatic major units off; 0 or a negative value is stored but
     * leaves the auto flag as it was.
     */
    public final void setMajorUnit(double value) {
        majorUnit = value;
        if (majorUnit > 0) {
            autoMajorUnit = false;
        }
    }

    public final int getTickLabelSpacing() {
        return tickLabelSpacing;
    }

    public final void setTickLabelSpacing(int value) {
        if (value > 0) {
            tickLabelSpacing = value;
        }
    }

    public final boolean isAutoTickLabelSpacing() {
        return autoTickLabelSpacing;
    }

    public final void setAutoTickLabelSpacing(boolean value) {
        autoTickLabelSpacing = value;
    }

    public final int getTickMarkSpacing() {
        return tickMarkSpacing;
    }

    final DisplayUnitFormatter getAxisLayout() {
        return axisLayout;
    }

    public final boolean isBetweenCategories() {
        // for multi-level categories axis tick marks always are positioned between labels.
        boolean isMultiLevelCategoryAxis = getAxisType() == 0
                && chartContext.getChart().getChartData().getCategories() != null
                && chartContext.getChart().getChartData().getCategories().getGroupingLevelCount() > 1;
        // A null axis also yields true; otherwise the axis flag decides for every axis that is not
        // a multi-level category axis.
        if (getAxis() != null && !isMultiLevelCategoryAxis) {
            return getAxis().getAxisBetweenCategories();
        }

        return true;
    }

    public final ChartLayout getChartContext() {
        return chartContext;
    }

    /**
     * The maximum and minimum are converted to ints and counted in the given unit scale, so
     * fractional bounds lose their fraction before counting.
     */
    final int getTickIndex(int baseUnitScale) {
        int tickIndex;
        // With ticks on categories and no data table the count is used as it is, but raised from 0
        // to 1; in all other cases one is added, e.g. 4 units give 5.
        if (!isBetweenCategories() && !getChartContext().getChart().hasDataTable()) {
            tickIndex = DateUnitHelper.countUnits(baseUnitScale, TypeHelper.toInt(Double.valueOf(getMaximum()), 14),
                    TypeHelper.toInt(Double.valueOf(getMinimum()), 14), false);
            tickIndex = (tickIndex == 0 ? 1 : tickIndex);
        } else {
            tickIndex = DateUnitHelper.countUnits(baseUnitScale, TypeHelper.toInt(Double.valueOf(getMaximum()), 14),
                    TypeHelper.toInt(Double.valueOf(getMinimum()), 14), false) + 1;
        }

        return tickIndex;
    }

    final int getBaseTickIndex() {
        return getTickIndex(getAxis().getBaseUnitScale());
    }

    /**
     * Reverses part of getTickIndex for a renderer: in the on-category case without a data table
     * it subtracts one and raises 0 to 1, e.g. 5 gives 4 and 1 gives 1; otherwise the index is
     * returned unchanged.
     */
    static int toZeroBasedIndex(AxisRenderer2 renderer, int baseTickIndex) {
        int tickIndex;
        if (!renderer.isBetweenCategories() && !renderer.getChartContext().getChart().hasDataTable()) {
            tickIndex = baseTickIndex - 1;
            tickIndex = (tickIndex == 0 ? 1 : tickIndex);
        } else {
            tickIndex = baseTickIndex;
        }

        return tickIndex;
    }

    /**
     * Returns display unit factor for a value axis.
     */
    final double getDisplayUnitFactor() {
        int builtInUnit = 0;
        if (getAxis().getDisplayUnit() == 0) {
            builtInUnit = 0;
        } else {
            // A nonzero display unit is shifted up by one before use as a negative power of ten,
            // e.g. 2 gives 10^-3 = 0.001, while 0 gives a factor of 1.
            builtInUnit = getAxis().getDisplayUnit() + 1;
        }

        return MathHelper.pow(10.0, -builtInUnit);
    }


    /**
     * Draws one straight segment with the axis line format over a theme color darkened by 0.75 and
     * made fully opaque.
     */
    public final void drawAxisLine(float x0, float y0, float x1, float y1) {
        Color2 color = Color2.ArgbConstants.copy();
        Color2 temp = chartContext.getChart().getThemeColor((byte) 0);
        temp.copyTo(color);
        ShapeLineRenderer.adjustBrightness(color.copy(), 0.75).copyTo(color);
        Color2.fromArgb(255, color.copy()).copyTo(color);
        LineStyle2 pen = ShapeLineRenderer.createLinePen(color.copy(), (LineFormat) getAxis().getFormat().getLine(), chartContext, 1.0f);
        // Axis types 0 and 1 keep the begin and end arrowheads as formatted; every other type
        // swaps them, matching the opposite drawing direction of its coordinates.
        if (axisType == 0 || axisType == 1) {
            pen.setEndArrowheadStyle(getAxis().getFormat().getLine().getEndArrowheadStyle());
            pen.setBeginArrowheadStyle(getAxis().getFormat().getLine().getBeginArrowheadStyle());
        } else {
            pen.setEndArrowheadStyle(getAxis().getFormat().getLine().getBeginArrowheadStyle());
            pen.setBeginArrowheadStyle(getAxis().getFormat().getLine().getEndArrowheadStyle());
        }

        GraphicsPath2 gp = new GraphicsPath2();
        try {
            gp.addLine(new PointF2(x0, y0), new PointF2(x1, y1));
            // The clone is what drawPath receives, and only the original path is disposed in the
            // finally block.
            GraphicsPath2 gpClone = (GraphicsPath2) gp.deepClone();
            chartContext.getRenderParams().drawPath(gpClone, pen, new ShapeFill(Color2.ArgbConstants.copy()));
        } finally {
            if (gp != null) {
                gp.dispose();
            }
        }
    }

    public final void drawMajorGridLine(float x0, float y0, float x1, float y1) {

        Color2 color = Color2.ArgbConstants.copy();
        Color2 temp = chartContext.getChart().getThemeColor((byte) 0);
        temp.copyTo(color);
        ShapeLineRenderer.adjustBrightness(color.copy(), 0.75).copyTo(color);
        Color2.fromArgb(255, color.copy()).copyTo(color);

        LineStyle2 pen = ShapeLineRenderer.createLinePen(color.copy(), (LineFormat) getAxis().getMajorGridLinesFormat().getLine(), chartContext, 1f);
        // Major grid lines override the cap style of the pen built from the grid line format.
        pen.setCapStyle((byte) 2);

        GraphicsPath2 gp = new GraphicsPath2();
        try {
            gp.addLine(new PointF2(x0, y0), new PointF2(x1, y1));
            GraphicsPath2 gpClone = (GraphicsPath2) gp.deepClone();
            chartContext.getRenderParams().drawPath(gpClone, pen, new ShapeFill(Color2.ArgbConstants.copy()));
        } finally {
            if (gp != null) {
                gp.dispose();
            }
        }
    }

    public final void drawMinorGridLine(float x0, float y0, float x1, float y1) {
        Color2 color = Color2.ArgbConstants.copy();
        Chart chart = chartContext.getChart();
        // Chart styles up to 40 (after adding one) use the theme color at 0.5 brightness, and
        // higher styles use 0.9, both forced opaque.
        if (chartContext.getChart().getStyle() + 1 <= 40) {
            Color2 temp = chart.getThemeColor((byte) 0);
            temp.copyTo(color);
            ShapeLineRenderer.adjustBrightness(color.copy(), 0.5).copyTo(color);
            Color2.fromArgb(255, color.copy()).copyTo(color);
        } else {
            Color2 temp = chart.getThemeColor((byte) 0);
            temp.copyTo(color);
            ShapeLineRenderer.adjustBrightness(color.copy(), 0.9).copyTo(color);
            Color2.fromArgb(255, color.copy()).copyTo(color);
        }

        // The line is handed to ShapeLineRenderer.drawLine with the minor grid format, so no pen
        // or path is built or disposed here.
        ShapeLineRenderer.drawLine(new PointF2(x0, y0), new PointF2(x1, y1), color.copy(), (LineFormat) getAxis().getMinorGridLinesFormat().getLine(), chartContext);


    }


    /**
     * Renders a path built by the caller as the axis line; a deep clone is rendered and disposed
     * here, while the caller's path is left for the caller to dispose.
     */
    public final void drawAxis(GraphicsPath2 gp, float scaleX, float scaleY) {
        Color2 color = Color2.ArgbConstants.copy();
        Chart chart = chartContext.getChart();
        Color2 temp = chart.getThemeColor((byte) 0);
        temp.copyTo(color);
        ShapeLineRenderer.adjustBrightness(color.copy(), 0.75).copyTo(color);
        Color2.fromArgb(255, color.copy()).copyTo(color);


        LineStyle2 pen = ShapeLineRenderer.createLinePen(color.copy(), (LineFormat) getAxis().getFormat().getLine(), chartContext, 1f);

        if (axisType == 0 || axisType == 1) {
            pen.setEndArrowheadStyle(getAxis().getFormat().getLine().getEndArrowheadStyle());
            pen.setBeginArrowheadStyle(getAxis().getFormat().getLine().getBeginArrowheadStyle());
        } else {
            pen.setEndArrowheadStyle(getAxis().getFormat().getLine().getBeginArrowheadStyle());
            pen.setBeginArrowheadStyle(getAxis().getFormat().getLine().getEndArrowheadStyle());
        }

        RectangleF2 bounds = chartContext.getBounds().copyRect();
        GraphicsPath2 gpClone = (GraphicsPath2) gp.deepClone();
        try {
            // Rendering bounds are the chart bounds, except with right-angle 3D axes, where the
            // path's own bounds replace them.
            if (chartContext.getChart().getRotation3D().getRightAngleAxes()) gp.getBounds().copyTo(bounds);
            chartContext.getRenderer().renderText(bounds.copyRect(), null, pen, gpClone, scaleX, scaleY);
        } finally {
            if (gpClone != null) {
                gpClone.dispose();
            }
        }
    }

    /**
     * The caller's path is rendered directly, without cloning or disposing, so the caller keeps
     * ownership of it.
     */
    public final void drawMajorGridLines(GraphicsPath2 gp, float scaleX, float scaleY) {
        Color2 color = Color2.ArgbConstants.copy();
        Chart chart = chartContext.getChart();
        Color2 temp = chart.getThemeColor((byte) 0);
        temp.copyTo(color);
        ShapeLineRenderer.adjustBrightness(color.copy(), 0.75).copyTo(color);
        Color2.fromArgb(255, color.copy()).copyTo(color);

        LineStyle2 pen = ShapeLineRenderer.createLinePen(color.copy(), (LineFormat) getAxis().getMajorGridLinesFormat().getLine(), chartContext, 1f);
        pen.setCapStyle((byte) 2);

        ShapeRenderer7 renderer = chartContext.getRenderer();
        RectangleF2 bounds = chartContext.getBounds().copyRect();
        if (chartContext.getChart().getRotation3D().getRightAngleAxes()) gp.getBounds().copyTo(bounds);
        renderer.renderText(bounds.copyRect(), null, pen, gp, scaleX, scaleY);
    }

    /**
     * Uses the same style-dependent brightness as drawMinorGridLine, and the pen keeps the cap
     * style of the minor grid format.
     */
    public final void drawMinorGridLines(GraphicsPath2 gp, float scaleX, float scaleY) {

        Color2 color = Color2.ArgbConstants.copy();
        Chart chart = chartContext.getChart();
        if (chartContext.getChart().getStyle() + 1 <= 40) {
            Color2 temp = chart.getThemeColor((byte) 0);
            temp.copyTo(color);
            ShapeLineRenderer.adjustBrightness(color.copy(), 0.5).copyTo(color);
            Color2.fromArgb(255, color.copy()).copyTo(color);
        } else {
            Color2 temp = chart.getThemeColor((byte) 0);
            temp.copyTo(color);
            ShapeLineRenderer.adjustBrightness(color.copy(), 0.9).copyTo(color);
            Color2.fromArgb(255, color.copy()).copyTo(color);
        }

        LineStyle2 pen = ShapeLineRenderer.createLinePen(color.copy(), (LineFormat) getAxis().getMinorGridLinesFormat().getLine(), chartContext, 1f);

        ShapeRenderer7 renderer = chartContext.getRenderer();
        RectangleF2 bounds = chartContext.getBounds().copyRect();
        if (chartContext.getChart().getRotation3D().getRightAngleAxes()) gp.getBounds().copyTo(bounds);
        renderer.renderText(bounds.copyRect(), null, pen, gp, scaleX, scaleY);


    }
}
