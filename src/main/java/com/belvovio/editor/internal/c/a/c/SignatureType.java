package com.belvovio.editor.internal.c.a.c;

/**
 * Represents class to describe type of docProps/signatures.xml files.
 */
public final class SignatureType
{
    /**
     * Codes skip 2: CUSTOM is 3, so a value of 2 matches none of these constants.
     */
    private SignatureType() {}

    /**
     * Default package type which contains Digital Signatures.
     */
    public static final int DEFAULT = 0;

    /**
     * The type of package which contains the signature of a digital stamp.
     */
    public static final int STAMP = 1;

    /**
     * Custom type of package only could be got.
     */
    public static final int CUSTOM = 3;
}
