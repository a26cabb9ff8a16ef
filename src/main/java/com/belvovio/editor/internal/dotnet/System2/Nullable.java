package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * Represents a value type that can be assigned null.
 */

@Attribute2
public class Nullable<T> extends com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase {
    /**
     * Gets the value of the current nullable value type object.
     */
    public final T getValue() {
        if (!hasValue) {
            throw new InvalidOperationException("Nullable object must have a value.");
        }
        return value;
    }

    /**
     * hasValue is set only by the value constructor or copyTo; while it is false, value is never
     * read except when copied.
     */
    private boolean hasValue;
    private T value;

    /**
     * Gets a value that indicates whether the current nullable value type object has a valid value.
     */
    public final boolean hasValue() {
        return hasValue;
    }

    /**
     * Initializes a new nullable value type object without a value.
     */
    public Nullable() {
    }

    /**
     * Initializes a new nullable value type object using the value parameter provided to the constructor as the value.
     */
    public Nullable(T value) {
        // Null is rejected, so an instance with a value never holds null; empty instances come
        // from the no-argument constructor.
        if (value == null) {
            throw new InvalidOperationException("Nullable object must have a value.");
        }

        this.value = value;
        hasValue = true;
    }

    /**
     * Gets the value of the current nullable value type object. If the current nullable value type object has no value,
     * the object type default value returned.
     */
    public final T getValueOrDefault(Class<?> type) {
        // type is used only when empty, to build that type's default through TypeHelper.
        return hasValue() ? value : (T) com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.createDefaultRaw(type);
    }

    /**
     * Gets the value of the current nullable value type object. If the current nullable value type object has no value,
     * the specified default object type value defaultValue is returned.
     */
    public final T getValueOrDefault(T defaultValue) {
        return hasValue() ? value : defaultValue;
    }

    @Override
    public boolean equals(Object obj) {
        // A null reference and an empty Nullable both count as empty. A plain object is compared
        // against the wrapped value directly.
        boolean isNull = ((obj == null) || (obj instanceof Nullable && !((Nullable<?>) obj).hasValue));
        if (!hasValue) {
            return isNull;
        } else if (isNull) {
            return false;
        } else {
            if (obj instanceof Nullable) {
                return value.equals(((Nullable<?>) obj).value);
            } else {
                return value.equals(obj);
            }
        }
    }

    @Override
    public int hashCode() {
        // All empty instances hash to 0, matching equals, which treats them as equal.
        if (!hasValue) {
            return 0;
        } else {
            return value.hashCode();
        }
    }

    @Override
    public String toString() {
        if (!hasValue) {
            // Empty renders as an empty string, not "null".
            return "";
        } else {
            return value.toString();
        }
    }

    public void copyTo(Nullable<T> ret) {
        if (ret == null) {
            ret = new Nullable<T>();
        }
        ret.hasValue = this.hasValue;
        // Shallow copy: both instances share the same value reference.
        ret.value = this.value;
    }

    public Nullable<T> copy() {
        Nullable<T> ret = new Nullable<T>();
        copyTo(ret);
        return ret;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Determines if two nullable value type objects are equal.
     *
     * @param a The first nullable value type object.
     * @param b The second nullable value type object.
     * @return true if the objects are equal, false otherwise.
     */
    public static boolean areEqual(Nullable a, Nullable b) {
        // Two nulls, two empties, or a null and an empty are all equal. Otherwise both must have
        // values that match by equals.
        if (a != null && b != null) {
            if (!a.hasValue && !b.hasValue) {
                return true;
            } else if ((a.hasValue && !b.hasValue) || (!a.hasValue && b.hasValue)) {
                return false;
            } else {
                return a.value.equals(b.value);
            }
        } else {
            if (a == null && b == null) {
                return true;
            } else if (a == null) {
                return !b.hasValue;
            } else {
                return !a.hasValue;
            }
        }
    }

    /**
     * Determines if two nullable value type objects are not equal.
     *
     * @param a The first nullable value type object.
     * @param b The second nullable value type object.
     * @return true if the objects are not equal, false otherwise.
     */
    public static boolean areNotEqual(Nullable a, Nullable b) {
        return !areEqual(a, b);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object ret) {
        copyTo((Nullable<T>) ret);
    }
}
