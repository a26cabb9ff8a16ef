package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

/**
 * ICC profile header flags.
 */
@FlagsAttribute
final class FlagsBitMask extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * Distinct single bits, so both flags can be set at once; 0x03 means both are set.
     */
    public static final long EmbeddedProfile = 0x01;

    public static final long UseWithEmbeddedDataOnly = 0x02;

    private FlagsBitMask() {
    }

    static {
            register(new com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum(FlagsBitMask.class, Long.class) {{
                    addConstant("EmbeddedProfile", EmbeddedProfile);
                    addConstant("UseWithEmbeddedDataOnly", UseWithEmbeddedDataOnly);
                }
            });
    }
}
