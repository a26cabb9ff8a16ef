package com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Specifies the resolution for a printer.
 */
@SerializableAttribute
public final class PrinterResolutionKind extends com.belvovio.editor.internal.c.a.ms.System.Enum {

    /**
     * Specifies a custom printer resolution.
     */
    public static final int Custom = 0;
    /**
     * Specifies a printer resolution of draft.
     */
    public static final int Draft = -1;
    /**
     * Specifies a printer resolution of high.
     */
    public static final int High = -4;
    /**
     * Specifies a printer resolution of low.
     */
    public static final int Low = -2;
    /**
     * Specifies a printer resolution of medium.
     */
    public static final int Medium = -3;

    static {
        // Runs when the class loads and registers the names used by the Enum lookups. Each name
        // and value must match the int constants above. Named resolutions use negative values and
        // Custom uses 0.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(PrinterResolutionKind.class, Integer.class) {{
            addConstant("Custom", 0l);
            addConstant("Draft", -1l);
            addConstant("High", -4l);
            addConstant("Low", -2l);
            addConstant("Medium", -3l);
        }});
    }

    /**
     * Private so that no instances are created; only the int constants are used.
     */
    private PrinterResolutionKind() {
    }

}
