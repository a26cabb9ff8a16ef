/*
 * Integer codes naming the upsampling methods, each also registered by name with the Enum
 * registry.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class UpsamplerType extends Enum {
    public static final int IntUpsampler = 0; /* Non-fancy upsamplers */
    // H2V2 is for chroma subsampling 4:2:0
    public static final int H2V2Upsampler = 1;
    // H2V1 is for chroma subsampling 4:2:2
    public static final int H2V1Upsampler = 2;

    // Special upsampling methods
    public static final int FullsizeUpsampler = 3;

    static {
        // Each registered long has to equal the field of the same name; keep both in step when
        // adding or changing a method.
        Enum.register(new Enum.SimpleEnum(UpsamplerType.class, Integer.class) {
            {
                addConstant("IntUpsampler", 0L);
                addConstant("H2V2Upsampler", 1L);
                addConstant("H2V1Upsampler", 2L);
                addConstant("FullsizeUpsampler", 3L);
            }
        });
    }

    /**
     * Private constructor, since the class holds only constants.
     */
    private UpsamplerType() {
    }

}
