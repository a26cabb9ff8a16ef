/*
 * Holds one mutable boolean that a method can set and the caller can read back afterwards.
 */
package com.belvovio.editor.internal.c.a.s.internal.render6;

public class FlagHolder {
    private boolean flag;

    public final boolean getFlag() {
        return flag;
    }

    public final void setFlag(boolean value) {
        flag = value;
    }
}
