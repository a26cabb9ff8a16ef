package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.core.model.project.private_.runtime.Copyable;
import com.belvovio.editor.internal.core.model.project.private_.runtime.TypeResolver;
import com.belvovio.editor.internal.core.model.project.private_.ms.System.BooleanHelper;

/**
 *  A simple tri-state class
 */

public class NullableBool extends Copyable<NullableBool> {
    /**
     * Gets the value.
     */
    private boolean value;

    public final boolean getValue() {
        return value;
    }

    public final void setValue(boolean value) {
        this.value = value;
        this.defined = true;
    }

    /**
     * Gets a value indicating whether this instance is defined.
     */
    private boolean defined;

    public final boolean isDefined() {
        return defined;
    }

    /**
     * Initializes a new instance of the NullableBool class.
     */
    public NullableBool() {
    }

    /**
     * Initializes a new instance of the NullableBool class.
     *
     * @param value The value.
     */
    public NullableBool(boolean value) {
        this(value, true);
    }

    /**
     * Initializes a new instance of the NullableBool class.
     *
     * @param value   The value.
     * @param defined if set to {@code true} defined.
     */
    public NullableBool(boolean value, boolean defined) {
        this.value = value;
        this.defined = defined;
    }

    /**
     * Creates a new object that is a copy of the current instance
     *
     * @return A new object that is a copy of this instance
     */
    @Override
    public NullableBool Clone() {
        NullableBool retval = new NullableBool();
        CloneTo(retval);
        return retval;
    }

    /**
     * Copies the state of the current instance into the given one.
     */
    @Override
    public void CloneTo(NullableBool retval) {
        retval.value = value;
        retval.defined = defined;
    }

    @Override
    public Object clone() {
        return this.Clone();
    }

    /**
     * Determines whether the specified <see cref="NullableBool"/> is equal to this instance.
     *
     * @param obj The <see cref="NullableBool"/> to compare with this instance.
     * @return
     * <c>true</c> if the specified <see cref="NullableBool"/> is equal to this instance; otherwise, <c>false</c>.
     */
    public final boolean equals(NullableBool obj) {
        return this.getValue() == ((NullableBool) obj).getValue()
                && this.isDefined() == ((NullableBool) obj).isDefined();
    }

    @Override
    public boolean equals(Object obj) {
        return TypeResolver.isInstance(obj, NullableBool.class)
                ? this.equals(TypeResolver.cast(obj, NullableBool.class).Clone())
                : false;
    }

    public static boolean equals(NullableBool obj1, NullableBool obj2) {
        return obj1.equals(obj2);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return Hash code.
     */
    @Override
    public int hashCode() {
        int hash = 17;

        hash = (hash * 31) + BooleanHelper.hash(this.getValue());
        hash = (hash * 31) + BooleanHelper.hash(this.isDefined());

        return hash;
    }

    /**
     * equality operator.
     *
     * @param lhs The LHS.
     * @param rhs The RHS.
     * @return The result of the operator.
     */
    public static boolean op_Equality(NullableBool lhs, NullableBool rhs) {
        return lhs.equals(rhs.Clone());
    }

    /**
     * inequality operator.
     *
     * @param lhs The LHS.
     * @param rhs The RHS.
     * @return The result of the operator.
     */
    public static boolean op_Inequality(NullableBool lhs, NullableBool rhs) {
        return !op_Equality(lhs, rhs);
    }

    /**
     * Implements the operator bool.
     *
     * @param nullableBool The nullable bool.
     * @return The result of the operator.
     */
    public static boolean to_Boolean(NullableBool nullableBool) {
        return nullableBool.value && nullableBool.defined;
    }

    /**
     * Implements the operator NullableBool.
     *
     * @param value The boolean value.
     * @return The result of the operator.
     */
    public static NullableBool to_NullableBool(boolean value) {
        return new NullableBool(value);
    }

    /**
     * Returns a <see cref="T:System.String"/> that represents this instance.
     *
     * @return A <see cref="T:System.String"/> that represents this instance.
     */
    @Override
    public String toString() {

        return this.isDefined() ? BooleanHelper.toText(this.getValue()) : StringDecoder.decode(new byte[]{});
    }
}
