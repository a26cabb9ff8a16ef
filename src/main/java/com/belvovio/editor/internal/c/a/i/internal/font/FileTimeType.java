/*
 * Defines three file time kinds as int constants and registers them with the Enum registry under
 * the short names atime, mtime and ctime, with values matching the constants.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

final class FileTimeType extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int accessTime = 0;
    public static final int modifyTime = 1;
    public static final int changeTime = 2;

    private FileTimeType() {
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(FileTimeType.class, Integer.class) {
            {
                addConstant("atime", 0L);
                addConstant("mtime", 1L);
                addConstant("ctime", 2L);
            }
        });
    }
}
