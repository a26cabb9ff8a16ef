/*
 * Int parameter with integral type 3, set either directly through setValue or from a code value
 * through init.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters;

import com.belvovio.editor.internal.c.a.cd.fileformats.cad.CadCodeValue;

public class CadIntParameter extends CadParameter
{
    public CadIntParameter(int type) {
        this.type = type;
        this.setIntegralParameterType(3);
    }

    public CadIntParameter() {
        this.setIntegralParameterType(3);
    }

    public CadIntParameter(int type, int optional) {
        super(type, optional);
        this.setIntegralParameterType(3);
    }

    /**
     * Every call marks the parameter set, including setValue(0), so isSet tells an explicit zero
     * apart from the untouched field.
     */
    public void setValue(int value) {
        this.setSet(true);
        this.value = value;
    }

    private int value;

    public void init(CadCodeValue value) {
        this.setValue(value.getIntValue());
        this.setSet(true);
    }
}
