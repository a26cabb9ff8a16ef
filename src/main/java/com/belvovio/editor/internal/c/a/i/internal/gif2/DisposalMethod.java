/*
 * Holds the frame disposal codes 0 to 4 as int constants, and a static block registers each code
 * under a name through SimpleEnum.
 */
package com.belvovio.editor.internal.c.a.i.internal.gif2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class DisposalMethod extends Enum {
    public static final int NONE = 0;
    public static final int PRESERVE = 1;
    public static final int RESTORE = 2;
    public static final int PREVIOUS = 3;
    public static final int UNDEFINED = 4;

    static {
        // Each registered value equals the int constant declared in the same position above.
        register(new SimpleEnum(DisposalMethod.class, Integer.class) {{
            addConstant("None", 0L);
            addConstant("Preserve", 1L);
            addConstant("Restore", 2L);
            addConstant("Previuos", 3L);
            addConstant("Undefined", 4L);
        }});
    }

    /**
     * The constructor is private, so the class is used only through its constants.
     */
    private DisposalMethod() {
    }
}
