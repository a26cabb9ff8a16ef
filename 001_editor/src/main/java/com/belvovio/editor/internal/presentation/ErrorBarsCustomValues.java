package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

/**
 Represents custom values of error bars for a chart data point.
 
**/
public class ErrorBarsCustomValues extends DomObject<ChartDataPoint> implements IErrorBarsCustomValues {
    private DoubleChartValue xMinus;
    private DoubleChartValue xPlus;
    private DoubleChartValue yMinus;
    private DoubleChartValue yPlus;
    private final ChartDataPointCollection dataPoints;

    /**
     * The collection is read from the parent once, at construction, and kept in a final field;
     * every getter below goes through it to reach the series.
     */
    ErrorBarsCustomValues(ChartDataPoint parent) {
        super(parent);

        this.dataPoints = parent.getParentCollection();
    }

    /**
     Gets the values of negative error bars in the X direction. Is {@code null} unless the X error bars use custom values.

     @return The values of negative error bars in the X direction.
    **/
    @Override
    public final IDoubleChartValue getXMinus() {
        // Custom values exist only while the series has an X error bar format whose value type is
        // 0. With no format, or any other value type, this returns null. The value is created on
        // first use and cached.
        if ((dataPoints.getParentSeries().getErrorBarsXFormat() != null) && (dataPoints.getParentSeries().getErrorBarsXFormat().getValueType() == 0)) {
            // The cached value is not cleared when the value type changes. It is hidden behind
            // null and returned again once the value type goes back to 0.
            if (this.xMinus == null) {
                // The cast assumes the collection's data source type object is a
                // DataSourceTypeForErrorBarsCustomValues; any other type throws
                // ClassCastException.
                DataSourceTypeForErrorBarsCustomValues dsType = (DataSourceTypeForErrorBarsCustomValues)dataPoints.getDataSourceTypeForErrorBarsCustomValues();
                this.xMinus = new DoubleChartValue(this, dsType.getXMinusSource(), true);
            }

            return this.xMinus;
        }

        return null;
    }

    /**
     Gets the values of negative error bars in the Y direction. Is {@code null} unless the Y error bars use custom values.

     @return The values of negative error bars in the Y direction.
    **/
    @Override
    public final IDoubleChartValue getYMinus() {
        // Same rule as getXMinus, but it checks the Y error bar format.
        if ((dataPoints.getParentSeries().getErrorBarsYFormat() != null) && (dataPoints.getParentSeries().getErrorBarsYFormat().getValueType() == 0)) {
            if (this.yMinus == null) {
                DataSourceTypeForErrorBarsCustomValues dsType = (DataSourceTypeForErrorBarsCustomValues)dataPoints.getDataSourceTypeForErrorBarsCustomValues();
                this.yMinus = new DoubleChartValue(this, dsType.getYMinusSource(), true);
            }

            return this.yMinus;
        }

        return null;
    }

    /**
     Gets the values of positive error bars in the X direction. Is {@code null} unless the X error bars use custom values.

     @return The values of positive error bars in the X direction.
    **/
    @Override
    public final IDoubleChartValue getXPlus() {
        // Same rule as getXMinus: only the X format with value type 0 exposes a value.
        if ((dataPoints.getParentSeries().getErrorBarsXFormat() != null) && (dataPoints.getParentSeries().getErrorBarsXFormat().getValueType() == 0)) {
            if (this.xPlus == null) {
                DataSourceTypeForErrorBarsCustomValues dsType = (DataSourceTypeForErrorBarsCustomValues)dataPoints.getDataSourceTypeForErrorBarsCustomValues();
                this.xPlus = new DoubleChartValue(this, dsType.getXPlusSource(), true);
            }

            return this.xPlus;
        }

        return null;
    }

    /**
     Gets the values of positive error bars in the Y direction. Is {@code null} unless the Y error bars use custom values.

     @return The values of positive error bars in the Y direction.
    **/
    @Override
    public final IDoubleChartValue getYPlus() {
        // Same rule as getYMinus: only the Y format with value type 0 exposes a value.
        if ((dataPoints.getParentSeries().getErrorBarsYFormat() != null) && (dataPoints.getParentSeries().getErrorBarsYFormat().getValueType() == 0)) {
            if (this.yPlus == null) {
                DataSourceTypeForErrorBarsCustomValues dsType = (DataSourceTypeForErrorBarsCustomValues)dataPoints.getDataSourceTypeForErrorBarsCustomValues();
                this.yPlus = new DoubleChartValue(this, dsType.getYPlusSource(), true);
            }

            return this.yPlus;
        }

        return null;
    }

    /**
     * Resolution order: a numeric literal wins first, then the point's raw error value when the
     * chart's source type is not 2, then the converted chart value.
     */
    final double resolveXMinus() {
        // use the literal custom value when it is declared and is a number
        if ((parent.getParentCollection().getDataSourceTypeForErrorBarsCustomValues().getDataSourceTypeForXMinusValues() == 2) && (getXMinus() != null) && !(DoubleUtils.isNaN(getXMinus().getAsLiteralDouble()))) {
            return getXMinus().getAsLiteralDouble();
        }

        // Every chart data source type other than 2 takes the raw per-point value below.
        boolean hasSharedData = ((ChartData)parent.getParentCollection().getParentSeries().getChart().getChartData()).getDataSourceInfo().getSourceType() != 2;
        if (hasSharedData) {
            Object d = parent.getXMinusErrorValue().getRawValue();
            // A null raw value resolves to 0. The raw value is read a second time for the
            // conversion, so d serves only as the null check.
            return (d == null) ? 0 : TypeHelper.checkNotNull(parent.getXMinusErrorValue().getRawValue(), double.class).doubleValue();
        }

        // Reached only for source type 2 with no usable literal; getXMinus() may be null here.
        return DoubleChartValue.toDouble(this.getXMinus());
    }

    /**
     * Same order as resolveXMinus, applied to the positive X values.
     */
    final double resolveXPlus() {
        // use the literal custom value when it is declared and is a number
        if ((parent.getParentCollection().getDataSourceTypeForErrorBarsCustomValues().getDataSourceTypeForXPlusValues() == 2) && (getXPlus() != null) && !(DoubleUtils.isNaN(getXPlus().getAsLiteralDouble()))) {
            return getXPlus().getAsLiteralDouble();
        }

        boolean hasSharedData = ((ChartData)parent.getParentCollection().getParentSeries().getChart().getChartData()).getDataSourceInfo().getSourceType() != 2;
        if (hasSharedData) {
            Object d = parent.getXPlusErrorValue().getRawValue();
            return (d == null) ? 0 : TypeHelper.checkNotNull(parent.getXPlusErrorValue().getRawValue(), double.class).doubleValue();
        }

        return DoubleChartValue.toDouble(this.getXPlus());
    }

    /**
     * Same order as resolveXMinus, applied to the negative Y values.
     */
    final double resolveYMinus() {
        // use the literal custom value when it is declared and is a number
        if ((parent.getParentCollection().getDataSourceTypeForErrorBarsCustomValues().getDataSourceTypeForYMinusValues() == 2) && (getYMinus() != null) && !(DoubleUtils.isNaN(getYMinus().getAsLiteralDouble()))) {
            return getYMinus().getAsLiteralDouble();
        }

        boolean hasSharedData = ((ChartData)parent.getParentCollection().getParentSeries().getChart().getChartData()).getDataSourceInfo().getSourceType() != 2;
        if (hasSharedData) {
            Object d = parent.getYMinusErrorValue().getRawValue();
            return (d == null) ? 0 : TypeHelper.checkNotNull(parent.getYMinusErrorValue().getRawValue(), double.class).doubleValue();
        }

        return DoubleChartValue.toDouble(this.getYMinus());
    }

    /**
     * Same order as resolveXMinus, applied to the positive Y values.
     */
    final double resolveYPlus() {
        // use the literal custom value when it is declared and is a number
        if ((parent.getParentCollection().getDataSourceTypeForErrorBarsCustomValues().getDataSourceTypeForYPlusValues() == 2) && (getYPlus() != null) && !(DoubleUtils.isNaN(getYPlus().getAsLiteralDouble()))) {
            return getYPlus().getAsLiteralDouble();
        }

        boolean hasSharedData = ((ChartData)parent.getParentCollection().getParentSeries().getChart().getChartData()).getDataSourceInfo().getSourceType() != 2;
        if (hasSharedData) {
            Object d = parent.getYPlusErrorValue().getRawValue();
            return (d == null) ? 0 : TypeHelper.checkNotNull(parent.getYPlusErrorValue().getRawValue(), double.class).doubleValue();
        }

        return DoubleChartValue.toDouble(this.getYPlus());
    }
}
