/*
 * Models the background-color declaration as a small value type. A kind code selects either an
 * explicit ARGB color (0) or one of the keywords currentColor, inherit, initial and unset (1 to
 * 4), and the color field matters only for kind 0. getValue turns that pair into CSS text, and
 * both serialization methods pass that text, with the fixed name, to HtmlCssSerializer. Instances
 * are compared, hashed and copied by kind and color together; copyTo fills the target's existing
 * ArgbColor rather than replacing the field, so each instance keeps its own color object.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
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

/// <summary>
/// Declaration of the background-color CSS property.
/// </summary>
public class BackgroundColorProperty extends Struct implements CssDeclaration {
    @Public
    public static final String Name;

    static {
        Name = "background-color";
    }

    /**
     * Kind code: 0 explicit color, 1 currentColor, 2 inherit, 3 initial, 4 unset. It is read
     * through & 0xff so it is treated as unsigned.
     */
    private byte colorKind;
    /**
     * Final, so copies write into this object through CloneTo instead of reassigning it; the
     * no-argument constructor leaves it as whatever new ArgbColor() holds.
     */
    private final ArgbColor color = new ArgbColor();

    public BackgroundColorProperty()
    {
        colorKind = 0;
    }

    /**
     * Builds the shared constants below, including COLOR with kind 0; the color is filled from
     * ArgbColor.KnownColors.Empty.
     */
    private BackgroundColorProperty(byte colorKind)
    {
        this.colorKind = colorKind;
        ArgbColor.KnownColors.Empty.CloneTo(color);
    }

    /**
     * Backs fromColor with kind 0; the argument object itself is not stored, since CloneTo is
     * called with this instance's own color as the target.
     */
    private BackgroundColorProperty(ArgbColor value)
    {
        colorKind = 0;
        value.CloneTo(color);
    }

    /// <summary>
    /// The backgroundcolor is set to the color specified in the element's <c>color</c> property.
    /// </summary>
    public static final BackgroundColorProperty CURRENT_COLOR = new BackgroundColorProperty((byte) 1);

    /// <summary>
    /// The initial value of the backgroundcolor property is utilization of the color.
    /// </summary>
    public static final BackgroundColorProperty COLOR = new BackgroundColorProperty((byte) 0);

    /// <summary>
    /// The initial value of the element's parent, will be inherited.
    /// </summary>
    public static final BackgroundColorProperty INHERIT = new BackgroundColorProperty((byte) 2);

    /// <summary>
    /// The element uses initial css styles (uses colorproperty if we have element wherein it is).
    /// </summary>
    public static final BackgroundColorProperty INITIAL = new BackgroundColorProperty((byte) 3);

    /// <summary>
    /// Act as inherit or initial depending on the property is inherited (dependent on the component).
    /// </summary>
    public static final BackgroundColorProperty UNSET = new BackgroundColorProperty((byte) 4);

    @Override
    public final String getName()
    {
        return "background-color";
    }

    @Override
    public final boolean isImportant()
    {
        return false;
    }

    public final boolean isDefault()
    {
        return (colorKind & 0xff) == 0 && color.isDefault();
    }

    public final boolean isGlobal()
    {
        // Only inherit, initial and unset count as global. currentColor (1) is not global, so
        // BackgroundProperty.setColor accepts it.
        return (colorKind & 0xff) >= 2 && (colorKind & 0xff) <= 4;
    }

    public final ArgbColor getColorValue()
    {
        // Returns the stored instance itself, so changes made to it alter this declaration. Every
        // keyword kind, including currentColor, throws instead.
        if ((colorKind & 0xff) == 0)
        {
            return color;
        }
        throw new InvalidOperationException("Current value is not a color-defined");
    }

    @Override
    public final String getValue()
    {
        switch (colorKind)
        {
            case 0:
                // Kind 0 picks its text from the color: transparent when the color reports
                // default, rgb form when it is fully opaque, and rgba otherwise so the alpha is
                // kept.
                if (color.isDefault())
                {
                    return "transparent";
                }
                if (color.isFullyOpaque())
                {
                    return color.toRGB();
                }
                return color.toRGBA();
            case 1:
                return "currentColor";
            case 2:
                return "inherit";
            case 3:
                return "initial";
            case 4:
                return "unset";
            default:
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", colorKind));
        }
    }

    /// <summary>
    /// Serializes CSS declaration and returns as a string.
    /// </summary>
    /// <param name="options">Serialization options</param>
    @Override
    public final String setParent(SerializationOptions options)
    {
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    /// <summary>
    /// Serializes CSS declaration to provided writer.
    /// </summary>
    /// <param name="options">Serialization options</param>
    /// <param name="writer">Writer for serialized CSS declaration</param>
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer)
    {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    public final boolean isEqualTo(BackgroundColorProperty other)
    {
        // The color is compared even for keyword kinds. Keyword instances built by the private
        // constructor all carry the Empty color, so among them the kind decides.
        return colorKind == other.colorKind && ArgbColor.op_Equality(color, other.color);
    }

    @Override
    public boolean equals(Object obj) {
        if (InputValidator.isNull((Object)obj))
        {
            return false;
        }
        // Null and other types are unequal; a matching object is copied before the comparison, so
        // isEqualTo works on a fresh instance.
        return Operators.is(obj, BackgroundColorProperty.class) && isEqualTo(Operators.<BackgroundColorProperty>unboxing(obj, BackgroundColorProperty.class).copy());
    }

    @Override
    public int hashCode() {
        int hashCode = ByteExtensions.getHashCode(colorKind);
        // Combines the kind hash h and the color hash c as (h * 397) ^ c in wrapping int
        // arithmetic. It uses the same two fields as isEqualTo, so equal values hash alike.
        hashCode = hashCode * 397 ^ color.hashCode();
        return hashCode;
    }

    public static boolean areEqual(BackgroundColorProperty first, BackgroundColorProperty second)
    {
        // A null first or second argument throws NullPointerException from the member access.
        return first.isEqualTo(second.copy());
    }

    public static BackgroundColorProperty fromColor(ArgbColor value)
    {
        return new BackgroundColorProperty(value);
    }

    public void copyTo(BackgroundColorProperty target)
    {
        target.colorKind = colorKind;
        // Writes into the target's existing color object, which is final on both sides and never
        // swapped.
        color.CloneTo(target.color);
    }

    public BackgroundColorProperty copy()
    {
        BackgroundColorProperty target = new BackgroundColorProperty();
        copyTo(target);
        return target;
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
    public void CloneTo(Object other) {
        copyTo((BackgroundColorProperty)other);
    }
}
