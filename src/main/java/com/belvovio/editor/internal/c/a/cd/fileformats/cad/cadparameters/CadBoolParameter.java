/*
 * Boolean parameter with integral type 1, filled only through init from a code value.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters;

import com.belvovio.editor.internal.c.a.cd.fileformats.cad.CadCodeValue;

public class CadBoolParameter extends CadParameter
{
    public CadBoolParameter(int type) {
        this.type = type;
        this.setIntegralParameterType(1);
    }

    /**
     * Leaves the code at 0 until init(int, CadCodeValue) supplies one.
     */
    public CadBoolParameter() {
        this.setIntegralParameterType(1);
    }

    private boolean value;

    public void init(CadCodeValue value)
    {
        this.value = value.getBoolValue();
        this.setSet(true);
    }
}
