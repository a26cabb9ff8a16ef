/*
 * Points at a Holder together with an int index; the index is not checked against the holder's
 * count.
 */
package com.belvovio.editor.internal.layout.model;

public class Wrapper extends Element2 {

    private Holder holder;
    private int index;

    public final Holder getHolder() {
        return this.holder;
    }

    public final void setHolder(Holder value) {
        this.holder = value;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int value) {
        this.index = value;
    }
}
