package com.belvovio.editor.internal.c.a.pd.internal.objects;

/**
 * A PDF string as its users see it (PdfString implements it): the stored value, its decoded and
 * plain forms, whether it was written in hex, its length and space test.
 */
public interface PageObject extends PdfObject {

    /**
     * The stored value, in its encoded form.
     */
    String getValue();

    /**
     * The value decoded as text.
     */
    String getDecodedValue();

    /**
     * The value formatted in its plain (not hex) form through the string's encoding.
     */
    String getPlainValue();

    boolean isHexEncoded();

    int getLength();

    boolean isSpaceAt(int index);
}
