package com.belvovio.editor.htmlcss.css.properties2;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * A horizontal and a vertical length with value semantics: equality, hashing and copying all go
 * through copies of both fields.
 */
public class LengthPair extends Struct implements IEquatable<LengthPair>
{

    private final Length horizontal = new Length();
    private final Length vertical = new Length();
    /**
     * Built through of(), so ZERO passes the same checks as any other pair. A unitless zero is the
     * one unitless value of() accepts.
     */
    public final static LengthPair ZERO = of(Length.UnitlessZero.Clone()).copy();

    public LengthPair()
    {

    }

    /**
     * Copies into the final fields, so later changes to the arguments do not reach this pair.
     */
    private LengthPair(Length horizontal, Length vertical)
    {
        horizontal.CloneTo(this.horizontal);
        vertical.CloneTo(this.vertical);
    }

    /**
     * Gets a value indicating whether a current instance represents a default value of the type.
     *
     * @return A value indicating whether a current instance is default
     */
    public final boolean isDefault()
    {
        return horizontal.isUnitlessZero() && vertical.isUnitlessZero();
    }

    /**
     * Gets a value indicating whether the vertical and horizontal values are equal
     *
     * @return A value indicating whether the vertical and horizontal values are equal
     */
    public final boolean isUniform()
    {
        return Length.op_Equality(horizontal, vertical);
    }

    /**
     * Gets horizontal value
     * if {@see isUniform} equals to true, then a value of this property equals to the <see cref="vertical"/>
     *
     * @return Horizontal value
     */
    public final Length getHorizontal()
    {
        // Returns the stored field rather than a copy, so changing the result changes this pair.
        return horizontal;
    }

    /**
     * Gets vertical value
     *
     * @return Vertical value
     */
    public final Length getVertical()
    {
        return vertical;
    }

    /**
     * Gets string serialized value
     *
     * @return A string representation of the current instance
     */
    public final String getStringValue()
    {
        // This is checked before isUniform because a default pair is also uniform, and it should
        // serialize as "0".
        if (isDefault()) return "0";

        if (isUniform()) return horizontal.serializeDefault();

        // A pair with different values is written as the horizontal value, a space, then the
        // vertical value.
        return StringExtensions.concat(new String[]{horizontal.serializeDefault(), " ", vertical.serializeDefault()});
    }

    /**
     * Determines whether a current {@see LengthPair} instances contain the same values
     *
     * @param other The {@see LengthPair} instance to compare
     * @return true if the horizontal and vertical values are equal to each other; otherwise, false
     */
        public final boolean isEqualTo(LengthPair other){
		// Throws on a null argument. equals() checks for null before calling this.
		return Length.op_Equality(horizontal, other.horizontal) && Length.op_Equality(vertical, other.vertical);
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj){
        if (ObjectExtensions.referenceEquals(null, obj))
            return false;
        return Operators.is(obj, LengthPair.class) && isEqualTo(Operators.unboxing(obj, LengthPair.class).copy());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // The multiplication happens before the XOR, so this is (h * 397) ^ v. For h = 1 and v = 2
        // it gives 399. Swapping the two values usually changes the hash.
        return horizontal.hashCode() * 397 ^ vertical.hashCode();
    }

    /**
     * Creates a new instance of the {@see LengthPair} with equal horizontal and vertical values
     *
     * @param value A length value for both horizontal and vertical
     * @return A new {@see LengthPair} instance
     */
    public static LengthPair of(Length value)
    {
        // Unit type 0 is treated as unitless. Only a unitless zero may be unitless.
        if (!value.isUnitlessZero() && value.getUnitType() == (byte)0)
        {
            throw new ArgumentException("Unitless non-default values are prohibited", "value");
        }

        if (value.isNegative())
        {
            throw new ArgumentException("Negative values are prohibited", "value");
        }

        // Both sides get their own clone, so the pair never shares the caller's Length.
        return new LengthPair(value.Clone(), value.Clone());
    }

    public void copyTo(LengthPair target){
        horizontal.CloneTo(target.horizontal);
        vertical.CloneTo(target.vertical);
    }

    public LengthPair copy(){
        LengthPair errInfo = new LengthPair();
        copyTo(errInfo);
        return errInfo;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        copyTo((LengthPair)target);
    }
}
