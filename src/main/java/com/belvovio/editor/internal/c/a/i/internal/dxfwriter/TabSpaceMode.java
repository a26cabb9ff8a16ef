package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

/// <summary>
/// Tab space modes
/// </summary>
public final class TabSpaceMode extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /// <summary>
    /// Model space
    /// </summary>
    public static final int modelSpace = 0;
    /// <summary>
    /// Paper space, active
    /// </summary>
    public static final int paperSpaceActive = 1;
    /// <summary>
    /// Paper space, inactive
    /// </summary>
    public static final int paperSpaceInactive = 2;
    /// <summary>
    /// None
    /// </summary>
    public static final int none = 3;

    static {
        // Registration maps ModelSpace, PaperSpaceActive, PaperSpaceInactive and None to 0 through
        // 3. Each name must keep the same number as its int field above, or name lookups and
        // stored values disagree.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new Constants());
    }

    /**
     * Not instantiable; the class only holds constants.
     */
    private TabSpaceMode() {
    }

    private static final class Constants extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public Constants() {
            super(TabSpaceMode.class, Integer.class);
            addConstant("ModelSpace", 0L); //$NON-NLS-1$
            addConstant("PaperSpaceActive", 1L); //$NON-NLS-1$
            addConstant("PaperSpaceInactive", 2L); //$NON-NLS-1$
            addConstant("None", 3L); //$NON-NLS-1$
        }
    }
}
