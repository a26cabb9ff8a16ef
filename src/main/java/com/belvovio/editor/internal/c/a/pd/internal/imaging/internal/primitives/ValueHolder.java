package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;

/**
 * Mutable state passed to ActionOperation.execute as its context; starts as false and 0.
 */
public class ValueHolder extends EventArgs {
    private boolean flag = false;
    private long count = 0;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean value) {
        flag = value;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long value) {
        count = value;
    }

}
