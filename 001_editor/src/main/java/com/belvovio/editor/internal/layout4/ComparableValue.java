/*
 * Base for one numeric value with an index and a type code, ordered by value and able to copy
 * itself. setIndex reports a real change to the attached PointSeries through notifyChanged, which
 * bumps that series' revision. copy clears the listener on the clone, so edits to a copy do not
 * bump the original's series.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

abstract class ComparableValue implements Cloneable, Comparable
{
    /**
     * Optional, and when it is null changes are simply not reported.
     */
    private PointSeries changeListener;
    private int index;
    private int valueType;
    
    protected ComparableValue(final int index, final int valueType) {
        this.index = index;
        this.valueType = valueType;
    }
    
    // Orders by value first, then by descending index.
    private int compareValues(final ComparableValue other) {
        final int valueComparison;
        if ((valueComparison = MapUtil.compareDoubles(this.getValue(), (other == null) ? -Double.MAX_VALUE : other.getValue())) != 0) {
            return valueComparison;
        }
        // On equal values the higher index comes first: with indices 3 and 7 and the same value, 7
        // sorts before 3.
        return MapUtil.compareInts(other.index, this.index);
    }
    
    /**
     * A null value counts as NaN.
     */
    static boolean isNaNValue(final ComparableValue value) {
        if (value != null) {
            return Double.isNaN(value.getValue());
        }
        return true;
    }
    
    /**
     * A null value counts as having default type 0.
     */
    static boolean isDefaultType(final ComparableValue value) {
        if (value != null) {
            return value.valueType == 0;
        }
        return true;
    }
    
    ComparableValue copy() {
        final ComparableValue result = (ComparableValue)this.memberwiseClone();
        result.changeListener = null;
        return result;
    }
    
    /**
     * An index from 0 to getCount()-1 returns this. Any other index gets a new RtfFixedBorder
     * built from this index and value. With the default count of 1, only index 0 returns this.
     */
    ComparableValue getItemAt(final int index) {
        if (index >= 0 && index < this.getCount()) {
            return this;
        }
        return new RtfFixedBorder(this.index, this.getValue());
    }
    
    protected final void notifyChanged() {
        if (this.changeListener != null) {
            this.changeListener.incrementRevision();
        }
    }
    
    final int getIndex() {
        return this.index;
    }
    
    final void setIndex(final int index) {
        // Setting the same index returns early, so a no-op does not bump the listener's revision.
        if (this.index == index) {
            return;
        }
        this.index = index;
        this.notifyChanged();
    }
    
    final int getValueType() {
        return this.valueType;
    }
    
    int getCount() {
        return 1;
    }
    
    boolean isVisible() {
        return true;
    }
    
    abstract String getStringValue();
    
    abstract double getValue();
    
    boolean isEmpty() {
        return false;
    }
    
    final void setChangeListener(final PointSeries value) {
        this.changeListener = value;
    }
    
    /**
     * Shallow copy through Object.clone. The class implements Cloneable, so the checked exception
     * is only rethrown unchecked.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
    
    @Override
    public int compareTo(final Object obj) {
        return this.compareValues((ComparableValue)obj);
    }
}
