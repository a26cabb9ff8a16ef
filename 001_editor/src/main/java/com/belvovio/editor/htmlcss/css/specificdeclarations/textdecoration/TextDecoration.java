package com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties.TextDecorationLineType;
import com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness;
import com.belvovio.editor.htmlcss.css.properties2.BorderColor;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents a value of the <c>text-decoration</c> CSS declaration.
 */
public final class TextDecoration implements CssDeclaration
{
    /**
     * Represents a name of the <c>text-decoration</c> property.
     */
    @Public
    public static final String Name = "text-decoration";
    /**
     * These defaults equal the components of initialValue, so defaultState and initialValue hold
     * the same parts, both with state 0.
     */
    private TextDecorationLineType line = TextDecorationLineType.None;
    private TextDecorationStyle style = TextDecorationStyle.solid;
    private BorderColor color = BorderColor.CURRENT_COLOR;
    private TextDecorationThickness thickness = TextDecorationThickness.Auto;
    // 0 - explicit value, 1 - inherit, 2 - initial, 3 - unset
    private final byte state;
    public static final TextDecoration initialValue;
    public static final TextDecoration defaultState = new TextDecoration();
    public static final TextDecoration inheritState = new TextDecoration((byte) 1);
    public static final TextDecoration initialState = new TextDecoration((byte) 2);
    public static final TextDecoration unsetState = new TextDecoration((byte) 3);

    static {
        initialValue = new TextDecoration(TextDecorationLineType.None, TextDecorationStyle.solid, BorderColor.CURRENT_COLOR, TextDecorationThickness.Auto);
    }

    /**
     * Creates a new instance of the <c>TextDecoration</c> class.
     */
    public TextDecoration() {
        state = 0;
    }

    /**
     * Used only for the global singletons, whose components keep the field defaults.
     */
    private TextDecoration(byte value) {
        state = value;
    }

    /**
     * Creates a new instance of the <c>TextDecoration</c> class.
     *
     * @param line      The value of the <c>text-decoration-line</c> CSS declaration.
     * @param style     The value of the <c>text-decoration-style</c> CSS declaration.
     * @param color     The value of the <c>text-decoration-color</c> CSS declaration.
     * @param thickness The value of the <c>text-decoration-thickness</c> CSS declaration.
     */
    public TextDecoration(TextDecorationLineType line, TextDecorationStyle style, BorderColor color, TextDecorationThickness thickness) {
        // The given components are stored as they are, without copying.
        state = 0;
        this.line = line;
        this.style = style;
        this.color = color;
        this.thickness = thickness;
    }

    /**
     * Name of this declaration.
     */
    @Override
    public final String getName() {
        return "text-decoration";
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
     * Represents a <see cref="TextDecorationLine"></see> component of the <c>text-decoration</c> attribute.
     */
    public final TextDecorationLineType getLine() {
        return line;
    }

    public final void setLine(TextDecorationLineType value) {
        line = value;
    }

    /**
     * Sets the <see cref="T:BelvoVio.Editor.HtmlCss.CSS.SpecificDeclarations.TextDecorationStyle"></see> component of the <c>text-decoration</c> declaration.
     * The specified value must not be a global one.
     */
    public final void setStyle(TextDecorationStyle value) {
        // A global style would put inherit, initial or unset inside the shorthand text written by
        // getValue.
        if (value.isGlobal()) {
            throw new ArgumentException(StringExtensions.format("Specified {0} should not contain a Global value", TextDecorationStyle.Name), "value");
        }

        // Stores a copy, so later changes to the argument do not reach this declaration.
        style = value.copy();
    }

    /**
     * Sets the <see cref="T:BelvoVio.Editor.HtmlCss.CSS.Properties2.BorderColor"></see> component of the <c>text-decoration</c> declaration.
     */
    public final void setColor(BorderColor value) {
        value.copyTo(color);
    }

    public final void setThickness(TextDecorationThickness value) {
        thickness = value;
    }

    /**
     * Checks that this value is default or not.
     */
    public final boolean isDefault() {
        //FORMATTER:OFF
        return line.isInitial()
            && style.isDefault()
            && color.isCurrentColor()
            && thickness.isInitial();
        //FORMATTER:ON
    }

    /**
     * Check that this value is <c>inherit</c>, <c>initial</c> or <c>unset</c> value.
     */
    public final boolean isGlobal() {
        // States 1 to 3 are inherit, initial and unset; 0 is an explicit value.
        return (state & 255) >= 1 && (state & 255) <= 3;
    }

    /**
     * Value of the declaration.
     */
    @Override
    public final String getValue() {
        //FORMATTER:OFF
        if (isDefault() || line.isInitial()) return "none";
        if (isGlobal())
        {
            switch (state)
            {
                case 1: return "inherit";
                case 2: return "initial";
                case 3: return "unset";
                default: throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", state));
            }
        }
        //FORMATTER:ON

        String value = line.getValue();

        // Each part is appended only when it differs from its default, in the order line, style,
        // color, thickness. For example, a dotted line with a non-current color gives the line
        // text, then " dotted", then the color text.
        if (!style.isDefault()) {
            value = StringExtensions.plusEqOperator(value, StringExtensions.concat(new String[]{" ", style.getValue()}));
        }

        if (!color.isCurrentColor()) {
            value = StringExtensions.plusEqOperator(value, StringExtensions.concat(new String[]{" ", color.getStringValue()}));
        }

        if (!thickness.isInitial()) {
            value = StringExtensions.plusEqOperator(value, StringExtensions.concat(new String[]{" ", thickness.getValue()}));
        }

        return value;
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

    private static boolean areEqual(TextDecoration a, TextDecoration b) {
        //FORMATTER:OFF
        if (ObjectExtensions.referenceEquals(a, b)) return true;
        // A null on either side is unequal. Two nulls were already caught as the same reference.
        if (ObjectExtensions.referenceEquals(null, b)) return false;
        if (ObjectExtensions.referenceEquals(a, null)) return false;
        // State and all four components must match. The global singletons differ from one another
        // only by state.
        return a.state == b.state
            && BorderColor.isEqual(a.color, b.color)
            && TextDecorationLineType.op_Equality(a.line, b.line)
            && TextDecorationStyle.areEqual(a.style, b.style)
            && TextDecorationThickness.isEqualTo(a.thickness, b.thickness);
        //FORMATTER:ON
    }

    /**
     * Compares this declaration with an object for equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }

        return areEqual(this, Operators.as(obj, TextDecoration.class));
    }

}
