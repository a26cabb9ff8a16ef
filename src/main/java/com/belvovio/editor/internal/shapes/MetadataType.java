/*
 * Each flag uses a separate bit, so values can be combined with bitwise OR.
 */
package com.belvovio.editor.internal.shapes;

public final class MetadataType {
    private MetadataType() {
    }

    public static final int ENCRYPTION = 0x1;
    public static final int DECRYPTION = 0x2;
    public static final int DOCUMENT_PROPERTIES = 0x4;
}
