package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record whose function has no record class of its own: its parameter words are kept as read.
 */
public class EscapeRecord extends ImageRecord {
    private int[] data;

    public void setData(int[] value) {
        data = value;
    }
}
