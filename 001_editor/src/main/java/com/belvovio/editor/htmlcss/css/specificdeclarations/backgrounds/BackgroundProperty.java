/*
 * Models the background shorthand as five parts: image, position, size, repeat and color. Image
 * and position are held by reference. Constructors and setters never reassign size, repeat and
 * color; they fill them through copyTo instead. getValue joins the non-default, non-keyword parts
 * into one shorthand string, while serializeTo writes each part as its own declaration unless
 * every part is default. Setters refuse global (keyword) values.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/// <summary>
/// Declaration of the background CSS property.
/// </summary>
public final class BackgroundProperty implements CssDeclaration
{
    @Public
    public static final String Name;

    static {
        Name = "background";
    }

    /**
     * Held by reference. A null passed to a constructor or to setImage is replaced by a new empty
     * image list, so those paths never leave this field null.
     */
    private BackgroundImageProperty image;
    /**
     * Stored as given, without a null check, by the three- and five-argument constructors;
     * isDefault, getValue and serializeTo all dereference it.
     */
    private BackgroundPosition position;
    /**
     * size, repeat and color are not reassigned after construction; the constructors and setters
     * call copyTo with these objects as targets.
     */
    private BackgroundSize size = new BackgroundSize();
    private BackgroundRepeat repeat = new BackgroundRepeat();
    private BackgroundColorProperty color = new BackgroundColorProperty();

    public BackgroundProperty()
    {
        image = new BackgroundImageProperty();
        // Default parts: empty image list, position left top, size AUTO, repeat DEFAULT and the
        // kind-0 color from COLOR.
        position = BackgroundPosition.fromNameAndValue("left", "top");
        BackgroundSize.AUTO.copyTo(size);
        BackgroundRepeat.DEFAULT.copyTo(repeat);
        BackgroundColorProperty.COLOR.copyTo(color);
    }

    /// <summary>
    /// Constructs instance of BackgroundProperty class.
    /// </summary>
    /// <param name="image"><see cref="BackgroundImageProperty"/> value.</param>
    /// <param name="position"><see cref="BackgroundPosition"/> value.</param>
    /// <param name="repeat"><see cref="BackgroundRepeat"/> value.</param>
    public BackgroundProperty(BackgroundImageProperty image, BackgroundPosition position, BackgroundRepeat repeat)
    {
        if (image == null)
        {
            this.image = new BackgroundImageProperty();
        }
        else
        {
            this.image = image;
        }
        this.position = position;
        BackgroundSize.AUTO.copyTo(size);
        // repeat must be non-null because copyTo is called on it; this constructor sets size and
        // color to their defaults.
        repeat.copyTo(this.repeat);
        BackgroundColorProperty.COLOR.copyTo(color);
    }

    /// <summary>
    /// Constructs instance of BackgroundProperty class.
    /// </summary>
    /// <param name="image"><see cref="BackgroundImageProperty"/> value.</param>
    /// <param name="position"><see cref="BackgroundPosition"/> value.</param>
    /// <param name="size"><see cref="BackgroundSize"/> value.</param>
    /// <param name="repeat"><see cref="BackgroundRepeat"/> value.</param>
    /// <param name="color">current <see cref="BackgroundColorProperty"/> value.</param>
    public BackgroundProperty(BackgroundImageProperty image, BackgroundPosition position, BackgroundSize size, BackgroundRepeat repeat, BackgroundColorProperty color)
    {
        if (image == null)
        {
            this.image = new BackgroundImageProperty();
        }
        else
        {
            this.image = image;
        }
        this.position = position;
        // size, repeat and color are dereferenced here, so all three must be non-null; image may
        // be null, and position is stored unchecked.
        size.copyTo(this.size);
        repeat.copyTo(this.repeat);
        color.copyTo(this.color);
    }

    @Override
    public final String getName()
    {
        return "background";
    }

    @Override
    public final boolean isImportant()
    {
        return false;
    }

    public final boolean isDefault()
    {
        // Default only when all five parts report default; a null position throws here.
        return image.isDefault() && position.isDefault() && size.isDefault() && repeat.isDefault() && color.isDefault();
    }

    /// <summary>
    /// Gets background image.
    /// </summary>
    public final BackgroundImageProperty getImage()
    {
        return image;
    }

    /// <summary>
    /// Sets background image.
    /// </summary>
    /// <exception cref="T:System.ArgumentException">Value is Global</exception>
    public final void setImage(BackgroundImageProperty value)
    {
        // Null resets the part to an empty image list instead of storing null; any inherit,
        // initial or unset value is rejected with ArgumentException.
        if (value == null)
        {
            image = new BackgroundImageProperty();
        }
        else if (value.isGlobal())
        {
            throw new ArgumentException(StringExtensions.format("Specified {0} should not contain a Global value", BackgroundImageProperty.Name), "value");
        }
        else
        {
            image = value;
        }
    }

    /// <summary>
    /// Gets <see cref="BackgroundPosition"/> value.
    /// </summary>
    public final BackgroundPosition getPosition()
    {
        return position;
    }

    /// <summary>
    /// Sets <see cref="BackgroundPosition"/> value.
    /// </summary>
    /// <exception cref="T:System.ArgumentException">Value is Global</exception>
    public final void setPosition(BackgroundPosition value)
    {
        // A null value throws NullPointerException before the keyword check.
        if (value.isGlobal())
        {
            throw new ArgumentException(StringExtensions.format("Specified {0} should not contain a Global value", "background-position"), "value");
        }
        position = value;
    }

    /// <summary>
    /// Sets <see cref="BackgroundSize"/> value.
    /// </summary>
    /// <exception cref="T:System.ArgumentException">Value is Global</exception>
    public final void setSize(BackgroundSize value)
    {
        if (value.isGlobal())
        {
            throw new ArgumentException(StringExtensions.format("Specified {0} should not contain a Global value", "background-size"), "value");
        }
        // The argument is not stored; copyTo is called on it with the owned size as the target.
        value.copyTo(size);
    }

    /// <summary>
    /// Gets <see cref="BackgroundColorProperty"/> color.
    /// </summary>
    public final BackgroundColorProperty getColor()
    {
        // Returns the owned color instance, so changes made through it alter this shorthand.
        return color;
    }

    /// <summary>
    /// Sets <see cref="BackgroundColorProperty"/> color.
    /// </summary>
    /// <exception cref="T:System.ArgumentException">Value is Global</exception>
    public final void setColor(BackgroundColorProperty value)
    {
        if (value.isGlobal())
        {
            throw new ArgumentException(StringExtensions.format("Specified {0} should not contain a Global value", BackgroundColorProperty.Name), "value");
        }
        // currentColor passes the isGlobal check and is accepted.
        value.copyTo(color);
    }

    /// <summary>
    /// Gets background property value in CSS format.
    /// </summary>
    @Override
    public final String getValue()
    {
        // An all-default background renders as none.
        if (isDefault())
        {
            return "none";
        }
        msStringBuilder sb = new msStringBuilder();
        // Parts are joined in the order image, repeat, position, size, color, each after one
        // space. A part that is default or global is left out.
        if (!image.isDefault() && !image.isGlobal())
        {
            sb.append(image.getValue());
        }
        if (!repeat.isDefault() && !repeat.isGlobal())
        {
            sb.append(" ");
            sb.append(repeat.getValue());
        }
        if (!position.isDefault() && !position.isGlobal())
        {
            sb.append(" ");
            sb.append(position.getValue());
        }
        if (!size.isDefault() && !size.isGlobal())
        {
            sb.append(" ");
            sb.append(size.getValue());
        }
        if (!color.isDefault() && !color.isGlobal())
        {
            sb.append(" ");
            sb.append(color.getValue());
        }
        // Trimming removes the leading space left when the image part is skipped. With only a
        // color set, the builder holds " " plus the color text, and the result is the color text
        // alone.
        return StringExtensions.trim(sb.toString());
    }

    /// <summary>
    /// Serialize CSS declaration and return rule as a string.
    /// </summary>
    /// <param name="options">Serialization options.</param>
    @Override
    public final String setParent(SerializationOptions options)
    {
        // Reuses serializeTo over an in-memory buffer so both output paths share one format; the
        // buffer is read before the writer is disposed.
        msStringBuilder sb = new msStringBuilder();
        StringWriter sw = new StringWriter(sb);
        try
        {
            serializeTo(options, sw);
            return sb.toString();
        } finally {
            if (sw != null) {
                sw.dispose();
            }
        }
    }

    /// <summary>
    /// Serialize CSS declaration to given writer.
    /// </summary>
    /// <param name="options">Serialization options.</param>
    /// <param name="writer">Writer for serialized rule.</param>
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer)
    {
        // Only an all-default shorthand is written as a single background declaration, with the
        // value none.
        if (isDefault())
        {
            HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
            return;
        }
        // Otherwise each part writes its own declaration in the order image, position, size,
        // repeat, color, which differs from getValue's order. Default parts are still written; a
        // default image, for example, writes its own declaration with the value none.
        image.serializeTo(options, writer);
        position.serializeTo(options, writer);
        size.serializeTo(options, writer);
        repeat.serializeTo(options, writer);
        color.serializeTo(options, writer);
    }

    private static boolean isSameAs(BackgroundProperty first, BackgroundProperty second)
    {
        if (ObjectExtensions.referenceEquals(first, second))
        {
            return true;
        }
        if (ObjectExtensions.referenceEquals(null, second))
        {
            return false;
        }
        if (ObjectExtensions.referenceEquals(first, null))
        {
            return false;
        }
        // Compares part by part: images by per-index reference through matches, and the other
        // parts through their own areEqual.
        return BackgroundImageProperty.matches(first.image, second.image) && BackgroundPosition.areEqual(first.position, second.position) && BackgroundSize.areEqual(first.size, second.size) && BackgroundRepeat.areEqual(first.repeat, second.repeat)
                && BackgroundColorProperty.areEqual(first.color, second.color);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj))
        {
            return false;
        }
        // Delegates to isSameAs, which returns false when its second argument is null.
        return isSameAs(this, Operators.as(obj, BackgroundProperty.class));
    }
}
