/*
 * A static block registers three named integer constants with EnumHelper, and the private
 * constructor blocks instances. ScriptCodeCount is 37, one past TeluScriptCode at 36.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class ScriptCode extends EnumHelper {

    private ScriptCode() {
    }

    static {
        register(new ValueInfo(ScriptCode.class, Integer.class) {
            {
                addConstant("DevaScriptCode", 10L);
                addConstant("TeluScriptCode", 36L);
                addConstant("ScriptCodeCount", 37L);
            }
        });
    }
}
