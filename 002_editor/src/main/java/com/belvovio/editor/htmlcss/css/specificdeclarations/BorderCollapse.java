/*
 * Models the border-collapse declaration as one byte of state, with five shared constants for the
 * two keywords and the three CSS-wide values. getValue maps that byte to its keyword text, and
 * toCss and writeTo pass the property name with that text to HtmlElementSerializer, so
 * serialization depends on the state being in range. Equality and hashing use only the state byte,
 * and copy, copyTo and the clone methods move that byte between instances. tryFromKeyword goes the
 * other way, turning keyword text back into one of the shared constants.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.CssProperty;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.serialization.HtmlElementSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents a &lt;atomic-css-declaration&gt; of the &lt;border-collapse&gt; property.
 */
public class BorderCollapse extends Struct implements CssProperty {
    /**
     * The "border-collapse" property name.
     */
    @Public
    public static final String Name = "border-collapse";

    /**
     * The no-argument constructor gives state 0x00, the same value as Separate, so a default-built
     * instance equals Separate and prints as separate.
     */
    public BorderCollapse() {
        this.state = 0x00;
    }

    private BorderCollapse(byte state) {
        this.state = state;
    }

    /**
     * The only data in an instance; it is not final because copyTo writes it into another
     * instance. The constants below use 0x00 to 0x04.
     */
    private byte state;
    public static final BorderCollapse Separate = new BorderCollapse((byte) 0x00);
    public static final BorderCollapse Collapse = new BorderCollapse((byte) 0x01);
    public static final BorderCollapse Inherit = new BorderCollapse((byte) 0x02);
    public static final BorderCollapse Initial = new BorderCollapse((byte) 0x03);
    public static final BorderCollapse Unset = new BorderCollapse((byte) 0x04);

    @Override
    public final String getPropertyName() {
        return Name;
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    /**
     * Maps state to keyword through the switch; for example Collapse (0x01) yields collapse. A
     * state outside 0x00 to 0x04 reaches default and throws, with the number in the message.
     */
    @Override
    public final String getValue() {
        switch (this.state) {
            case 0x00:
                return "separate";
            case 0x01:
                return "collapse";
            case 0x02:
                return "inherit";
            case 0x03:
                return "initial";
            case 0x04:
                return "unset";
            default:
                throw new InvalidOperationException(StringExtensions.format(
                        "Unexpected value '{0}' has occurred", this.state));
        }
    }

    /**
     * getValue runs before the serializer is called, so an out-of-range state throws here before
     * any text is produced.
     */
    @Override
    public final String toCss(SerializationOptions options) {
        return HtmlElementSerializer.serializeDeclaration(Name, getValue(), options);
    }

    /**
     * Same name and value as toCss, but the serializer writes into the given writer instead of
     * returning text; an invalid state throws before anything is written.
     */
    @Override
    public final void writeTo(SerializationOptions options, TextWriter writer) {
        HtmlElementSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    /**
     * Compares only the state byte; a null argument throws NullPointerException on the field
     * access.
     */
    public final boolean isSameAs(BorderCollapse other) {
        return state == other.state;
    }

    @Override
    public boolean equals(Object obj) {
        if (InputValidator.isNull(obj)) {
            return false;
        }

        // Compares against a copy of the argument; the copy carries the same state, so the result
        // is the same as comparing the argument itself.
        return Operators.is(obj, BorderCollapse.class) &&
                isSameAs(Operators.unboxing(obj, BorderCollapse.class).copy());
    }

    /**
     * Hashes only the state, so instances that equals treats as equal get the same hash.
     */
    @Override
    public int hashCode() {
        return ByteExtensions.getHashCode(this.state);
    }

    /**
     * Tries to get border-collapse value from specified keyword.
     *
     * @param keyword a String with border-collapse keyword
     * @return an instance of border-collapse on success operation or null on operation failed
     */
    @Public
    public static BorderCollapse tryFromKeyword(String keyword) {
        // Only separate and collapse are recognized; inherit, initial, unset or any other text
        // return null, so callers must check the result.
        if (StringExtensions.equals("separate", keyword, (short) 5)) {
            return Separate;
        }

        if (StringExtensions.equals("collapse", keyword, (short) 5)) {
            return Collapse;
        }

        return null;
    }

    /**
     * Copies data of this instance to other instance.
     *
     * @param other a copy destination
     */
    public void copyTo(BorderCollapse other) {
        // Overwrites the destination's state; a null destination throws NullPointerException.
        other.state = this.state;
    }

    /**
     * Creates a full copy of this instance.
     *
     * @return a full copy of this instance
     */
    public BorderCollapse copy() {
        // Starts from the public constructor (state 0x00) and then copies, so the result carries
        // this instance's state rather than the default.
        BorderCollapse other = new BorderCollapse();
        copyTo(other);
        return other;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * Casts before copying, so a target that is not a BorderCollapse throws ClassCastException.
     */
    @Override
    public void CloneTo(Object target) {
        copyTo((BorderCollapse) target);
    }
}
