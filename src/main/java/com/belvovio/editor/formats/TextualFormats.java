package com.belvovio.editor.formats;

import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.exception.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/// <summary>
/// Contains descriptors of the supported textual formats (markup, data and plain text).
/// </summary>
@SuppressWarnings({"UnusedDeclaration"})
public class TextualFormats implements IDocumentFormat {
    /// <summary>
    /// Gets eXtensible Markup Language format.
    /// </summary>
    public static final TextualFormats Xml = new TextualFormats((byte) 1);

    /// <summary>
    /// Gets HyperText Markup Language format.
    /// </summary>
    public static final TextualFormats Html = new TextualFormats((byte) 2);

    /// <summary>
    /// Gets MIME HTML (web archive) format.
    /// </summary>
    public static final TextualFormats Mhtml = new TextualFormats((byte) 3);

    /// <summary>
    /// Gets Compiled HTML Help format.
    /// </summary>
    public static final TextualFormats Chm = new TextualFormats((byte) 4);

    /// <summary>
    /// Gets JavaScript Object Notation format.
    /// </summary>
    public static final TextualFormats Json = new TextualFormats((byte) 5);

    /// <summary>
    /// Gets Markdown format.
    /// </summary>
    public static final TextualFormats Md = new TextualFormats((byte) 6);

    /// <summary>
    /// Gets plain text format.
    /// </summary>
    public static final TextualFormats Txt = new TextualFormats((byte) 7);

    // Valid ids are 1 to 7. Zero marks an instance from the public constructor, and every getter
    // throws on it until CloneTo writes a real id.
    private byte formatId;

    /// <summary>
    /// Gets the name of the document format.
    /// </summary>
    @Override
    public final String getName() {
        switch (formatId) {
            case 1:
                return "eXtensible Markup Language";
            case 2:
                return "HyperText Markup Language";
            case 3:
                return "MIME HTML";
            case 4:
                return "Compiled HTML Help";
            case 5:
                return "JavaScript Object Notation";
            case 6:
                return "Markdown";
            case 7:
                return "Plain Text";
            default:
                throw new InvalidOperationException(StringExtensions.format(
                        "Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})",
                        "format name", "TextualFormats", formatId));
        }
    }

    /// <summary>
    /// Gets the file extension of the document format. Note that some formats of the same family might have the same file extension.
    /// </summary>
    @Override
    public final String getExtension() {
        switch (formatId) {
            case 1:
                return "xml";
            case 2:
                return "html";
            case 3:
                return "mhtml";
            case 4:
                return "chm";
            case 5:
                return "json";
            case 6:
                return "md";
            case 7:
                return "txt";
            default:
                throw new InvalidOperationException(StringExtensions.format(
                        "Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})",
                        "format extension", "TextualFormats", formatId));
        }
    }

    /// <summary>
    /// Gets the most common MIME (Multipurpose Internet Mail Extensions) associated with this document format.
    /// </summary>
    @Override
    public final String getMime() {
        switch (formatId) {
            case 1:
                return "application/xml";
            case 2:
                return "text/html";
            case 3:
                return "multipart/related";
            case 4:
                return "application/vnd.ms-htmlhelp";
            case 5:
                return "application/json";
            case 6:
                return "text/markdown";
            case 7:
                return "text/plain";
            default:
                throw new InvalidOperationException(StringExtensions.format(
                        "Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})",
                        "MIME code", "TextualFormats", formatId));
        }
    }

    /// <summary>
    /// Returns the name of the format.
    /// </summary>
    @Override
    public String toString() {
        return getName();
    }

    /// <summary>
    /// Operator ==, return true if two objects describe the same format.
    /// </summary>
    public static boolean op_Equality(TextualFormats a, TextualFormats b) {
        return a.formatId == b.formatId;
    }

    /// <summary>
    /// Operator !=, return true if two objects describe different formats.
    /// </summary>
    public static boolean op_Inequality(TextualFormats a, TextualFormats b) {
        return a.formatId != b.formatId;
    }

    /// <summary>
    /// Check if this object describes the same format as the given object.
    /// </summary>
    public final boolean equals(TextualFormats other) {
        return formatId == other.formatId;
    }

    /// <summary>
    /// Check if this object describes the same format as the given object.
    /// </summary>
    public final boolean equals(IDocumentFormat other) {
        if (!Operators.is(other, TextualFormats.class)) {
            return false;
        }
        return equals(((TextualFormats) other).Clone());
    }

    @Override
    public boolean equals(Object o) {
        if (ObjectExtensions.referenceEquals(null, o)) {
            return false;
        }
        return Operators.is(o, TextualFormats.class)
                && equals(Operators.unboxing(o, TextualFormats.class).Clone());
    }

    /// <summary>
    /// Returns the hash code for this object.
    /// </summary>
    @Override
    public int hashCode() {
        return ByteExtensions.getHashCode(formatId);
    }

    /// <summary>
    /// Copies the format of this instance into the given object.
    /// </summary>
    public void CloneTo(TextualFormats other) {
        other.formatId = this.formatId;
    }

    /// <summary>
    /// Creates a copy of this object.
    /// </summary>
    public TextualFormats Clone() {
        TextualFormats clone = new TextualFormats();
        CloneTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    /// <summary>
    /// Returns whether both objects describe the same format.
    /// </summary>
    public static boolean equals(TextualFormats a, TextualFormats b) {
        return a.equals(b);
    }

    // Produces an id-zero instance, on which every getter and toString throw.
    public TextualFormats() {
        this.formatId = 0;
    }

    private TextualFormats(byte formatId) {
        this.formatId = formatId;
    }
}
