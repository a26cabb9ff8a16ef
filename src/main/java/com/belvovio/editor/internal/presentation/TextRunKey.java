/*
 * Value key made of a string label and an integer index. Equality and hashing both use exactly
 * these two fields, so equal keys hash alike and the key can be used in hashed collections.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class TextRunKey extends PropertyBase {
    public String label;
    public int index;

    public TextRunKey() {
    }

    /**
     * Copies the label reference and the index value. copy, clone and Clone all build a new key
     * through this method.
     */
    public void copyTo(TextRunKey target) {
        target.label = label;
        target.index = index;
    }

    public TextRunKey copy() {
        TextRunKey result = new TextRunKey();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean matchesFields(TextRunKey other) {
        return ObjectHelper.areEqual(other.label, label) && other.index == index;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(label, index);
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false when ObjectHelper.areSame finds obj null and true for this same instance.
        // Another TextRunKey matches when its label passes ObjectHelper.areEqual and its index is
        // identical.
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (!(obj instanceof TextRunKey)) {
            return false;
        }
        return matchesFields((TextRunKey) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((TextRunKey) target);
    }
}
