/*
 * Holds layout flags (visibility, lock, level, index, an optional byte and a dirty mark), compares
 * them field by field, and checks whether they still match a fresh instance, whose level is 1 and
 * index is 3.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class LayoutFlags implements IEquatable<LayoutFlags> {
    private boolean visible;
    private boolean locked;
    private int level;
    private int index;
    private Nullable<Byte> bytes = new Nullable<Byte>();
    private boolean dirty;

    final public boolean isVisible() {
        return visible;
    }

    final public boolean isLocked() {
        return locked;
    }

    final public int getLevel() {
        return level;
    }

    final public void setLevel(int value) {
        level = value;
    }

    final public int getIndex() {
        return index;
    }

    final public void setIndex(int value) {
        index = value;
    }

    final public Nullable<Byte> getBytes() {
        return bytes.copy();
    }


    final public boolean isDirty() {
        return dirty;
    }

    /**
     * Compares this instance with a newly constructed one: level 1, index 3, and the other fields
     * at their initial values.
     */
    final boolean isDefault() {
        return EqualityHelper.areEqual(new LayoutFlags(), this);
    }

    public LayoutFlags() {
        setLevel(1);
        setIndex(3);
    }

    final public boolean matches(LayoutFlags other) {
        // A null argument gives false rather than an exception.
        if (other == null)
            return false;

        // All six fields must agree, and the optional bytes are compared through
        // Nullable.areEqual.
        return (isVisible() == other.isVisible()) && (isLocked() == other.isLocked()) && (getLevel() == other.getLevel()) && (getIndex() == other.getIndex()) && (Nullable.areEqual(getBytes(), other.getBytes())) && (isDirty() == other.isDirty());
    }

    @Override
    public boolean equals(Object value) {
        if (ObjectHelper.areSame(null, value))
            return false;

        if (ObjectHelper.areSame(this, value))
            return true;

        // Values whose getType differs are unequal before any field is compared.
        if (ObjectHelper.getType(value) != ObjectHelper.getType(this))
            return false;

        return matches((LayoutFlags) value);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
