package com.belvovio.editor.formats;

import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.exception.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/// <summary>
/// Contains descriptors of the supported word-processing formats.
/// </summary>
@SuppressWarnings({"UnusedDeclaration"})
public class WordProcessingFormats implements IDocumentFormat {
    /// <summary>
    /// Gets Microsoft Word 97-2003 Document format.
    /// </summary>
    public static final WordProcessingFormats Doc = new WordProcessingFormats((byte) 1);

    /// <summary>
    /// Gets Microsoft Word 97-2003 Template format.
    /// </summary>
    public static final WordProcessingFormats Dot = new WordProcessingFormats((byte) 2);

    /// <summary>
    /// Gets Office Open XML WordprocessingML Document (macro-free) format.
    /// </summary>
    public static final WordProcessingFormats Docx = new WordProcessingFormats((byte) 3);

    /// <summary>
    /// Gets Office Open XML WordprocessingML Macro-Enabled Document format.
    /// </summary>
    public static final WordProcessingFormats Docm = new WordProcessingFormats((byte) 4);

    /// <summary>
    /// Gets Office Open XML WordprocessingML Template (macro-free) format.
    /// </summary>
    public static final WordProcessingFormats Dotx = new WordProcessingFormats((byte) 5);

    /// <summary>
    /// Gets Office Open XML WordprocessingML Macro-Enabled Template format.
    /// </summary>
    public static final WordProcessingFormats Dotm = new WordProcessingFormats((byte) 6);

    /// <summary>
    /// Gets Office Open XML WordprocessingML stored in a flat XML file format.
    /// </summary>
    public static final WordProcessingFormats FlatOpc = new WordProcessingFormats((byte) 7);

    /// <summary>
    /// Gets Rich Text Format.
    /// </summary>
    public static final WordProcessingFormats Rtf = new WordProcessingFormats((byte) 8);

    /// <summary>
    /// Gets OpenDocument Text format.
    /// </summary>
    public static final WordProcessingFormats Odt = new WordProcessingFormats((byte) 9);

    /// <summary>
    /// Gets OpenDocument Text Template format.
    /// </summary>
    public static final WordProcessingFormats Ott = new WordProcessingFormats((byte) 10);

    /// <summary>
    /// Gets Microsoft Word 2003 WordprocessingML format.
    /// </summary>
    public static final WordProcessingFormats WordML = new WordProcessingFormats((byte) 11);

    // Valid ids are 1 to 11. Zero marks an instance from the public constructor, and every getter
    // throws on it until CloneTo writes a real id.
    private byte formatId;

    /// <summary>
    /// Gets the name of the document format.
    /// </summary>
    @Override
    public final String getName() {
        switch (formatId) {
            case 1:
                return "Microsoft Word 97-2003 Document";
            case 2:
                return "Microsoft Word 97-2003 Template";
            case 3:
                return "Office Open XML WordprocessingML Document (macro-free)";
            case 4:
                return "Office Open XML WordprocessingML Macro-Enabled Document";
            case 5:
                return "Office Open XML WordprocessingML Template (macro-free)";
            case 6:
                return "Office Open XML WordprocessingML Macro-Enabled Template";
            case 7:
                return "Office Open XML WordprocessingML stored in a flat XML file instead of a ZIP package";
            case 8:
                return "Rich Text Format";
            case 9:
                return "OpenDocument Text";
            case 10:
                return "OpenDocument Text Template";
            case 11:
                return "Microsoft Word 2003 WordprocessingML";
            default:
                throw new InvalidOperationException(StringExtensions.format(
                        "Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})",
                        "format name", "WordProcessingFormats", formatId));
        }
    }

    /// <summary>
    /// Gets the file extension of the document format. Note that some formats of the same family might have the same file extension.
    /// </summary>
    @Override
    public final String getExtension() {
        switch (formatId) {
            case 1:
                return "doc";
            case 2:
                return "dot";
            case 3:
                return "docx";
            case 4:
                return "docm";
            case 5:
                return "dotx";
            case 6:
                return "dotm";
            case 7:
                return "xml";
            case 8:
                return "rtf";
            case 9:
                return "odt";
            case 10:
                return "ott";
            case 11:
                return "xml";
            default:
                throw new InvalidOperationException(StringExtensions.format(
                        "Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})",
                        "format extension", "WordProcessingFormats", formatId));
        }
    }

    /// <summary>
    /// Gets the most common MIME (Multipurpose Internet Mail Extensions) associated with this document format.
    /// </summary>
    @Override
    public final String getMime() {
        switch (formatId) {
            case 1:
                return "application/msword";
            case 2:
                return "application/msword";
            case 3:
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case 4:
                return "application/vnd.ms-word.document.macroEnabled.12";
            case 5:
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.template";
            case 6:
                return "application/vnd.ms-word.template.macroEnabled.12";
            case 7:
                return "application/xml";
            case 8:
                return "application/rtf";
            case 9:
                return "application/vnd.oasis.opendocument.text";
            case 10:
                return "application/vnd.oasis.opendocument.text-template";
            case 11:
                return "application/xml";
            default:
                throw new InvalidOperationException(StringExtensions.format(
                        "Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})",
                        "MIME code", "WordProcessingFormats", formatId));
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
    public static boolean op_Equality(WordProcessingFormats a, WordProcessingFormats b) {
        return a.formatId == b.formatId;
    }

    /// <summary>
    /// Operator !=, return true if two objects describe different formats.
    /// </summary>
    public static boolean op_Inequality(WordProcessingFormats a, WordProcessingFormats b) {
        return a.formatId != b.formatId;
    }

    /// <summary>
    /// Check if this object describes the same format as the given object.
    /// </summary>
    public final boolean equals(WordProcessingFormats other) {
        return formatId == other.formatId;
    }

    /// <summary>
    /// Check if this object describes the same format as the given object.
    /// </summary>
    public final boolean equals(IDocumentFormat other) {
        if (!Operators.is(other, WordProcessingFormats.class)) {
            return false;
        }
        return equals(((WordProcessingFormats) other).Clone());
    }

    @Override
    public boolean equals(Object o) {
        if (ObjectExtensions.referenceEquals(null, o)) {
            return false;
        }
        return Operators.is(o, WordProcessingFormats.class)
                && equals(Operators.unboxing(o, WordProcessingFormats.class).Clone());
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
    public void CloneTo(WordProcessingFormats other) {
        other.formatId = this.formatId;
    }

    /// <summary>
    /// Creates a copy of this object.
    /// </summary>
    public WordProcessingFormats Clone() {
        WordProcessingFormats clone = new WordProcessingFormats();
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
    public static boolean equals(WordProcessingFormats a, WordProcessingFormats b) {
        return a.equals(b);
    }

    // Produces an id-zero instance, on which every getter and toString throw.
    public WordProcessingFormats() {
        this.formatId = 0;
    }

    private WordProcessingFormats(byte formatId) {
        this.formatId = formatId;
    }
}
