/*
 * Reads fixed style properties as typed values: each getter fetches the raw CssValue for one
 * PropertyId through the inherited getValue and wraps it with that value type's static create.
 */
package com.belvovio.editor.internal.c.a.i.internal.css4;

import com.belvovio.editor.internal.c.a.i.internal.values.FlaggedFourOperands;
import com.belvovio.editor.internal.c.a.i.internal.values.FourItemOperands;
import com.belvovio.editor.internal.c.a.i.internal.values.FourOperands;
import com.belvovio.editor.internal.c.a.i.internal.values.GradientValue;
import com.belvovio.editor.internal.c.a.i.internal.values.OperandPair;

public class StyleAccessor extends StyleHolder {
    //region Constructors

    public StyleAccessor(PropertySource source) {
        super(source);
    }
    //endregion

    //region Public Methods

    public FlaggedFourOperands getLengthValue() {
        return FlaggedFourOperands.create(getValue(PropertyId.LENGTH));
    }

    public FourItemOperands getNumberValue() {
        return FourItemOperands.create(getValue(PropertyId.NUMBER));
    }

    /**
     * Reads the GRADIENT property, wrapped as a GradientValue.
     */
    public GradientValue getStringValue() {
        return GradientValue.create(getValue(PropertyId.GRADIENT));
    }

    /**
     * Reads the PAIR property as an OperandPair.
     */
    public OperandPair getListValue() {
        return OperandPair.create(getValue(PropertyId.PAIR));
    }

    /**
     * Reads FOUR_OPERANDS as a FourOperands value.
     */
    public FourOperands getColorValue() {
        return FourOperands.create(getValue(PropertyId.FOUR_OPERANDS));
    }
    //endregion
}
