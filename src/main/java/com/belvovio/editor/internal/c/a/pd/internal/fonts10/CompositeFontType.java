/*
 * Defines integer codes for the four font kinds this package handles, and registers a display name
 * for each with EnumBase. The fields are compile-time constants, so switch statements elsewhere
 * use their values directly. Reading them does not initialize this class or run the registration.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts10;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class CompositeFontType extends EnumBase {
    private CompositeFontType() {
    }

    /**
     * Type0 Composite CIDFontType0 TopDICT 00
     */
    public static final int COMPOSITE_CID_TYPE0_TOP_DICT = 0;
    /**
     * Type0 Composite CIDFontType0 OpenType 01
     */
    public static final int COMPOSITE_CID_TYPE0_OPEN_TYPE = 1;
    /**
     * Type0 Composite CIDFontType2 02
     */
    public static final int COMPOSITE_CID_TYPE2 = 2;
    /**
     * Simple TrueType 03
     */
    public static final int SIMPLE_TRUE_TYPE = 3;

    static {
        // Runs once, when the class is initialized; the names given here differ from the field
        // names.
        EnumBase.register(new EnumBase.EnumRegistration(CompositeFontType.class, Integer.class) {

            {
                addMember("Type0_CompositeCID_FontType0_TopDICT", COMPOSITE_CID_TYPE0_TOP_DICT);
                addMember("Type0_CompositeCID_FontType0_OpenType", COMPOSITE_CID_TYPE0_OPEN_TYPE);
                addMember("Type0_CompositeCID_FontType2", COMPOSITE_CID_TYPE2);
                addMember("SimpleTrueType", SIMPLE_TRUE_TYPE);
            }
        });
    }
}
