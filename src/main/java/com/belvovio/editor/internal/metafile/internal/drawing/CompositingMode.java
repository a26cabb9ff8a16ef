/*
 * Two compositing codes, 0 and 1, whose names are registered on the Enum base when the class is
 * initialised.
 */
package com.belvovio.editor.internal.metafile.internal.drawing;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final class CompositingMode extends Enum {
    public final static int SOURCE_OVER = 0;
    public final static int SOURCE_COPY = 1;

    static {
        Enum.register(new CompositingModeValues());
    }

    private CompositingMode() {
    }

    private static final class CompositingModeValues extends SimpleEnum {
        CompositingModeValues() {
            super(CompositingMode.class, Integer.class);

            addConstant("SourceOver", 0L);
            addConstant("SourceCopy", 1L);
        }
    }
}
