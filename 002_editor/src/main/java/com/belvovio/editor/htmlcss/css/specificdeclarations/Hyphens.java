/*
 * Represents the hyphens declaration as one state byte, with six shared constants: three keywords
 * and the three CSS-wide values. getValue converts the byte to its keyword, and toCss and writeTo
 * feed the property name and that keyword to HtmlElementSerializer, so both output paths depend on
 * a valid byte. Equality and hashing rely only on the byte, while copy, copyTo and the clone
 * methods move it from one instance to another. tryFromKeyword converts keyword text back into one
 * of the shared constants.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.CssProperty;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.serialization.HtmlElementSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents a &lt;atomic-css-declaration&gt; of the &lt;hyphens&gt; property.
 */
public class Hyphens extends Struct implements CssProperty, IEquatable<Hyphens> {
    /**
     * The "hyphens" property name.
     */
    @Public
    public static final String Name = "hyphens";

    /**
     * The default constructor sets state 0x00, which is Manual's value, so a fresh instance equals
     * Manual and serializes as manual.
     */
    public Hyphens() {
        this.state = 0x00;
    }

    private Hyphens(byte state) {
        this.state = state;
    }

    /**
     * The sole field, kept mutable for copyTo; the constants below use 0x00 to 0x05, one more
     * value than the table-related declarations.
     */
    private byte state;
    public static final Hyphens Manual = new Hyphens((byte) 0x00);
    public static final Hyphens None = new Hyphens((byte) 0x01);
    public static final Hyphens Auto = new Hyphens((byte) 0x02);
    public static final Hyphens Inherit = new Hyphens((byte) 0x03);
    public static final Hyphens Initial = new Hyphens((byte) 0x04);
    public static final Hyphens Unset = new Hyphens((byte) 0x05);

    @Override
    public final String getPropertyName() {
        return Name;
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final String getValue() {
        // Translates state to keyword; for example Auto (0x02) gives auto and Unset (0x05) gives
        // unset. Any byte above 0x05 reaches default and throws, with the value in the message.
        switch (this.state) {
            case 0x00:
                return "manual";
            case 0x01:
                return "none";
            case 0x02:
                return "auto";
            case 0x03:
                return "inherit";
            case 0x04:
                return "initial";
            case 0x05:
                return "unset";
            default:
                throw new InvalidOperationException(StringExtensions.format(
                        "Unexpected value '{0}' has occurred", this.state));
        }
    }

    @Override
    public final String toCss(SerializationOptions options) {
        // Because getValue is called first, an invalid state throws before the serializer is
        // invoked.
        return HtmlElementSerializer.serializeDeclaration(Name, getValue(), options);
    }

    @Override
    public final void writeTo(SerializationOptions options, TextWriter writer) {
        // Produces the same declaration as toCss but writes it to the writer; an invalid state
        // throws before output begins.
        HtmlElementSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    public final boolean isSameAs(Hyphens other) {
        // Only the state bytes are compared; a null argument throws NullPointerException.
        return state == other.state;
    }

    @Override
    public boolean equals(Object obj) {
        if (InputValidator.isNull(obj)) {
            return false;
        }

        // The argument is copied before isSameAs; since the copy has the same state, the result
        // matches comparing the argument directly.
        return Operators.is(obj, Hyphens.class) &&
                isSameAs(Operators.unboxing(obj, Hyphens.class).copy());
    }

    @Override
    public int hashCode() {
        // Uses only the state, matching what equals compares.
        return ByteExtensions.getHashCode(this.state);
    }

    /**
     * Tries to get hyphens value from specified keyword.
     *
     * @param keyword a String with hyphens keyword
     * @return an instance of hyphens on success operation or null on operation failed
     */
    @Public
    public static Hyphens tryFromKeyword(String keyword) {
        // Recognizes manual, none and auto; the CSS-wide keywords and any other text yield null,
        // so callers must handle a null result.
        if (StringExtensions.equals("manual", keyword, (short) 5)) {
            return Manual;
        }

        if (StringExtensions.equals("none", keyword, (short) 5)) {
            return None;
        }

        if (StringExtensions.equals("auto", keyword, (short) 5)) {
            return Auto;
        }

        return null;
    }

    /**
     * Copies data of this instance to other instance.
     *
     * @param other a copy destination
     */
    public void copyTo(Hyphens other) {
        // Assigns this state onto the destination; a null destination throws NullPointerException.
        other.state = this.state;
    }

    /**
     * Creates a full copy of this instance.
     *
     * @return a full copy of this instance
     */
    public Hyphens copy() {
        // Begins at state 0x00 from the public constructor, then copyTo replaces it with this
        // instance's state.
        Hyphens other = new Hyphens();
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
     * Casts before copying, so a non-Hyphens target throws ClassCastException and a null one
     * throws NullPointerException in copyTo.
     */
    @Override
    public void CloneTo(Object target) {
        copyTo((Hyphens) target);
    }
}
