package com.belvovio.editor.internal.c.a.pd.internal.vector;

/**
 * Root of the metafile object records (headers, pens, brushes, fonts, data records).
 */
public abstract class BaseRecord implements Cloneable {

    /**
     * A shallow copy of this record (MemberwiseClone); subclasses copy what they own on top of it.
     */
    public BaseRecord copy() {
        try {
            return (BaseRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
