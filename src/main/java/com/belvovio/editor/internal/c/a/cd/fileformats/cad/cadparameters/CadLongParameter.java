/*
 * Long parameter with integral type 6. It has only the code constructor, so optional stays 0
 * unless setOptional changes it.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters;

import com.belvovio.editor.internal.c.a.cd.fileformats.cad.CadCodeValue;

public class CadLongParameter extends CadParameter
{
    public CadLongParameter(int type) {
        this.type = type;
        this.setIntegralParameterType(6);
    }

    public void setValue(long value) {
        this.setSet(true);
        this.value = value;
    }

    private long value;

    /**
     * Delegates to setValue, which already marks the parameter set.
     */
    public void init(CadCodeValue value) {
        this.setValue(value.getLongValue());
        this.setSet(true);
    }
}
