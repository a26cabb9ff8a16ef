package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * An escape record: its escape function and the object read for that function.
 */
public class TextRecord extends ImageRecord {
    private int type;
    private Object object;

    public int getType() {
        return type;
    }

    public void setType(int value) {
        type = value;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object value) {
        object = value;
    }

}
