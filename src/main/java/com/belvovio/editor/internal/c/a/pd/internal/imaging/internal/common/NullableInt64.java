package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common;

/**
 * Represents a 64-bit signed integer that can be Null.
*/
public class NullableInt64 extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase {
    /**
     * When present is false, value carries no meaning. Value is package-visible, so code in this
     * package can write it without setting present.
     */
    private boolean present;
    long value;

    /**
     * Initializes a new instance of the {@link NullableInt64} class without setting the {@link NullableInt64#getValue} property.
    */
    public NullableInt64() {
    }

    /**
     * Initializes a new instance of the {@link NullableInt64} class to the specified value.
     *
     * @param value A 64-bit signed integer.
    */
    public NullableInt64(long value) {
        this.value = value;
        this.present = true;
    }

    /**
     * Gets a value indicating whether the current Nullable(Of T) object has a valid value of its underlying type.
     *
     * @return {@code true} if the current Nullable(Of T) object has a value; {@code false} if the current Nullable(Of T)
     * object doesn't have a value.
    */
    public boolean hasValue() {
        return this.present;
    }

    /**
     * Gets the value of the current Nullable(Of T) object if it has been assigned a valid underlying value.
     *
     * @return The value assigned to the object's Value property.
    */
    public long getValue() {
        if (!hasValue()) {
            throw new com.belvovio.editor.exception.InvalidOperationException("NullableInt64 doesn't have a value.");
        }
        return this.value;
    }

    /**
     * Returns the stored value without checking whether one has been assigned.
    */
    public long getRawValue() {
        // Unlike getValue, this never throws. A default-constructed instance returns 0.
        return this.value;
    }

    /**
     * Gets the value of the current Nullable(Of T) object if it has been assigned a valid underlying value; otherwise,
     * a specified default value.
     *
     * @param defaultValue A value to return if the {@link hasValue} property has {@code false}.
     * @return Returns the value of the {@link getValue} property if the {@link hasValue} property is {@code true}; otherwise,
     * this method returns a default value of type T.
    */
    public long getValueOrDefault(long defaultValue) {
        if (!hasValue()) {
            return defaultValue;
        }

        return this.value;
    }

    /**
     * Indicates whether the current object is equal to the value of underlying type. Returns {@code true} if the current
     * object is hasValue and is equal to {@code another} parameter; otherwise, {@code false}.
     *
     * @return Returns {@code true} if the current object is hasValue and is equal to {@code another} parameter; otherwise,
     * {@code false}.
    */
    @Override
    public boolean equals(Object another) {
        // An empty instance equals only null. Two empty NullableInt64 objects therefore do not
        // compare equal, because the argument is not null.
        if (!hasValue()) {
            return another == null;
        }
        if (another == null) {
            return false;
        }
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Helper.equals(this.value, another);
    }

    /**
     * Gets hash code for object.
     *
     * @return Hash of the value; 0 for null value.
    */
    @Override
    public int hashCode() {
        if (!hasValue()) {
            return 0;
        }

        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Helper.hash(this.value);
    }

    /**
     * Returns the text form of the value, or the null text if no value has been assigned.
     *
     * @return The text form of the current object.
    */
    @Override
    public String toString() {
        if (!hasValue()) {
            return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.EMPTY;
        }
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Helper.format(this.value);
    }

    /**
     * Copy current instance to specified destination.
     *
     * @param dest Destination to copy object to.
    */
    public void copyTo(NullableInt64 dest) {
        // Both fields are copied, so an empty source leaves dest empty even if dest held a value
        // before.
        dest.present = this.present;
        dest.value = this.value;
    }

    /**
     * Creates new clone of object.
     *
     * @return New clone of object.
    */
    public NullableInt64 duplicate() {
        NullableInt64 res = new NullableInt64();
        this.copyTo(res);
        return res;
    }

    /**
     * obj1 must not be null. A null obj2 counts as equal only when obj1 is empty.
     */
    public static boolean areEqual(NullableInt64 obj1, NullableInt64 obj2) {
        return obj1.equals(obj2);
    }

    @Override
    public Object Clone() {
        return duplicate();
    }

    @Override
    public void CloneTo(Object obj) { this.copyTo((NullableInt64) obj);}
}
