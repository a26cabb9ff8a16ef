package com.belvovio.editor.internal.c.a.pd.internal.html.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.units.UnitConverter;

/**
 * Represents real number lengths.
 */
@Constructed()
@DocReference(reference = "T:Aspose.Html.Drawing.Real")
@ApiType()
public final class Real extends Numeric {

    /**
     * One converter instance is shared by every Real and by the static operators. It is static
     * final, so it is created once when the class loads.
     */
    @FieldMarker()
    @ApiStatic()
    @DocReference(reference = "F:Aspose.Html.Drawing.Real.converter")
    @ApiField()
    private static final UnitConverter converter = new UnitConverter();

    /**
     * The constructor of Real.
     *
     * @param number The real.
     */
    @ApiMember()
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.#ctor(double)")
    public Real(final double number) {
        // The init object is an anonymous NumericInit whose instance initializer runs before the
        // object reaches the Numeric constructor, so value and type are already set when super
        // reads them.
        super(new NumericInit() {
            {
                setValue(number);
                // The type is always UnitType.REAL, whatever number is passed.
                setType(UnitType.REAL);
            }
        });
    }

    /**
     * EqualsEqualsToken operator.
     *
     * @param left  An instance of Real class.
     * @param right An instance of Integer class.
     * @return If the equality is true, returns <b>true</b>; otherwise, <b>false</b>.
     */
    @ApiOperator(name = "EqualsEqualsToken")
    @ApiMember()
    @ApiStatic()
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.EqualsEqualsToken(Real,Integer)")
    static public boolean equalsEquals(Real left, IntegerValue right) {
        // Both null counts as equal. Since notEquals negates this, notEquals(null, null) is false.
        if (Equality.referenceEquals(left, null) && Equality.referenceEquals(right, null))
            return true;
        // A null left with a non-null right is unequal. From here on left is non-null, and a null
        // right is left to equals.
        if (Equality.referenceEquals(left, null)) return false;
        return left.equals(right);
    }

    /**
     * EqualsEqualsToken operator.
     *
     * @param left  An instance of Real class.
     * @param right An instance of Real class.
     * @return If the equality is true, returns <b>true</b>; otherwise, <b>false</b>.
     */
    @ApiOperator(name = "EqualsEqualsToken")
    @ApiMember()
    @ApiStatic()
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.EqualsEqualsToken(Real,Real)")
    static public boolean equalsEquals(Real left, Real right) {
        // One check covers both the same instance and both null.
        if (Equality.referenceEquals(left, right)) return true;
        // Only left can be null here, because both null already returned true above.
        if (Equality.referenceEquals(left, null)) return false;
        return left.equals(right);
    }

    /**
     * ExclamationEqualsToken operator.
     *
     * @param left  An instance of Real class.
     * @param right An instance of Integer class.
     * @return If the equality is true, returns <b>false</b>; otherwise, <b>true</b>.
     */
    @ApiOperator(name = "ExclamationEqualsToken")
    @ApiMember()
    @ApiStatic()
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.ExclamationEqualsToken(Real,Integer)")
    static public boolean notEquals(Real left, IntegerValue right) {
        // Exact negation of equalsEquals, including its handling of nulls.
        return !equalsEquals(left, right);
    }

    /**
     * ExclamationEqualsToken operator.
     *
     * @param left  An instance of Real class.
     * @param right An instance of Real class.
     * @return If the equality is true, returns <b>false</b>; otherwise, <b>true</b>.
     */
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.ExclamationEqualsToken(Real,Real)")
    @ApiOperator(name = "ExclamationEqualsToken")
    @ApiMember()
    @ApiStatic()
    static public boolean notEquals(Real left, Real right) {
        return !equalsEquals(left, right);
    }

    /**
     * GreaterThanEqualsToken operator.
     *
     * @param left  An instance of Real class.
     * @param right An instance of IntegerValue class.
     * @return True if the left operand is greater than or equal to the right operand; otherwise, false.
     */
    @ApiOperator(name = "GreaterThanEqualsToken")
    @ApiMember()
    @ApiStatic()
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.GreaterThanEqualsToken(Real,Integer)")
    static public boolean greaterThanOrEquals(Real left, IntegerValue right) {
        // Ordering, and any handling of null operands, is decided entirely by Numeric.Operators.
        // The comparison overloads add no logic of their own.
        return Numeric.Operators.greaterThanOrEquals(left, right);
    }

    /**
     * GreaterThanEqualsToken operator.
     *
     * @param left  An instance of Real class.
     * @param right An instance of Real class.
     * @return True if the left operand is greater than or equal to the right operand; otherwise, false.
     */
    @ApiOperator(name = "GreaterThanEqualsToken")
    @ApiMember()
    @ApiStatic()
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.GreaterThanEqualsToken(Real,Real)")
    static public boolean greaterThanOrEquals(Real left, Real right) {
        return Numeric.Operators.greaterThanOrEquals(left, right);
    }

    /**
     * GreaterThanToken operator.
     *
     * @param left  An instance of Real class.
     * @param right An instance of Integer class.
     * @return  True if the left operand is greater than the right operand; otherwise, false.
     */
    @ApiOperator(name = "GreaterThanToken")
    @ApiMember()
    @ApiStatic()
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.GreaterThanToken(Real,Integer)")
    static public boolean greaterThan(Real left, IntegerValue right) {
        return Numeric.Operators.greaterThan(left, right);
    }

    /**
     * GreaterThanToken operator.
     *
     * @param left  An instance of Real class.
     * @param right An instance of Real class.
     * @return  True if the left operand is greater than the right operand; otherwise, false.
     */
    @ApiOperator(name = "GreaterThanToken")
    @ApiMember()
    @ApiStatic()
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.GreaterThanToken(Real,Real)")
    static public boolean greaterThan(Real left, Real right) {
        return Numeric.Operators.greaterThan(left, right);
    }

    /**
     * LessThanEqualsToken operator.
     *
     * @param left  An instance of Real class.
     * @param right An instance of IntegerValue class.
     * @return True if the left operand is less than or equal to the right operand; otherwise, false.
     */
    @ApiOperator(name = "LessThanEqualsToken")
    @ApiMember()
    @ApiStatic()
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.LessThanEqualsToken(Real,Integer)")
    static public boolean lessThanOrEquals(Real left, IntegerValue right) {
        return Numeric.Operators.lessThanOrEquals(left, right);
    }

    /**
     * LessThanEqualsToken operator.
     *
     * @param left  An instance of Real class.
     * @param right An instance of Real class.
     * @return True if the left operand is less than or equal to the right operand; otherwise, false.
     */
    @ApiOperator(name = "LessThanEqualsToken")
    @ApiMember()
    @ApiStatic()
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.LessThanEqualsToken(Real,Real)")
    static public boolean lessThanOrEquals(Real left, Real right) {
        return Numeric.Operators.lessThanOrEquals(left, right);
    }

    /**
     * LessThanToken operator.
     *
     * @param left  An instance of Real class.
     * @param right An instance of IntegerValue class.
     * @return True if the left operand is less than the right operand; otherwise, false.
     */
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.LessThanToken(Real,Integer)")
    @ApiOperator(name = "LessThanToken")
    @ApiMember()
    @ApiStatic()
    static public boolean lessThan(Real left, IntegerValue right) {
        return Numeric.Operators.lessThan(left, right);
    }

    /**
     * LessThanToken operator.
     *
     * @param left  An instance of Real class.
     * @param right An instance of Real class.
     * @return True if the left operand is less than the right operand; otherwise, false.
     */
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.LessThanToken(Real,Real)")
    @ApiOperator(name = "LessThanToken")
    @ApiMember()
    @ApiStatic()
    static public boolean lessThan(Real left, Real right) {
        return Numeric.Operators.lessThan(left, right);
    }

    /**
     * MinusToken operator.
     *
     * @param left  An instance of Real class.
     * @param right An instance of IntegerValue class.
     * @return Subtracting an integer value from a real number.
     */
    @ApiOperator(name = "MinusToken")
    @ApiMember()
    @ApiStatic()
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.MinusToken(Real,Integer)")
    static public Real minus(Real left, IntegerValue right) {
        // left is dereferenced on the next line, so a null left throws there.
        double value = Numeric.Operators.subtract(left, right);
        // The difference is converted from the unit given by getFraction() of left's unit type
        // into left's unit type. The result therefore follows the left operand's unit, never the
        // right's.
        value = converter.convert(value, left.getUnitType().getFraction(), left.getUnitType());
        // Differences pass through TypeHelper.round(value, 14) before wrapping. The sums in plus
        // are wrapped without this step.
        return new Real(TypeHelper.round(value, 14));
    }

    /**
     * MinusToken operator.
     *
     * @param left  An instance of Real class.
     * @param right An instance of Real class.
     * @return Subtracting a real number from a real number.
     */
    @ApiOperator(name = "MinusToken")
    @ApiMember()
    @ApiStatic()
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.MinusToken(Real,Real)")
    static public Real minus(Real left, Real right) {
        double value = Numeric.Operators.subtract(left, right);
        value = converter.convert(value, left.getUnitType().getFraction(), left.getUnitType());
        // Same steps as the IntegerValue overload: convert into left's unit type, then round.
        return new Real(TypeHelper.round(value, 14));
    }

    /**
     * PlusToken operator.
     *
     * @param left  An instance of Real class.
     * @param right An instance of IntegerValue class.
     * @return Adding an integer to a real number
     */
    @ApiOperator(name = "PlusToken")
    @ApiMember()
    @ApiStatic()
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.PlusToken(Real,Integer)")
    static public Real plus(Real left, IntegerValue right) {
        double value = Numeric.Operators.add(left, right);
        // Same conversion as minus: the result is in left's unit type, and left must not be null.
        value = converter.convert(value, left.getUnitType().getFraction(), left.getUnitType());
        // Unlike minus, the converted sum is wrapped without rounding.
        return new Real(value);
    }

    /**
     * PlusToken operator.
     *
     * @param left  An instance of Real class.
     * @param right An instance of Real class.
     * @return Adding a real number to a real number.
     */
    @ApiOperator(name = "PlusToken")
    @ApiMember()
    @ApiStatic()
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.PlusToken(Real,Real)")
    public static Real plus(Real left, Real right) {
        double value = Numeric.Operators.add(left, right);
        // Same conversion as the IntegerValue overload, again without rounding.
        value = converter.convert(value, left.getUnitType().getFraction(), left.getUnitType());
        return new Real(value);
    }

    /**
     * This method is invoked when unit type is being converted.
     *
     * @param x  Length in units.
     * @param srcType The source unit type.
     * @param destType A new type of unit length.
     * @return The converted value.
     */
    @Override
    @ApiMethod()
    @ConstructorMarker()
    @DocReference(reference = "M:Aspose.Html.Drawing.Real.OnConvert(double,UnitType,UnitType)")
    protected double onConvert(double x, UnitType srcType, UnitType destType) {
        // Conversion for this type goes only through the shared static converter. No per-instance
        // state takes part.
        return converter.convert(x, srcType, destType);
    }
}
