/*
 * String parameter with integral type 5, used for names, handles, owner references and layer, line
 * type and layout values.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters;

import com.belvovio.editor.internal.c.a.cd.fileformats.cad.CadCodeValue;

public class CadStringParameter extends CadParameter
{
    public CadStringParameter(int type) {
        this.type = type;
        this.setIntegralParameterType(5);
    }

    public CadStringParameter(int type, int optional) {
        super(type, optional);
        this.setIntegralParameterType(5);
    }

    public CadStringParameter() {
        this.setIntegralParameterType(5);
    }

    /**
     * Carries a default in the base class, as CadBaseEntity does for lineType and material with
     * CadCommon.getByLayer(); value itself stays null until set.
     */
    public CadStringParameter(int type, int optional, Object defaultValue) {
        super (type, optional, defaultValue);
        this.setIntegralParameterType(5);
    }

    /**
     * Marks the parameter set even for a null string; setEntityType in CadBaseEntity relies on
     * this call to rename an entity.
     */
    public void setValue(String s) {
        this.setSet(true);
        this.value = s;
    }

    private String value;

    public void init(CadCodeValue value) {
        this.setValue(value.getStringValue());
        this.setSet(true);
    }
}
