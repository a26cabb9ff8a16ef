package com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * List of options for rendering specific elements of an <see cref="EmfImage"/>.
 * 
 */
public final class EmfRenderMode extends Enum {
    /**
     * EMF or EMF+ elements will be rendered, whichever is found first.
     */
    public static final int Auto = 0;
    /**
     * Only EMF elements will be rendered.
     */
    public static final int EmfOnly = 1;
    /**
     * Only EMF+ elements will be rendered.
     */
    public static final int EmfPlusOnly = 2;
    /**
     * Both EMF and EMF+ elements will be rendered.
     */
    public static final int Dual = 3;

    static {
        // Runs once when the class loads, so the names below are registered before any lookup by
        // value through the Enum base.
        Enum.register(new ConstantRegistration());
    }

    private EmfRenderMode() {
    }

    /**
     * Names and values must stay in step with the int fields above; Auto is 0, so an unset int
     * field reads as Auto.
     */
    private static final class ConstantRegistration extends SimpleEnum {
        ConstantRegistration() {
            super(EmfRenderMode.class, Integer.class);
            addConstant("Auto", 0L);
            addConstant("EmfOnly", 1L);
            addConstant("EmfPlusOnly", 2L);
            addConstant("Dual", 3L);
        }
    }
}
