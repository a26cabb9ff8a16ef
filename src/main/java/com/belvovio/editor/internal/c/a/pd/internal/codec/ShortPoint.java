/*
 * Mutable pair of shorts that is compared by value in equals and copied through copyTo, duplicate
 * and both clone methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.codec;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/**
 * Value pair of two shorts.
 */
public class ShortPoint extends GenericWrapper {
    private short first;
    private short second;

    public ShortPoint() {
    }
    
    public ShortPoint(Handle handle) {
        setFirst((short) 0);
        setSecond((short) 0);
    }

    /**
     * Overwrites both values of the target point, which must not be null.
     */
    public void copyTo(ShortPoint shortPoint) {
        shortPoint.setFirst(getFirst());
        shortPoint.setSecond(getSecond());
    }
    
    /**
     * Returns a new point with the same two values; clone and Clone both go through here.
     */
    public ShortPoint duplicate() {
        ShortPoint shortPoint = new ShortPoint();
        copyTo(shortPoint);
        return shortPoint;
    }    
    
    @Override
    public final Object clone() {
        return duplicate();
    }    

    private boolean hasSameValues(ShortPoint shortPoint) {
        return shortPoint.getFirst() == this.getFirst() && shortPoint.getSecond() == this.getSecond();
    }

    /**
     * True only for a ShortPoint, including subclasses, whose two values both match this one's.
     */
    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (RuntimeTypes.referenceEquals(null, obj)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof ShortPoint)) {
            return false;
        }
        return hasSameValues((ShortPoint) obj);
    }
    
    @Override
    public int hashCode() {
        return super.hashCode();
    }
    
    /**
     * Calls equals on the first argument, so that argument must not be null.
     */
    public static boolean areEqual(ShortPoint shortPoint, ShortPoint shortPoint2) {
        return shortPoint.equals(shortPoint2);
    }    

    public short getFirst() {
        return first;
    }

    public void setFirst(short value) {
        this.first = value;
    }

    public short getSecond() {
        return second;
    }

    public void setSecond(short value) {
        this.second = value;
    }
    
    @Override
    public Object Clone() {
        return this.duplicate();
    }
    
    /**
     * Casts obj to ShortPoint, so any other type fails with a ClassCastException.
     */
    @Override
    public void CloneTo(Object obj) {
        this.copyTo((ShortPoint) obj);
    }
}
