/*
 * Holds one named, typed value stored in a SerializationInfo2. Copies are shallow: copy, clone and
 * Clone all produce a new entry that shares the same name, type and value references. Equality
 * compares all three fields with areEqual.
 */
package com.belvovio.editor.internal.serialization3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class SerializationEntry extends PropertyBase {
    private String name;
    private RuntimeType type;
    private Object value;

    /**
     * Leaves all three fields null until copyTo fills them.
     */
    public SerializationEntry() {
    }

    public String getName() {
        return this.name;
    }

    public RuntimeType getType() {
        return this.type;
    }

    public Object getValue() {
        return this.value;
    }

    SerializationEntry(String name, RuntimeType type, Object value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public void copyTo(SerializationEntry target) {
        target.name = this.name;
        target.type = this.type;
        target.value = this.value;
    }

    public SerializationEntry copy() {
        SerializationEntry result = new SerializationEntry();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean matches(SerializationEntry other) {
        return !ObjectHelper.areEqual(other.name, this.name) ? false : (!ObjectHelper.areEqual(other.type, this.type) ? false : ObjectHelper.areEqual(other.value, this.value));
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here; otherwise the areSame check below
        // returns false.
        assert obj != null;

        if (ObjectHelper.areSame((Object)null, obj)) {
            return false;
        } else if (ObjectHelper.areSame(this, obj)) {
            return true;
        } else if (!(obj instanceof SerializationEntry)) {
            return false;
        } else {
            SerializationEntry other = (SerializationEntry)obj;
            return this.matches(other);
        }
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with multiplier 31, using 0 for null; for example, an
        // entry with all fields null hashes to 0.
        int result = this.name != null ? this.name.hashCode() : 0;
        result = 31 * result + (this.type != null ? this.type.hashCode() : 0);
        result = 31 * result + (this.value != null ? this.value.hashCode() : 0);
        return result;
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    /**
     * The target must be a SerializationEntry, or the cast throws ClassCastException.
     */
    @Override
    public void CloneTo(Object target) {
        this.copyTo((SerializationEntry)target);
    }
}
