/*
 * Declares six string trimming modes, 0 through 5, as int constants and registers them as a
 * SimpleEnum backed by Integer under names prefixed with StringTrimming.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class StringTrimming extends Enum {

    public static final int none = 0;

    public static final int character = 1;

    public static final int word = 2;

    /**
     * The three ellipsis variants take the top values 3, 4 and 5, after none, character and word.
     */
    public static final int ellipsisCharacter = 3;

    public static final int ellipsisWord = 4;

    public static final int ellipsisPath = 5;

    static {
        Enum.register(new SimpleEnum(StringTrimming.class, Integer.class) {
            {
                addConstant("StringTrimmingNone", 0L);
                addConstant("StringTrimmingCharacter", 1L);
                addConstant("StringTrimmingWord", 2L);
                addConstant("StringTrimmingEllipsisCharacter", 3L);
                addConstant("StringTrimmingEllipsisWord", 4L);
                addConstant("StringTrimmingEllipsisPath", 5L);
            }
        });
    }

    private StringTrimming() {}
}
