/*
 * Declares four integer codes for paint targets and registers their names, Body, Background,
 * Foreground and Custom, with the Enum registry. The codes are 3, 1, 5 and 6, which are not
 * consecutive, so they work as identifiers and not as indices.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PaintTarget extends Enum
{
    public static final int BODY = 3;
    public static final int BACKGROUND = 1;
    public static final int FOREGROUND = 5;
    public static final int CUSTOM = 6;
    
    private PaintTarget() {
    }
    
    static {
        Enum.register(new Enum.SimpleEnum(PaintTarget.class, Integer.class) {
            {
                this.addConstant("Body", 3L);
                this.addConstant("Background", 1L);
                this.addConstant("Foreground", 5L);
                this.addConstant("Custom", 6L);
            }
        });
    }
}
