/*
 * LayoutUnit is a small mutable value type for layout arithmetic. It pairs a byte type tag with a
 * UnionValue that holds either an int or a float. The tags are Null, Auto, Percent, Identifier,
 * Length, Number and Infinity, coded 0 to 6. Each binary operator and each ordered comparison
 * looks up a function in one of two static three-dimensional tables, indexed by operator code,
 * left type and right type, and invokes it on copies of both operands. The static initializer at
 * the end fills the tables through the fluent Operations builder, then build puts an error
 * function into every cell left empty, so no lookup ever meets a null cell. fromCssValue turns CSS
 * primitive values into units and stores lengths in points; toFloat, toInt, toPx and toString read
 * values back out.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IStruct;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Debug;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiConversion;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.layout.StructLayout;
import com.belvovio.editor.internal.c.a.pd.internal.fieldlayout.FieldOffset;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.IDrFont;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.CssIdents;

/**
 * Equality is tolerant: isEqualTo, equals, equalTo and compareUnit treat numeric values within
 * 1.0E-4 as equal, and they let a Length match a Number that holds an int zero. The ordered
 * comparisons instead go through comparisonOperators and can reach an error function for
 * incompatible types. Instances can be changed through copyTo and CloneTo, so the static operators
 * copy both operands before dispatch. Using a shared constant such as Auto or Zero as a copy
 * target would change the value that every user of that constant sees.
 */
@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.LayoutUnit")
@ApiType

public class LayoutUnit extends Struct
        implements Equatable, IStruct<LayoutUnit>, Comparable {

    /**
     * Holds one scalar in either int or float form, with isFloat choosing which field is read.
     * Both value fields carry the same FieldOffset annotation, but as Java fields each keeps its
     * own storage. The constructors therefore zero the field that is not in use, so exact
     * comparisons in isSameAs are not thrown off by a stale value. Arithmetic keeps int form only
     * when both operands are ints; otherwise it promotes to float.
     */
    @StructLayout(kind = 2, pack = 1)
    @ApiClass
    @DocReference(value = "T:Aspose.Web.Sandbox.Rendering.LayoutUnit.UnionValue")
    @ApiField
    private static class UnionValue extends Struct {

        /**
         * Meaningful only while isFloat is true; the int constructor and the default constructor
         * leave it at 0.0F.
         */
        @FieldOffset(value = 1)
        @ApiMember
        @FieldMarker
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.UnionValue.floatValue")
        public float floatValue;
        /**
         * Meaningful only while isFloat is false. LayoutUnit also reads it directly for Identifier
         * codes, and for Null and Auto, whose constants are built with an int zero.
         */
        @FieldOffset(value = 1)
        @ApiMember
        @FieldMarker
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.UnionValue.intValue")
        public int intValue;
        /**
         * Selects the active field. Every arithmetic method, comparison and formatting method
         * branches on it before touching floatValue or intValue.
         */
        @FieldOffset(value = 0)
        @ApiMember
        @FieldMarker
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.UnionValue.isFloat")
        public boolean isFloat;

        /**
         * Produces an int zero with both fields cleared. copy() uses it as a blank target that
         * copyTo then overwrites completely.
         */
        public UnionValue() {
            this.floatValue = 0.0F;
            this.intValue = 0;
            this.isFloat = false;
        }

        /**
         * Marks the value as float and clears intValue, so two float values that are equal also
         * agree in their unused field.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.UnionValue.#ctor(float)")
        public UnionValue(float value) {
            this.intValue = 0;
            this.floatValue = value;
            this.isFloat = true;
        }

        /**
         * Marks the value as int and clears floatValue, so exact equality in isSameAs sees
         * identical inactive fields.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.UnionValue.#ctor(int)")
        public UnionValue(int value) {
            this.floatValue = 0.0F;
            this.intValue = value;
            this.isFloat = false;
        }

        /**
         * Multiplies in int only when both sides are ints, and int products wrap on overflow as
         * Java int arithmetic does. For example, 65536 times 65536 yields 0. If either side is a
         * float, the int side is widened first, so int 3 times float 2.5 gives float 7.5. The
         * percentage rules call this with a fraction from divide to scale a length.
         */
        @ApiOperator(name = "AsteriskToken")
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.UnionValue.AsteriskToken(UnionValue,UnionValue)")

        public static LayoutUnit.UnionValue multiply(LayoutUnit.UnionValue left, LayoutUnit.UnionValue right) {
            return left.isFloat ? new LayoutUnit.UnionValue(left.floatValue * (right.isFloat ? right.floatValue : (float) right.intValue)) : (right.isFloat ? new LayoutUnit.UnionValue((float) left.intValue * right.floatValue) : new LayoutUnit.UnionValue(left.intValue * right.intValue));
        }

        /**
         * Subtracts with the same promotion rule as multiply. Int 5 minus int 7 stays int -2, and
         * int 5 minus float 0.5 becomes float 4.5.
         */
        @ApiOperator(name = "MinusToken")
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.UnionValue.MinusToken(UnionValue,UnionValue)")

        public static LayoutUnit.UnionValue subtract(LayoutUnit.UnionValue left, LayoutUnit.UnionValue right) {
            return left.isFloat ? new LayoutUnit.UnionValue(left.floatValue - (right.isFloat ? right.floatValue : (float) right.intValue)) : (right.isFloat ? new LayoutUnit.UnionValue((float) left.intValue - right.floatValue) : new LayoutUnit.UnionValue(left.intValue - right.intValue));
        }

        /**
         * Adds with the same promotion rule. Two ints stay int and wrap on overflow, so
         * Integer.MAX_VALUE plus 1 becomes Integer.MIN_VALUE. That matters for MaxValue, which is
         * stored as an int.
         */
        @ApiOperator(name = "PlusToken")
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.UnionValue.PlusToken(UnionValue,UnionValue)")

        public static LayoutUnit.UnionValue add(LayoutUnit.UnionValue left, LayoutUnit.UnionValue right) {
            return left.isFloat ? new LayoutUnit.UnionValue(left.floatValue + (right.isFloat ? right.floatValue : (float) right.intValue)) : (right.isFloat ? new LayoutUnit.UnionValue((float) left.intValue + right.floatValue) : new LayoutUnit.UnionValue(left.intValue + right.intValue));
        }

        /**
         * Always divides in float, even for two ints, so int 7 divided by int 2 gives float 3.5,
         * not 3. A zero divisor yields an infinity or NaN under float rules, with no exception.
         * The result is therefore always float-backed.
         */
        @ApiOperator(name = "SlashToken")
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.UnionValue.SlashToken(UnionValue,UnionValue)")

        public static LayoutUnit.UnionValue divide(LayoutUnit.UnionValue left, LayoutUnit.UnionValue right) {
            return new LayoutUnit.UnionValue((left.isFloat ? left.floatValue : (float) left.intValue) / (right.isFloat ? right.floatValue : (float) right.intValue));
        }

        /**
         * Divides by a plain int after widening both sides to float. The percentage rules call it
         * with 100 to turn a stored percentage into a fraction, so int 50 divided by 100 gives
         * float 0.5.
         */
        @ApiOperator(name = "SlashToken")
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.UnionValue.SlashToken(UnionValue,int)")

        public static LayoutUnit.UnionValue divide(LayoutUnit.UnionValue left, int right) {
            return new LayoutUnit.UnionValue((left.isFloat ? left.floatValue : (float) left.intValue) / (float) right);
        }

        /**
         * Compares across representations. If either side is a float, the values are equal when
         * their difference is below 1.0E-4, so float 2.00005 equals int 2. Two ints must match
         * exactly. A NaN on either side makes the difference NaN, so the result is false.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.UnionValue.Equals(UnionValue)")

        public final boolean isEqualTo(LayoutUnit.UnionValue other) {
            return this.isFloat ? MathHelper.abs(this.floatValue - (float) (other.isFloat ? other.floatValue : other.intValue)) < 1.0E-4F : (other.isFloat ? MathHelper.abs((float) this.intValue - other.floatValue) < 1.0E-4F : this.intValue == other.intValue);
        }

        /**
         * Hashes only the active field, using Single for float form and Int32Helper for int form.
         */
        @Override
        @ApiOverride
        @ApiMember
        @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.UnionValue.GetHashCode()")
        public int hashCode() {
            return this.isFloat ? Single.getHashCode(this.floatValue) : Int32Helper.getHashCode(this.intValue);
        }

        /**
         * Formats the active field: floats use CommonConstants.defaultCulture through
         * Single.format, and ints use Int32Helper.format. LayoutUnit.toString builds its percent
         * and point strings from this text.
         */
        @Override
        @ApiOverride
        @ApiMember
        @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.UnionValue.ToString()")
        public String toString() {
            return this.isFloat ? Single.format(this.floatValue, CommonConstants.defaultCulture) : Int32Helper.format(this.intValue);
        }

        /**
         * Overwrites all three fields of target, so target takes on this value's representation as
         * well as its number. Target must be non-null.
         */
        public void copyTo(LayoutUnit.UnionValue target) {
            target.floatValue = this.floatValue;
            target.intValue = this.intValue;
            target.isFloat = this.isFloat;
        }

        /**
         * Returns a detached duplicate. LayoutUnit.copy and the table functions rely on it so that
         * results never share a UnionValue with an operand.
         */
        public LayoutUnit.UnionValue copy() {
            LayoutUnit.UnionValue copy = new LayoutUnit.UnionValue();
            this.copyTo(copy);
            return copy;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        /**
         * Exact field-by-field match, including the inactive field and the isFloat flag. So int 2
         * and float 2.0 differ here even though isEqualTo treats them as equal.
         */
        private boolean isSameAs(LayoutUnit.UnionValue other) {
            return other.floatValue == this.floatValue && other.intValue == this.intValue && other.isFloat == this.isFloat;
        }

        /**
         * Uses the exact comparison from isSameAs, not the tolerant isEqualTo. Null and objects of
         * other classes give false, and the same reference gives true without looking at fields.
         */
        @Override
        public boolean equals(Object value) {
            if (Equality.referenceEquals(null, value)) {
                return false;
            } else if (Equality.referenceEquals(this, value)) {
                return true;
            } else {
                return !(value instanceof LayoutUnit.UnionValue) ? false : this.isSameAs((LayoutUnit.UnionValue) value);
            }
        }

        /**
         * Static form of the tolerant comparison; left must be non-null.
         */
        public static boolean isEqual(LayoutUnit.UnionValue left, LayoutUnit.UnionValue right) {
            return left.isEqualTo(right);
        }

        /**
         * Returns a new detached copy, the same result as copy().
         */
        @Override
        public Object Clone() {
            return this.copy();
        }

        /**
         * Copies into an existing instance. The cast fails with ClassCastException if targetStruct
         * is not a UnionValue.
         */
        @Override
        public void CloneTo(Object targetStruct) {
            this.copyTo((LayoutUnit.UnionValue) targetStruct);
        }
    }

    /**
     * Holds the reusable operator functions and a three-level fluent builder:
     * LeftHandOperandOptions picks the left type, OperatorOptions picks the operator, and
     * RightHandOperandOptions picks the right type and stores a function into a table cell.
     * Functions named WithRightHandType give their result the right operand's type; the others
     * keep the left operand's type.
     */
    @ApiStatic
    @DocReference(value = "T:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations")
    @ApiField
    private static class Operations {
        /**
         * Placed by build into every arithmetic cell the initializer leaves empty, so an
         * unsupported pair such as Identifier plus Length reaches
         * ExceptionHelper.throwArgumentExceptionForType with "Incompatible unit types." rather
         * than a null cell.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.ArithmeticError")

        public static final AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit> ArithmeticError = new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
            @Override
            public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                return ExceptionHelper.throwArgumentExceptionForType(LayoutUnit.class, "Incompatible unit types.");
            }
        };
        /**
         * Comparison counterpart of ArithmeticError. build places it in every empty comparison
         * cell, for example Percent compared with Length.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.ComparisonError")

        public static final AsyncFunc2<LayoutUnit, LayoutUnit, Boolean> ComparisonError = new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
            @Override
            public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                return ExceptionHelper.throwArgumentExceptionForType(Boolean.class, "Incompatible unit types.");
            }
        };
        /**
         * Divides the values with UnionValue.divide and keeps the left type, so Length 20 divided
         * by Number 4 gives Length 5.0, always float-backed.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.Division")

        public static final AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit> Division = new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
            @Override
            public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                return new LayoutUnit(LayoutUnit.UnionValue.divide(left.value, right.value).copy(), left.type);
            }
        };
        /**
         * Divides like Division but takes the right operand's type. Number divided by Length uses
         * it, so the result is a Length.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.DivisionWithRightHandType")

        public static final AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit> DivisionWithRightHandType = new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
            @Override
            public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                return new LayoutUnit(LayoutUnit.UnionValue.divide(left.value, right.value).copy(), right.type);
            }
        };
        /**
         * Constant comparison result, used for strict comparisons between two Null units.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.False")

        public static final AsyncFunc2<LayoutUnit, LayoutUnit, Boolean> False = new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
            @Override
            public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                return false;
            }
        };
        /**
         * Compares in float whenever either side is a float, and in int when both are ints, so int
         * 3 against float 2.5 returns true. A NaN on either side makes every branch false.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.GreaterThan")
        public static final AsyncFunc2<LayoutUnit, LayoutUnit, Boolean> GreaterThan = new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
            @Override
            public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                return left.value.isFloat ? (right.value.isFloat ? left.value.floatValue > right.value.floatValue : left.value.floatValue > (float) right.value.intValue) : (right.value.isFloat ? (float) left.value.intValue > right.value.floatValue : left.value.intValue > right.value.intValue);
            }
        };
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.GreaterThanOrEqual")
        public static final AsyncFunc2<LayoutUnit, LayoutUnit, Boolean> GreaterThanOrEqual = new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
            @Override
            public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                return left.value.isFloat ? (right.value.isFloat ? left.value.floatValue >= right.value.floatValue : left.value.floatValue >= (float) right.value.intValue) : (right.value.isFloat ? (float) left.value.intValue >= right.value.floatValue : left.value.intValue >= right.value.intValue);
            }
        };
        /**
         * Returns the left operand unchanged. Because the static operators pass copies, the result
         * is a fresh instance, not the caller's object. The Infinity row uses it so that an
         * infinity absorbs any finite operand.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.Left")

        public static final AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit> Left = new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
            @Override
            public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                return left;
            }
        };
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.LessThan")
        public static final AsyncFunc2<LayoutUnit, LayoutUnit, Boolean> LessThan = new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
            @Override
            public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                return left.value.isFloat ? (right.value.isFloat ? left.value.floatValue < right.value.floatValue : left.value.floatValue < (float) right.value.intValue) : (right.value.isFloat ? (float) left.value.intValue < right.value.floatValue : left.value.intValue < right.value.intValue);
            }
        };
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.LessThanOrEqual")
        public static final AsyncFunc2<LayoutUnit, LayoutUnit, Boolean> LessThanOrEqual = new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
            @Override
            public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                return left.value.isFloat ? (right.value.isFloat ? left.value.floatValue <= right.value.floatValue : left.value.floatValue <= (float) right.value.intValue) : (right.value.isFloat ? (float) left.value.intValue <= right.value.floatValue : left.value.intValue <= right.value.intValue);
            }
        };
        /**
         * Subtracts with UnionValue.subtract and keeps the left type. Length 10 minus Number 3
         * stays a Length of 7.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.Minus")

        public static final AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit> Minus = new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
            @Override
            public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                return new LayoutUnit(LayoutUnit.UnionValue.subtract(left.value, right.value).copy(), left.type);
            }
        };
        /**
         * Subtracts but takes the right type, so Number 10 minus Length 3pt gives Length 7.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.MinusWithRightHandType")
        public static final AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit> MinusWithRightHandType = new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
            @Override
            public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                return new LayoutUnit(LayoutUnit.UnionValue.subtract(left.value, right.value).copy(), right.type);
            }
        };
        /**
         * Multiplies and keeps the left type. Length 4 times Number 3 gives Length 12, and Number
         * times Number stays Number.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.Multiplication")
        public static final AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit> Multiplication = new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
            @Override
            public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                return new LayoutUnit(LayoutUnit.UnionValue.multiply(left.value, right.value).copy(), left.type);
            }
        };
        /**
         * Multiplies but takes the right type, so Number 2 times Length 3pt gives Length 6.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.MultiplicationWithRightHandType")

        public static final AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit> MultiplicationWithRightHandType = new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
            @Override
            public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                return new LayoutUnit(LayoutUnit.UnionValue.multiply(left.value, right.value).copy(), right.type);
            }
        };
        /**
         * Returns the left operand copy unchanged, with the same behaviour as Left. The Null and
         * Auto rows use it so that Null with Null and Auto with Auto produce their left input.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.Nothing")

        public static final AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit> Nothing = new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
            @Override
            public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                return left;
            }
        };
        /**
         * Operator codes form the first index of both tables. The static operators and the
         * OperatorOptions methods pass the same numbers as literals: division passes 2, and the
         * static divide reads row 2.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OPERATOR_DIVISION")

        public static final int OPERATOR_DIVISION = 2;
        /**
         * Row read by greaterThan and by compareUnit after equality fails.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OPERATOR_GREATER_THAN")

        public static final int OPERATOR_GREATER_THAN = 5;
        /**
         * Row read by greaterThanOrEqualTo.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OPERATOR_GREATER_THAN_OR_EQUAL")
        public static final int OPERATOR_GREATER_THAN_OR_EQUAL = 7;
        /**
         * Row read by lessThan, which also drives max.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OPERATOR_LESS_THAN")
        public static final int OPERATOR_LESS_THAN = 4;
        /**
         * Row read by lessThanOrEqualTo.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OPERATOR_LESS_THAN_OR_EQUAL")
        public static final int OPERATOR_LESS_THAN_OR_EQUAL = 6;
        /**
         * Row read by both subtract overloads.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OPERATOR_MINUS")
        public static final int OPERATOR_MINUS = 1;
        /**
         * Row read by multiply.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OPERATOR_MULTIPLICATION")
        public static final int OPERATOR_MULTIPLICATION = 3;
        /**
         * Row read by add.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OPERATOR_PLUS")
        public static final int OPERATOR_PLUS = 0;
        /**
         * Adds with UnionValue.add and keeps the left type. Percent 10 plus Percent 20 gives
         * Percent 30, and Length plus Number stays a Length.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.Plus")

        public static final AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit> Plus = new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
            @Override
            public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                return new LayoutUnit(LayoutUnit.UnionValue.add(left.value, right.value).copy(), left.type);
            }
        };
        /**
         * Adds but takes the right type, so Number 2 plus Length 3pt gives Length 5.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.PlusWithRightHandType")

        public static final AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit> PlusWithRightHandType = new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
            @Override
            public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                return new LayoutUnit(LayoutUnit.UnionValue.add(left.value, right.value).copy(), right.type);
            }
        };
        /**
         * Returns the right operand copy. Finite rows use it when the right side is an Infinity,
         * so 5pt plus positive infinity yields the infinity.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.Right")
        public static final AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit> Right = new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
            @Override
            public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                return right;
            }
        };
        /**
         * Constant comparison result, used for non-strict comparisons between two Null units.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.True")
        public static final AsyncFunc2<LayoutUnit, LayoutUnit, Boolean> True = new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
            @Override
            public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                return true;
            }
        };

        /**
         * Runs the caller's action to fill cells, then walks both tables and puts the error
         * function into every cell still null. After it returns, no cell is null, so a lookup with
         * type codes 0 to 6 always finds a function. The loops take their bounds from the first
         * row and first column, which holds because both tables are created as rectangular
         * [8][7][7] arrays.
         */
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.Build(Action<LeftHandOperandOptions>)")

        public static void build(Action<LayoutUnit.Operations.LeftHandOperandOptions> leftHandAction) {
            leftHandAction.invoke(new LayoutUnit.Operations.LeftHandOperandOptions());

            // Every combination left without an operation reports incompatible unit types.
            for (int i = 0; i < LayoutUnit.arithmeticOperators.length; ++i) {
                // Inner bounds come from index 0, valid only because the arithmetic table is
                // rectangular.
                for (int j = 0; j < LayoutUnit.arithmeticOperators[0].length; ++j) {
                    // Covers every right-type index 0 to 6 for this operator and left type.
                    for (int k = 0; k < LayoutUnit.arithmeticOperators[0][0].length; ++k) {
                        if (LayoutUnit.arithmeticOperators[i][j][k] == null) {
                            LayoutUnit.arithmeticOperators[i][j][k] = ArithmeticError;
                        }
                    }
                }
            }

            // Same gap filling for the comparison table. Comparison operator codes 4 to 7 are the
            // rows filled here; rows 0 to 3 are never read by a comparison and receive
            // ComparisonError.
            for (int i = 0; i < LayoutUnit.comparisonOperators.length; ++i) {
                for (int j = 0; j < LayoutUnit.comparisonOperators[0].length; ++j) {
                    for (int k = 0; k < LayoutUnit.comparisonOperators[0][0].length; ++k) {
                        if (LayoutUnit.comparisonOperators[i][j][k] == null) {
                            LayoutUnit.comparisonOperators[i][j][k] = ComparisonError;
                        }
                    }
                }
            }
        }

        /**
         * Innermost builder step. It keeps the operator and left type it was created with and lets
         * setters move the right-type index, so one chain such as
         * setPercentage().apply(f).setLength().apply(g) fills several cells of the same row.
         */
        @ApiMember
        @DocReference(value = "T:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.RightHandOperandOptions")

        public static class RightHandOperandOptions {
            /**
             * First table index, fixed per instance; OperatorOptions passes a literal operator
             * code.
             */
            @ApiField
            @FieldMarker
            @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.RightHandOperandOptions.@operator")

            private final int operator;
            /**
             * Second table index, the left operand's type code.
             */
            @ApiField
            @FieldMarker
            @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.RightHandOperandOptions.left")

            private final int left;
            /**
             * Starts at 0, the Null index, until a setter runs, so calling apply before any setter
             * writes the cell whose right side is Null.
             */
            @ApiField
            @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.RightHandOperandOptions.right")

            private int right;

            /**
             * Each OperatorOptions method creates a new instance, so the right-type index never
             * carries over from one operator to another.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.RightHandOperandOptions.#ctor(int,int)")

            public RightHandOperandOptions(int left, int operatorIndex) {
                this.left = left;
                this.operator = operatorIndex;
            }

            /**
             * Moves the target cell to right type 1, the value of TYPE_AUTO.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.RightHandOperandOptions.Auto()")

            public final LayoutUnit.Operations.RightHandOperandOptions setAuto() {
                this.right = 1;
                return this;
            }

            /**
             * Writes the function into arithmeticOperators at operator, left and right. A later
             * write to the same cell replaces an earlier one, and build fills only cells that are
             * still null.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.RightHandOperandOptions.Do(Func<LayoutUnit, LayoutUnit, LayoutUnit>)")

            public final LayoutUnit.Operations.RightHandOperandOptions apply(AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit> operation) {
                LayoutUnit.arithmeticOperators[this.operator][this.left][this.right] = operation;
                return this;
            }

            /**
             * Writes into comparisonOperators using the same three indices. One builder instance
             * can therefore target either table, and the operator code decides which row is later
             * read.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.RightHandOperandOptions.Do(Func<LayoutUnit, LayoutUnit, bool>)")
            public final LayoutUnit.Operations.RightHandOperandOptions applyComparison(AsyncFunc2<LayoutUnit, LayoutUnit, Boolean> operation) {
                LayoutUnit.comparisonOperators[this.operator][this.left][this.right] = operation;
                return this;
            }

            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.RightHandOperandOptions.Identifier()")
            public final LayoutUnit.Operations.RightHandOperandOptions setIdentifier() {
                this.right = 3;
                return this;
            }

            /**
             * Moves the target cell to right type 6, the value of TYPE_INFINITY.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.RightHandOperandOptions.Infinity()")

            public final LayoutUnit.Operations.RightHandOperandOptions setInfinity() {
                this.right = 6;
                return this;
            }

            /**
             * Moves the target cell to right type 4, the value of TYPE_LENGTH.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.RightHandOperandOptions.Length()")

            public final LayoutUnit.Operations.RightHandOperandOptions setLength() {
                this.right = 4;
                return this;
            }

            /**
             * Moves the target cell to right type 0, the value of TYPE_NULL.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.RightHandOperandOptions.Null()")

            public final LayoutUnit.Operations.RightHandOperandOptions setNull() {
                this.right = 0;
                return this;
            }

            /**
             * Moves the target cell to right type 5, the value of TYPE_NUMBER.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.RightHandOperandOptions.Number()")

            public final LayoutUnit.Operations.RightHandOperandOptions setNumber() {
                this.right = 5;
                return this;
            }

            /**
             * Moves the target cell to right type 2, the value of TYPE_PERCENT.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.RightHandOperandOptions.Percentage()")
            public final LayoutUnit.Operations.RightHandOperandOptions setPercentage() {
                this.right = 2;
                return this;
            }
        }

        /**
         * Middle builder step. It holds the left-type index and hands the action a fresh
         * right-hand builder for each operator, then returns itself so operators can be chained.
         */
        @ApiMember
        @DocReference(value = "T:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OperatorOptions")

        public static class OperatorOptions {
            @ApiField
            @FieldMarker
            @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OperatorOptions.left")

            private final int left;

            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OperatorOptions.#ctor(int)")
            public OperatorOptions(int left) {
                this.left = left;
            }

            /**
             * Operator code 2 matches OPERATOR_DIVISION and the row that the static divide reads.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OperatorOptions.Division(Action<RightHandOperandOptions>)")
            public final LayoutUnit.Operations.OperatorOptions division(Action<LayoutUnit.Operations.RightHandOperandOptions> rightHandAction) {
                rightHandAction.invoke(new LayoutUnit.Operations.RightHandOperandOptions(this.left, 2));
                return this;
            }

            /**
             * Operator code 5 matches OPERATOR_GREATER_THAN, the row read by greaterThan and
             * compareUnit.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OperatorOptions.GreaterThan(Action<RightHandOperandOptions>)")
            public final LayoutUnit.Operations.OperatorOptions greaterThan(Action<LayoutUnit.Operations.RightHandOperandOptions> rightHandAction) {
                rightHandAction.invoke(new LayoutUnit.Operations.RightHandOperandOptions(this.left, 5));
                return this;
            }

            /**
             * Operator code 7 matches OPERATOR_GREATER_THAN_OR_EQUAL.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OperatorOptions.GreaterThanOrEqual(Action<RightHandOperandOptions>)")
            public final LayoutUnit.Operations.OperatorOptions greaterThanOrEqual(Action<LayoutUnit.Operations.RightHandOperandOptions> rightHandAction) {
                rightHandAction.invoke(new LayoutUnit.Operations.RightHandOperandOptions(this.left, 7));
                return this;
            }

            /**
             * Operator code 4 matches OPERATOR_LESS_THAN.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OperatorOptions.LessThan(Action<RightHandOperandOptions>)")
            public final LayoutUnit.Operations.OperatorOptions lessThan(Action<LayoutUnit.Operations.RightHandOperandOptions> rightHandAction) {
                rightHandAction.invoke(new LayoutUnit.Operations.RightHandOperandOptions(this.left, 4));
                return this;
            }

            /**
             * Operator code 6 matches OPERATOR_LESS_THAN_OR_EQUAL.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OperatorOptions.LessThanOrEqual(Action<RightHandOperandOptions>)")
            public final LayoutUnit.Operations.OperatorOptions lessThanOrEqual(Action<LayoutUnit.Operations.RightHandOperandOptions> rightHandAction) {
                rightHandAction.invoke(new LayoutUnit.Operations.RightHandOperandOptions(this.left, 6));
                return this;
            }

            /**
             * Operator code 1 matches OPERATOR_MINUS.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OperatorOptions.Minus(Action<RightHandOperandOptions>)")
            public final LayoutUnit.Operations.OperatorOptions minus(Action<LayoutUnit.Operations.RightHandOperandOptions> rightHandAction) {
                rightHandAction.invoke(new LayoutUnit.Operations.RightHandOperandOptions(this.left, 1));
                return this;
            }

            /**
             * Operator code 3 matches OPERATOR_MULTIPLICATION.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OperatorOptions.Multiplication(Action<RightHandOperandOptions>)")
            public final LayoutUnit.Operations.OperatorOptions multiplication(Action<LayoutUnit.Operations.RightHandOperandOptions> rightHandAction) {
                rightHandAction.invoke(new LayoutUnit.Operations.RightHandOperandOptions(this.left, 3));
                return this;
            }

            /**
             * Operator code 0 matches OPERATOR_PLUS.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.OperatorOptions.Plus(Action<RightHandOperandOptions>)")
            public final LayoutUnit.Operations.OperatorOptions plus(Action<LayoutUnit.Operations.RightHandOperandOptions> rightHandAction) {
                rightHandAction.invoke(new LayoutUnit.Operations.RightHandOperandOptions(this.left, 0));
                return this;
            }
        }

        /**
         * Outermost builder step. It holds no state; each method fixes one left-type code, passes
         * an OperatorOptions for it to the action, and returns itself so the static initializer
         * can chain rows.
         */
        @ApiMember
        @DocReference(value = "T:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.LeftHandOperandOptions")
        public static class LeftHandOperandOptions {
            /**
             * Left type 1, matching TYPE_AUTO.
             */
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.LeftHandOperandOptions.Auto(Action<OperatorOptions>)")
            public final LayoutUnit.Operations.LeftHandOperandOptions setAuto(Action<LayoutUnit.Operations.OperatorOptions> operatorAction) {
                operatorAction.invoke(new LayoutUnit.Operations.OperatorOptions(1));
                return this;
            }

            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.LeftHandOperandOptions.Identifier(Action<OperatorOptions>)")
            public final LayoutUnit.Operations.LeftHandOperandOptions setIdentifier(Action<LayoutUnit.Operations.OperatorOptions> operatorAction) {
                operatorAction.invoke(new LayoutUnit.Operations.OperatorOptions(3));
                return this;
            }

            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.LeftHandOperandOptions.Infinity(Action<OperatorOptions>)")
            public final LayoutUnit.Operations.LeftHandOperandOptions setInfinity(Action<LayoutUnit.Operations.OperatorOptions> operatorAction) {
                // Left type 6, matching TYPE_INFINITY.
                operatorAction.invoke(new LayoutUnit.Operations.OperatorOptions(6));
                return this;
            }

            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.LeftHandOperandOptions.Length(Action<OperatorOptions>)")
            public final LayoutUnit.Operations.LeftHandOperandOptions setLength(Action<LayoutUnit.Operations.OperatorOptions> operatorAction) {
                // Left type 4, matching TYPE_LENGTH.
                operatorAction.invoke(new LayoutUnit.Operations.OperatorOptions(4));
                return this;
            }

            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.LeftHandOperandOptions.Null(Action<OperatorOptions>)")
            public final LayoutUnit.Operations.LeftHandOperandOptions setNull(Action<LayoutUnit.Operations.OperatorOptions> operatorAction) {
                // Left type 0, matching TYPE_NULL.
                operatorAction.invoke(new LayoutUnit.Operations.OperatorOptions(0));
                return this;
            }

            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.LeftHandOperandOptions.Number(Action<OperatorOptions>)")
            public final LayoutUnit.Operations.LeftHandOperandOptions setNumber(Action<LayoutUnit.Operations.OperatorOptions> operatorAction) {
                // Left type 5, matching TYPE_NUMBER.
                operatorAction.invoke(new LayoutUnit.Operations.OperatorOptions(5));
                return this;
            }

            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Operations.LeftHandOperandOptions.Percentage(Action<OperatorOptions>)")
            public final LayoutUnit.Operations.LeftHandOperandOptions setPercentage(Action<LayoutUnit.Operations.OperatorOptions> operatorAction) {
                // Left type 2, matching TYPE_PERCENT.
                operatorAction.invoke(new LayoutUnit.Operations.OperatorOptions(2));
                return this;
            }
        }
    }
    /**
     * Dimensions are operator code 0 to 7, left type 0 to 6 and right type 0 to 6. Its declaration
     * comes before the static block, so the array already exists when the block runs. Only
     * operator rows 0 to 3 are read by the arithmetic methods.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.ArithmeticOperators")
    private static AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>[][][] arithmeticOperators = new AsyncFunc2[8][7][7];
    /**
     * Type codes are the values of the type field and the second and third table indices. The
     * methods and builders use the same numbers as literals, so changing a code here alone would
     * not move them.
     */
    @ConstantField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.TYPE_AUTO")
    @ApiField
    private static final byte TYPE_AUTO = 1;
    @ConstantField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.TYPE_IDENTIFIER")
    @ApiField
    private static final byte TYPE_IDENTIFIER = 3;
    @ConstantField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.TYPE_INFINITY")
    @ApiField
    private static final byte TYPE_INFINITY = 6;
    @ConstantField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.TYPE_LENGTH")
    @ApiField
    private static final byte TYPE_LENGTH = 4;
    @ConstantField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.TYPE_NULL")
    @ApiField
    private static final byte TYPE_NULL = 0;
    @ConstantField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.TYPE_NUMBER")
    @ApiField
    private static final byte TYPE_NUMBER = 5;
    @ConstantField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.TYPE_PERCENT")
    @ApiField
    private static final byte TYPE_PERCENT = 2;
    /**
     * Built with an int zero, so isZero is true for it and toFloat and toInt reject it. isEqualTo
     * matches any Auto regardless of value.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Auto")

    public static final LayoutUnit Auto = new LayoutUnit(0, (byte) 1);
    /**
     * Same shape and indexing as arithmeticOperators, filled in the same static pass; only
     * operator rows 4 to 7 are read.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.ComparisonOperators")

    private static final AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>[][][] comparisonOperators = new AsyncFunc2[8][7][7];
    /**
     * A Number holding Integer.MAX_VALUE in int form. Adding a positive int Number to it wraps
     * around through UnionValue.add.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.MaxValue")

    public static final LayoutUnit MaxValue = new LayoutUnit(Integer.MAX_VALUE, (byte) 5);
    /**
     * Infinity type with a float negative infinity. fromFloat returns this shared instance itself
     * for that input.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.NegativeInfinity")

    public static final LayoutUnit NegativeInfinity = new LayoutUnit(Float.NEGATIVE_INFINITY, (byte) 6);
    /**
     * The Null type with an int zero; equal to every other Null through isEqualTo.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Null")

    public static final LayoutUnit Null = new LayoutUnit(0, (byte) 0);
    /**
     * Infinity type with a float positive infinity. fromFloat returns this shared instance for
     * that input, and toInt maps it to Integer.MAX_VALUE.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.PositiveInfinity")

    public static final LayoutUnit PositiveInfinity = new LayoutUnit(Float.POSITIVE_INFINITY, (byte) 6);
    /**
     * Number type with an int zero. The int form lets it equal a zero Length in isEqualTo, and the
     * single-style fromCssValue overloads use it as the parent when renderStyle is null.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.Zero")

    public static final LayoutUnit Zero = new LayoutUnit(0, (byte) 5);
    /**
     * Type code 0 to 6. It indexes both operator tables after masking with 255, so a value outside
     * that range would make the lookup fail with ArrayIndexOutOfBoundsException.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.type")
    private byte type;
    /**
     * The reference is final, but its fields change through copyTo. This instance is never handed
     * out directly: constructors copy into it and readers copy out of it.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutUnit.value")

    private final LayoutUnit.UnionValue value = new LayoutUnit.UnionValue();

    /**
     * A fresh unit is Null with an int zero value.
     */
    public LayoutUnit() {
        this.type = 0;
    }

    /**
     * True for type 1 only; the stored value is ignored.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.LayoutUnit.IsAuto")
    public final boolean isAuto() {
        return this.type == 1;
    }

    /**
     * True for an Identifier holding code 4, which fromCssValue assigns to CssIdents.MinContent.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.LayoutUnit.IsMinContent")
    public final boolean isMinContent() {
        return this.type == 3 && this.value.intValue == 4;
    }

    /**
     * True for type 2 only. Such a unit stores the raw percentage, so 50 means fifty percent, not
     * 0.5.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.LayoutUnit.IsPercent")
    public final boolean isPercent() {
        return this.type == 2;
    }

    /**
     * Copies the given UnionValue into this unit's own instance, so callers can pass a temporary
     * without sharing it.
     */
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.#ctor(UnionValue,byte)")
    @ApiField
    private LayoutUnit(LayoutUnit.UnionValue value, byte type) {
        value.copyTo(this.value);
        this.type = type;
    }

    /**
     * Stores the value in float form; this is the path used for Length, Percent and Infinity
     * values.
     */
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.#ctor(float,byte)")
    @ApiField
    private LayoutUnit(float value, byte type) {
        this(new LayoutUnit.UnionValue(value), type);
    }

    /**
     * Stores the value in int form. Integer literals select this overload, so Auto, Null and Zero
     * are int-backed.
     */
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.#ctor(int,byte)")
    @ApiField
    private LayoutUnit(int value, byte type) {
        this(new LayoutUnit.UnionValue(value), type);
    }

    /**
     * Looks up row 3 by the two type codes, masked with 255 to turn the signed byte into an index,
     * and runs the function on copies. For example, Number 2 times Length 3pt reaches
     * MultiplicationWithRightHandType and yields Length 6, while Identifier times anything reaches
     * ArithmeticError.
     */
    @ApiOperator(name = "AsteriskToken")
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.AsteriskToken(LayoutUnit,LayoutUnit)")

    public static LayoutUnit multiply(LayoutUnit left, LayoutUnit right) {
        return arithmeticOperators[3][left.type & 255][right.type & 255].invoke(left.copy(), right.copy());
    }

    /**
     * Tolerant equality through isEqualTo, not through the tables, so it never reaches a
     * comparison error; Null equals Null and Length 0 equals Zero.
     */
    @ApiOperator(name = "EqualsEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.EqualsEqualsToken(LayoutUnit,LayoutUnit)")

    public static boolean equalTo(LayoutUnit left, LayoutUnit right) {
        return left.isEqualTo(right.copy());
    }

    /**
     * Negation of equalTo, with the same tolerance and type rules.
     */
    @ApiOperator(name = "ExclamationEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.ExclamationEqualsToken(LayoutUnit,LayoutUnit)")

    public static boolean notEqualTo(LayoutUnit left, LayoutUnit right) {
        return !equalTo(left, right);
    }

    /**
     * Uses row 7. Null against Null gives true, and Percent against Length has no rule and reaches
     * ComparisonError.
     */
    @ApiOperator(name = "GreaterThanEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.GreaterThanEqualsToken(LayoutUnit,LayoutUnit)")

    public static boolean greaterThanOrEqualTo(LayoutUnit left, LayoutUnit right) {
        return comparisonOperators[7][left.type & 255][right.type & 255].invoke(left.copy(), right.copy());
    }

    /**
     * Uses row 5; for finite values of the same kind it compares numerically, and the Infinity
     * cells decide by sign.
     */
    @ApiOperator(name = "GreaterThanToken")
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.GreaterThanToken(LayoutUnit,LayoutUnit)")

    public static boolean greaterThan(LayoutUnit left, LayoutUnit right) {
        return comparisonOperators[5][left.type & 255][right.type & 255].invoke(left.copy(), right.copy());
    }

    /**
     * Uses row 6; the Length and Number rows against Infinity are true whenever the right side is
     * positive infinity.
     */
    @ApiOperator(name = "LessThanEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.LessThanEqualsToken(LayoutUnit,LayoutUnit)")

    public static boolean lessThanOrEqualTo(LayoutUnit left, LayoutUnit right) {
        return comparisonOperators[6][left.type & 255][right.type & 255].invoke(left.copy(), right.copy());
    }

    /**
     * Uses row 4; max relies on it, so max reaches ComparisonError for the same type pairs.
     */
    @ApiOperator(name = "LessThanToken")
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.LessThanToken(LayoutUnit,LayoutUnit)")

    public static boolean lessThan(LayoutUnit left, LayoutUnit right) {
        return comparisonOperators[4][left.type & 255][right.type & 255].invoke(left.copy(), right.copy());
    }

    /**
     * Converts the float with fromFloat first, so an infinite right side becomes an Infinity unit
     * and reaches the Right rule. For example, Length 10 minus positive infinity yields positive
     * infinity.
     */
    @ApiOperator(name = "MinusToken")
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.MinusToken(LayoutUnit,LayoutUnit)")

    public static LayoutUnit subtract(LayoutUnit left, float right) {
        return subtract(left, fromFloat(right));
    }

    /**
     * Uses row 1. With a Percent on the left and a Length on the right, the result is based on the
     * right operand: 10% minus 50pt gives 50 minus 5, so 45pt.
     */
    public static LayoutUnit subtract(LayoutUnit left, LayoutUnit right) {
        return arithmeticOperators[1][left.type & 255][right.type & 255].invoke(left.copy(), right.copy());
    }

    /**
     * Uses row 0. Length 20pt plus Percent 50 gives 20 plus 20 times 0.5, so 30pt, and Percent 50
     * plus Length 20pt gives the same 30pt through the mirrored rule.
     */
    @ApiOperator(name = "PlusToken")
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.PlusToken(LayoutUnit,LayoutUnit)")

    public static LayoutUnit add(LayoutUnit left, LayoutUnit right) {
        return arithmeticOperators[0][left.type & 255][right.type & 255].invoke(left.copy(), right.copy());
    }

    /**
     * Uses row 2. Every finite result is float-backed because UnionValue.divide always returns a
     * float, so Number 7 divided by Number 2 gives 3.5.
     */
    @ApiOperator(name = "SlashToken")
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.SlashToken(LayoutUnit,LayoutUnit)")

    public static LayoutUnit divide(LayoutUnit left, LayoutUnit right) {
        return arithmeticOperators[2][left.type & 255][right.type & 255].invoke(left.copy(), right.copy());
    }

    /**
     * Infinite inputs map to the shared Infinity constants instead of a Number, so comparisons
     * with them go through the Infinity rows. Finite values and NaN become float Numbers.
     */
    @ApiConversion
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.LayoutUnit(float)")

    public static LayoutUnit fromFloat(float value) {
        if (Single.isPositiveInfinity(value)) {
            return PositiveInfinity;
        } else {
            return Single.isNegativeInfinity(value) ? NegativeInfinity : new LayoutUnit(value, (byte) 5);
        }
    }

    /**
     * Creates an int-backed Number, so later arithmetic with other ints stays in int form.
     */
    @ApiConversion
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.LayoutUnit(int)")

    public static LayoutUnit fromInt(int value) {
        return new LayoutUnit(value, (byte) 5);
    }

    /**
     * Rejects Null and Auto. Every other type returns its numeric value as a float, including an
     * Identifier, which returns its code, and an Infinity, which returns its float.
     */
    @ApiConversion
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.float(LayoutUnit)")

    public static float toFloat(LayoutUnit unit) {
        if (1 != unit.type && 0 != unit.type) {
            return unit.value.isFloat ? unit.value.floatValue : (float) unit.value.intValue;
        } else {
            throw new InvalidOperationException2("Invalid operation");
        }
    }

    /**
     * Rejects Null and Auto. Infinity maps to Integer.MAX_VALUE or Integer.MIN_VALUE by sign,
     * float values go through Operators.castToInt, and int values are returned as is.
     */
    @ApiConversion
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.int(LayoutUnit)")

    public static int toInt(LayoutUnit unit) {
        if (1 != unit.type && 0 != unit.type) {
            return 6 == unit.type ? (Single.isPositiveInfinity(unit.value.floatValue) ? Integer.MAX_VALUE : Integer.MIN_VALUE) : (unit.value.isFloat ? Operators.castToInt(Float.valueOf(unit.value.floatValue), 13) : unit.value.intValue);
        } else {
            throw new InvalidOperationException2("Invalid operation");
        }
    }

    /**
     * Returns 0 when isEqualTo holds, otherwise 1 if the greater-than cell says so, else -1. For
     * example, 5pt against 3pt gives 1, 3pt against 5pt gives -1, and 5pt against 5.00005pt gives
     * 0. Types with no greater-than rule reach ComparisonError unless they are already equal.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.CompareTo(LayoutUnit)")

    public final int compareUnit(LayoutUnit other) {
        if (this.isEqualTo(other.copy())) {
            return 0;
        } else {
            return comparisonOperators[5][this.type & 255][other.type & 255].invoke(this.copy(), other.copy()) ? 1 : -1;
        }
    }

    /**
     * Different type codes give false, except a Length against an int-backed zero Number in either
     * order. So Length 0 equals Zero but not fromFloat(0), which is float-backed. When the types
     * pass, the switch on this unit's type decides how the values are compared.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Equals(LayoutUnit)")

    public final boolean isEqualTo(LayoutUnit other) {
        // A zero number and a zero length count as the same type.
        if ((this.type & 255) != (other.type & 255) && (this.type != 4 || other.type != 5 || other.value.isFloat || other.value.intValue != 0) && (this.type != 5 || other.type != 4 || this.value.isFloat || this.value.intValue != 0)) {
            return false;
        } else {
            // Switching on this unit's type also covers the zero exception: a Length meeting Zero
            // is type 4 and takes the numeric default branch.
            switch (this.type) {
                // Null and Auto carry no meaningful value, so any two with the same tag are equal.
                case 0:
                case 1:
                    return true;
                // Identifiers compare their codes exactly, without tolerance.
                case 3:
                    return this.value.intValue == other.value.intValue;
                // Two infinities are equal when both are positive or both are not positive; the
                // magnitude is not compared.
                case 6:
                    return Single.isPositiveInfinity(this.value.floatValue) == Single.isPositiveInfinity(other.value.floatValue);
                // Percent, Length and Number compare numerically within 1.0E-4 when either side is
                // a float, or exactly when both are ints.
                default:
                    return this.value.isFloat ? MathHelper.abs(this.value.floatValue - (other.value.isFloat ? other.value.floatValue : (float) other.value.intValue)) < 1.0E-4F : (other.value.isFloat ? MathHelper.abs((float) this.value.intValue - other.value.floatValue) < 1.0E-4F : this.value.intValue == other.value.intValue);
            }
        }
    }

    /**
     * Tolerant equality for any object: null and non-LayoutUnit values give false, and the
     * argument is copied before isEqualTo runs.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Equals(object)")

    public boolean equals(Object obj) {
        if (Equality.referenceEquals(null, obj)) {
            return false;
        }

        return Operators.isInstanceOf(obj, LayoutUnit.class) && this.isEqualTo(Operators.castTo(obj, LayoutUnit.class).copy());
    }

    /**
     * Uses the style's own font size as the parent for relative values and does not allow auto.
     * renderStyle must be non-null because its font size is read.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.FromCSSValue(CSSValue,RenderStyle,Func<CSSValue, int>,bool)")

    public static LayoutUnit fromCssValue(CSSValue value, RenderStyle renderStyle, AsyncFunc1<CSSValue, Integer> identifierFunc) {
        return fromCssValue(value, renderStyle, identifierFunc, false);
    }

    /**
     * Reads the parent size from renderStyle.getFontSize(), so renderStyle must be non-null on
     * this path.
     */
    public static LayoutUnit fromCssValue(CSSValue value, RenderStyle renderStyle, AsyncFunc1<CSSValue, Integer> identifierFunc, boolean isAutoAllowed) {
        return fromCssValue(value, renderStyle, renderStyle.getFontSize().copy(), identifierFunc, isAutoAllowed);
    }

    /**
     * Supplies a font function that returns the style's own font; the font is used for the
     * x-height and zero-width cases.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.FromCSSValue(CSSValue,RenderStyle,LayoutUnit,Func<CSSValue, int>,bool)")
    public static LayoutUnit fromCssValue(CSSValue value, RenderStyle renderStyle, LayoutUnit parent, AsyncFunc1<CSSValue, Integer> identifierFunc, boolean isAutoAllowed) {
        return fromCssValue(value, renderStyle, parent.copy(), identifierFunc, isAutoAllowed, new AsyncFunc1<RenderStyle, IDrFont>() {
            @Override
            public IDrFont invoke(RenderStyle style) {
                return style.getFont();
            }
        });
    }

    /**
     * Converts one CSS primitive value into a unit by switching on its primitive type code. Most
     * branches yield a Length in points, a percentage yields Percent with the raw number,
     * identifiers yield Auto or an Identifier, and some codes yield Null after Debug.fail. Codes
     * without a case fall through to the pixel conversion at the end. parent is the reference size
     * for the relative cases, and fontFunc supplies the font metrics.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.FromCSSValue(CSSValue,RenderStyle,LayoutUnit,Func<CSSValue, int>,bool,Func<RenderStyle, IDrFont>)")
    public static LayoutUnit fromCssValue(CSSValue value, RenderStyle renderStyle, LayoutUnit parent, AsyncFunc1<CSSValue, Integer> identifierFunc, boolean isAutoAllowed, final AsyncFunc1<RenderStyle, IDrFont> fontFunc) {
        // The cast assumes a primitive value; any other CSSValue throws ClassCastException here.
        CSSPrimitiveValue primitive = (CSSPrimitiveValue) value;
        // Holds each branch's result before it is wrapped; the branches that return early never
        // read this initial zero.
        float val = 0.0F;
        switch (primitive.getPrimitiveType()) {
            // Without auto allowed, the value becomes a Number, int-backed when the primitive is
            // an IntValue and float-backed otherwise, so integer inputs keep exact int arithmetic.
            case 1:
                if (!isAutoAllowed) {
                    if (Operators.isInstanceOf(primitive, IntValue.class)) {
                        return new LayoutUnit(primitive.getIntValue(1), (byte) 5);
                    }

                    return new LayoutUnit(primitive.getFloatValue(1), (byte) 5);
                }
                break;
            // Keeps the raw percentage, so 50 stays 50 with the Percent type; the operator rules
            // divide by 100 later.
            case 2:
                val = primitive.getFloatValue(2);
                return new LayoutUnit(val, (byte) 2);
            // Scales the parent size by the value: a parent of 12 and a value of 1.5 give an 18pt
            // Length. toFloat throws if the parent is Null or Auto.
            case 3:
                val = toFloat(parent) * primitive.getFloatValue(primitive.getPrimitiveType());
                return new LayoutUnit(val, (byte) 4);
            // Scales the value by the font's x-height relative to its units per em and by the
            // parent size. With value 2, x-height 500, units per em 1000 and parent 16, the result
            // is 2 times 500 times 16 divided by 1000, which is 16pt.
            case 4:
                FontMetrics metrics = fontFunc.invoke(renderStyle).getMetrics();
                val = primitive.getFloatValue(primitive.getPrimitiveType()) * metrics.getXHeight() * toFloat(parent) / metrics.getUnitsPerEm();
                return new LayoutUnit(val, (byte) 4);
            // Codes 6 to 10 each build a Unit from the named physical measure and read it back in
            // points, so the stored Length is always in points.
            case 6:
                val = (float) Unit.fromCentimeters(primitive.getFloatValue(6)).getValue(UnitType.PT);
                return new LayoutUnit(val, (byte) 4);
            case 7:
                val = (float) Unit.fromMillimeters(primitive.getFloatValue(7)).getValue(UnitType.PT);
                return new LayoutUnit(val, (byte) 4);
            case 8:
                val = (float) Unit.fromInches(primitive.getFloatValue(8)).getValue(UnitType.PT);
                return new LayoutUnit(val, (byte) 4);
            case 9:
                val = (float) Unit.fromPoints(primitive.getFloatValue(9)).getValue(UnitType.PT);
                return new LayoutUnit(val, (byte) 4);
            case 10:
                val = (float) Unit.fromPicas(primitive.getFloatValue(10)).getValue(UnitType.PT);
                return new LayoutUnit(val, (byte) 4);
            // The value is stored directly as a point Length with no conversion.
            case 11:
                val = primitive.getFloatValue(11);
                return new LayoutUnit(val, (byte) 4);
            // Multiplies by 180 over pi, so an input of 1.5707963 becomes about 90.
            case 12:
                val = (float) (primitive.getFloatValue(12) * 180.0D / 3.141592653589793D);
                return new LayoutUnit(val, (byte) 4);
            // Divides the value by 0.9, so an input of 90 becomes 100.
            case 13:
                val = primitive.getFloatValue(13) / 0.9F;
                return new LayoutUnit(val, (byte) 4);
            case 14:
                val = (float) Unit.fromMilliseconds(primitive.getFloatValue(14)).getValue(UnitType.PT);
                return new LayoutUnit(val, (byte) 4);
            case 15:
                val = (float) Unit.fromSeconds(primitive.getFloatValue(15)).getValue(UnitType.PT);
                return new LayoutUnit(val, (byte) 4);
            case 16:
                val = (float) Unit.fromHertz(primitive.getFloatValue(16)).getValue(UnitType.PT);
                return new LayoutUnit(val, (byte) 4);
            case 17:
                val = (float) Unit.fromKiloHertz(primitive.getFloatValue(17)).getValue(UnitType.PT);
                return new LayoutUnit(val, (byte) 4);
            // Scales the root font size by the value, so a root size of 16 and a value of 2 give
            // 32pt. toFloat throws if the root size is Null or Auto.
            case 19:
                val = toFloat(renderStyle.getRootFontSize()) * primitive.getFloatValue(primitive.getPrimitiveType());
                return new LayoutUnit(val, (byte) 4);
            case 20:
                val = fontFunc.invoke(renderStyle).getCharWidth('0');
                return new LayoutUnit(val, (byte) 4);
            // These codes call Debug.fail and then return the shared Null constant, so later
            // arithmetic on the result only succeeds with another Null.
            case 21:
            case 24:
            case 25:
            case 26:
            case 27:
                Debug.fail("Not supported CSS type.");
                return Null;
            // Identifiers are matched against CssIdents in order. Auto returns the shared Auto
            // constant, and the four listed keywords map to identifier codes 1 to 4; the
            // MinContent code 4 is the one isMinContent checks.
            case 23:
                if (CSSValue.op_Equality(value, CssIdents.Auto)) {
                    return Auto;
                } else if (CSSValue.op_Equality(value, CssIdents.Dotted)) {
                    return fromIdentifier(1);
                } else if (CSSValue.op_Equality(value, CssIdents.Dashed)) {
                    return fromIdentifier(2);
                } else if (CSSValue.op_Equality(value, CssIdents.Inherit)) {
                    return fromIdentifier(3);
                } else if (CSSValue.op_Equality(value, CssIdents.MinContent)) {
                    return fromIdentifier(4);
                } else {
                    // Other identifiers are numbered by the caller's identifierFunc. When none is
                    // given, Debug.fail runs and Null is returned.
                    if (identifierFunc != null) {
                        return fromIdentifier(identifierFunc.invoke(value).intValue());
                    }

                    Debug.fail("Not supported CSS ident type.");
                    return Null;
                }
            // Takes that percentage of the window width in points from the document's
            // IDeviceInformationService, so 50 with an 800pt wide window gives 400pt.
            case 31:
                val = (float) (primitive.getFloatValue(primitive.getPrimitiveType()) * renderStyle.getElement().getOwnerDocument().getContext().getService(IDeviceInformationService.class).getWindowSize().getWidth().getValue(UnitType.PT) / 100.0D);
                return new LayoutUnit(val, (byte) 4);
            // Same as the width case but uses the window height: 25 with a 600pt high window gives
            // 150pt.
            case 32:
                val = (float) (primitive.getFloatValue(primitive.getPrimitiveType()) * renderStyle.getElement().getOwnerDocument().getContext().getService(IDeviceInformationService.class).getWindowSize().getHeight().getValue(UnitType.PT) / 100.0D);
                return new LayoutUnit(val, (byte) 4);
            // Uses the smaller window side: with 800 by 600pt and a value of 10, the result is 600
            // times 10 over 100, which is 60pt.
            case 33:
                Size windowSize = renderStyle.getElement().getOwnerDocument().getContext().getService(IDeviceInformationService.class).getWindowSize();
                double minSide = MathHelper.min(windowSize.getHeight().getValue(UnitType.PT), windowSize.getWidth().getValue(UnitType.PT));
                val = (float) (primitive.getFloatValue(primitive.getPrimitiveType()) * minSide / 100.0D);
                return new LayoutUnit(val, (byte) 4);
            // Reuses the windowSize variable declared in the previous case, which shares the
            // switch scope, and takes the larger side: 800 by 600pt with 10 gives 80pt.
            case 34:
                windowSize = renderStyle.getElement().getOwnerDocument().getContext().getService(IDeviceInformationService.class).getWindowSize();
                double maxSide = MathHelper.max(windowSize.getHeight().getValue(UnitType.PT), windowSize.getWidth().getValue(UnitType.PT));
                val = (float) (primitive.getFloatValue(primitive.getPrimitiveType()) * maxSide / 100.0D);
                return new LayoutUnit(val, (byte) 4);
            // Unhandled codes leave the switch and take the pixel conversion below.
            default:
                break;
        }
        // Anything else is treated as pixels.
        val = (float) Unit.fromPixels(primitive.getFloatValue(primitive.getPrimitiveType())).getValue(UnitType.PT);
        return new LayoutUnit(val, (byte) 4);
    }

    /**
     * Uses the given parent as the reference size, with no identifier function and auto not
     * allowed. Identifiers other than the four built-in keywords therefore become Null after
     * Debug.fail.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.FromCSSValue(CSSValue,RenderStyle,LayoutUnit,bool)")

    public static LayoutUnit fromCssValue(CSSValue value, RenderStyle renderStyle, LayoutUnit parent) {
        return fromCssValue(value, renderStyle, parent, false);
    }

    /**
     * Copies the parent before passing it on, so the conversion cannot alter the caller's unit.
     */
    public static LayoutUnit fromCssValue(CSSValue value, RenderStyle renderStyle, LayoutUnit parent, boolean isAutoAllowed) {
        return fromCssValue(value, renderStyle, parent.copy(), null, isAutoAllowed);
    }

    /**
     * Uses the style's font size as the parent, with auto not allowed.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.FromCSSValue(CSSValue,RenderStyle,bool)")

    public static LayoutUnit fromCssValue(CSSValue value, RenderStyle renderStyle) {
        return fromCssValue(value, renderStyle, false);
    }

    /**
     * A null renderStyle makes Zero the parent, so relative values computed from the parent become
     * zero lengths.
     */
    public static LayoutUnit fromCssValue(CSSValue value, RenderStyle renderStyle, boolean isAutoAllowed) {
        return fromCssValue(value, renderStyle, (renderStyle != null ? renderStyle.getFontSize() : Zero).copy(), null, isAutoAllowed);
    }

    /**
     * Wraps an identifier code as an int-backed Identifier. Arithmetic and ordered comparisons on
     * it reach the error functions because no rule involves type 3.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.FromIdentifier(int)")

    public static LayoutUnit fromIdentifier(int identifier) {
        return new LayoutUnit(identifier, (byte) 3);
    }

    /**
     * Stores the raw percentage as a float Percent, so fromPercentage(50) means half once the
     * operator rules divide it by 100.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.FromPercentage(float)")

    public static LayoutUnit fromPercentage(float percentage) {
        return new LayoutUnit(percentage, (byte) 2);
    }

    /**
     * Converts pixels to points through Unit, so every Length created here is stored in points.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.FromPixels(float)")

    public static LayoutUnit fromPixels(float value) {
        float pt = (float) Unit.fromPixels(value).getValue(UnitType.PT);
        return new LayoutUnit(pt, (byte) 4);
    }

    /**
     * Stores the value directly as a float point Length.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.FromPoints(float)")

    public static LayoutUnit fromPoints(float value) {
        float pt = value;
        return new LayoutUnit(value, (byte) 4);
    }

    /**
     * Delegates to toHashCode, which mixes the type code and the hash of the active value field.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.GetHashCode()")

    public int hashCode() {
        return this.toHashCode();
    }

    /**
     * Reads the active field as an int, sending float values through Operators.castToInt; unlike
     * toInt it does no type check and does not map infinities by sign.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.GetIntValue()")

    public final int getIntValue() {
        return this.value.isFloat ? Operators.castToInt(Float.valueOf(this.value.floatValue), 13) : this.value.intValue;
    }

    /**
     * Reads the active field as a float with no type check, so unlike toFloat it also works on
     * Null and Auto, returning 0.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.GetValue()")

    public final float getValue2() {
        return this.value.isFloat ? this.value.floatValue : (float) this.value.intValue;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.IsIdentifier()")

    public final boolean isIdentifier() {
        return this.type == 3;
    }

    /**
     * Also checks the code, for example isIdentifier(4) matches what isMinContent matches.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.IsIdentifier(int)")

    public final boolean isIdentifier(int identifier) {
        return this.type == 3 && this.value.intValue == identifier;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.IsLength()")

    public final boolean isLength() {
        return this.type == 4;
    }

    /**
     * Requires the Infinity type as well as the sign; a Number built from a float infinity would
     * not pass, but fromFloat never creates one.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.IsNegativeInfinity()")

    public final boolean isNegativeInfinity() {
        return this.type == 6 && Single.isNegativeInfinity(this.value.floatValue);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.IsNull()")

    public final boolean isNull() {
        return this.type == 0;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.IsNumber()")

    public final boolean isNumber() {
        return this.type == 5;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.IsPositiveInfinity()")

    public final boolean isPositiveInfinity() {
        return this.type == 6 && Single.isPositiveInfinity(this.value.floatValue);
    }

    /**
     * Checks the value only, ignoring the type, so Null and Auto, which hold an int zero, also
     * count as zero. Float values within 1.0E-4 of zero count too.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.IsZero()")

    public final boolean isZero() {
        return this.value.isFloat ? MathHelper.abs(this.value.floatValue) < 1.0E-4F : this.value.intValue == 0;
    }

    /**
     * Returns one of the two passed references, not a copy, and returns left on a tie. It reaches
     * ComparisonError for type pairs with no less-than rule.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Max(LayoutUnit,LayoutUnit)")

    public static LayoutUnit max(LayoutUnit left, LayoutUnit right) {
        return lessThan(left, right) ? right : left;
    }

    /**
     * Returns one of the passed references, left on a tie, using the greater-than row.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.Min(LayoutUnit,LayoutUnit)")

    public static LayoutUnit min(LayoutUnit left, LayoutUnit right) {
        return greaterThan(left, right) ? right : left;
    }

    /**
     * Starts from 17 times 23, which is 391, adds the byte's hash and multiplies by 23 again
     * before adding the value hash. A Length (type 4) gives 395 times 23, which is 9085, plus the
     * UnionValue hash.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.ToHashCode()")

    public final int toHashCode() {
        return (17 * 23 + Byte.hashCode(this.type)) * 23 + this.value.hashCode();
    }

    /**
     * Treats the value as points and converts it to pixels through Unit, then to an int with
     * Operators.castToInt. No type check is made, so Null and Auto convert as zero.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.ToPx()")

    public final int toPx() {
        return Operators.castToInt(Unit.fromPoints(this.getValue2()).getValue(UnitType.PX), 14);
    }

    /**
     * Checks Auto, Null and Identifier first because their stored numbers carry no length. The
     * Infinity checks come before the numeric formats, so infinities print as words rather than as
     * float text.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.ToString()")

    public String toString() {
        if (this.isAuto()) {
            return "auto";
        } else if (this.isNull()) {
            return "null";
        } else if (this.isIdentifier()) {
            // Prints the identifier's name from LayoutIdentifiers by its code.
            return LayoutIdentifiers.getName(this.value.intValue);
        } else if (this.isPositiveInfinity()) {
            return "positive-infinity";
        } else if (this.isNegativeInfinity()) {
            return "negative-infinity";
        } else if (this.isPercent()) {
            // Percent prints the raw stored percentage followed by a percent sign, using
            // UnionValue.toString for the number.
            return Strings.format("{0}%", new Object[]{this.value.copy()});
        } else if (this.isLength()) {
            // Lengths print their point value with a pt suffix.
            return Strings.format("{0}pt", new Object[]{this.value.copy()});
        } else if (this.isEqualTo(MaxValue.copy())) {
            return Strings.format("{0}", new Object[]{this.value.copy()});
        } else {
            return this.isNumber() ? Strings.format("{0}", new Object[]{this.value.copy()}) : Strings.format("{0}pt", new Object[]{this.value.copy()});
        }
    }

    /**
     * Overwrites the target's type and value in place, so any holder of the target sees the
     * change. It is the base of copy, Clone and CloneTo.
     */
    public void copyTo(LayoutUnit target) {
        target.type = this.type;
        this.value.copyTo(target.value);
    }

    /**
     * Starts from a Null unit and overwrites it, giving a fully detached duplicate with its own
     * UnionValue.
     */
    public LayoutUnit copy() {
        LayoutUnit copy = new LayoutUnit();
        this.copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Tolerant equality; unlike equalTo it does not copy the right operand first.
     */
    public static boolean isEqual(LayoutUnit left, LayoutUnit right) {
        return left.isEqualTo(right);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object targetStruct) {
        this.copyTo((LayoutUnit) targetStruct);
    }

    /**
     * Casts without a check, so a non-LayoutUnit argument throws ClassCastException; otherwise it
     * follows compareUnit, including ComparisonError for incompatible types.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutUnit.CompareTo(LayoutUnit)")

    public int compareTo(Object obj) {
        return this.compareUnit((LayoutUnit) obj);
    }

    // Fills the operator tables indexed by [operator][left type][right type].
    static {
        // Runs after every static field above is initialized, because static initializers run in
        // textual order, so both tables and the constants exist when build writes into them. The
        // rows below fill Null, Auto, Percent, Length, Number and Infinity as left types; no row
        // or column is written for Identifier, so build gives every Identifier cell an error
        // function.
        Operations.build(new Action<Operations.LeftHandOperandOptions>() {
            @Override
            public void invoke(Operations.LeftHandOperandOptions leftHand) {
                // Null combines only with Null: arithmetic returns the left Null, strict
                // comparisons are false and non-strict ones are true. Null with any other type
                // reaches the error functions.
                leftHand.setNull(new Action<Operations.OperatorOptions>() {
                    @Override
                    public void invoke(Operations.OperatorOptions operatorOptions) {
                        operatorOptions.plus(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                // Null plus Null returns the left copy, which is again Null.
                                rightHand.setNull().apply(Operations.Nothing);
                            }
                        }).minus(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setNull().apply(Operations.Nothing);
                            }
                        }).multiplication(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setNull().apply(Operations.Nothing);
                            }
                        }).division(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setNull().apply(Operations.Nothing);
                            }
                        }).greaterThan(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                // Null is not greater than Null, matching the true result for
                                // greater-or-equal below.
                                rightHand.setNull().applyComparison(Operations.False);
                            }
                        }).greaterThanOrEqual(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setNull().applyComparison(Operations.True);
                            }
                        }).lessThan(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setNull().applyComparison(Operations.False);
                            }
                        }).lessThanOrEqual(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setNull().applyComparison(Operations.True);
                            }
                        });
                    }
                }).setAuto(new Action<Operations.OperatorOptions>() {
                    @Override
                    public void invoke(Operations.OperatorOptions operatorOptions) {
                        // Auto combined with Auto in arithmetic returns the left Auto through
                        // Nothing; Auto with any finite type has no arithmetic rule.
                        operatorOptions.plus(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setAuto().apply(Operations.Nothing);
                            }
                        }).minus(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setAuto().apply(Operations.Nothing);
                            }
                        }).multiplication(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setAuto().apply(Operations.Nothing);
                            }
                        }).division(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setAuto().apply(Operations.Nothing);
                            }
                        }).greaterThan(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setNull().applyComparison(Operations.False);
                            }
                        }).greaterThanOrEqual(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setNull().applyComparison(Operations.True);
                            }
                        }).lessThan(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setNull().applyComparison(Operations.False);
                            }
                        }).lessThanOrEqual(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setNull().applyComparison(Operations.True);
                            }
                        });
                    }
                }).setPercentage(new Action<Operations.OperatorOptions>() {
                    @Override
                    public void invoke(Operations.OperatorOptions operatorOptions) {
                        // Percent on the left combines with Percent, Length, Number and Infinity.
                        // Against a length or number, the percentage is taken of the right
                        // operand, and the result takes the right operand's type.
                        operatorOptions.plus(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                // Percent plus Percent adds the raw numbers, so 10 plus 20 gives
                                // Percent 30, and Percent plus Infinity returns the infinity.
                                rightHand.setPercentage().apply(Operations.Plus).setLength()
                                        .apply(new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
                                    @Override
                                    public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                                        // Adds that percentage of the right value to it: 10% plus
                                        // 50pt gives 50 plus 50 times 0.1, so a 55pt Length.
                                        return new LayoutUnit(UnionValue.add(right.value, UnionValue.multiply(right.value, UnionValue.divide(left.value, 100))).copy(),
                                                right.type);
                                    }
                                }).setNumber().apply(new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
                                    @Override
                                    public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                                        // Same rule with a Number on the right: 10% plus 50 gives
                                        // Number 55.
                                        return new LayoutUnit(UnionValue.add(right.value, UnionValue.multiply(right.value, UnionValue.divide(left.value, 100))).copy(),
                                                right.type);
                                    }
                                }).setInfinity().apply(Operations.Right);
                            }
                        }).minus(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                // Percent minus Percent subtracts the raw numbers and keeps
                                // Percent; Percent minus Infinity returns the infinity.
                                rightHand.setPercentage().apply(Operations.Minus).setLength()
                                        .apply(new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
                                    @Override
                                    public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                                        // Removes that percentage from the right value: 10% minus
                                        // 50pt gives 50 minus 5, so a 45pt Length.
                                        return new LayoutUnit(UnionValue.subtract(right.value, UnionValue.multiply(right.value, UnionValue.divide(left.value, 100))).copy(),
                                                right.type);
                                    }
                                }).setNumber().apply(new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
                                    @Override
                                    public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                                        return new LayoutUnit(UnionValue.subtract(right.value, UnionValue.multiply(right.value, UnionValue.divide(left.value, 100))).copy(),
                                                right.type);
                                    }
                                }).setInfinity().apply(Operations.Right);
                            }
                        }).multiplication(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                // Percent times Percent multiplies the raw numbers: 10 times 20
                                // gives Percent 200.
                                rightHand.setPercentage().apply(Operations.Multiplication).setLength()
                                        .apply(new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
                                    @Override
                                    public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                                        // Takes that fraction of the right value: 50% times 20pt
                                        // gives 20 times 0.5, so 10pt.
                                        return new LayoutUnit(UnionValue.multiply(right.value, UnionValue.divide(left.value, 100)).copy(), right.type);
                                    }
                                }).setNumber().apply(new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
                                    @Override
                                    public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                                        return new LayoutUnit(UnionValue.multiply(right.value, UnionValue.divide(left.value, 100)).copy(), right.type);
                                    }
                                }).setInfinity().apply(Operations.Right);
                            }
                        }).division(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                // Percent divided by Percent divides the raw numbers, always into
                                // float form.
                                rightHand.setPercentage().apply(Operations.Division).setLength()
                                        .apply(new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
                                    @Override
                                    public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                                        // Divides the right value by the fraction: 50% divided by
                                        // 20pt gives 20 divided by 0.5, so 40pt. A 0% left side
                                        // divides by zero and gives an infinity under float rules.
                                        return new LayoutUnit(UnionValue.divide(right.value, UnionValue.divide(left.value, 100)).copy(), right.type);
                                    }
                                }).setNumber().apply(new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
                                    @Override
                                    public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                                        return new LayoutUnit(UnionValue.divide(right.value, UnionValue.divide(left.value, 100)).copy(), right.type);
                                    }
                                }).setInfinity().apply(Operations.Right);
                            }
                        }).greaterThan(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                // Percentages compare only with percentages, by raw number;
                                // comparing one with a Length or Number reaches ComparisonError.
                                rightHand.setPercentage().applyComparison(Operations.GreaterThan);
                            }
                        }).greaterThanOrEqual(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setPercentage().applyComparison(Operations.GreaterThanOrEqual);
                            }
                        }).lessThan(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setPercentage().applyComparison(Operations.LessThan);
                            }
                        }).lessThanOrEqual(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setPercentage().applyComparison(Operations.LessThanOrEqual);
                            }
                        });
                    }
                }).setLength(new Action<Operations.OperatorOptions>() {
                    @Override
                    public void invoke(Operations.OperatorOptions operatorOptions) {
                        // Length on the left combines with Percent, Length, Number and Infinity. A
                        // Percent on the right is taken of the left length, and Length with Length
                        // or Number keeps the Length type.
                        operatorOptions.plus(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setPercentage().apply(new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
                                    @Override
                                    public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                                        // Adds that percentage of the left length: 20pt plus 50%
                                        // gives 20 plus 10, so 30pt.
                                        return new LayoutUnit(UnionValue.add(left.value, UnionValue.multiply(left.value, UnionValue.divide(right.value, 100))).copy(),
                                                left.type);
                                    }
                                }).setLength().apply(Operations.Plus).setNumber().apply(Operations.Plus).setInfinity().apply(Operations.Right);
                            }
                        }).minus(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setPercentage().apply(new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
                                    @Override
                                    public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                                        // Removes that percentage of the left length: 20pt minus
                                        // 25% gives 20 minus 5, so 15pt.
                                        return new LayoutUnit(UnionValue.subtract(left.value, UnionValue.multiply(left.value, UnionValue.divide(right.value, 100))).copy(),
                                                left.type);
                                    }
                                }).setLength().apply(Operations.Minus).setNumber().apply(Operations.Minus).setInfinity().apply(Operations.Right);
                            }
                        }).multiplication(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setPercentage().apply(new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
                                    @Override
                                    public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                                        // Takes that fraction of the left length: 20pt times 50%
                                        // gives 10pt.
                                        return new LayoutUnit(UnionValue.multiply(left.value, UnionValue.divide(right.value, 100)).copy(), left.type);
                                    }
                                }).setLength().apply(Operations.Multiplication).setNumber().apply(Operations.Multiplication).setInfinity().apply(Operations.Right);
                            }
                        }).division(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setPercentage().apply(new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
                                    @Override
                                    public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                                        // Divides the left length by the fraction: 20pt divided by
                                        // 50% gives 40pt.
                                        return new LayoutUnit(UnionValue.divide(left.value, UnionValue.divide(right.value, 100)).copy(), left.type);
                                    }
                                }).setLength().apply(Operations.Division).setNumber().apply(Operations.Division).setInfinity().apply(Operations.Right);
                            }
                        }).greaterThan(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                // Length against Length or Number compares numerically. Against
                                // Infinity, a dedicated rule decides from the infinity's sign.
                                rightHand.setLength().applyComparison(Operations.GreaterThan).setNumber().applyComparison(Operations.GreaterThan).setInfinity()
                                        .applyComparison(new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
                                    @Override
                                    public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                                        // True only when the right side is negative infinity and
                                        // the left length is float-backed and not itself negative
                                        // infinity, so 5.0pt greater than negative infinity is
                                        // true.
                                        return Single.isNegativeInfinity(right.value.floatValue)
                                                && left.value.isFloat
                                                && !Single.isNegativeInfinity(left.value.floatValue);
                                    }
                                });
                            }
                        }).greaterThanOrEqual(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setLength().applyComparison(Operations.GreaterThanOrEqual).setNumber().applyComparison(Operations.GreaterThanOrEqual).setInfinity()
                                        .applyComparison(new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
                                    @Override
                                    public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                                        // True when the right side is negative infinity, or when
                                        // the left length is a float positive infinity.
                                        return Single.isNegativeInfinity(right.value.floatValue)
                                                || left.value.isFloat
                                                && Single.isPositiveInfinity(left.value.floatValue);
                                    }
                                });
                            }
                        }).lessThan(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setLength().applyComparison(Operations.LessThan).setNumber().applyComparison(Operations.LessThan).setInfinity()
                                        .applyComparison(new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
                                    @Override
                                    public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                                        // True only when the right side is positive infinity and
                                        // the left length is float-backed and not itself positive
                                        // infinity, so 5.0pt less than positive infinity is true.
                                        return Single.isPositiveInfinity(right.value.floatValue)
                                                && left.value.isFloat
                                                && !Single.isPositiveInfinity(left.value.floatValue);
                                    }
                                });
                            }
                        }).lessThanOrEqual(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setLength().applyComparison(Operations.LessThanOrEqual).setNumber().applyComparison(Operations.LessThanOrEqual).setInfinity()
                                        .applyComparison(new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
                                    @Override
                                    public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                                        // True when the right side is positive infinity, or when
                                        // the left length is a float negative infinity.
                                        return Single.isPositiveInfinity(right.value.floatValue)
                                                || left.value.isFloat
                                                && Single.isNegativeInfinity(left.value.floatValue);
                                    }
                                });
                            }
                        });
                    }
                }).setNumber(new Action<Operations.OperatorOptions>() {
                    @Override
                    public void invoke(Operations.OperatorOptions operatorOptions) {
                        // Number on the left keeps the Number type against Percent and Number, but
                        // takes the Length type against a Length through the WithRightHandType
                        // functions. Number 2 plus 3pt therefore gives Length 5.
                        operatorOptions.plus(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setPercentage().apply(new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
                                    @Override
                                    public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                                        // Adds that percentage of the left number: 40 plus 50%
                                        // gives 40 plus 20, so Number 60.
                                        return new LayoutUnit(UnionValue.add(left.value, UnionValue.multiply(left.value, UnionValue.divide(right.value, 100))).copy(),
                                                left.type);
                                    }
                                }).setLength().apply(Operations.PlusWithRightHandType).setNumber().apply(Operations.Plus).setInfinity().apply(Operations.Right);
                            }
                        }).minus(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setPercentage().apply(new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
                                    @Override
                                    public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                                        // Removes that percentage of the left number: 40 minus 25%
                                        // gives 30.
                                        return new LayoutUnit(UnionValue.subtract(left.value, UnionValue.multiply(left.value, UnionValue.divide(right.value, 100))).copy(),
                                                left.type);
                                    }
                                }).setLength().apply(Operations.MinusWithRightHandType).setNumber().apply(Operations.Minus).setInfinity().apply(Operations.Right);
                            }
                        }).multiplication(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setPercentage().apply(new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
                                    @Override
                                    public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                                        // Takes that fraction of the left number: 40 times 50%
                                        // gives 20; Number 2 times 3pt becomes Length 6 through
                                        // the rule set after it.
                                        return new LayoutUnit(UnionValue.multiply(left.value, UnionValue.divide(right.value, 100)).copy(), left.type);
                                    }
                                }).setLength().apply(Operations.MultiplicationWithRightHandType).setNumber().apply(Operations.Multiplication).setInfinity().apply(Operations.Right);
                            }
                        }).division(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setPercentage().apply(new AsyncFunc2<LayoutUnit, LayoutUnit, LayoutUnit>() {
                                    @Override
                                    public LayoutUnit invoke(LayoutUnit left, LayoutUnit right) {
                                        // Divides the left number by the fraction: 40 divided by
                                        // 50% gives 80.
                                        return new LayoutUnit(UnionValue.divide(left.value, UnionValue.divide(right.value, 100)).copy(), left.type);
                                    }
                                }).setLength().apply(Operations.DivisionWithRightHandType).setNumber().apply(Operations.Division).setInfinity().apply(Operations.Right);
                            }
                        }).greaterThan(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                // Number against Length or Number compares numerically; against
                                // Infinity a sign rule decides.
                                rightHand.setLength().applyComparison(Operations.GreaterThan).setNumber().applyComparison(Operations.GreaterThan).setInfinity()
                                        .applyComparison(new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
                                    @Override
                                    public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                                        // True when the right side is negative infinity and the
                                        // left number is either int-backed or a float other than
                                        // negative infinity, so 5 greater than negative infinity
                                        // is true and 5 greater than positive infinity is false.
                                        return Single.isNegativeInfinity(right.value.floatValue)
                                                && (!left.value.isFloat
                                                || !Single.isNegativeInfinity(left.value.floatValue));
                                    }
                                });
                            }
                        }).greaterThanOrEqual(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setLength().applyComparison(Operations.GreaterThanOrEqual).setNumber().applyComparison(Operations.GreaterThanOrEqual).setInfinity()
                                        .applyComparison(new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
                                    @Override
                                    public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                                        // True when the right side is negative infinity, or the
                                        // left number is a float positive infinity.
                                        return Single.isNegativeInfinity(right.value.floatValue)
                                                || left.value.isFloat
                                                && Single.isPositiveInfinity(left.value.floatValue);
                                    }
                                });
                            }
                        }).lessThan(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setLength().applyComparison(Operations.LessThan).setNumber().applyComparison(Operations.LessThan).setInfinity()
                                        .applyComparison(new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
                                    @Override
                                    public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                                        // True when the right side is positive infinity and the
                                        // left number is int-backed or a float other than positive
                                        // infinity, so 5 less than positive infinity is true.
                                        return Single.isPositiveInfinity(right.value.floatValue)
                                                && (!left.value.isFloat
                                                || !Single.isPositiveInfinity(left.value.floatValue));
                                    }
                                });
                            }
                        }).lessThanOrEqual(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setLength().applyComparison(Operations.LessThanOrEqual).setNumber().applyComparison(Operations.LessThanOrEqual).setInfinity()
                                        .applyComparison(new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
                                    @Override
                                    public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                                        // True when the right side is positive infinity, or the
                                        // left number is a float negative infinity.
                                        return Single.isPositiveInfinity(right.value.floatValue)
                                                || left.value.isFloat
                                                && Single.isNegativeInfinity(left.value.floatValue);
                                    }
                                });
                            }
                        });
                    }
                }).setInfinity(new Action<Operations.OperatorOptions>() {
                    @Override
                    public void invoke(Operations.OperatorOptions operatorOptions) {
                        // Infinity on the left absorbs every arithmetic operand through Left.
                        // Positive infinity minus 5pt stays positive infinity, and positive
                        // infinity minus positive infinity also returns the left positive
                        // infinity, not NaN.
                        operatorOptions.plus(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                // Each of the four right types, Percent, Length, Number and
                                // Infinity, returns the left infinity unchanged for addition.
                                rightHand.setPercentage().apply(Operations.Left).setLength().apply(Operations.Left).setNumber().apply(Operations.Left).setInfinity().apply(Operations.Left);
                            }
                        }).minus(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setPercentage().apply(Operations.Left).setLength().apply(Operations.Left).setNumber().apply(Operations.Left).setInfinity().apply(Operations.Left);
                            }
                        }).multiplication(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setPercentage().apply(Operations.Left).setLength().apply(Operations.Left).setNumber().apply(Operations.Left).setInfinity().apply(Operations.Left);
                            }
                        }).division(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setPercentage().apply(Operations.Left).setLength().apply(Operations.Left).setNumber().apply(Operations.Left).setInfinity().apply(Operations.Left);
                            }
                        }).greaterThan(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                // Infinity against a Length or Number decides by sign, and
                                // Infinity against Infinity compares the raw floats, so positive
                                // infinity is greater than negative infinity.
                                rightHand.setLength().applyComparison(new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
                                    @Override
                                    public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                                        // True when the left side is positive infinity and the
                                        // right length is int-backed or not positive infinity, so
                                        // positive infinity greater than 100pt is true and
                                        // negative infinity greater than 100pt is false.
                                        return Single.isPositiveInfinity(left.value.floatValue)
                                                && (!right.value.isFloat
                                                || !Single.isPositiveInfinity(right.value.floatValue));
                                    }
                                }).setNumber().applyComparison(new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
                                    @Override
                                    public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                                        return Single.isPositiveInfinity(left.value.floatValue)
                                                && (!right.value.isFloat
                                                || !Single.isPositiveInfinity(right.value.floatValue));
                                    }
                                }).setInfinity().applyComparison(Operations.GreaterThan);
                            }
                        }).greaterThanOrEqual(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                rightHand.setLength().applyComparison(new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
                                    @Override
                                    public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                                        // True when the left side is positive infinity, or the
                                        // right value is a float negative infinity.
                                        return Single.isPositiveInfinity(left.value.floatValue)
                                                || right.value.isFloat
                                                && Single.isNegativeInfinity(right.value.floatValue);
                                    }
                                }).setNumber().applyComparison(new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
                                    @Override
                                    public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                                        return Single.isPositiveInfinity(left.value.floatValue)
                                                || right.value.isFloat
                                                && Single.isNegativeInfinity(right.value.floatValue);
                                    }
                                }).setInfinity().applyComparison(Operations.GreaterThanOrEqual);
                            }
                        }).lessThan(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                // Mirror of the greater-than rules: the left infinity's sign
                                // decides, and Infinity against Infinity compares the floats, so
                                // negative infinity is less than positive infinity.
                                rightHand.setLength().applyComparison(new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
                                    @Override
                                    public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                                        // True when the left side is negative infinity and the
                                        // right length is int-backed or not negative infinity, so
                                        // negative infinity less than 5pt is true.
                                        return Single.isNegativeInfinity(left.value.floatValue)
                                                && (!right.value.isFloat
                                                || !Single.isNegativeInfinity(right.value.floatValue));
                                    }
                                }).setNumber().applyComparison(new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
                                    @Override
                                    public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                                        return Single.isNegativeInfinity(left.value.floatValue)
                                                && (!right.value.isFloat
                                                || !Single.isNegativeInfinity(right.value.floatValue));
                                    }
                                }).setInfinity().applyComparison(Operations.LessThan);
                            }
                        }).lessThanOrEqual(new Action<Operations.RightHandOperandOptions>() {
                            @Override
                            public void invoke(Operations.RightHandOperandOptions rightHand) {
                                // Non-strict version of the less-than rule, keeping the same float
                                // comparison for Infinity against Infinity.
                                rightHand.setLength().applyComparison(new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
                                    @Override
                                    public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                                        // True when the left side is negative infinity, or the
                                        // right value is a float positive infinity.
                                        return Single.isNegativeInfinity(left.value.floatValue)
                                                || right.value.isFloat
                                                && Single.isPositiveInfinity(right.value.floatValue);
                                    }
                                }).setNumber().applyComparison(new AsyncFunc2<LayoutUnit, LayoutUnit, Boolean>() {
                                    @Override
                                    public Boolean invoke(LayoutUnit left, LayoutUnit right) {
                                        return Single.isNegativeInfinity(left.value.floatValue)
                                                || right.value.isFloat
                                                && Single.isPositiveInfinity(right.value.floatValue);
                                    }
                                }).setInfinity().applyComparison(Operations.LessThanOrEqual);
                            }
                        });
                    }
                });
            }
        });
    }
}
