/*
 * The undefined value: it has a length of 0, no properties, and the type name "undefined". It
 * converts to a null Java object, to false, and to NaN. ValueProperty hands out INSTANCE whenever
 * a stored value is null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class UndefinedValue extends ScriptObject {
    public static UndefinedValue INSTANCE = new UndefinedValue();

    public UndefinedValue() {
        setTypeCode(6);
    }

    @Override
    public int getLength() {
        return 0;
    }

    /**
     * Writes are ignored, so the length stays 0.
     */
    @Override
    public void setLength(int value) {
    }

    @Override
    public ScriptProperty getProperty(String key) {
        // No key resolves, so every property lookup finds nothing.
        return null;
    }

    @Override
    public String getClassName() {
        return "Undefined";
    }

    @Override
    public String getTypeOf() {
        return "undefined";
    }

    @Override
    public String toString() {
        return "undefined";
    }

    @Override
    public Object toJavaObject() {
        return null;
    }

    @Override
    public boolean toBoolean() {
        return false;
    }

    @Override
    public double toNumber() {
        return Double.NaN;
    }

}
