package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 Contains properties of the error bars for the chart series.
 
**/
public class ErrorBarsFormat extends DomObject<ChartSeries> implements IErrorBarsFormat {
    /**
     * The style holder is created once per format and never replaced.
     */
    private final ShapeStyleHolder store;
    private int type;
    private int valueType;
    private boolean endCap;
    private float value;
    private Format format;
    private boolean visible;

    /**
     Initializes a new instance of the {@link ErrorBarsFormat} class.

     @param parent Parent object.
    **/
    ErrorBarsFormat(ChartSeries parent) {
        super(parent);
        this.store = new ShapeStyleHolder();
        // The defaults are type 0 and value type 4. Because value type 4 rejects setValue, callers
        // must change the value type before they set a value.
        type = 0;
        valueType = 4;
        // End caps are on by default; visible keeps the Java default of false.
        endCap = true;
        this.format = new Format(this);
    }

    /**
     Gets a {@link ErrorBarType} value representing the direction of error bars.

     @return A {@link ErrorBarType} value representing the direction of error bars.
    **/
    @Override
    public final int getType() {
        return type;
    }

    /**
     Sets a {@link ErrorBarType} value representing the direction of error bars.

     @param value A {@link ErrorBarType} value representing the direction of error bars.
    **/
    @Override
    public final void setType(int value) {
        this.type = value;
    }

    /**
     Gets the error bar value type.

     @return The error bar value type.
    **/
    @Override
    public final int getValueType() {
        return valueType;
    }

    /**
     Sets the error bar value type.

     @param value The error bar value type.
    **/
    @Override
    public final void setValueType(int value) {
        this.valueType = value;
    }

    /**
     Gets a value indicating whether error bars end with a cap.

     @return {@code true} if error bars end with a cap; otherwise, {@code false}. The default value is {@code true}.
    **/
    @Override
    public final boolean hasEndCap() {
        return endCap;
    }

    /**
     Sets a value indicating whether error bars end with a cap.

     @param value {@code true} if error bars end with a cap; otherwise, {@code false}. The default value is {@code true}.
    **/
    @Override
    public final void setEndCap(boolean value) {
        this.endCap = value;
    }

    /**
     Gets the value of the error bar.

     @return The value of the error bar, or NaN for custom and standard error value types.
    **/
    @Override
    public final float getValue() {
        // The stored value is reported only for value types other than 0 and 4; for those two this
        // returns NaN, whatever was stored earlier.
        if ((getValueType() != 0) && (getValueType() != 4)) {
            return value;
        }

        return Float.NaN;
    }

    /**
     Sets the value of the error bar.

     @param value The value of the error bar.
    **/
    @Override
    public final void setValue(float value) {
        // Value types 0 and 4 reject the call, so setValueType must come before setValue. The
        // stored value survives later value type changes.
        if ((getValueType() == 0) || (getValueType() == 4)) {
            throw new InvalidOperationException("Value of ValueType property must be Fixed, Percentage or StandardDeviation");
        }

        this.value = value;
    }

    /**
     Gets the fill and line format of the error bars.

     @return An {@link IFormat} object representing the fill, and line.
    **/
    @Override
    public final IFormat getFormat() {
        return format;
    }

    /**
     Sets the value of the {@link ErrorBarsFormat#getFormat()} property.

     @param value An {@link IFormat} object representing the fill, and line.
    **/
    @Override
    public final void setFormat(IFormat value) {
        // Only Format instances are accepted; any other IFormat implementation throws
        // ClassCastException.
        this.format = (Format)value;
    }

    /**
     Gets the parent chart object.

     @return An {@link IChart} object representing the parent chart.
    **/
    @Override
    public final IChart getChart() {
        return parent.getChart();
    }

    /**
     Gets a value indicating whether error bars are visible. The default value is {@code false}.

     @return A value indicating whether error bars are visible.
    **/
    @Override
    public final boolean isVisible() {
        return visible;
    }

    /**
     Sets a value indicating whether error bars are visible. The default value is {@code false}.

     @param value A value indicating whether error bars are visible.
    **/
    @Override
    public final void setVisible(boolean value) {
        this.visible = value;
    }

    /**
     Parent slide.

     @return The slide.
    **/
    @Override
    public final IBaseSlide getSlide() {
        if (parent != null) {
            // The parent is cast to ISlideComponent, so a parent without that interface throws
            // ClassCastException.
            return ((ISlideComponent)parent).getSlide();
        }

        return null;
    }

    /**
     Parent presentation.

     @return The presentation.
    **/
    @Override
    public final IPresentation getPresentation() {
        if (parent != null) {
            // The parent is cast to IPresentationComponent, so a parent without that interface
            // throws ClassCastException.
            return ((IPresentationComponent)parent).getPresentation();
        }

        return null;
    }

    final ShapeStyleHolder getStore() {
        return this.store;
    }
}
