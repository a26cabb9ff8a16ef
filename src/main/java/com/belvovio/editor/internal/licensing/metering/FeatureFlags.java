/*
 * Bit-flag constants identifying the product models in ProductCatalog, each a distinct power of
 * two so they can be combined. They are registered as a flagged enum so FeatureFlags.toString can
 * name them, as getModel does in its error message.
 */
package com.belvovio.editor.internal.licensing.metering;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class FeatureFlags extends Enum {

    /**
     * Zero sets no bit, and no catalog model is registered under it.
     */
    public static final int Undefined = 0;
    public static final int Conversion = 1;
    public static final int MergeImage = 2;
    public static final int ImageAlbum = 4;
    public static final int Resize = 8;
    public static final int RotateFlip = 16;
    public static final int Compress = 32;
    public static final int Crop = 64;
    public static final int Deskew = 128;
    public static final int ImageEffect = 256;
    public static final int Animation = 512;

    static {
        Enum.register(new Constants());
    }

    private FeatureFlags() {
    }

    private static final class Constants extends Enum.FlaggedEnum {
        Constants() {
            // Each addConstant must repeat its field's name and value. For example, Conversion |
            // Resize is 9, which a flagged enum can read as both names.
            super(FeatureFlags.class, Integer.class);
            addConstant("Undefined", 0L);
            addConstant("Conversion", 1L);
            addConstant("MergeImage", 2L);
            addConstant("ImageAlbum", 4L);
            addConstant("Resize", 8L);
            addConstant("RotateFlip", 16L);
            addConstant("Compress", 32L);
            addConstant("Crop", 64L);
            addConstant("Deskew", 128L);
            addConstant("ImageEffect", 256L);
            addConstant("Animation", 512L);
        }
    }
}
