package com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents style of the text decoration lines.
 */
public class TextDecorationStyle extends Struct implements CssDeclaration {
    /**
     * Represents a name of the <c>text-decoration-style</c> property.
     */
    @Public
    public static final String Name = "text-decoration-style";

    /**
     * Codes 0 to 4 are solid, double, dotted, dashed and wavy; 5 to 7 are inherit, initial and
     * unset. The private constructor and copyTo are the only writers.
     */
    private short value;

    public static final TextDecorationStyle solid = new TextDecorationStyle((short) 0);
    public static final TextDecorationStyle doubleStyle = new TextDecorationStyle((short) 1);
    public static final TextDecorationStyle dotted = new TextDecorationStyle((short) 2);
    public static final TextDecorationStyle dashed = new TextDecorationStyle((short) 3);
    public static final TextDecorationStyle wavy = new TextDecorationStyle((short) 4);
    public static final TextDecorationStyle inherit = new TextDecorationStyle((short) 5);
    public static final TextDecorationStyle initial = new TextDecorationStyle((short) 6);
    public static final TextDecorationStyle unset = new TextDecorationStyle((short) 7);

    /**
     * Creates a new instance of the <c>TextDecorationStyle</c> class.
     */
    public TextDecorationStyle() {
        // Code 0, so a new instance equals solid and is default.
        this.value = 0;
    }

    private TextDecorationStyle(short value) {
        this.value = value;
    }

    /**
     * Name of this declaration.
     */
    @Override
    public final String getName() {
        return "text-decoration-style";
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
     * Value of the declaration.
     */
    @Override
    public final String getValue() {
        //FORMATTER:OFF
        // In order: solid, double, dotted, dashed, wavy, inherit, initial and unset
        switch (value)
        {
            case 0: return "solid";
            case 1: return "double";
            case 2: return "dotted";
            case 3: return "dashed";
            case 4: return "wavy";
            case 5: return "inherit";
            case 6: return "initial";
            case 7: return "unset";
            // Reached only if the code lies outside 0 to 7, which none of the constructors here
            // produce.
            default: throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", value));
        }
        //FORMATTER:ON
    }

    /**
     * Returns a value indicating whether the mode is set to default - "solid".
     */
    public final boolean isDefault() {
        //FORMATTER:OFF
        return (value & 255) == 0;
        //FORMATTER:ON
    }

    /**
     * Returns a value indicating whether the declaration has a global value.
     */
    public final boolean isGlobal() {
        //FORMATTER:OFF
        return (value & 255) >= 5 && (value & 255) <= 7;
        //FORMATTER:ON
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
     * Compares two values for equality.
     *
     * @param style The declaration instance to compare.
     * @return True if both objects supposes equal.
     */
    public final boolean isSameAs(TextDecorationStyle style) {
        // Compares the code only. hashCode returns the same code, so equal instances hash alike.
        return this.value == style.value;
    }

    /**
     * Compares a instance for equality with an object presumably being an instance of the declaration.
     */
    @Override
    public boolean equals(Object obj) {
        if (InputValidator.isNull(obj)) {
            return false;
        }

        if (!Operators.is(obj, TextDecorationStyle.class)) {
            return false;
        }

        TextDecorationStyle cObj = Operators.unboxing(obj, TextDecorationStyle.class);
        return this.isSameAs(cObj);
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    /**
     * Compares two instances of the <see cref="T:BelvoVio.Editor.HtmlCss.CSS.SpecificDeclarations.TextDecorationStyle"></see> for equality.
     *
     * @param obj0 The instance to compare.
     * @param obj1 The instance to compare.
     * @return True if both objects supposes equal.
     */
    public static boolean areEqual(TextDecorationStyle obj0, TextDecorationStyle obj1) {
        // Both arguments must be non-null, since obj0 is dereferenced directly and obj1 inside
        // isSameAs.
        return obj0.isSameAs(obj1);
    }

    /**
     * Tries to create a corresponding <c>CssDeclaration</c> type instance from the specified CSS keyword.
     *
     * @param keyword A CSS keyword to convert to an instance of the declaration.
     * @return Returns a new instance of the declaration. If specified <c>keyword</c> is not
     * corresponding to any instance, then returns <c>null</c>.
     */
    @Public
    public static TextDecorationStyle tryFromKeyword(String keyword) {
        //FORMATTER:OFF
        if (StringExtensions.equals("solid", keyword, (short) 5)) return new TextDecorationStyle((short) 0);
        // Unlike TextDecorationLine, each match returns a new instance rather than a shared
        // constant, so changing it leaves the constants untouched. Global keywords are not matched
        // and give null.
        if (StringExtensions.equals("double", keyword, (short) 5)) return new TextDecorationStyle((short) 1);
        if (StringExtensions.equals("dotted", keyword, (short) 5)) return new TextDecorationStyle((short) 2);
        if (StringExtensions.equals("dashed", keyword, (short) 5)) return new TextDecorationStyle((short) 3);
        if (StringExtensions.equals("wavy", keyword, (short) 5)) return new TextDecorationStyle((short) 4);
        //FORMATTER:ON

        return null;
    }

    public void copyTo(TextDecorationStyle cpy) {
        // Copies the code only. An instance from copy starts as solid and is then overwritten.
        cpy.value = value;
    }

    public TextDecorationStyle copy() {
        TextDecorationStyle cpy = new TextDecorationStyle();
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
        copyTo((TextDecorationStyle) destObj);
    }
}
