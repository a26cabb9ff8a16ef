package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l4v;

/**
 * The values are not contiguous (1, 3, 5, 6). Each constant must equal its registered value below.
 */
public final class PaintTarget extends l4v
{
    public static final int BODY = 3;
    public static final int BACKGROUND = 1;
    public static final int FOREGROUND = 5;
    public static final int CUSTOM = 6;
    
    private PaintTarget() {
    }
    
    static {
        l4v.register(new l4v.lb(PaintTarget.class, Integer.class) {
            {
                this.lI("Body", 3L);
                this.lI("Background", 1L);
                this.lI("Foreground", 5L);
                this.lI("Custom", 6L);
            }
        });
    }
}
