package com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties.TextDecorationLineType;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents a line mode of the text decoration.
 */
public class TextDecorationLine extends Struct implements CssDeclaration {
    /**
     * Represents a name of the <c>text-decoration-line</c> property.
     */
    @Public
    public static final String Name = "text-decoration-line";

    /**
     * Combined keywords are shared by getValue and tryFromKeyword, so the text written for a
     * multi-line value parses back to the same instance. Only this exact word order with single
     * spaces matches.
     */
    private static final String underlineOverlineText = "underline overline";
    private static final String underlineLineThroughText = "underline line-through";
    private static final String overlineLineThroughText = "overline line-through";
    private static final String allLinesText = "underline overline line-through";

    // Bits 5-7 hold the state: 0 - none, 1 - lines set, 2 - inherit, 3 - initial, 4 - unset.
    // With state 1, bits 0-2 are a line mask: 0 - line-through, 1 - overline, 2 - underline.
    private byte bits;

    /**
     * Each byte is the state shifted left by 5, OR the line mask. For example, underline is 1 << 5
     * | 4 = 36, all lines is 32 | 7 = 39, inherit is 2 << 5 = 64 and unset is 4 << 5 = 128.
     */
    public static final TextDecorationLine none = new TextDecorationLine((byte) 0);
    public static final TextDecorationLine underline = new TextDecorationLine((byte) 36);
    public static final TextDecorationLine overline = new TextDecorationLine((byte) 34);
    public static final TextDecorationLine lineThrough = new TextDecorationLine((byte) 33);
    public static final TextDecorationLine underlineAndOverline = new TextDecorationLine((byte) 38);
    public static final TextDecorationLine underlineAndLineThrough = new TextDecorationLine((byte) 37);
    public static final TextDecorationLine overlineAndLineThrough = new TextDecorationLine((byte) 35);
    public static final TextDecorationLine allLines = new TextDecorationLine((byte) 39);
    public static final TextDecorationLine inherit = new TextDecorationLine((byte) 64);
    public static final TextDecorationLine initial = new TextDecorationLine((byte) 96);
    public static final TextDecorationLine unset = new TextDecorationLine((byte) 128);

    /**
     * Creates a new instance of the <c>TextDecorationLine</c> class.
     */
    public TextDecorationLine() {
        // All bits clear means state 0, so a new instance equals none and is default.
        this.bits = 0;
    }

    private TextDecorationLine(byte bits) {
        this.bits = bits;
    }

    /**
     * The & 255 undoes sign extension. Unset is stored as (byte) 128 = -128, which would shift to
     * -4, while 128 >> 5 gives 4.
     */
    private byte getState() {
        return (byte) ((bits & 255) >> 5);
    }

    private boolean isInherit() {
        return (getState() & 255) == 2;
    }

    private boolean isInitial() {
        return (getState() & 255) == 3;
    }

    private boolean isUnset() {
        return (getState() & 255) == 4;
    }

    /**
     * Name of this declaration.
     */
    @Override
    public final String getName() {
        return "text-decoration-line";
    }

    /**
     * Indicates whether this declaration is important.
     */
    @Override
    public final boolean isImportant() {
        //FORMATTER:OFF
        return false;
        //FORMATTER:ON
    }

    /**
     * Returns a value indicating whether state of the declaration is default, what means set till <c>none</c>.
     */
    public final boolean isDefault() {
        // True only for state 0 with no line bits. The line values (33 to 39) and the global
        // states are not default.
        return (bits & 255) == 0;
    }

    /**
     * Returns a value indicating whether state of the declaration is one of the global label.
     */
    public final boolean isGlobal() {
        // States 2 to 4 are inherit, initial and unset. State 0 (none) and state 1 (lines set) are
        // not global.
        byte state = getState();
        return (state & 255) >= 2 && (state & 255) <= 4;
    }

    /**
     * Returns a value indicating whether underline attributes are set.
     */
    public final boolean isUnderline() {
        // Line bits carry meaning only in state 1, so none and the global states report no lines.
        if ((getState() & 255) != 1) {
            return false;
        }

        return ((bits & 255) >> 2 & 1) == 1;
    }

    /**
     * Returns a value indicating whether overline attributes are set.
     */
    public final boolean isOverline() {
        if ((getState() & 255) != 1) {
            return false;
        }

        return ((bits & 255) >> 1 & 1) == 1;
    }

    /**
     * Returns a value indicating whether line-through attributes are set.
     */
    public final boolean isLineThrough() {
        if ((getState() & 255) != 1) {
            return false;
        }

        return ((bits & 255) >> 0 & 1) == 1;
    }

    /**
     * Converts the declaration to the <see cref="T:BelvoVio.Editor.HtmlCss.CSS.Properties.TextDecorationLineType"></see> form.
     */
    public final TextDecorationLineType toLineType() {
        // Global states carry no line mask, so there is nothing to convert.
        if (isGlobal()) {
            throw new InvalidOperationException("This declaration is in global state");
        }

        // Only the low three bits are passed on. For none this is mask 0.
        return TextDecorationLineType.to_TextDecorationLineType((byte) (bits & 255 & 7));
    }

    /**
     * Value of the declaration.
     */
    @Override
    public final String getValue() {
        //FORMATTER:OFF
        if (isDefault()) return "none";
        // These are checked before the line flags because the global states leave all line bits
        // clear.
        if (isInherit()) return "inherit";
        if (isInitial()) return "initial";
        if (isUnset()) return "unset";
        //FORMATTER:ON

        final boolean underline = isUnderline();
        final boolean overline = isOverline();
        final boolean linethrough = isLineThrough();

        // For state 1 with a nonzero mask exactly one branch matches. Single lines are written as
        // plain keywords; combinations use the shared texts above.
        if (underline && !overline && !linethrough) {
            return "underline";
        }

        if (!underline && overline && !linethrough) {
            return "overline";
        }

        if (!underline && !overline && linethrough) {
            return "line-through";
        }

        if (underline && overline && !linethrough) {
            return underlineOverlineText;
        }

        if (underline && !overline && linethrough) {
            return underlineLineThroughText;
        }

        if (!underline && overline && linethrough) {
            return overlineLineThroughText;
        }

        if (underline && overline && linethrough) {
            return allLinesText;
        }

        // Reached only for state 1 with an empty line mask, which none of the shared instances
        // hold.
        throw new InvalidOperationException("Internal error - Invalid state of the 'text-decoration-line' instance");
    }

    /**
     * Serializes this declaration to a string using given <see cref="T:BelvoVio.Editor.HtmlCss.Serialization.SerializationOptions"></see>.
     */
    @Override
    public final String setParent(SerializationOptions value) {
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), value);
    }

    /**
     * Serializes this declaration to the specified <see cref="T:BelvoVio.Editor.Internal.MS.System.IO.TextWriter"></see> using given <see cref="T:BelvoVio.Editor.HtmlCss.Serialization.SerializationOptions"></see>.
     */
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    /**
     * Compares two instances of the <see cref="T:BelvoVio.Editor.HtmlCss.CSS.SpecificDeclarations.TextDecorationLine"></see> declaration for equality.
     *
     * @return True if both objects suppose equal.
     */
    public final boolean isSameAs(TextDecorationLine instance) {
        // Compares the raw byte, so state and line mask must both match. hashCode uses the same
        // byte.
        return this.bits == instance.bits;
    }

    /**
     * Compares a instance of the <see cref="T:BelvoVio.Editor.HtmlCss.CSS.SpecificDeclarations.TextDecorationLine"></see> declaration for equality with an object.
     */
    @Override
    public boolean equals(Object obj) {
        if (InputValidator.isNull(obj)) {
            return false;
        }

        if (!Operators.is(obj, TextDecorationLine.class)) {
            return false;
        }

        TextDecorationLine cObj = Operators.unboxing(obj, TextDecorationLine.class);
        return this.isSameAs(cObj);
    }

    /**
     * Calculates and returns a hash code for the instance.
     *
     * @return A hash code for the instance.
     */
    @Override
    public int hashCode() {
        return ByteExtensions.getHashCode(this.bits);
    }

    /**
     * Tries to create a corresponding <c>CssDeclaration</c> type instance from the specified CSS keyword.
     *
     * @param keyword A CSS keyword to convert to an instance of the declaration.
     * @return Returns a new instance of the declaration. If specified <c>keyword</c> is not
     * corresponding to any instance, then returns <c>null</c>.
     */
    @Public
    public static TextDecorationLine tryFromKeyword(String keyword) {
        //FORMATTER:OFF
        if (StringExtensions.equals("none", keyword, (short) 5)) return none;
        // Matches return the shared instances, not new ones. Inherit, initial and unset are not
        // matched and give null, as does any other spelling or word order.
        if (StringExtensions.equals("underline", keyword, (short) 5)) return underline;
        if (StringExtensions.equals("overline", keyword, (short) 5)) return overline;
        if (StringExtensions.equals("line-through", keyword, (short) 5)) return lineThrough;
        if (StringExtensions.equals(underlineOverlineText, keyword, (short) 5)) return underlineAndOverline;
        if (StringExtensions.equals(underlineLineThroughText, keyword, (short) 5)) return underlineAndLineThrough;
        if (StringExtensions.equals(overlineLineThroughText, keyword, (short) 5)) return overlineAndLineThrough;
        if (StringExtensions.equals(allLinesText, keyword, (short) 5)) return allLines;
        //FORMATTER:ON

        return null;
    }

    /**
     * Returns the shared instance matching the given combination of line flags.
     */
    public static TextDecorationLine fromFlags(boolean underlined, boolean overlined, boolean linethrough) {
        //FORMATTER:OFF
        if (!underlined && !overlined && !linethrough) return none;
        // Each of the eight flag combinations maps to its shared instance. All flags false gives
        // none (state 0), not a state-1 value with an empty mask.
        if (underlined && !overlined && !linethrough) return underline;
        if (!underlined && overlined && !linethrough) return overline;
        if (!underlined && !overlined && linethrough) return lineThrough;
        if (underlined && overlined && !linethrough) return underlineAndOverline;
        if (underlined && !overlined && linethrough) return underlineAndLineThrough;
        if (!underlined && overlined && linethrough) return overlineAndLineThrough;
        // The cases above cover every combination, so the throw below is not reached.
        if (underlined && overlined && linethrough) return allLines;
        //FORMATTER:ON

        throw new InvalidOperationException("Internal error - Unexpected combination of flags");
    }

    /**
     * Returns the shared instance matching the lines of the given type.
     */
    public static TextDecorationLine fromType(TextDecorationLineType type) {
        return fromFlags(type.isUnderline(), type.isOverline(), type.isLineThrough());
    }

    public void copyTo(TextDecorationLine cpy) {
        // Copies the whole byte, so the target takes both the state and the line mask. The target
        // should not be one of the shared static instances handed out as constants.
        cpy.bits = bits;
    }

    public TextDecorationLine copy() {
        // Returns a fresh instance, so changing the result leaves the shared statics untouched.
        TextDecorationLine cpy = new TextDecorationLine();
        copyTo(cpy);

        return cpy;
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
    public void CloneTo(Object destObj) {
        copyTo((TextDecorationLine) destObj);
    }
}
