/*
 * Integer constants for three kinds of file time, registered with EnumBase under text names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Kinds of file time.
 */
final class FileTimeKind extends com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase {
    /**
        Last access time.
     */
    public static final int ATIME = 0;
    /**
        Last modification time.
     */
    public static final int MTIME = 1;
    /**
        Creation time.
     */
    public static final int CTIME = 2;
    static {
        // Registers each name with the same number as its constant (atime 0, mtime 1, ctime 2), so
        // a change to one must be matched in the other.
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.EnumRegistration(FileTimeKind.class, Integer.class) {{
            addValue("atime", 0L);
            addValue("mtime", 1L);
            addValue("ctime", 2L);
        }});
    }
    
    private FileTimeKind()
    {
    }
}
