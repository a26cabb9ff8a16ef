package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Defines the type of a layer.
 */
public final class LayerType extends EnumBase {
    /**
     * The adjustment layer.
     */
    public static final byte Adjustment = 3;
    /**
     * The layer that contains fill data.
     */
    public static final byte Fill = 4;
    /**
     * The regular layer.
     */
    public static final byte Regular = 1;
    /**
     * The layer with a text object.
     */
    public static final byte Text = 2;
    /**
     * The smart object layer.
     */
    public static final byte SmartObject = 5;

    static {
        // Registering at class load lets EnumBase resolve each name below to its value. Each
        // number given to addConstant must equal the byte field of the same name.
        EnumBase.register(new Registrar());
    }

    /**
     * Private, so the type only carries constants and is never instantiated.
     */
    private LayerType() {
    }

    private static final class Registrar extends ConstantEnumBuilder {
        Registrar() {
            super(LayerType.class, Byte.class);
            addConstant("Regular", 1L);
            addConstant("Text", 2L);
            addConstant("Adjustment", 3L);
            addConstant("Fill", 4L);
            addConstant("SmartObject", 5L);
        }
    }
}
