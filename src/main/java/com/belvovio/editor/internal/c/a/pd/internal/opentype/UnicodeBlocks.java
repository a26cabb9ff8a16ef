/*
 * Enum-style set of Unicode block ids stored as bytes, with each name registered with EnumBase
 * alongside a matching public constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class UnicodeBlocks extends EnumBase {
    static {
        // The values here repeat the constants below one by one, so a new or changed block must be
        // edited in both places.
        EnumBase.register(new EnumBase.EnumRegistration(UnicodeBlocks.class, Byte.class) {
            {
                addEntry("Basic_Latin", 0L);
                addEntry("Latin_1_Supplement", 1L);
                addEntry("Latin_Extended_A", 2L);
                addEntry("Latin_Extended_B", 3L);
                addEntry("Devanagari", 15L);
                addEntry("Telugu", 21L);
                addEntry("Thai", 24L);
                addEntry("Unknown", 123L);
            }
        });

    }

    /**
     * Only the static constants and registration are used, so no instances are made.
     */
    private UnicodeBlocks() {
    }

    public static final byte BASIC_LATIN = 0;
    public static final byte LATIN_1_SUPPLEMENT = 1;
    public static final byte LATIN_EXTENDED_A = 2;
    public static final byte LATIN_EXTENDED_B = 3;
    public static final byte DEVANAGARI = 15;
    public static final byte TELUGU = 21;
    public static final byte THAI = 24;
    public static final byte UNKNOWN = 123;
}
