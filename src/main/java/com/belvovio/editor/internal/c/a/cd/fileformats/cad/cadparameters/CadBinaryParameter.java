/*
 * Parameter holding a byte array, tagged with integral type 7.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters;

import com.belvovio.editor.internal.c.a.cd.fileformats.cad.CadCodeValue;

public class CadBinaryParameter extends CadParameter
{
    /**
     * The no-argument base constructor runs first, so optional is 0 and there is no default; only
     * the code is stored here.
     */
    public CadBinaryParameter(int type){
        this.type = type;
        this.setIntegralParameterType(7);
    }

    public CadBinaryParameter(int type, int optional) {
        super(type, optional);
        this.setIntegralParameterType(7);
    }

    public void setData(byte[] data) {
        this.setSet(true);
        this.data = data;
    }

    /**
     * Reached through CadParameter.init(int, CadCodeValue), which first overwrites the code with
     * the key.
     */
    public void init(CadCodeValue value) {
        this.data = value.getBinaryData();
        this.setSet(true);
    }

    private byte[] data;
}
