/*
 * Registers the named constants Woff = 0 and Eot = 1 with EnumHelper when the class loads. The
 * class has no instances.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class WebFontFormat extends EnumHelper {
    private WebFontFormat() {
    }

    static {
        EnumHelper.register(new EnumHelper.ValueInfo(WebFontFormat.class, Integer.class) {{
            addConstant("Woff", 0L);
            addConstant("Eot", 1L);
        }});
    }
}
