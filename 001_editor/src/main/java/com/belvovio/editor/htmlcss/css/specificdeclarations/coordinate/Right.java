/*
 * Models a 'right' declaration as a kind byte plus a Length. The kind chooses between the keywords
 * auto, inherit, initial and unset or a stored length. Keyword values are the static instances,
 * and length values are made only by fromLength. getValue supplies the text that both
 * serialization methods combine with the name through HtmlCssSerializer. Equality, hashing and
 * every copy method use the same two fields.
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
 * Provides functionality for 'right' declaration.
 */
public class Right extends Struct implements CoordinateValue {
    /**
     * The default constructor gives auto, unlike the length-defined default of the minimum-size
     * declarations. copy still ends up with the source's kind because CloneTo overwrites it.
     */
    public Right() {
        pRealValue = VALUE_AUTO;
    }

    /**
     * Keyword constructor for the static instances. It fills pVal from Length.UnitlessZero so that
     * equality and hashing see a fixed length.
     */
    private Right(byte valueKind) {
        pRealValue = valueKind;
        (Length.UnitlessZero).CloneTo(pVal);
    }

    private Right(Length length) {
        pRealValue = VALUE_DEFINED;
        // pVal is final, so the length is written into it with CloneTo.
        length.CloneTo(this.pVal);
    }

    @Public
    public static final String Name = "right";

    /**
     * Code 0 is auto and 1 is a defined length, matching the byte literals below. There is no
     * static instance for code 1, so defined values come only from fromLength.
     */
    private final byte VALUE_AUTO = 0;
    private final byte VALUE_DEFINED = 1;
    private final byte VALUE_INHERIT = 2;
    private final byte VALUE_INITIAL = 3;
    private final byte VALUE_UNSET = 4;

    public static final Right auto = new Right((byte) 0);
    public static final Right inherit = new Right((byte) 2);
    public static final Right initial = new Right((byte) 3);
    public static final Right unset = new Right((byte) 4);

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

    @Override
    public final String getValue() {
        // Any kind outside 0 to 4 throws in the default branch, and serialization then throws too.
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
        // Returns the serialized declaration string, whereas serializeTo writes it to a
        // TextWriter.
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    public final boolean valueEquals(Right other) {
        return pRealValue == other.pRealValue && Length.op_Equality(pVal, other.pVal);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }

        // Null is rejected first, then the type is checked, and a copy of the argument is compared
        // with valueEquals.
        return Operators.is(obj, Right.class) && valueEquals(Operators.unboxing(obj, Right.class).copy());
    }

    @Override
    public int hashCode() {
        // * binds tighter than ^, so the kind's hash times 397 is XORed with the length's hash.
        return ByteExtensions.getHashCode(pRealValue) * 397 ^ pVal.hashCode();
    }

    public static Right fromLength(Length length) {
        // The only check is on the unit type. A Length whose getUnitType() returns 0 is rejected
        // with no exception for unitless zero, and the sign is not checked.
        if (length.getUnitType() == 0) {
            throw new IllegalArgumentException("length");
        }

        return new Right(length.Clone());
    }

    public void CloneTo(Right other) {
        // Copies the kind and writes the length into the target's final pVal through CloneTo.
        other.pRealValue = pRealValue;
        pVal.CloneTo(other.pVal);
    }

    public Right copy() {
        // The auto kind from the constructor is replaced by this instance's kind in CloneTo.
        Right pVal = new Right();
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
        // Non-Right arguments fail the cast with ClassCastException.
        CloneTo((Right) o);
    }

}
