/*
 * Defines the six text trimming modes as the ints 0 to 5 and registers their names with EnumBase
 * when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class StringTrimming extends EnumBase {
    public static final int none = 0;
    public static final int character = 1;
    public static final int word = 2;
    public static final int ellipsisCharacter = 3;
    public static final int ellipsisWord = 4;
    public static final int ellipsisPath = 5;

    static {
        // Registered in numeric order. Each name must stay paired with its field's value, because
        // the registration repeats the numbers rather than reading the fields.
        EnumBase.register(new EnumBase.EnumRegistration(StringTrimming.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Character", 1L);
                addConstant("Word", 2L);
                addConstant("EllipsisCharacter", 3L);
                addConstant("EllipsisWord", 4L);
                addConstant("EllipsisPath", 5L);
            }
        });
    }
}
