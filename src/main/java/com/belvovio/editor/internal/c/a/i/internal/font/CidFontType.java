/*
 * Declares three int constants, 0 to 2, and registers each with SimpleEnum under a name such as
 * "CIDFontType2", pairing each name with its value.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

public final class CidFontType extends com.belvovio.editor.internal.c.a.i.system.Enum {
    public static final int CID_FONT_TYPE2 = 0;

    public static final int CID_FONT_TYPE0 = 1;

    public static final int TYPE1 = 2;


    private CidFontType() {
    }

    static {
        register(new SimpleEnum(CidFontType.class, Integer.class) {
            {
                addConstant("CIDFontType2", CID_FONT_TYPE2);
                addConstant("CIDFontType0", CID_FONT_TYPE0);
                addConstant("Type1", TYPE1);
            }
        });
    }
}
