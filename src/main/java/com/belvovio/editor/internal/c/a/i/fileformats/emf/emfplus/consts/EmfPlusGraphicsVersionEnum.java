/*
 * Holds the two EMF+ graphics version codes as int constants and registers them by name through
 * Enum.register when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Graphics versions
 */
public final class EmfPlusGraphicsVersionEnum extends Enum {

    /**
     * Version 1.0
     */
    public static final int GraphicsVersion1 = 0x1;

    /**
     * Version 1.1
     */
    public static final int GraphicsVersion1_1 = 0x2;

    private EmfPlusGraphicsVersionEnum() {
    }

    private static final class GraphicsVersionValues extends SimpleEnum {
        GraphicsVersionValues() {
            super(EmfPlusGraphicsVersionEnum.class, Integer.class);
            this.addConstant("GraphicsVersion1", GraphicsVersion1);
            // The value here is 2, not 1.1, so each code counts versions in order rather than
            // spelling out the version number.
            this.addConstant("GraphicsVersion1_1", GraphicsVersion1_1);
        }
    }

    static {
        Enum.register(new GraphicsVersionValues());
    }
}
