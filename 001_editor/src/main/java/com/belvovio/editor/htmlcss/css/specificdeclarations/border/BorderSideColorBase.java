package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.properties2.BorderColor;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Base class for the declarations that define the color of a single side of the border.
 */
abstract class BorderSideColorBase implements CssDeclaration
{
    /**
     * Initializes new instance of the <seealso cref="BorderSideColorBase"/> as a color-defined with the default color value.
     */
    protected BorderSideColorBase()
    {
        // State 0 with currentColor is neither global nor color-defined: isColorDefined() is false
        // and getColor() throws.
        this.state = 0;
        this.colorDefinition = BorderColor.CURRENT_COLOR;
    }

    /**
     * Initializes new instance of the class as a global.
     *
     * @param state Defines the state.
     */
    protected BorderSideColorBase(byte state)
    {
        this.state = state;
        // Globals still hold CURRENT_COLOR so that hashCode(), equals() and the getValue() error
        // text never dereference a null definition.
        this.colorDefinition = BorderColor.CURRENT_COLOR;
    }

    /**
     * Initializes new instance of the class as a color-defined.
     *
     * @param colorDefinition The border color definition of the target side of the border.
     */
    protected BorderSideColorBase(BorderColor colorDefinition)
    {
        this.state = 0;
        // The reference is stored as given. BorderTopColor passes a copy so that shared constants
        // are not aliased.
        this.colorDefinition = colorDefinition;
    }

    /**
     * Gets the name of the declaration in the CSS.
     *
     * @return The name of the declaration.
     */
    @Override
    public abstract String getName();

    /**
     * Tells, whether the value of the declaration has "!important" exclamation mark or not.
     *
     * @return Returns `true`, if the declaration is "!important", otherwise - returns `false`.
     */
    @Override
    public final boolean isImportant()
    {
        return false;
    }

    /**
     * Tells, whether the value of declaration is a global value or not.
     *
     * @return Returns `true` if the declaration value is a global value, `false` otherwise.
     */
    public final boolean isGlobal()
    {
        // Any non-zero state counts as global, including values above 3 that getValue() rejects.
        return ((int)(byte)this.state & 255) > (int)(byte)0;
    }

    /**
     * Determines whether current value is defined by color or not (i.e. alternative definition).
     */
    public final boolean isColorDefined()
    {
        // currentColor is excluded, so getColor() works only for an explicit color.
        return this.state == (byte)0 && !this.colorDefinition.isCurrentColor();
    }

    /**
     * Gets the value of the color defined declaration.
     */
    public final ArgbColor getColor()
    {
        if (this.isColorDefined())
        {
            return this.colorDefinition.getColor();
        }
        else
        {
            throw new InvalidOperationException("Current value is not a color-defined");
        }
    }

    /**
     * Unlike getColor(), this also returns the definition when it is currentColor, and throws only
     * for globals.
     */
    public final BorderColor getColorDefinition()
    {
        if (this.state == (byte)0)
        {
            return this.colorDefinition;
        }
        else
        {
            throw new InvalidOperationException("Current value is Global, but not a color-defined");
        }
    }

    /**
     * Gets the current value.
     *
     * @return The current value: color or some global.
     */
    @Override
    public final String getValue()
    {
        switch (this.state)
        {
            case (byte)0:
                return this.colorDefinition.getStringValue();
            case (byte)1:
                return "inherit";
            case (byte)2:
                return "initial";
            case (byte)3:
                return "unset";
            default:
                // Reached only for a state outside 0–3. No constructor that is shown produces one.
                throw new InvalidOperationException(StringExtensions.format("Internal error - This instance of BorderSideColorBase class has invalid state '{0}' with value '{1}'", this.state, this.colorDefinition.getStringValue()));
        }
    }

    /**
     * Serializes the declaration into a string using the specified options.
     *
     * @param options The serialization options.
     * @return The serialized declaration.
     */
    @Override
    public final String setParent(SerializationOptions options)
    {
        return HtmlCssSerializer.serializeDeclaration(this.getName(), this.getValue(), options);
    }

    /**
     * Serializes the declaration into the specified writer using the specified options.
     *
     * @param options The serialization options.
     * @param writer The writer to write to.
     */
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer)
    {
        HtmlCssSerializer.writeDeclaration(this.getName(), this.getValue(), options, writer);
    }

    /**
     * See <seealso cref="Object.Equals"/>.
     */
    @Override
    public boolean equals(Object o) // override
    {
        return BorderSideColorBase.areEqualAsObject(this, o);
    }

    protected static boolean areEqualAsObject(BorderSideColorBase a, Object o)
    {
        // Any subclass passes this check; areEqual then rejects pairs whose runtime types differ.
        if (Operators.is(o, BorderSideColorBase.class))
        {
            return BorderSideColorBase.areEqual(a, (BorderSideColorBase)o);
        }
        else
        {
            return false;
        }
    }

    /**
     * Two references to the same object are equal, and a single null is unequal. Different sides
     * holding the same color are unequal because their runtime types differ.
     */
    protected static boolean areEqual(BorderSideColorBase a, BorderSideColorBase b)
    {
        // Check for null values and compare run-time types (if the datatypes are not same).
        return ObjectExtensions.referenceEquals(a, b) ||
            (!ObjectExtensions.referenceEquals(a, null)) &&
            (!ObjectExtensions.referenceEquals(null, b)) &&
            (ObjectExtensions.getType(a) == ObjectExtensions.getType(b)) &&
            (a.state == b.state) &&
            (a.colorDefinition.isEqualTo(b.colorDefinition.copy()));
    }

    /**
     * See <seealso cref="Object.GetHashCode"/>.
     */
    @Override
    public int hashCode() // override
    {
        // Combines the same two fields equals() compares, so equal instances hash alike.
        return ((ByteExtensions.getHashCode(this.state) * 397) ^ this.colorDefinition.hashCode());
    }

    // 0 - color-defined, 1 - inherit, 2 - initial, 3 - unset.
    private final byte state;

    /**
     * Every constructor overwrites this initializer.
     */
    private BorderColor colorDefinition = new BorderColor();
}
