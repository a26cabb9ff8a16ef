/*
 * Double parameter with integral type 2; getValue is what Cad2DPoint copies into its cached
 * coordinates.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters;

import com.belvovio.editor.internal.c.a.cd.fileformats.cad.CadCodeValue;

public class CadDoubleParameter extends CadParameter
{
    public CadDoubleParameter(int type) {
        this.type = type;
        this.setIntegralParameterType(2);
    }

    public CadDoubleParameter() {
        this.setIntegralParameterType(2);
    }

    /**
     * The default value is only stored in the base class; value stays 0.0 until init runs.
     */
    public CadDoubleParameter(int type, int optional, Object defaultValue) {
        super(type, optional, defaultValue);
        this.setIntegralParameterType(2);
    }

    private double value;

    public double getValue() {
        return this.value;
    }

    /**
     * Reads the double from the code value and marks the parameter set.
     */
    public void init(CadCodeValue value) {
        this.value = value.getDoubleValue();
        this.setSet(true);
    }
}
