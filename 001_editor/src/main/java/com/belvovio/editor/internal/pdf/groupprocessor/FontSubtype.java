package com.belvovio.editor.internal.pdf.groupprocessor;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * The subtype of the font.
 */
final class FontSubtype extends l4v {
    public static final int NONE = 0; // value = 0
    public static final int TYPE0 = 1; // value = 1
    public static final int TYPE1 = 2; // value = 2
    public static final int TYPE3 = 3; // value = 3
    public static final int TRUETYPE = 4; // value = 4

    /**
     * Registers the FontSubtype values.
     */
    static {
        // Each name is registered with the same number as its constant above, so the two lists
        // must change together.
        register(new l4v.lb(FontSubtype.class, Integer.class) {
            {
                lI("None", 0L); // NONE
                lI("Type0", 1L); // TYPE0
                lI("Type1", 2L); // TYPE1
                lI("Type3", 3L); // TYPE3
                lI("TrueType", 4L); // TRUETYPE
            }
        });
    }

    /**
     * Prevents an instance of the FontSubtype class from being created.
     */
    private FontSubtype() {
    }
}
