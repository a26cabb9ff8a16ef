package com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.properties2.BorderColor;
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
 * Represents a color of the text decoration.
 */
public class TextDecorationColor extends Struct implements CssDeclaration {
    /**
     * Represents a name of the <c>text-decoration-color</c> property.
     */
    @Public
    public static final String Name = "text-decoration-color";

    /**
     * Each instance owns its color object, because copyTo writes into the target's color in place.
     */
    private ArgbColor color = new ArgbColor();
    /**
     * State 0 is currentColor, 1 an explicit color, 2 inherit, 3 initial and 4 unset.
     */
    private byte state;

    /**
     * Each constant clones Empty, so no two constants share a color object. emptyColor uses state
     * 1, so it counts as a defined color.
     */
    public static final TextDecorationColor currentColor = new TextDecorationColor(ArgbColor.KnownColors.Empty.Clone(), (byte) 0);
    public static final TextDecorationColor emptyColor = new TextDecorationColor(ArgbColor.KnownColors.Empty.Clone(), (byte) 1);
    public static final TextDecorationColor inherit = new TextDecorationColor(ArgbColor.KnownColors.Empty.Clone(), (byte) 2);
    public static final TextDecorationColor initial = new TextDecorationColor(ArgbColor.KnownColors.Empty.Clone(), (byte) 3);
    public static final TextDecorationColor unset = new TextDecorationColor(ArgbColor.KnownColors.Empty.Clone(), (byte) 4);

    /**
     * Creates a new instance of the <c>TextDecorationColor</c> class.
     */
    public TextDecorationColor() {
        //FORMATTER:OFF
        this.state = 0;
        //FORMATTER:ON
    }

    private TextDecorationColor(ArgbColor color, byte state) {
        super();
        this.color = color;
        this.state = state;
    }

    /**
     * Name of this declaration.
     */
    @Override
    public final String getName() {
        return "text-decoration-color";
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
     * Color defined by the <see cref="T:BelvoVio.Editor.HtmlCss.DataTypes.ArgbColor"></see>. If <see cref="TextDecorationColor"></see> is not color-defined, then - invalid operation exception.
     */
    public final ArgbColor getColor()
    {
        // Only state 1 carries a color; currentColor and the global states throw.
        if ((state & 255) != 1) {
            throw new InvalidOperationException("Current value is not a color-defined");
        }

        return color;
    }

    /**
     * Value of the declaration.
     */
    @Override
    public final String getValue()
    {
        //FORMATTER:OFF
        switch (state)
        {
            case 0: return "currentColor";
            // Only state 1 serializes the stored color; the other states write fixed keywords.
            case 1: return color.serializeDefault();
            case 2: return "inherit";
            case 3: return "initial";
            case 4: return "unset";

            default: throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", state));
        }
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
     * @param instance The instance to compare.
     * @return True if both objects supposes equal.
     */
    public final boolean isSameAs(TextDecorationColor instance) {
        //FORMATTER:OFF
        return this.state == instance.state
            && ArgbColor.op_Equality(this.color, instance.color);
        //FORMATTER:ON
    }

    /**
     * Compares a instance for equality with an object presumably being an instance of the declaration.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (InputValidator.isNull(obj)) {
            return false;
        }

        if (!Operators.is(obj, TextDecorationColor.class)) {
            return false;
        }

        TextDecorationColor cObj = Operators.unboxing(obj, TextDecorationColor.class);
        return this.isSameAs(cObj.copy());
    }

    /**
     * Calculates and returns a hash code for the instance.
     *
     * @return A hash code for the instance.
     */
    @Override
    public int hashCode()
    {
        // Mixes the state and color hashes with the multiplier 397. Equal state and color give
        // equal hashes, matching isSameAs.
        return (ByteExtensions.getHashCode(state) * 397) ^ color.hashCode();
    }

    /**
     * Produces an instance of the of the <see cref="TextDecorationColor"></see> by given <see cref="T:BelvoVio.Editor.HtmlCss.DataTypes.ArgbColor"></see>.
     */
    public static TextDecorationColor fromColor(ArgbColor color) {
        // An empty color maps to the shared emptyColor. Other colors are cloned, so later changes
        // to the argument do not reach the result.
        if (color.isEmpty()) {
            return emptyColor;
        }

        return new TextDecorationColor(color.Clone(), (byte) 1);
    }

    /**
     * Produces an instance of the of the <see cref="TextDecorationColor"></see> by given <see cref="T:BelvoVio.Editor.HtmlCss.CSS.Properties2.BorderColor"></see>.
     */
    public static TextDecorationColor fromColorValue(BorderColor color)
    {
        // currentColor maps to the shared constant. Any other value goes through fromColor with a
        // clone of its color.
        if (color.isCurrentColor()) {
            return currentColor;
        }

        return fromColor(color.getColor().Clone());
    }

    public void copyTo(TextDecorationColor cpy)
    {
        // Writes into the target's existing color object rather than replacing it, so the target
        // must own that object. copy supplies a fresh one.
        color.CloneTo(cpy.color);
        cpy.state = state;
    }

    public TextDecorationColor copy() {
        TextDecorationColor cpy = new TextDecorationColor();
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
        copyTo((TextDecorationColor) destObj);
    }
}
