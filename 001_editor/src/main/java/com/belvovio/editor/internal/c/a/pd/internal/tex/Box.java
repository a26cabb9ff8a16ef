/*
 * A SizedBox node with a link to a following box; wide boxes report a limit of 256 and other boxes
 * report whatever setDepth last stored, while writing produces no output and copying throws
 * NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

class Box extends SizedBox {
    Box next;
    private int depth2;
    boolean wide = false;

    protected Box(int heightVal) {
        super(heightVal);
    }

    Box() {
        this(false);
    }

    /**
     * Goes through the protected constructor with 32, so every box built without an explicit
     * height gets that value.
     */
    Box(boolean wideFlag) {
        this(32);
        wide = wideFlag;
    }

    int getLimit() {
        return wide ? 256 : depth2;
    }

    void setDepth(int value) {
        depth2 = value;
    }

    @Override
    void writeTo(ContentWriter writer) {
    }

    @Override
    ContentNode copy() {
        throw new NotSupportedException();
    }
}
