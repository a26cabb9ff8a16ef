package com.belvovio.editor.internal.c.a.pd.internal.objects;

/**
 * A PDF value. getType gives its PdfObjectType code; the is* tests follow from it. Each as* view
 * returns this object as that type, or null when it is of another type.
 */
public interface PdfObject {

    int getType();

    boolean isSimple();

    default boolean isNull() {
        return getType() == PdfObjectType.NULL;
    }

    default boolean isString() {
        return getType() == PdfObjectType.STRING;
    }

    default boolean isName() {
        return getType() == PdfObjectType.NAME;
    }

    default boolean isNumber() {
        return getType() == PdfObjectType.NUMBER;
    }

    default boolean isArray() {
        return getType() == PdfObjectType.ARRAY;
    }

    default boolean isDictionary() {
        return getType() == PdfObjectType.DICTIONARY;
    }

    default boolean isStream() {
        return getType() == PdfObjectType.STREAM;
    }

    /**
     * True for an indirect reference (an object number and generation pointing into the xref).
     */
    default boolean isReference() {
        return false;
    }

    default boolean isIndirect() {
        return isReference();
    }

    default boolean isDirect() {
        return !isIndirect();
    }

    /**
     * The object a reference points to; a direct object is its own target.
     */
    default PdfObject resolve() {
        return this;
    }

    default GlyphProperty asNumber() {
        return null;
    }

    default PdfName asName() {
        return null;
    }

    default PdfBoolean asBoolean() {
        return null;
    }

    default PdfDictionary asDictionary() {
        return null;
    }

    default PdfArray2 asArray() {
        return null;
    }

    /**
     * This object as a PDF string, or null when it is no string.
     */
    default PageObject toPdfString() {
        return null;
    }

    /**
     * This object as a stream (dictionary and data), or null when it is no stream.
     */
    default ContentStream asStream() {
        return null;
    }

    /**
     * This object as an indirect reference, or null when it is a direct object.
     */
    default EngineImageRef asReference() {
        return null;
    }
}
