/*
 * Integer constants for the two RC4 modes, registered by name with the Enum helper in the static
 * block. StandardEncryption maps RC4_40 to a 40-bit key at revision 2 and RC4_128 to a 128-bit key
 * at revision 3.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EncryptionMode extends Enum {

    private EncryptionMode() {
    }

    public static final int RC4_40 = 0;

    public static final int RC4_128 = 1;

    static {
        register(new EncryptionModeValues());
    }

    private static final class EncryptionModeValues extends Enum.SimpleEnum {
        EncryptionModeValues() {
            super(EncryptionMode.class, Integer.class);
            addConstant("RC4_40", 0L);
            addConstant("RC4_128", 1L);
        }
    }
}
