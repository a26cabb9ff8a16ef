/*
 * Holds three effect values (a sequence number, a color format and style data) and gives them
 * value semantics: copying, cloning, equality and a hash built from the same three fields, so
 * equal instances hash alike.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class EffectParams extends PropertyBase
{
    public long sequence;
    public ColorFormat colorFormat;
    public FloatColor styleData;
    
    public EffectParams() {
    }
    
    /**
     * Shallow copy: the destination gets the same colorFormat and styleData references, not
     * duplicates of them.
     */
    public void copyTo(final EffectParams destObject) {
        destObject.sequence = this.sequence;
        destObject.colorFormat = this.colorFormat;
        destObject.styleData = this.styleData;
    }
    
    public EffectParams copy() {
        final EffectParams destObject = new EffectParams();
        this.copyTo(destObject);
        return destObject;
    }
    
    @Override
    public Object clone() {
        return this.copy();
    }
    
    private boolean isEqualTo(final EffectParams other) {
        return other.sequence == this.sequence && ObjectHelper.areEqual(other.colorFormat, this.colorFormat) && ObjectHelper.areEqual(other.styleData, this.styleData);
    }
    
    @Override
    public int hashCode() {
        return HashUtil.combine(this.sequence, this.colorFormat, this.styleData);
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (!(obj instanceof EffectParams)) {
            return false;
        }
        return this.isEqualTo((EffectParams)obj);
    }
    
    @Override
    public Object Clone() {
        return this.copy();
    }
    
    @Override
    public void CloneTo(final Object destObject) {
        this.copyTo((EffectParams)destObject);
    }
}
