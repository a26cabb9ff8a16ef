/*
 * Integer parameter table that stores keys 0 and 7 in its own fields and passes every other key to
 * ParameterTableBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

class ParameterTable extends ParameterTableBase {
    private int primary;
    private int secondary;

    @Override
    int getInt(byte key) {
        switch (key) {
            case 0:
                return this.primary;
            case 7:
                return this.secondary;
            default:
                return super.getInt(key);
        }
    }

    @Override
    void setInt(byte key, int value) {
        switch (key) {
            case 0:
                this.primary = value;
                break;
            case 7:
                this.secondary = value;
                break;
            default:
                super.setInt(key, value);
        }
    }
}
