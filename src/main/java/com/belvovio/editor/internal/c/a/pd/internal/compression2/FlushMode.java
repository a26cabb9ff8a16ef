/*
 * Five int flush-mode constants from 0 to 4, registered with EnumBase under their names; the
 * private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.compression2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FlushMode extends EnumBase {
    
    public static final int NONE = 0;

    public static final int PARTIAL = 1;

    public static final int SYNC = 2;

    public static final int FULL = 3;

    public static final int FINISH = 4;

    static { // static initializer
        // The names are registered against literal numbers, not the fields, so a changed constant
        // must be changed here too.
        EnumBase.register(new EnumBase.EnumRegistration(FlushMode.class, Integer.class) {{
            add("None", 0L);
            add("Partial", 1L);
            add("Sync", 2L);
            add("Full", 3L);
            add("Finish", 4L);
        }});
    }

    private FlushMode() {}
}
