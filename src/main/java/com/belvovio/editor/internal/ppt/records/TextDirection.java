/*
 * Registers two named integer constants with EnumHelper, LeftToRight as 0 and RightToLeft as 1;
 * the private constructor prevents instances.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class TextDirection extends EnumHelper {
    static {
        register(new ValueInfo(TextDirection.class, Integer.class) {{
            addConstant("LeftToRight", 0L);
            addConstant("RightToLeft", 1L);
        }});
    }

    private TextDirection() {
    }
}
