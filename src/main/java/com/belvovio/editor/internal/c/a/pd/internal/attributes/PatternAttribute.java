package com.belvovio.editor.internal.c.a.pd.internal.attributes;

/**
 * An integer x-y pair. A pattern origin is read from it as the pattern select id (x) and the
 * origin (y).
 */
public class PatternAttribute extends PclAttribute {
    private int x;
    private int y;

    public PatternAttribute(PclTag valueType) {
        super(valueType);
    }

    public int getX() {
        return x;
    }

    public void setX(int value) {
        x = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        y = value;
    }

    public int getSelectId() {
        return x;
    }

    public int getOrigin() {
        return y;
    }
}
