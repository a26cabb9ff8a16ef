/*
 * Holds a double as a typed value of type 0, with equality and hash combining the base-class
 * result and the stored number.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.internal.DoubleUtil;
import com.belvovio.editor.internal.support.internal.HashUtil;

final class DoubleValueBox extends TypedValue
{
    @Override
	final int getType() {
        return 0;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // super.equals is relied on to reject objects the cast below could not handle.
        if (!super.equals(o)) {
            return false;
        }
        final DoubleValueBox doubleValueBox = (DoubleValueBox)o;
        return DoubleUtil.areEqual(doubleValueBox.value, this.value);
    }
    
    @Override
    public final int hashCode() {
        return super.hashCode() ^ HashUtil.hashOf(this.value);
    }
    
    final double getValue() {
        return this.value;
    }
    
    final void setValue(final double value) {
        this.value = value;
    }
    
    private double value;
}
