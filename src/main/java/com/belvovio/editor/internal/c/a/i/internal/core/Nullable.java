package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 Represents a value that can be assigned null.

 {@code T} The underlying value type of the {@code Nullable}{@code T} generic type.
 */
@SerializableAttribute
public class Nullable<T> extends CloneableBase {
    public final T getValue() {
        if (!hasValue) {
            throw new InvalidOperationException("Nullable object must have a value.");
        }
        return value;
    }

    private T value;

    public final boolean getHasValue() {
        return hasValue;
    }

    private boolean hasValue;

    /**
     Initializes a new instance of the {@code Nullable} class to a value.

     @param value A non-null value.
     */
    public Nullable(T value) {
        // Null is rejected; only the no-argument constructor produces an empty instance.
        if (value == null)
            throw new InvalidOperationException("Nullable object must have a value.");

        hasValue = true;
        this.value = value;
    }

    /**
     Retrieves the value of the current {@code Nullable} object.

     @param defaultValue The type whose default value is returned if there is no value.
     @return The stored value, or the default value of the given type if there is no value.
     */
    public final T getValueOrDefault(Class<?> defaultValue) {
        return getHasValue() ? value : (T) TypeHelper.createDefault(defaultValue);
    }

    /**
     Retrieves the value of the current {@code Nullable} object.

     @param defaultValue The value to return if there is no value.
     @return The stored value, or {@code defaultValue} if there is no value.
     */
    public final T getValueOrDefault(T defaultValue) {
        return getHasValue() ? value : defaultValue;
    }

    public Nullable() {
    }

    /**
     Indicates whether the current {@code Nullable} equals to a specified
     object.

     @param other An object to compare with this object.
     @return {@code true} if the current object equals to the {@code other}, otherwise {@code false}.
     */
    @Override
    public boolean equals(Object other) {
        // Both a null reference and an empty Nullable count as "no value".
        boolean otherIsNull = (other == null) || ((other instanceof Nullable<?>) && !((Nullable<?>) other).getHasValue());

        if (!hasValue) return otherIsNull;
        if (otherIsNull) return false;
        // A non-empty Nullable also equals a plain object equal to its value, so Nullable(5)
        // equals Integer 5.
        return other instanceof Nullable ? value.equals(((Nullable<?>) other).value) : value.equals(other);
    }

    @Override
    public int hashCode() {
        // Every empty instance hashes to 0, matching the rule that all empty instances are equal.
        return !hasValue ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return !hasValue ? "" : value.toString();
    }

    /**
     * The value reference is assigned, not duplicated, so both instances share the same value
     * object.
     */
    public void copyTo(Nullable<T> obj) {
        obj.hasValue = hasValue;
        obj.value = value;
    }

    public Nullable<T> copy() {
        Nullable<T> clone = new Nullable<T>();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * value1 must not be null; its equals method is called directly.
     */
    public static boolean valueEquals(Nullable value1, Nullable value2) {
        return value1.equals(value2);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((Nullable) target);
    }
}
