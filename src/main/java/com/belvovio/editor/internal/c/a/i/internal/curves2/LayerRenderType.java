/*
 * Defines the integer layer render types 0 to 4 and registers their display names with the shared
 * Enum registry, so each value can be mapped to its name.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies one of the layer rendering type.
 */
public final class LayerRenderType extends Enum {

    static {
        // Registration runs once when the class loads, before any lookup of these constants by
        // name.
        Enum.register(new LayerRenderTypeRegistry());
    }

    public static final int REND = 0;

    public static final int CONT = 1;

    public static final int BGND = 2;

    public static final int LAYR = 3;

    /**
     * Specifies the unknown layer.
     */
    public static final int UNKNOWN = 4;

    private LayerRenderType() {
    }

    private static final class LayerRenderTypeRegistry extends Enum.SimpleEnum {
        LayerRenderTypeRegistry() {
            super(LayerRenderType.class, Integer.class);
            addConstant("Rend", REND);
            addConstant("Cont", CONT);
            addConstant("Bgnd", BGND);
            addConstant("Layr", LAYR);
            addConstant("Unknown", UNKNOWN);
        }
    }

}
