/*
 * Carries one readBits result: the value, the chunk stride as index, the chunk format as label,
 * and the chunk flags. The copy, clone and Clone methods all build a new instance field by field.
 * equals compares all four fields, using ObjectHelper for the label.
 */
package com.belvovio.editor.internal.presentation.internal.fax;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class DecoderState extends PropertyBase {

    public int index;
    public String label;
    public int value;
    public int flags;

    public void copyInto(DecoderState state) {
        DecoderState target = state == null ? new DecoderState() : state;
        target.index = index;
        target.label = label;
        target.value = value;
        target.flags = flags;
    }
    
    public DecoderState copy() {
        DecoderState state = new DecoderState();
        this.copyInto(state);
        return state;
    }
    
    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * other is never null here because equals has already returned false for null and for other
     * types.
     */
    private boolean sameAs(DecoderState other) {
        return (other.index == this.index)
                && (ObjectHelper.areEqual(other.label, this.label))
                && (other.value == this.value)
                && (other.flags == this.flags);
    }

    @Override
    public boolean equals(Object o) {
        if (ObjectHelper.areSame(null, o)) return false;
        if (ObjectHelper.areSame(this, o)) return true;
        if (!(o instanceof DecoderState)) return false;
        return sameAs((DecoderState)o);
    }
    
    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object o) {
        this.copyInto((DecoderState)o);
    }
}
