/*
 * Declares four upsampling method codes, 0 to 3, as int constants and registers each name with its
 * value in EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/** 
 Upsampling methods.
*/
public final class UpsamplingMethod extends EnumBase {
    public static final int IntUpsampler = 0;

    public static final int H2V2Upsampler = 1;

    public static final int H2V1Upsampler = 2;

    public static final int FullsizeUpsampler = 3;

    static {
        // Registration runs once, when the class is initialised. The private constructor means no
        // instance can be created outside the class.
        register(new EnumBase.EnumRegistration(UpsamplingMethod.class, Integer.class) {
            {
                 { add("IntUpsampler", IntUpsampler); add("H2V2Upsampler", H2V2Upsampler); add("H2V1Upsampler", H2V1Upsampler);
                       add("FullsizeUpsampler", FullsizeUpsampler); }
            }
        });
    }

    private UpsamplingMethod() {
    }
}
