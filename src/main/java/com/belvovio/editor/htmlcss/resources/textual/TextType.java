package com.belvovio.editor.htmlcss.resources.textual;

import com.belvovio.editor.htmlcss.resources.IResourceType;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 *  Type of textual resource (formal name, file extension and mime code)
 */
public class TextType implements IResourceType {

    /**
     * Code 0 is undefined, code 1 is CSS and code 2 is XML. These shared instances back
     * getUndefined, getCss and getXml.
     */
    private static final TextType undefinedInstance = new TextType((byte)0);
    private static final TextType cssInstance = new TextType((byte)1);
    private static final TextType xmlInstance = new TextType((byte)2);

    private byte formatCode;

    /**
     *  Raw format definition (for internal usage)
     */
    public TextType() {
        // The public constructor always yields the undefined type, code 0.
        formatCode = 0;
    }
    /**
     *  Raw format definition (for internal usage)
     */
    private TextType(byte formatCode) {
        this.formatCode = formatCode;
    }

    @Override
    public final String getFormalName() {
        // Each code needs a case in all three switches. Any other code throws
        // InvalidEnumArgumentException.
        switch (this.formatCode) {
            case 0:
                return "Undefined";
            case 1:
                return "Cascading Style Sheets";
            case 2:
                return "Extensible Markup Language";
            default:
                throw new InvalidEnumArgumentException();
        }
    }

    @Override
    public final String getFileExtension() {
        switch (this.formatCode) {
            case 0:
                return "undefined";
            case 1:
                return "css";
            case 2:
                return "xml";
            default:
                throw new InvalidEnumArgumentException();
        }
    }

    @Override
    public final String getMimeCode() {
        switch (this.formatCode) {
            case 0:
                return "undefined";
            case 1:
                return "text/css";
            case 2:
                return "application/xml";
            default:
                throw new InvalidEnumArgumentException();
        }
    }

    /**
     * Equality depends on formatCode alone, so two separate CSS instances are equal.
     */
    private static boolean valuesEqual(TextType value1,
                                       TextType value2) {
        return value1.formatCode == value2.formatCode;
    }

    public final boolean equals(TextType other) {
        return valuesEqual(this.Clone(), other.Clone());
    }
    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        return Operators.is(obj, TextType.class) &&
                valuesEqual(Clone(), Operators.unboxing(obj, TextType.class).Clone());
    }

    public static boolean op_Equality(TextType left,
                                      TextType right) {
        return valuesEqual(left.Clone(), right.Clone());
    }

    public static boolean op_Inequality(TextType left,
                                        TextType right) {
        return !valuesEqual(left.Clone(), right.Clone());
    }

    @Override
    public int hashCode() {
        // Derived from formatCode only, so it stays consistent with equals.
        return ByteExtensions.getHashCode(formatCode);
    }

    /**
     *  undefined format
     */
    public static TextType getUndefined() {
        return undefinedInstance;
    }

    /**
     *  .css
     */
    public static TextType getCss() {
        return cssInstance;
    }

    /**
     *  .xml
     */
    public static TextType getXml() {
        return xmlInstance;
    }

    /**
     *  Get TextType from filename or file extension
     */
    public static TextType parseFromFilenameWithExtension(String name) {
        if (name == null) {
            throw new NullPointerException("filename");
        }

        // Accepts a full filename or a bare extension. "style.CSS" gives ".CSS"; "css" has no
        // extension, so the whole name is used. Either way the leading dot is trimmed and the text
        // lowercased, giving "css".
        String extension = Path.getExtension(name);

        String digestedName = StringExtensions.equals(extension, StringExtensions.Empty) ? name : extension;

        String digestedExtension = StringExtensions.trim(
                StringExtensions.toLowerInvariant(StringExtensions.trimStart(digestedName, '.')));

        // 5 is StringComparison.OrdinalIgnoreCase
        if (StringExtensions.equals(digestedExtension,
                getCss().getFileExtension(),
                (short) 5)) {

            return getCss();
        }
        if (StringExtensions.equals(digestedExtension,
                getXml().getFileExtension(),
                (short) 5)) {

            return getXml();
        }
        // Anything else, including an empty name, maps to undefined rather than throwing.
        return getUndefined();
    }

    /**
     * Copies the code into an existing instance, changing it in place.
     */
    public void CloneTo(TextType other) {
        other.formatCode = this.formatCode;
    }

    public TextType Clone() {
        TextType copy = new TextType();
        CloneTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.Clone();
    }
}
