/*
 * Defines the two compositing mode codes as byte constants and registers them with the Enum base
 * as a simple Byte enumeration.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusCompositingMode extends Enum {
    /**
     * Value 0, which is also what an unset byte field holds.
     */
    public final static byte CompositingModeSourceOver = 0x00;
    public final static byte CompositingModeSourceCopy = 0x01;

    static {
        register(new Values());
    }

    private EmfPlusCompositingMode() {
    }

    private final static class Values extends SimpleEnum {
        Values() {
            super(EmfPlusCompositingMode.class, Byte.class);
            addConstant("CompositingModeSourceOver", CompositingModeSourceOver);
            addConstant("CompositingModeSourceCopy", CompositingModeSourceCopy);
        }
    }
}
