package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Defines the types of fonts supported
 */
public final class FontType2 extends EnumBase {
    /**
     * Composite (Type 0) font with a CIDFontType0 descendant from a top DICT.
     */
    public static final int compositeType0TopDict = 0;
    /**
     * Composite (Type 0) font with a CIDFontType0 descendant from an OpenType font.
     */
    public static final int compositeType0OpenType = 1;
    /**
     * Composite (Type 0) font with a CIDFontType2 descendant.
     */
    public static final int compositeType2 = 2;
    /**
     * TrueType font.
     */
    public static final int simpleTrueType = 3;

    static {
        // Runs once when the class loads, so the names are available as soon as any constant is
        // used.
        register(new Registration());
    }

    /**
     * No instances are ever created; only the int constants are used.
     */
    private FontType2() {
    }

    private static final class Registration extends ConstantEnumBuilder {
        Registration() {
            super(FontType2.class, Integer.class);

            // These values must stay in step with the cases in FontBase.create.
            addConstant("Type0_CompositeCID_FontType0_TopDICT", compositeType0TopDict);
            addConstant("Type0_CompositeCID_FontType0_OpenType", compositeType0OpenType);
            addConstant("Type0_CompositeCID_FontType2", compositeType2);
            addConstant("SimpleTrueType", simpleTrueType);
        }
    }

}
