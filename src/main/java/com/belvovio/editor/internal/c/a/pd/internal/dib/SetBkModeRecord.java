package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * Sets the background mix mode (META_SETBKMODE): 1 transparent, 2 opaque.
 */
public class SetBkModeRecord extends ImageRecord {
    private short mode;

    public short getMode() {
        return mode;
    }

    public void setMode(short value) {
        mode = value;
    }
}
