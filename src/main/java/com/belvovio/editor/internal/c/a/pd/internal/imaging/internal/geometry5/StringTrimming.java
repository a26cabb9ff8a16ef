/*
 * Trimming modes numbered 0 to 5 and registered by name with EnumBase; StringFormat2.setTrimming
 * accepts exactly this range, new formats start at CHARACTER and createTypographic switches to
 * NONE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class StringTrimming extends EnumBase
{
    public static final int NONE = 0;
    public static final int CHARACTER = 1;
    public static final int WORD = 2;
    public static final int ELLIPSIS_CHARACTER = 3;
    public static final int ELLIPSIS_WORD = 4;
    public static final int ELLIPSIS_PATH = 5;

    static {
        // Each name is registered with the same value as its constant, passed as a long.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(StringTrimming.class, Integer.class) {
            {
                this.addConstant("None", 0L);
                this.addConstant("Character", 1L);
                this.addConstant("Word", 2L);
                this.addConstant("EllipsisCharacter", 3L);
                this.addConstant("EllipsisWord", 4L);
                this.addConstant("EllipsisPath", 5L);
            }
        });
    }
}
