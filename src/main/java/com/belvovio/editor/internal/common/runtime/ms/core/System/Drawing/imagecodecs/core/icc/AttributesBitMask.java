/*
 * Declares the ICC header device attribute bits as long constants and registers them as a flagged
 * enum, so one header value can carry several attributes at once by OR-ing their bits.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

/**
 * ICC profile header device attribute flags.
 */
@FlagsAttribute
final class AttributesBitMask extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final long Transparency = 0x01;

    public static final long Matte = 0x02;

    public static final long MediaNegative = 0x04;

    public static final long MediaBlackAndWhite = 0x08;

    private AttributesBitMask() {
    }

    static {
            // Runs once when the class is initialized; each addConstant pairs a name with its bit,
            // and because every bit is distinct, Matte|MediaNegative gives 0x06.
            register(new com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum(AttributesBitMask.class, Long.class) {{
                    addConstant("Transparency", Transparency);
                    addConstant("Matte", Matte);
                    addConstant("MediaNegative", MediaNegative);
                    addConstant("MediaBlackAndWhite", MediaBlackAndWhite);
                }
            });
    }
}
