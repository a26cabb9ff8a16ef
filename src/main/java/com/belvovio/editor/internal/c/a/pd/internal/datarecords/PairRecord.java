/*
 * Holds two FixedPoint values, first and second, behind plain accessors that store whatever is
 * passed, including null, without validation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

/**
 * PairRecord
 */
public final class PairRecord extends DataRecord {

    private FixedPoint first;
    private FixedPoint second;

    public FixedPoint getFirst() {
        return first;
    }

    public void setFirst(FixedPoint value) {
        first = value;
    }

    public FixedPoint getSecond() {
        return second;
    }

    public void setSecond(FixedPoint value) {
        second = value;
    }
}
