/*
 * Names four chroma upsampling kinds as int codes 0 to 3. At class load it registers the same
 * values under their names with the enum machinery. The private constructor means the class holds
 * only constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Chroma upsampling algorithms.
 */
public final class UpsamplerType extends EnumBase {
    /**
     * IntUpsampler
     */
    public static final int INT_UPSAMPLER = 0;

    /**
     * H2V2Upsampler
     */
    public static final int H2V2_UPSAMPLER = 1;

    /**
     * H2V1Upsampler
     */
    public static final int H2V1_UPSAMPLER = 2;

    /**
     * FullsizeUpsampler
     */
    public static final int FULLSIZE_UPSAMPLER = 3;

    static {
        // Each registered number must equal its constant above, or name lookups and the codes
        // disagree.
        register(new ConstantEnumBuilder(UpsamplerType.class, Integer.class) {
            {
                addConstant("IntUpsampler", 0L);
                addConstant("H2V2Upsampler", 1L);
                addConstant("H2V1Upsampler", 2L);
                addConstant("FullsizeUpsampler", 3L);
            }
        });
    }

    private UpsamplerType() {
    }
}
