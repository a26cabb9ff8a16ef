/*
 * Models the background-image declaration: a kind code chooses between a list of images (0) and
 * the keywords inherit, initial and unset (1 to 3). Each image is either a file resource or a
 * gradient. getValue renders them as plain text. serializeTo writes the whole declaration and, for
 * a non-empty list, formats each image according to the serialization options, either as an
 * embedded data URL or as a file reference prefixed by the options' font name. setParent routes
 * through serializeTo into a string buffer, and equality checks kind and list size, then image
 * identity index by index.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.gradient.Gradient;
import com.belvovio.editor.htmlcss.resources.images.IImage;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.StringBuilderUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import java.util.Iterator;

/// <summary>
/// Declaration of the background-image CSS property.
/// </summary>
public final class BackgroundImageProperty implements CssDeclaration
{
    @Public
    public static final String Name;

    static {
        Name = "background-image";
    }

    /**
     * Kind code: 0 image list, 1 inherit, 2 initial, 3 unset. The keyword constants keep an empty
     * list.
     */
    private byte kind;
    /**
     * The live list handed out by getImages; getValue, serializeTo and the equality check all read
     * it in order.
     */
    private final List<IImage> images;
    private final List<String> names = new List<String>();

    public BackgroundImageProperty()
    {
        images = new List<IImage>();
        kind = 0;
    }

    /**
     * A null image leaves the list empty, which with kind 0 makes the instance default, so it
     * renders as none.
     */
    public BackgroundImageProperty(IImage image)
    {
        images = new List<IImage>();
        kind = 0;
        if (image != null)
        {
            images.addItem(image);
        }
    }

    private BackgroundImageProperty(byte kind)
    {
        images = new List<IImage>();
        this.kind = kind;
    }

    /// <summary>
    /// Sets a background image inherits from its parent element.
    /// </summary>
    public static final BackgroundImageProperty INHERIT = new BackgroundImageProperty((byte) 1);

    /// <summary>
    /// Sets a background image to its default value. The default value for this property is 'none',
    /// any background image won't be displayed.
    /// </summary>
    public static final BackgroundImageProperty NONE = new BackgroundImageProperty((byte) 0);

    /// <summary>
    /// Sets a background image to its default value. The default value for this property is 'none',
    /// any background image won't be displayed.
    /// </summary>
    public static final BackgroundImageProperty INITIAL = new BackgroundImageProperty((byte) 2);

    /// <summary>
    /// Sets a background image to inherited value if the property naturally inherits from its parent
    /// element, and to initial if it doesn't naturally inherit from its parent element.
    /// </summary>
    public static final BackgroundImageProperty UNSET = new BackgroundImageProperty((byte) 3);

    @Override
    public final String getName()
    {
        return "background-image";
    }

    @Override
    public final boolean isImportant()
    {
        return false;
    }

    public final boolean isDefault()
    {
        // Default means kind 0 with no images, so NONE and the no-argument instance are default.
        // Adding an image through getImages makes the instance non-default.
        return (kind & 0xff) == 0 && CollectionUtils.isEmpty(images);
    }

    public final boolean isGlobal()
    {
        // Every keyword kind is global, so BackgroundProperty.setImage rejects all three.
        return (kind & 0xff) >= 1 && (kind & 0xff) <= 3;
    }

    /// <summary>
    /// Gets a list of images.
    /// </summary>
    public final List<IImage> getImages()
    {
        // Returns the backing list itself; adding or removing through it changes the value, the
        // serialization and the equality result.
        return images;
    }

    /// <summary>
    /// Gets the list of names.
    /// </summary>
    public final List<String> getNames()
    {
        return names;
    }

    /// <summary>
    /// Gets property value as string.
    /// </summary>
    @Override
    public final String getValue()
    {
        switch (kind)
        {
            case 0:
            {
                // An empty kind-0 list renders as none, so the loop below runs only for a
                // non-empty list and always leaves a trailing separator to remove.
                if (isDefault())
                {
                    return "none";
                }
                msStringBuilder sb = new msStringBuilder();
                Iterator iterator = images.iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        IImage image = (IImage) iterator.next();
                        IImageResource imageResource;
                        // A resource becomes url("name.ext"), with the name from
                        // getFilenameWithExtension; a gradient uses its toString text. Both get ",
                        // " appended.
                        if ((imageResource = Operators.as(image, IImageResource.class)) != null)
                        {
                            sb.append(StringExtensions.format("url(\"{0}\"), ", imageResource.getFilenameWithExtension()));
                        }
                        else
                        {
                            Gradient gradient;
                            if ((gradient = Operators.as(image, Gradient.class)) != null)
                            {
                                sb.append(gradient.toString());
                                sb.append(", ");
                            }
                            else
                            {
                                // Any other IImage implementation is rejected rather than skipped,
                                // so one unknown image makes the whole value fail.
                                throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown implementation '{0}' of 'Resources.Images.IImage' interface", ObjectExtensions.getType(image).getFullName()));
                            }
                        }
                    }
                } finally {
                    // Runs even when an image throws, and disposes the iterator only if it
                    // implements IDisposable.
                    if (Operators.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                // drop the trailing ", " separator
                StringBuilderUtils.removeTail(sb, 2);
                // Example: a resource a.png followed by a gradient gives url("a.png"), then one
                // comma and space, then the gradient text.
                return sb.toString();
            }
            case 1:
                return "inherit";
            case 2:
                return "initial";
            case 3:
                return "unset";
            default:
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", kind));
        }
    }

    /// <summary>
    /// Serialize CSS declaration and return rule as a string.
    /// </summary>
    /// <param name="options">Serialization options</param>
    @Override
    public final String setParent(SerializationOptions options)
    {
        // Serializes into an in-memory buffer through serializeTo, so the string and writer paths
        // produce the same text. The buffer is read before the finally block disposes the writer.
        msStringBuilder sb = new msStringBuilder();
        StringWriter writer = new StringWriter(sb);
        try
        {
            serializeTo(options, writer);
            return sb.toString();
        } finally {
            if (writer != null) {
                writer.dispose();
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
        // Keyword and empty values go through the shared declaration writer with the text from
        // getValue; only a real image list is formatted here by hand.
        if (isDefault() || isGlobal())
        {
            HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
            return;
        }
        // With isVisible set, the declaration is indented with a tab and ended with a new line
        // after the closing "; ".
        if (options.isVisible())
        {
            writer.write('\t');
        }
        writer.write("background-image");
        writer.write(": ");
        // isFontEmbedded selects inline content: each resource becomes url(q
        // data:mime;base64,content q). Here q is the character cast from options.getLineHeight(),
        // and the content comes from getTextContent.
        if (options.isFontEmbedded())
        {
            // last marks the final index, so only the images before it get ", ". For two images,
            // index 0 gets the separator and index 1 gets none.
            int last = images.size() - 1;
            for (int i = 0; i < images.size(); i++)
            {
                IImage image = images.get_Item(i);
                IImageResource imageResource;
                if ((imageResource = Operators.as(image, IImageResource.class)) != null)
                {
                    writer.write(StringExtensions.format("url({0}data:{1};base64,{2}{0}){3}", (char)options.getLineHeight(), imageResource.getType().getMimeCode(), imageResource.getTextContent(), i < last ? ", " : StringExtensions.Empty));
                }
                else
                {
                    Gradient gradient;
                    if ((gradient = Operators.as(image, Gradient.class)) != null)
                    {
                        writer.write(StringExtensions.format("{0}{1}", gradient.toString(), i < last ? ", " : StringExtensions.Empty));
                    }
                    else
                    {
                        // An unknown image type throws with its type and runtime name; text
                        // already written for earlier images stays in the writer.
                        throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown implementation '{0}' of 'IImage' interface from {1} assembly", ObjectExtensions.getType(image), ObjectExtensions.getType(image).getAssembly().getRuntimeName()));
                    }
                }
            }
        }
        else
        {
            String fontName;
            // A blank font name from the options becomes empty, so each resource URL then holds
            // only the file name with its extension.
            if (TextUtils.isBlank(options.getFontName()))
            {
                fontName = StringExtensions.Empty;
            }
            else
            {
                fontName = options.getFontName();
            }
            int last = images.size() - 1;
            for (int i = 0; i < images.size(); i++)
            {
                IImage image = images.get_Item(i);
                IImageResource imageResource;
                if ((imageResource = Operators.as(image, IImageResource.class)) != null)
                {
                    // Uses the same wrapping character q as the embedded branch, with the font
                    // name placed directly before the file name inside it.
                    writer.write(StringExtensions.format("url({0}{1}{2}{0}){3}", (char)options.getLineHeight(), fontName, imageResource.getFilenameWithExtension(), i < last ? ", " : StringExtensions.Empty));
                }
                else
                {
                    Gradient gradient;
                    if ((gradient = Operators.as(image, Gradient.class)) != null)
                    {
                        writer.write(StringExtensions.format("{0}{1}", gradient.toString(), i < last ? ", " : StringExtensions.Empty));
                    }
                    else
                    {
                        throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown implementation '{0}' of 'IImage' interface from {1} assembly", ObjectExtensions.getType(image), ObjectExtensions.getType(image).getAssembly().getRuntimeName()));
                    }
                }
            }
        }
        // The closing "; " is written after either branch.
        writer.write("; ");
        if (options.isVisible())
        {
            writer.writeLine();
        }
    }

    private static boolean areEqual(BackgroundImageProperty first, BackgroundImageProperty second)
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
        // Kinds are compared as unsigned values; differing list lengths end the check before the
        // per-index loop.
        if ((first.kind & 0xff) != (second.kind & 0xff) || (first.images.size() != second.images.size()))
        {
            return false;
        }
        for (int i = 0; i < first.images.size(); i++)
        {
            // Images are compared by reference, not by content, so two lists holding distinct but
            // equal-looking gradient objects are unequal.
            if (!ObjectExtensions.referenceEquals(first.images.get_Item(i), second.images.get_Item(i)))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj))
        {
            return false;
        }
        // Delegates to areEqual, which returns false when its second argument is null.
        return areEqual(this, Operators.as(obj, BackgroundImageProperty.class));
    }

    public static boolean matches(BackgroundImageProperty first, BackgroundImageProperty second)
    {
        // Public entry to the private comparison; BackgroundProperty uses it for its image part.
        return areEqual(first, second);
    }
}
