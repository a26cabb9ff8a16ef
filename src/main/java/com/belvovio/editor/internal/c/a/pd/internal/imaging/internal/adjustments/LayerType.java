/*
 * Integer constants for the kinds of layer, registered with EnumBase so that each value is paired
 * with a text name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents Layer type
 */
public final class LayerType extends EnumBase {
    /**
     * Layer
     */
    public static final int LAYER = 0;
    /**
     * Open folder
     */
    public static final int OPEN_FOLDER = 1;
    /**
     * Closed folder
     */
    public static final int CLOSED_FOLDER = 2;
    /**
     * Section divider
     */
    public static final int SECTION_DIVIDER = 3;

    static {
        // Registers the four name–value pairs once, when the class is initialized.
        register(new LayerTypeRegistration());
    }

    /**
     * Private, so the type is only a holder for its int constants and is never instantiated.
     */
    private LayerType() {
    }

    private static final class LayerTypeRegistration extends EnumBase.ConstantEnumBuilder {
        LayerTypeRegistration() {
            super(LayerType.class, Integer.class);

            addConstant("Layer", LAYER);
            addConstant("OpenFolder", OPEN_FOLDER);
            addConstant("ClosedFolder", CLOSED_FOLDER);
            addConstant("SectionDivider", SECTION_DIVIDER);
        }
    }
}
