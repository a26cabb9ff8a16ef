package com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.StringBuilderUtils;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * The CSS "text-decoration-skip" declaration.
 * <p>
 * The upper three bits of the stored byte hold the value kind (none, inherit, initial, unset or flags),
 * the lower five bits hold the objects, spaces, ink, edges and box-decoration flags.
 * A zero byte is the default value, "objects".
 */
public class TextDecorationSkip extends Struct implements CssDeclaration {

    /**
     * The upper three bits of the byte hold the value kind: 0 is the default, 1 none, 2 inherit, 3
     * initial, 4 unset and 7 a flag combination.
     */
    @Public
    public static final String Name = "text-decoration-skip";

    /**
     * Value kind in the upper three bits, skip flags in the lower five bits.
     */
    private byte flags;

    /**
     * A zero byte reads as "objects", and hasObjects and isObjectsOnly are true for it.
     */
    public static final TextDecorationSkip Default = new TextDecorationSkip((byte) 0);

    /**
     * The "none" value.
     */
    public static final TextDecorationSkip None = new TextDecorationSkip((byte) 32);
    /**
     * Each kind is shifted left by five, so kinds 2, 3 and 4 give 64, 96 and 128. The byte 128 is
     * stored as -128, so every read masks with 0xFF first.
     */
    public static final TextDecorationSkip Inherit = new TextDecorationSkip((byte) 64);
    public static final TextDecorationSkip Initial = new TextDecorationSkip((byte) 96);
    public static final TextDecorationSkip Unset = new TextDecorationSkip((byte) 128);

    @Override
    public final String getName() {
        return Name;
    }

    @Override
    public final boolean isImportant() {
        return true;
    }

    /**
     * The no-argument constructor leaves the byte at 0, which is the default "objects" value.
     */
    public TextDecorationSkip() {

    }

    private TextDecorationSkip(byte flags) {

        this.flags = flags;
    }

    /**
     * Gets the value kind stored in the upper three bits; 7 means a combination of flags.
     */
    private byte getKind() {
        // Masking with 0xFF before the shift stops a negative byte from sign-extending. For
        // 0b11101100 (-20) the kind comes out as 7, not as a negative number.
        return (byte) (((flags & 0xFF) & 0b11100000) >> 5);
    }

    private byte getFlagBits() {
        return (byte) ((flags & 0xFF) & 0b00011111);
    }

    /**
     * Whether this is the "none" value.
     */
    private boolean isNone() {
        return ((flags & 0xFF) & 0b11100000) >> 5 == 1;
    }

    /**
     * Whether this is the "inherit" value.
     */
    private boolean isInherit() {
        return ((flags & 0xFF) & 0b11100000) >> 5 == 2;
    }

    /**
     * Whether this is the "initial" value.
     */
    private boolean isInitial() {
        return ((flags & 0xFF) & 0b11100000) >> 5 == 3;
    }

    /**
     * Whether this is the "unset" value.
     */
    private boolean isUnset() {
        return ((flags & 0xFF) & 0b11100000) >> 5 == 4;
    }

    /**
     * @return <tt>true</tt> for the default value or if the objects flag is set.
     */
    public final boolean hasObjects() {
        // The zero byte has kind 0, so it must be handled here, before the kind check would reject
        // it.
        if ((flags & 0xFF) == 0) {
            return true;
        }
        if ((getKind() & 0xFF) != 7) {
            return false;
        }
        // Objects is bit 4 (value 16) of the lower five bits.
        return (((getFlagBits() & 0xFF) >> 4) & 1) == 1;
    }

    /**
     * Whether this is the default value or a value that has only the objects flag set.
     */
    private boolean isObjectsOnly() {
        if ((this.flags & 0xFF) == 0) {
            return true;
        }
        // The kind bits are not tested here, only the lower five bits.
        return (getFlagBits() & 0xFF) == 16;
    }

    /**
     * @return <tt>true</tt> if the spaces flag is set.
     */
    public final boolean hasSpaces() {
        if ((getKind() & 0xFF) != 7) {
            return false;
        }
        return (((getFlagBits() & 0xFF) >> 3) & 1) == 1;
    }

    /**
     * @return <tt>true</tt> if the ink flag is set.
     */
    public final boolean hasInk() {
        if ((getKind() & 0xFF) != 7) {
            return false;
        }
        return (((getFlagBits() & 0xFF) >> 2) & 1) == 1;
    }

    /**
     * @return <tt>true</tt> if the edges flag is set.
     */
    public final boolean hasEdges() {
        if ((getKind() & 0xFF) != 7) {
            return false;
        }
        return (((getFlagBits() & 0xFF) >> 1) & 1) == 1;
    }

    /**
     * @return <tt>true</tt> if the box-decoration flag is set.
     */
    public final boolean hasBoxDecoration() {
        if ((getKind() & 0xFF) != 7) {
            return false;
        }
        return (((getFlagBits() & 0xFF) >> 0) & 1) == 1;
    }

    /**
     * Whether this is the default value.
     */
    public final boolean isDefault() {
        return (flags & 0xFF) == 0;
    }

    @Override
    public final String getValue() {
        // The global keywords are checked first. Only kind 7 reaches the flag list, which is
        // always written in the order objects, spaces, ink, edges, box-decoration.
        if (isDefault()) {
            return "objects";
        }
        if (isNone()) {
            return "none";
        }
        if (isInherit()) {
            return "inherit";
        }
        if (isInitial()) {
            return "initial";
        }
        if (isUnset()) {
            return "unset";
        }
        msStringBuilder sb = StringBuilderPool.borrow();
        if (hasObjects()) {
            sb.append("objects").append(' ');
        }
        if (hasSpaces()) {
            sb.append("spaces").append(' ');
        }
        if (hasInk()) {
            sb.append("ink").append(' ');
        }
        if (hasEdges()) {
            sb.append("edges").append(' ');
        }
        if (hasBoxDecoration()) {
            sb.append("box-decoration").append(' ');
        }
        // The builder stays empty for kind 7 with no flag bits, or for kinds 5 and 6. fromFlags
        // with all arguments false produces such a value, and this line then throws for it.
        if (sb.getLength() == 0) {
            throw new InvalidOperationException(StringExtensions.format("Internal error - unacceptable value of '{0}' or bad processing: '{1}'", Name, Convert2.toString(flags, 2)));
        }
        // Each word is followed by a space, so the last space is dropped: spaces and ink give
        // "spaces ink".
        StringBuilderUtils.removeTail(sb, 1);
        return StringBuilderPool.returnAndGetString(sb);
    }

    /**
     * Serializes value of this property.
     *
     * @param options See the HTML/CSS serialization options to apply.
     * @return The <see langword="string"/> that represents current property.
     */
    @Override
    public final String setParent(SerializationOptions options) {
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    /**
     * Outputs the CSS property to the <see cref="TextWriter"/> with the required formatting.
     *
     * @param options    See the HTML/CSS serialization options to apply.
     * @param textWriter <see cref="TextWriter"/> instance that will have text representation of the current object.
     */
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter textWriter) {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, textWriter);
    }

    /**
     * Determines whether the specified <see cref="TextDecorationSkip"/> is equal to the current one.
     * The default value and a value with only the objects flag are treated as equal.
     *
     * @param value Object to compare with the current <see cref="TextDecorationSkip"/>.
     * @return <see langword="true" /> if current <see cref="TextDecorationSkip"/> has equal value to <paramref name="value"/>,
     * otherwise - <see langword="false" />.
     */
    public final boolean isEquivalent(TextDecorationSkip value) {
        // Identical bytes are equal. Otherwise only two objects-only encodings can match.
        if (this.flags == value.flags) {
            return true;
        }
        return isObjectsOnly() && value.isObjectsOnly();
    }

    @Override
    public boolean equals(Object value) {
        if (InputValidator.isNull(value)) {
            return false;
        }
        // The type test runs first, so unboxing only ever sees a TextDecorationSkip.
        return Operators.is(value, TextDecorationSkip.class) && isEquivalent(Operators.unboxing(value, TextDecorationSkip.class).copy());
    }

    @Override
    public int hashCode() {
        return ByteExtensions.getHashCode(this.flags);
    }

    /**
     * Creates new instance of <see cref="TextDecorationSkip"/> struct
     * accordingly to the specified combination of flags.
     *
     * @param objects       Include the objects flag.
     * @param spaces        Include the spaces flag.
     * @param ink           Include the ink flag.
     * @param edges         Include the edges flag.
     * @param boxDecoration Include the box-decoration flag.
     * @return The default value if only objects is requested, otherwise a new flags value.
     */
    public static TextDecorationSkip fromFlags(boolean objects, boolean spaces, boolean ink, boolean edges, boolean boxDecoration) {
        // Objects alone maps to the zero default, so fromFlags never produces the 0b11110000 form.
        if (objects && !spaces && !ink && !edges && !boxDecoration) {
            return com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationSkip.Default;
        }
        byte flags = 0b00000000;

        if (objects) {
            flags |= 0b10000;
        }
        if (spaces) {
            flags |= 0b01000;
        }
        if (ink) {
            flags |= 0b00100;
        }
        if (edges) {
            flags |= 0b00010;
        }
        if (boxDecoration) {
            flags |= 0b00001;
        }
        // The compound assignment narrows 7 << 5 = 224 to the byte -32. With spaces and ink set
        // the result is 0b11101100, stored as -20.
        flags |= 7 << 5;

        return new TextDecorationSkip(flags);
    }

    /**
     * Creates and returns a copy of this <see cref="TextDecorationSkip"/> value.
     *
     * @return New copy of this <see cref="TextDecorationSkip"/> value.
     */
    public TextDecorationSkip copy() {
        TextDecorationSkip target = new TextDecorationSkip();
        copyTo(target);
        return target;
    }

    public void copyTo(TextDecorationSkip target) {
        target.flags = this.flags;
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
    public void CloneTo(Object target) {
        copyTo((TextDecorationSkip) target);
    }
}
