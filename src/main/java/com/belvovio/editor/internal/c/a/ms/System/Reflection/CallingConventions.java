/*
 * Bit-flag constants held as plain int values in a class that cannot be instantiated, registered
 * once when the class loads so the enum helper can map names to values.
 */
package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

@FlagsAttribute
public final class CallingConventions extends Enum {

    public static final int Standard = 1;

    public static final int VarArgs = 2;

    /**
     * Union of the first two flags: 1 | 2 gives 3, so a value of Any has both bits set.
     */
    public static final int Any = Standard | VarArgs;

    public static final int HasThis = 32;

    public static final int ExplicitThis = 64;

    static {
        // Registers every constant by name, Any included, so the combined value 3 has its own
        // named entry.
        register(new FlaggedEnum(CallingConventions.class, Integer.class) {{
            addConstant("Standard", Standard);
            addConstant("VarArgs", VarArgs);
            addConstant("Any", Any);
            addConstant("HasThis", HasThis);
            addConstant("ExplicitThis", ExplicitThis);
        }});
    }

    private CallingConventions() {
    }


}
