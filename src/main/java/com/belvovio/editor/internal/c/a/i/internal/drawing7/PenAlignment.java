/*
 * Declares five pen alignment values, 0 through 4, as int constants and registers them as a
 * SimpleEnum backed by Integer under names prefixed with PenAlignment.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PenAlignment extends Enum {

    public static final int center = 0;

    public static final int inset = 1;

    public static final int left = 2;

    public static final int outset = 3;

    public static final int right = 4;

    static {
        // Each registered value repeats its field value, so the two lists must change together.
        Enum.register(new SimpleEnum(PenAlignment.class, Integer.class) {
            {
                addConstant("PenAlignmentCenter", 0L);
                addConstant("PenAlignmentInset", 1L);
                addConstant("PenAlignmentLeft", 2L);
                addConstant("PenAlignmentOutset", 3L);
                addConstant("PenAlignmentRight", 4L);
            }
        });
    }

    private PenAlignment() {}
}
