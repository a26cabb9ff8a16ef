package com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Specifies the range of pages in a print job.
 */
@SerializableAttribute
public final class PrintRange extends com.belvovio.editor.internal.c.a.ms.System.Enum {

    /**
     * Prints all pages.
     */
    public static final int AllPages = 0;
    /**
     * Prints only the selected range of pages.
     */
    public static final int Selection = 1;
    /**
     * Prints only the user-specified page interval.
     */
    public static final int SomePages = 2;
    /**
     * Prints only the current page.
     */
    public static final int CurrentPage = 4194304;

    static {
        // Runs when the class loads and registers the names used by the Enum lookups. Each name
        // and value must match the int constants above. The values are given as longs.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(PrintRange.class, Integer.class) {{
            addConstant("AllPages", 0l);
            addConstant("Selection", 1l);
            addConstant("SomePages", 2l);
            addConstant("CurrentPage", 4194304l);
        }});
    }

}
