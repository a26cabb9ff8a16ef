/*
 * Keeps a flags integer beside an ObjectBase header; no bits are tested or masked here, and the
 * whole int is stored as given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record holding one 32-bit flags value.
 */
public final class FlagEntry extends ObjectBase {
    /**
     * Zero by default.
     */
    private int flag;

    public FlagEntry(ObjectBase header) {
        super(header);
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int value) {
        this.flag = value;
    }
}
