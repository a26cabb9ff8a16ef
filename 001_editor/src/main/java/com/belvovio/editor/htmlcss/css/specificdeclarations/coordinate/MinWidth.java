/*
 * Represents a 'min-width' declaration as a kind byte and a Length, where the kind picks either
 * the stored length or a keyword (auto, inherit, initial or unset). Instances come from the static
 * constants or from fromLength, which rejects negative lengths and most lengths with unit type 0.
 * getValue produces the text that setParent and serializeTo hand to HtmlCssSerializer with the
 * name. valueEquals and hashCode combine both fields, and the copy methods all rely on CloneTo.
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
 * Provides functionality for 'min-width' declaration.
 */
public class MinWidth extends Struct implements CoordinateValue {
    /**
     * Starts as a defined length with a default Length. copy depends on this constructor before
     * CloneTo replaces both fields.
     */
    public MinWidth() {
        pRealValue = VALUE_DEFINED;
    }

    /**
     * Only the static instances use this constructor. The length is filled from
     * Length.UnitlessZero so that keyword values carry a definite length for comparison and
     * hashing.
     */
    private MinWidth(byte valueKind) {
        pRealValue = valueKind;
        (Length.UnitlessZero).CloneTo(pVal);

    }

    private MinWidth(Length length) {
        pRealValue = VALUE_DEFINED;
        // CloneTo writes into the final pVal object instead of replacing it.
        length.CloneTo(this.pVal);
    }

    @Public
    public static final String Name = "min-width";
    /**
     * The numbering must agree with the byte literals of the static instances. Code 0 is a defined
     * length, so zero holds a unitless zero, and 1 is auto.
     */
    private final byte VALUE_DEFINED = 0;
    private final byte VALUE_AUTO = 1;
    private final byte VALUE_INHERIT = 2;
    private final byte VALUE_INITIAL = 3;
    private final byte VALUE_UNSET = 4;

    public static final MinWidth zero = new MinWidth((byte) 0);
    public static final MinWidth auto = new MinWidth((byte) 1);
    public static final MinWidth inherit = new MinWidth((byte) 2);
    public static final MinWidth initial = new MinWidth((byte) 3);
    public static final MinWidth unset = new MinWidth((byte) 4);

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
        // Unknown kinds fall to the default branch and throw. Both serialization methods inherit
        // that failure through getValue.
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
        // Produces the declaration as a string. serializeTo instead writes the same declaration to
        // the given writer.
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    public final boolean valueEquals(MinWidth other) {
        return pRealValue == other.pRealValue && Length.op_Equality(pVal, other.pVal);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }

        // Null returns false at once. A non-MinWidth object fails Operators.is, and otherwise a
        // copy of the argument is compared field by field.
        return Operators.is(obj, MinWidth.class) && valueEquals(Operators.unboxing(obj, MinWidth.class).copy());
    }

    @Override
    public int hashCode() {
        // The kind's hash is multiplied by 397 before the XOR, because * has higher precedence
        // than ^.
        return ByteExtensions.getHashCode(pRealValue) * 397 ^ pVal.hashCode();
    }

    public static MinWidth fromLength(Length length) {
        // A negative length is refused before the unit check. A length with unit type 0 then
        // passes only if isUnitlessZero is true.
        if (length.isNegative()) {
            throw new IllegalArgumentException("Negative values make the declaration invalid.");
        }

        if (!length.isUnitlessZero() && length.getUnitType() == 0) {
            throw new IllegalArgumentException("length");
        }

        return new MinWidth(length.Clone());
    }

    public void CloneTo(MinWidth other) {
        // Copies the kind byte and writes the length into the target's own final pVal.
        other.pRealValue = pRealValue;
        pVal.CloneTo(other.pVal);
    }

    public MinWidth copy() {
        // The kind set by the constructor is discarded, since CloneTo overwrites it with this
        // instance's fields.
        MinWidth pVal = new MinWidth();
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
        // Casts to MinWidth, so any other type throws ClassCastException.
        CloneTo((MinWidth) o);
    }
}
