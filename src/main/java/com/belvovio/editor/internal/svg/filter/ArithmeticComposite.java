/*
 * Holds the settings of a two-input arithmetic composite: an operator and four float coefficients.
 * Each value has a getter and a setter that carry the same FilterAttribute name. The class only
 * stores what is set and does no pixel work itself.
 */
package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

/**
 * Performs the combination of the two input images pixel-wise in image space using the following arithmetic
 * operation: result = k1*i1*i2 + k2*i1 + k3*i2 + k4
 */
public class ArithmeticComposite extends TwoInputPrimitive {
    /**
     * Null until setOperator is called, because no default operator is chosen here.
     */
    private CompositeOperator operator;
    /**
     * k1 to k4 start at 0f by Java default. Their setters store any float unchanged, including
     * negative values.
     */
    private float k1;
    private float k2;
    private float k3;
    private float k4;

    @FilterAttribute(name = "Operator")
    public final CompositeOperator getOperator() {
        return operator;
    }

    @FilterAttribute(name = "Operator")
    public final void setOperator(CompositeOperator value) {
        operator = value;
    }

    @FilterAttribute(name = "K1")
    public final float getK1() {
        return k1;
    }

    @FilterAttribute(name = "K1")
    public final void setK1(float value) {
        k1 = value;
    }

    @FilterAttribute(name = "K2")
    public final float getK2() {
        return k2;
    }

    @FilterAttribute(name = "K2")
    public final void setK2(float value) {
        k2 = value;
    }

    @FilterAttribute(name = "K3")
    public final float getK3() {
        return k3;
    }

    @FilterAttribute(name = "K3")
    public final void setK3(float value) {
        k3 = value;
    }

    @FilterAttribute(name = "K4")
    public final float getK4() {
        return k4;
    }

    @FilterAttribute(name = "K4")
    public final void setK4(float value) {
        k4 = value;
    }
}
