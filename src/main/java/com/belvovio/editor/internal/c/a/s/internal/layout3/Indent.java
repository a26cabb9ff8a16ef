/*
 * Stores left, right, top and bottom offsets plus a reserved field on an Element2. The offsets
 * accept any int, while reserved is restricted.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

public class Indent extends Element2 {
    private int left;
    private int right;
    private int top;
    private int bottom;
    private int reserved;


    public final void setLeft(int value) {
        left = value;
    }

    public final int getRight() {
        return right;
    }

    public final void setRight(int value) {
        right = value;
    }

    public final int getTop() {
        return top;
    }

    public final void setTop(int value) {
        top = value;
    }

    public final void setBottom(int value) {
        bottom = value;
    }

    /**
     * Only 0 is accepted; any other value throws ArgumentOutOfRangeException before assignment, so
     * reserved always stays 0.
     */
    public final void setReserved(int value) {
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        reserved = value;
    }
}
