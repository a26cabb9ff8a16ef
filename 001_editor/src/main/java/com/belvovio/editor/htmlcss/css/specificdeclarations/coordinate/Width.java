/*
 * Stores a 'width' declaration as a kind byte and a Length reference. The kind selects auto, a
 * defined length, inherit, initial or unset. Keyword values are the static instances, and length
 * values are built by fromLength. getValue gives the text that setParent and serializeTo pass to
 * HtmlCssSerializer with the name. Here pVal is not final and is assigned directly, so
 * constructors and CloneTo store the Length object they are given rather than writing into an
 * existing one.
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
 * Provides functionality for 'width' declaration.
 */
public class Width extends Struct implements CoordinateValue {
    /**
     * Defaults to auto. copy starts here and then takes both fields from the source through
     * CloneTo.
     */
    public Width() {
        pRealValue = VALUE_AUTO;
    }

    private Width(byte valueKind) {
        pRealValue = valueKind;
        // The static keyword instances store the Length.UnitlessZero object itself as their
        // length, which valueEquals and hashCode then use.
        pVal = (Length.UnitlessZero);
    }

    private Width(Length length) {
        pRealValue = VALUE_DEFINED;
        // Keeps the caller's Length object as this instance's length.
        pVal = length;
    }

    @Public
    public static final String Name = "width";

    /**
     * Code 0 is auto and 1 is a defined length, matching the byte literals of the static
     * instances. No static instance uses code 1.
     */
    private final byte VALUE_AUTO = 0;
    private final byte VALUE_DEFINED = 1;
    private final byte VALUE_INHERIT = 2;
    private final byte VALUE_INITIAL = 3;
    private final byte VALUE_UNSET = 4;

    public static final Width auto = new Width((byte) 0);
    public static final Width inherit = new Width((byte) 2);
    public static final Width initial = new Width((byte) 3);
    public static final Width unset = new Width((byte) 4);

    private byte pRealValue;
    private Length pVal = new Length();

    @Override
    public final String getName() {
        return Name;
    }

    @Override
    public final boolean isImportant() {
        return false;
    }

    public final boolean isDefault()
    {
        // True only for auto, which is also the kind the public constructor sets. The 0xff mask
        // reads the byte as unsigned.
        return (((pRealValue) & 0xff) == VALUE_AUTO);
    }

    public final boolean isLengthDefined()
    {
        // Same masking as isDefault. It is true only for values made by fromLength or copied from
        // one.
        return (((pRealValue) & 0xff) == VALUE_DEFINED);
    }

    public final Length getLength() {
         {
            // Keyword kinds throw, so test isLengthDefined first. The stored Length object itself
            // is returned.
            if (!isLengthDefined())
                throw new InvalidOperationException("Current value is not a length-defined") ;

            return pVal;
        }
    }


    @Override
    public final String getValue() {
        // A kind outside 0 to 4 reaches the default branch and throws, which both serialization
        // methods pass on.
        switch (pRealValue) {
            case VALUE_AUTO:
                return "auto";
            case VALUE_DEFINED:
                return pVal.serializeDefault();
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
        // Builds and returns the whole declaration string. serializeTo writes the same output to a
        // TextWriter.
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    public final boolean valueEquals(Width other) {
        return pRealValue == other.pRealValue && Length.op_Equality(pVal, other.pVal);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }

        // Returns false for null, then for a non-Width object, and otherwise compares a copy of
        // the argument field by field.
        return Operators.is(obj, Width.class) && valueEquals(Operators.unboxing(obj, Width.class).copy());
    }

    @Override
    public int hashCode() {
        // Multiplication runs before XOR, so the kind's hash is scaled by 397 and then combined
        // with the length's hash.
        return ByteExtensions.getHashCode(pRealValue) * 397 ^ pVal.hashCode();
    }

    public static Width fromLength(Length length) {
        // Only unit type 0 is refused. There is no sign check and no exception for unitless zero,
        // and the accepted Length is stored as given.
        if (length.getUnitType() == 0) {
            throw new IllegalArgumentException("length");
        }

        return new Width(length);
    }

    public void CloneTo(Width other) {
        other.pRealValue = pRealValue;
        // Assigns the same Length reference to the target instead of writing into the target's own
        // Length.
        other.pVal = pVal;
    }

    public Width copy() {
        // The constructor's auto kind is replaced when CloneTo copies this instance's fields.
        Width pVal = new Width();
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
        // Casting to Width makes any other argument type throw ClassCastException.
        CloneTo((Width) o);
    }

}
