/*
 * Short parameter with integral type 4. It offers code-only, code-with-optional-flag and
 * code-with-default constructors, all three of which CadBaseEntity uses.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters;

import com.belvovio.editor.internal.c.a.cd.fileformats.cad.CadCodeValue;

public class CadShortParameter extends CadParameter
{
    public CadShortParameter(int type) {
        this.type = type;
        this.setIntegralParameterType(4);
    }

    public CadShortParameter() {
        this.setIntegralParameterType(4);
    }

    public CadShortParameter(int type, int optional) {
        super(type, optional);
        this.setIntegralParameterType(4);
    }

    /**
     * Used where a default matters, such as color and visibility in CadBaseEntity; the default
     * lives in the base class while value stays 0 until set.
     */
    public CadShortParameter(int type, int optional, Object defaultValue) {
        super(type, optional, defaultValue);
        this.setIntegralParameterType(4);
    }

    private short value;

    public void setValue(short value) {
        this.setSet(true);
        this.value = value;
    }

    /**
     * Reads the short from the code value through setValue, which marks the parameter set.
     */
    public void init(CadCodeValue value) {
        this.setValue(value.getShortValue());
        this.setSet(true);
    }
}
