package com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * The CSS "text-decoration-thickness" declaration: either a length value
 * or one of the global values inherit, initial and unset.
 */
public class TextDecorationThickness implements CssDeclaration {

    @Public
    public static final String Name = "text-decoration-thickness";

    /**
     * 0 for a length value; 1, 2 and 3 for inherit, initial and unset.
     */
    private byte flags;

    /**
     * The length is meaningful only when flags is 0. The global values still carry Length.Auto,
     * which isEquivalent and hashCode compare.
     */
    private com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness length = new com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness();

    public static final TextDecorationThickness Inherit = new TextDecorationThickness((byte) 1, com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness.Auto);
    public static final TextDecorationThickness Initial = new TextDecorationThickness((byte) 2, com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness.Auto);
    public static final TextDecorationThickness Unset = new TextDecorationThickness((byte) 3, com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness.Auto);

    /**
     * A new instance has flags 0, so it holds a length value rather than a global one.
     */
    public TextDecorationThickness() {
    }

    private TextDecorationThickness(byte flags, com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness length) {
        this.flags = flags;
        this.length = length;
    }

    @Override
    public final String getName() {
        return Name;
    }

    @Override
    public final boolean isImportant() {
        return false;
    }

    /**
     * Global values are
     * Inherit = 1,
     * Initial = 2,
     * Unset = 3.
     *
     * @return <tt>true</tt> if text-decoration-thickness value is not an actual length.
     */
    public final boolean isGlobal() {
        // Any flags value outside 1 to 3 counts as a length here, while getValue throws for values
        // above 3.
        return (flags & 0xFF) >= 1 && (flags & 0xFF) <= 3;
    }

    /**
     * Gets the length value; throws if this instance holds a global value.
     *
     * @return {@link com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness} of this object.
     */
    public final com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness getLength() {
        // Callers must check isGlobal first, because the Length.Auto held by a global value is
        // never handed out.
        if (isGlobal()) {
            throw new InvalidOperationException("This 'text-decoration-thickness' instance is in the Global state");
        }
        return this.length;
    }

    @Override
    public final String getValue() {
        // Flags are set only by the private constructor and copyTo, and the shown callers pass 0
        // to 3, so they never reach the default branch.
        switch (this.flags) {
            case 0:
                return this.length.getValue();
            case 1:
                return "inherit";
            case 2:
                return "initial";
            case 3:
                return "unset";
            default:
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", this.flags));
        }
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
     * Determines whether the specified <see cref="TextDecorationThickness"/> is equal to the current one.
     *
     * @param value Object to compare with the current <see cref="TextDecorationThickness"/>.
     * @return <see langword="true" /> if current <see cref="TextDecorationThickness"/> has equal value to <paramref name="value"/>,
     * otherwise - <see langword="false" />.
     */
    public final boolean isEquivalent(TextDecorationThickness value) {
        // Both the kind and the length must match. Two instances of the same global kind created
        // here both hold Length.Auto, so they compare equal.
        return this.flags == value.flags && com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness.isEqualTo(this.length, value.length);
    }

    @Override
    public boolean equals(Object o) {
        if (InputValidator.isNull(o)) {
            return false;
        }
        // The type test runs first, so unboxing only ever sees a TextDecorationThickness.
        return Operators.is(o, TextDecorationThickness.class) && isEquivalent(Operators.unboxing(o, TextDecorationThickness.class).copy());
    }

    @Override
    public int hashCode() {
        // Both fields that isEquivalent compares are mixed in; the flags hash is multiplied by 397
        // before the XOR.
        return (ByteExtensions.getHashCode(this.flags) * 397) ^ this.length.hashCode();
    }

    /**
     * Creates new property instance with custom <paramref name="length"/> value.
     *
     * @param length Custom <see cref="com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness"/> value to set to the new instance.
     * @return New instance of <see cref="TextDecorationThickness"/> with custom length.
     */
    public static TextDecorationThickness fromLength(com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness length) {
        return new TextDecorationThickness((byte) 0, length);
    }

    /**
     * Copies this value into <paramref name="target"/>.
     *
     * @param target The instance to copy this value into.
     */
    public void copyTo(TextDecorationThickness target) {
        target.flags = this.flags;
        target.length = this.length;
    }

    public TextDecorationThickness copy() {
        TextDecorationThickness target = new TextDecorationThickness();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
