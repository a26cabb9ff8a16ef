/*
 * Holds one 'min-height' value as a kind byte plus a Length. The kind selects either the stored
 * length or one of the keywords auto, inherit, initial and unset. Values come from the shared
 * static instances or from fromLength, which checks the given Length before storing it. getValue
 * turns the kind into text, and both serialization methods pass that text with the declaration
 * name to HtmlCssSerializer. Equality and hashing use both fields, and copy, clone and Clone all
 * go through CloneTo.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * Provides functionality for 'min-height' declaration.
 */
public class MinHeight extends Struct implements CoordinateValue {
    /**
     * The public constructor marks the value as length-defined and leaves pVal as a newly
     * constructed Length. copy uses this constructor and then overwrites both fields.
     */
    public MinHeight() {
        pRealValue = VALUE_DEFINED;
    }

    /**
     * Used only by the static instances below. The length part is set from Length.UnitlessZero, so
     * keyword values still carry a fixed length for valueEquals and hashCode.
     */
    private MinHeight(byte valueKind) {
        pRealValue = valueKind;
        (Length.UnitlessZero).CloneTo(pVal);

    }

    /**
     * pVal is final, so the argument's state is moved into the existing Length with CloneTo rather
     * than by assignment.
     */
    private MinHeight(Length length) {
        pRealValue = VALUE_DEFINED;
        length.CloneTo(this.pVal);
    }

    @Public
    public static final String Name = "min-height";

    /**
     * These codes must match the byte literals given to the static instances. Here 0 means a
     * defined length and 1 means auto, so zero is a length-defined value holding a unitless zero.
     */
    private final byte VALUE_DEFINED = 0;
    private final byte VALUE_AUTO = 1;
    private final byte VALUE_INHERIT = 2;
    private final byte VALUE_INITIAL = 3;
    private final byte VALUE_UNSET = 4;

    public static final MinHeight zero = new MinHeight((byte) 0);
    public static final MinHeight auto = new MinHeight((byte) 1);
    public static final MinHeight inherit = new MinHeight((byte) 2);
    public static final MinHeight initial = new MinHeight((byte) 3);
    public static final MinHeight unset = new MinHeight((byte) 4);

    private byte pRealValue;
    private final Length pVal = new Length();


    @Override
    public final String getName() {
        return Name;
    }

    @Override
    public final boolean isImportant() {
        return false;
    }

    public final boolean isLengthDefined() {
        // Masking with 0xff reads the byte as unsigned. For the codes 0 to 4 this gives the same
        // result as a direct comparison.
        return (((pRealValue) & 0xff) == VALUE_DEFINED);
    }


    public final Length getLength() {
        // Callers should test isLengthDefined first, because every keyword kind throws here. The
        // returned Length is the instance's own field.
        if (!isLengthDefined()) {
            throw new InvalidOperationException("Current value is not a length-defined");
        }

        return pVal;
    }

    @Override
    public final String getValue() {
        // A kind outside 0 to 4 reaches the default branch and throws, which also makes both
        // serialization methods throw.
        switch (pRealValue) {
            case VALUE_DEFINED:
                return pVal.serializeDefault();
            case VALUE_AUTO:
                return "auto";
            case VALUE_INHERIT:
                return "inherit";
            case VALUE_INITIAL:
                return "initial";
            case VALUE_UNSET:
                return "unset";
            default:
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred",
                        Byte.valueOf(pRealValue)));
        }
    }


    @Override
    public final String setParent(SerializationOptions options) {
        // Returns the complete serialized declaration text built from Name and getValue, whereas
        // serializeTo writes the same declaration to a TextWriter.
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    public final boolean valueEquals(MinHeight other) {
        return pRealValue == other.pRealValue && Length.op_Equality(pVal, other.pVal);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }

        // Null gives false before the type test. The argument is unboxed and copied before
        // valueEquals compares kind and length.
        return Operators.is(obj, MinHeight.class) && valueEquals(Operators.unboxing(obj, MinHeight.class).copy());
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than XOR, so the kind's hash is scaled by 397 and then
        // XORed with the length's hash.
        return ByteExtensions.getHashCode(pRealValue) * 397 ^ pVal.hashCode();
    }

    public static MinHeight fromLength(Length length) {
        // Checks run in order. A negative length fails first, even if its unit type is also 0.
        // Otherwise a unit type of 0 is accepted only for a unitless zero.
        if (length.isNegative()) {
            throw new IllegalArgumentException("Negative values make the declaration invalid.");
        }

        if (!length.isUnitlessZero() && length.getUnitType() == 0) {
            throw new IllegalArgumentException("length");
        }

        return new MinHeight(length.Clone());
    }

    public void CloneTo(MinHeight other) {
        // Overwrites both fields of an existing instance. The length goes through CloneTo because
        // pVal is final.
        other.pRealValue = pRealValue;
        pVal.CloneTo(other.pVal);
    }

    public MinHeight copy() {
        // The public constructor's kind is replaced by CloneTo, so the copy ends up with this
        // instance's kind and length.
        MinHeight pVal = new MinHeight();
        CloneTo(pVal);
        return pVal;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object o) {
        // An argument of another type fails the cast with ClassCastException.
        CloneTo((MinHeight) o);
    }

}
