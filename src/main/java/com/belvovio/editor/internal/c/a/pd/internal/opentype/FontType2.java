/*
 * Integer codes for three font kinds, registered with EnumBase under their names so that codes and
 * names can be mapped to each other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FontType2 extends EnumBase {
    public static final int CIDFONT_TYPE2 = 0;
    public static final int CIDFONT_TYPE0 = 1;
    public static final int TYPE1 = 2;

    private FontType2() {
    }

    static {
        // The registered values 0 to 2 must match the constants above.
        EnumBase.register(new EnumBase.EnumRegistration(FontType2.class, Integer.class) {
            {
                this.add("CIDFontType2", 0L);
                this.add("CIDFontType0", 1L);
                this.add("Type1", 2L);
            }
        });
    }
}
