/*
 * Declares abstract int start and end accessors that concrete records must implement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

public abstract class IntAccessor extends DataRecord {
    public abstract int getStart();

    public abstract void setStart(int value);

    public abstract int getEnd();

    public abstract void setEnd(int value);
}
