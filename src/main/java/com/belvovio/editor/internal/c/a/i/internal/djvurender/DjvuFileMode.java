/*
 * Int constants for the two DjVu file modes, registered through a static block so Enum can map the
 * names SingleFiles and MultilayeredFile to 0 and 1.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvurender;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Djvu file mode.
 */
public final class DjvuFileMode extends Enum {
    /**
     * Single files.
     */
    public static final int SINGLE_FILES = 0;
    /**
     * Multilayered file.
     */
    public static final int MULTILAYERED_FILE = 1;

    static {
        Enum.register(new ModeEnumDefinition());
    }

    private DjvuFileMode() {
    }

    private static final class ModeEnumDefinition extends SimpleEnum {
        ModeEnumDefinition() {
            super(DjvuFileMode.class, Integer.class);
            // The values given here must stay equal to the public int fields above.
            this.addConstant("SingleFiles", 0L);
            this.addConstant("MultilayeredFile", 1L);
        }
    }
}
