/*
 * Four int constants from 0 to 3 choosing what happens when overwriting, registered with EnumBase
 * by name; the private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.compression2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class OverwriteMode extends EnumBase {
    
    public static final int THROW = 0;

    public static final int OVERWRITE_SILENTLY = 1;

    public static final int DO_NOT_OVERWRITE = 2;

    public static final int INVOKE_EXTRACT_PROGRESS_EVENT = 3;

    static { // static initializer
        // Each name is tied to a literal number, so these must stay equal to the constants above.
        EnumBase.register(new EnumBase.EnumRegistration(OverwriteMode.class, Integer.class) {{
            add("Throw", 0L);
            add("OverwriteSilently", 1L);
            add("DoNotOverwrite", 2L);
            add("InvokeExtractProgressEvent", 3L);
        }});
    }

    private OverwriteMode() {}
}
