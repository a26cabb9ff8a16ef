package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;

/**
 * Helpers of the layer effects.
 */
public final class ShadowCompositor {

    private ShadowCompositor() {
    }

    /**
     * Reads the gradient type from its "GrdT" enum item: the inverse of
     * PsdColorDescriptors.toStyleKey (0 linear, 1 radial, 2 angle, 3 reflected, 4 diamond,
     * 5 shape burst).
     */
    public static int toGradientType(EnumTypeItem item) {
        String key = item.getEnumName().getClassName();
        switch (key) {
            case "Lnr ":
                return 0;
            case "Rdl ":
                return 1;
            case "Angl":
                return 2;
            case "Rflc":
                return 3;
            case "Dmnd":
                return 4;
            case "shapeburst":
                return 5;
            default:
                throw new InvalidValueException("Unknown gradient type");
        }
    }
}
