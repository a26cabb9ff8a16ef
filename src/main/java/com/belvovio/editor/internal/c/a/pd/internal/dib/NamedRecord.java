/*
 * TextOutRecord subclass adding an index, size, bounds rectangle, title, short array and byte
 * kind; bounds goes through Rectangle2.Clone() on read and write, the rest are stored as given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class NamedRecord extends TextOutRecord {
    private int index;
    private int size;
    /**
     * Starts as a new Rectangle2; setBounds(null) throws NullPointerException because Clone() is
     * called on the argument.
     */
    private Rectangle2 bounds = new Rectangle2();
    private String title;
    private short[] values;
    private byte kind;

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int value) {
        size = value;
    }

    public Rectangle2 getBounds() {
        return bounds.Clone();
    }

    public void setBounds(Rectangle2 value) {
        bounds = value.Clone();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    /**
     * Returns the stored array itself, so element changes by the caller alter this record; values
     * and title start null.
     */
    public short[] getValues() {
        return values;
    }

    public void setValues(short[] value) {
        values = value;
    }

    public byte getKind() {
        return kind;
    }

    public void setKind(byte value) {
        kind = value;
    }
}
