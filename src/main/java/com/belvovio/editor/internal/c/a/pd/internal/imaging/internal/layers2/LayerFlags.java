/*
 * Defines the layer flag values as byte constants and registers their display names with the enum
 * support.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// The layer flags enumeration.
/// </summary>
@EnumMarker
public final class LayerFlags extends EnumBase {
    public static final byte NONE = 0;
    /**
     * The nonzero values are distinct powers of two, so flags can be combined with bitwise OR and
     * tested with AND; NONE is the empty set.
     */
    public static final byte RELATIVE_TO_LAYER = 1;
    public static final byte DISABLED = 2;
    public static final byte INVERTED_WHEN_BLENDING = 4;
    public static final byte USER_MASK_FROM_RENDERING_OTHER_DATA = 8;

    static {
        // Registration runs once when the class loads, pairing each constant with its name.
        register(new LayerFlagNames());
    }

    private LayerFlags() {
    }

    /// <summary>
    /// The names of the layer flags enumeration.
    /// </summary>
    private static final class LayerFlagNames extends EnumDescriptor {

        LayerFlagNames() {
            super(LayerFlags.class, Byte.class);

            addConstant("None", NONE);
            addConstant("RelativeToLayer", RELATIVE_TO_LAYER);
            addConstant("Disabled", DISABLED);
            addConstant("InvertedWhenBlending", INVERTED_WHEN_BLENDING);
            addConstant("UserMaskFromRenderingOtherData", USER_MASK_FROM_RENDERING_OTHER_DATA);
        }
    }
}
