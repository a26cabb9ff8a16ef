package com.belvovio.editor.formats.abstraction;

import com.belvovio.editor.formats.FormatCategory;
import com.belvovio.editor.formats.IDocumentFormat;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.function.Predicate;

/**
 * Base class for all supported document formats
 */
public abstract class FormatBase extends IdNameBase implements IDocumentFormat {
    /**
     * Gets the MIME type value of a format
     */
    private String mime;
    @Override
    public final String getMime() { return mime; }
    private void setMime(String value) { mime = value; }

    /**
     * Gets the file extension value of a format
     */
    private String extension;
    @Override
    public final String getExtension() { return extension; }
    private void setExtension(String value) { extension = value; }

    /**
     * Gets the format family of a format
     */
    private FormatCategory formatFamily;
    public final FormatCategory getFormatFamily() { return formatFamily; }
    private void setFormatFamily(FormatCategory value) { formatFamily = value; }

    /**
     * Base constructor for all formats, settings its properties
     *
     * @param id        The identifier of a format
     * @param name      The name of a format
     * @param mime      The MIME type value of a format
     * @param extension The file extension value of a format
     * @param oc        The format family of a format
     */
    protected FormatBase(int id, String name, String mime, String extension, FormatCategory oc) {
        super(id, name);

        setMime(mime);
        setExtension(extension);
        setFormatFamily(oc);
    }

    /**
     * Gets the most appropriate format for specified extension
     *
     * @param <T>       the type of the result format
     * @param clazz     The class representing FormatBase subclass type for the returned document format
     * @param extension The file extension
     * @return The most appropriate formats for the specified extension
     */
    protected static <T extends FormatBase> T fromExtension2(Class<T> clazz, String extension) {
        // Only the text after the last dot is matched, so "excel.docx" gives "docx" and ".docx"
        // gives "docx". The comparison ignores case.
        String[] extensionParts = extension.trim().split("\\.");
        final String extensionValue = extensionParts[extensionParts.length - 1]; // if the client passed a file name like "excel.docx", we still have to get "docx"
        // Returns null, not an exception, when no format of this type has that extension.
        return findMatch(clazz, format -> format.getExtension().equalsIgnoreCase(extensionValue));
    }

    /**
     * Gets the most appropriate format for specified MIME type
     *
     * @param <T>      the type of the result format
     * @param clazz     The class representing FormatBase subclass type for the returned document format
     * @param mimePrototype The MIME type
     * @return The most appropriate formats for the specified MIME type
     */
    public static <T extends FormatBase> T fromMime(Class<T> clazz, String mimePrototype) {
        // The match is exact apart from case, with no trimming or parameter stripping. A null MIME
        // type matches nothing and yields null.
        return findMatch(clazz, format -> format.getMime().equalsIgnoreCase(mimePrototype));
    }

    /**
     * Gets the hash code value for the current object
     */
    @Override
    public int hashCode() {
        int hash = 17;
        // The base hash covers id and name. MIME, extension and family are each folded in with
        // multiplier 31, and a null field counts as 0.
        hash = hash * 31 + super.hashCode();
        hash = hash * 31 + (getMime() != null ? getMime().hashCode() : 0);
        hash = hash * 31 + (getExtension() != null ? getExtension().hashCode() : 0);
        hash = hash * 31 + (getFormatFamily() != null ? getFormatFamily().hashCode() : 0);
        return hash;
    }

    /**
     * Indicates whether the current object is equal to another object of the same type
     *
     * @param format An object to compare with this object
     * @return true if the current object is equal to the other parameter, otherwise false
     */
    public final boolean equals(IDocumentFormat format) {
        // Routes to the Object overload so that both equality entry points follow the same rule.
        return equals((Object) Operators.as(format, Object.class));
    }

    /**
     * Determines whether the specified object is equal to the current object
     *
     * @param obj The object to compare with the current object
     * @return true if the current object is equal to the other parameter, otherwise false
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FormatBase) {
            FormatBase other = (FormatBase)obj;
            // Requires the exact same runtime class. Name, MIME and extension compare ignoring
            // case. This object's name, MIME, extension and family must be non-null, or the
            // comparison throws.
            return getClass() == obj.getClass()
                    && getId() == other.getId()
                    && getName().equalsIgnoreCase(other.getName())
                    && getMime().equalsIgnoreCase(other.getMime())
                    && getExtension().equalsIgnoreCase(other.getExtension())
                    && getFormatFamily().equals(other.getFormatFamily());
        }
        return false;
    }

    /**
     * Helper shared method to find a format with specified predicate
     *
     * @param <T>       A subclass of FormatBase type to look for
     * @param clazz     The type of documents format to look for
     * @param predicate Function that determines the format to return
     * @return The suitable DocumentFormat or null
     */
    private static <T extends FormatBase> T findMatch(Class<T> clazz, Predicate<T> predicate) {
        // The candidates come from getAll, whose order follows Class.getFields and is not fixed.
        // If several formats match, which one comes first is not guaranteed.
        return getAll(clazz).stream().filter(predicate).findFirst().orElse(null);
    }

    /**
     * Converts value of the FormatBase to its equivalent String representation
     *
     * @return the file extension string
     */
    public static String toString(FormatBase item) {
        // Returns the extension, not the name that IdNameBase.toString gives. A null item throws a
        // NullPointerException here rather than IllegalArgumentException.
        return item.getExtension();
    }
}
