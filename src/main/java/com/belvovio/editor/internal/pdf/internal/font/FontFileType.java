package com.belvovio.editor.internal.pdf.internal.font;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Type of embedded font file.
 */
public final class FontFileType extends EnumBase {
    /**
     * A Type 1 font program
     */
    public static final byte FONT_FILE = 0;
    /**
     * A TrueType font program
     */
    public static final byte FONT_FILE2 = 1;
    /**
     * A font program other than Type 1 or TrueType
     */
    public static final byte FONT_FILE3 = 2;
    /**
     * A font program based on CFF.
     */
    public static final byte FONT_FILE3_TYPE1C = 3;
    /**
     * A font program based on CFF.
     */
    public static final byte FONT_FILE3_CIDFONT_TYPE0C = 4;
    /**
     * Undefined font file.
     */
    public static final byte UNDEFINED = 5;

    static {
        // Registered names and values must stay in step with the byte constants above.
        register(new EnumBase.EnumRegistration(FontFileType.class, Byte.class) {
            {
                addValue("FontFile", 0);
                addValue("FontFile2", 1);
                addValue("FontFile3", 2);
                addValue("FontFile3_Type1C", 3);
                addValue("FontFile3_CIDFontType0C", 4);
                addValue("Undefined", 5);
            }
        });
    }

    /**
     * Not instantiable; only the byte constants are used.
     */
    private FontFileType() {
    }
}
