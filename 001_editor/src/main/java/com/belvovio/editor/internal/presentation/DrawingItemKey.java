/*
 * Composite key that pairs a DrawingItem with its DrawingAttributes, with equality and hashing
 * over both fields. Copies share the same item and attributes references rather than duplicating
 * the objects.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.drawing.DrawingAttributes;
import com.belvovio.editor.internal.c.a.s.internal.drawing.DrawingItem;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class DrawingItemKey extends PropertyBase {
    public DrawingItem item;
    public DrawingAttributes attributes;

    public DrawingItemKey() {
    }

    /**
     * Shallow copy: the target ends up pointing at the same item and attributes objects. copy,
     * clone and Clone all go through here.
     */
    public void copyTo(DrawingItemKey target) {
        target.item = item;
        target.attributes = attributes;
    }

    public DrawingItemKey copy() {
        DrawingItemKey result = new DrawingItemKey();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean matchesFields(DrawingItemKey other) {
        return ObjectHelper.areEqual(other.item, item)
                && ObjectHelper.areEqual(other.attributes, attributes);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so keys that are equal also hash alike.
        return HashUtil.hash(item, attributes);
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false when ObjectHelper.areSame finds obj null and true for this same instance.
        // Any other DrawingItemKey matches when both fields pass ObjectHelper.areEqual.
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (!(obj instanceof DrawingItemKey)) {
            return false;
        }
        return matchesFields((DrawingItemKey) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((DrawingItemKey) target);
    }
}
