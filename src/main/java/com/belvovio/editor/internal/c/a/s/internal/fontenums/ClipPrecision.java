package com.belvovio.editor.internal.c.a.s.internal.fontenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * LOGFONT clipping precision (lfClipPrecision): a byte of bit flags. The low nibble (CLIP_MASK)
 * holds the precision, the high bits the options, so 0x12 is CLIP_STROKE_PRECIS | CLIP_LH_ANGLES.
 */
public final class ClipPrecision extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.FlagsInfo(ClipPrecision.class, Byte.class)
        {
            {
                addValue("CLIP_DEFAULT_PRECIS", 0x00L);
                addValue("CLIP_CHARACTER_PRECIS", 0x01L);
                addValue("CLIP_STROKE_PRECIS", 0x02L);
                addValue("CLIP_LH_ANGLES", 0x10L);
                addValue("CLIP_TT_ALWAYS", 0x20L);
                addValue("CLIP_DFA_DISABLE", 0x40L);
                addValue("CLIP_EMBEDDED", 0x80L);
            }
        });
    }

    /**
     * Never instantiated. Only the static registration is used.
     */
    private ClipPrecision() { }
}
