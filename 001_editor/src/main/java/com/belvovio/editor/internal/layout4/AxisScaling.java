package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Value-axis scaling settings. A new instance is linear with base 10, unset bounds, a zero
 * crossing value and orientation 1.
 */
public class AxisScaling implements Extensible, Cloneable {

    private int type;
    /**
     * Logarithmic base value. Default is 10.
     */
    private double logBase;
    /**
     * Minimum value.
     */
    private AxisBound minimum;
    /**
     * Maximum value.
     */
    private AxisBound maximum;

    private LengthValue crossingValue;

    /**
     * Axis orientation
     */
    private int orientation;

    private ExtensionList<ShapeProperties5> extensions;

    /**
     * Default constructor.
     */
    public AxisScaling() {
        type = AxisScaleType.LINEAR;
        // The base is kept even while the scale is linear, so a later setType to logarithmic uses
        // 10.
        logBase = 10;
        crossingValue = LengthValue.fromPoints(0.0);
        orientation = 1;
    }

    // Deep copy.
    final AxisScaling deepClone() {
        // clone copies fields shallowly, so the minimum and maximum bound objects stay shared with
        // the copy.
        AxisScaling c = (AxisScaling) memberwiseClone();

        // The crossing value and extensions are copied so the clone can change them without
        // affecting this instance.
        c.crossingValue = crossingValue.deepClone();
        c.extensions = ExtensionHolder.cloneExtensions(extensions);

        return c;
    }

    /**
     * Use the specified value for creating a logarithmic scale.
     *
     * @param baseLog The base of the logarithm.
     */
    final void useLogarithmicBase(double baseLog) {
        // Switches the scale type to logarithmic as a side effect.
        logBase = baseLog;
        type = AxisScaleType.LOGARITHMIC;
    }

    /**
     * Gets the scale type of the value axis.
     *
     * @return The scale type of the value axis.
     */
    public int getType() {
        return type;
    }

    /**
     * Sets the scale type of the value axis.
     *
     * @param value The scale type of the value axis.
     */
    public void setType(int value) {
        type = value;
    }

    /**
     * Gets logarithmic base value. Supported min is 2, max is 1000, default is
     * 10.
     */
    public double getLogBase() {
        return logBase;
    }

    /**
     * Sets logarithmic base value. Supported min is 2, max is 1000, default is
     * 10.
     */
    public void setLogBase(double value) {
        // The base must lie in the range 2 to 1000. Setting it also forces the logarithmic type.
        MapUtil.checkInRange(value, 2.0, 1000.0, "value");
        logBase = value;
        type = AxisScaleType.LOGARITHMIC;
    }

    /**
     * Gets minimum value. Default is {@link AxisBound#AUTO}.
     */
    public AxisBound getMinimum() {
        // A null field means the bound was never set, and the getter then reports AUTO.
        return minimum != null ? minimum : AxisBound.autoBound;
    }

    /**
     * Sets minimum value. Default is {@link AxisBound#AUTO}.
     */
    public void setMinimum(AxisBound value) {
        MapUtil.checkNotNull(value, "value");
        // Passing AUTO still counts as set, so hasMinimum then returns true.
        minimum = value;
    }

    /**
     * Gets maximum value. Default is {@link AxisBound#AUTO}.
     */
    public AxisBound getMaximum() {
        return maximum != null ? maximum : AxisBound.autoBound;
    }

    /**
     * Sets maximum value.
     */
    public void setMaximum(AxisBound value) {
        MapUtil.checkNotNull(value, "value");
        maximum = value;
    }

    /**
     * Tells an explicitly set bound, even AUTO, apart from the initial unset state.
     */
    final boolean hasMinimum() {
        return minimum != null;
    }

    final boolean hasMaximum() {
        return maximum != null;
    }

    /**
     * Returns the live object, not a copy, so changes made through it alter this scaling.
     */
    final LengthValue getCrossingValue() {
        return crossingValue;
    }

    final int getOrientation() {
        return orientation;
    }

    final void setOrientation(int value) {
        orientation = value;
    }

    /**
     * (Internal) Gets collection of extensions.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public ExtensionList<ShapeProperties5> getExtensions() {
        return extensions;
    }

    /**
     * (Internal) Sets collection of extensions.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setExtensions(ExtensionList<ShapeProperties5> value) {
        extensions = value;
    }

    /**
     * Cloneable is implemented, so clone is not expected to throw. The checked exception is
     * wrapped as unchecked.
     */
    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
