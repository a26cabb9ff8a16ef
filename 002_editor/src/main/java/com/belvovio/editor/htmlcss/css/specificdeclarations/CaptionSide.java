/*
 * Holds the caption-side declaration as one state byte, with shared constants for top, bottom and
 * the three CSS-wide values. getValue turns the byte into keyword text, and toCss and writeTo hand
 * the property name and that text to HtmlElementSerializer, so both output paths fail if the byte
 * is out of range. equals, isSameAs and hashCode all look only at the byte, and copy, copyTo,
 * clone, Clone and CloneTo move it between instances. tryFromKeyword maps keyword text back to one
 * of the constants.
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
 * Represents a &lt;atomic-css-declaration&gt; of the &lt;caption-side&gt; property.
 */
public class CaptionSide extends Struct implements CssProperty, IEquatable<CaptionSide> {
    /**
     * The "caption-side" property name.
     */
    @Public
    public static final String Name = "caption-side";

    /**
     * A default-built instance has state 0x00, the same as Top, and so compares equal to Top and
     * serializes as top.
     */
    public CaptionSide() {
        this.state = 0x00;
    }

    private CaptionSide(byte state) {
        this.state = state;
    }

    /**
     * Left non-final so copyTo can assign it on a destination instance; the constants below use
     * 0x00 to 0x04.
     */
    private byte state;
    public static final CaptionSide Top = new CaptionSide((byte) 0x00);
    public static final CaptionSide Bottom = new CaptionSide((byte) 0x01);
    public static final CaptionSide Inherit = new CaptionSide((byte) 0x02);
    public static final CaptionSide Initial = new CaptionSide((byte) 0x03);
    public static final CaptionSide Unset = new CaptionSide((byte) 0x04);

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
        // Each state maps to one keyword; for example Bottom (0x01) gives bottom. Any other byte
        // reaches default and throws, naming the value.
        switch (this.state) {
            case 0x00:
                return "top";
            case 0x01:
                return "bottom";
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

    @Override
    public final String toCss(SerializationOptions options) {
        // getValue is evaluated first, so a bad state throws before the serializer is reached.
        return HtmlElementSerializer.serializeDeclaration(Name, getValue(), options);
    }

    @Override
    public final void writeTo(SerializationOptions options, TextWriter writer) {
        // Writes the same declaration that toCss returns, directly into the writer; getValue runs
        // first, so nothing is written when the state is invalid.
        HtmlElementSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    public final boolean isSameAs(CaptionSide other) {
        // Compares the state bytes only; passing null throws NullPointerException.
        return state == other.state;
    }

    @Override
    public boolean equals(Object obj) {
        if (InputValidator.isNull(obj)) {
            return false;
        }

        // The argument is copied before comparing; the copy has the same state, so the outcome
        // equals a direct comparison.
        return Operators.is(obj, CaptionSide.class) &&
                isSameAs(Operators.unboxing(obj, CaptionSide.class).copy());
    }

    @Override
    public int hashCode() {
        // Derived from the state alone, keeping it consistent with equals.
        return ByteExtensions.getHashCode(this.state);
    }

    /**
     * Tries to get caption-side value from specified keyword.
     *
     * @param keyword a String with caption-side keyword
     * @return an instance of caption-side on success operation or null on operation failed
     */
    @Public
    public static CaptionSide tryFromKeyword(String keyword) {
        // Recognizes only top and bottom; inherit, initial, unset and unknown text all return
        // null.
        if (StringExtensions.equals("top", keyword, (short) 5)) {
            return Top;
        }

        if (StringExtensions.equals("bottom", keyword, (short) 5)) {
            return Bottom;
        }

        return null;
    }

    /**
     * Copies data of this instance to other instance.
     *
     * @param other a copy destination
     */
    public void copyTo(CaptionSide other) {
        // Replaces the destination's state; a null destination throws NullPointerException.
        other.state = this.state;
    }

    /**
     * Creates a full copy of this instance.
     *
     * @return a full copy of this instance
     */
    public CaptionSide copy() {
        // The new instance starts at 0x00 and is then overwritten by copyTo with this instance's
        // state.
        CaptionSide other = new CaptionSide();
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
     * The cast means a target of another type throws ClassCastException before any copy happens.
     */
    @Override
    public void CloneTo(Object target) {
        copyTo((CaptionSide) target);
    }
}
