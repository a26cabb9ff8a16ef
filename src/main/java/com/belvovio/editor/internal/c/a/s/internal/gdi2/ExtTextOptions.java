/*
 * Registers the extended text output options as flags with Long values. Each value is a single
 * power of two, so options combine by OR: ETO_OPAQUE with ETO_CLIPPED gives 6.
 */
package com.belvovio.editor.internal.c.a.s.internal.gdi2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Enumeration of extended text output options.
 */
public final class ExtTextOptions extends EnumBase
{
    static
    {
        // FlagsInfo marks these values as combinable bits rather than single choices.
        EnumBase.register(new FlagsInfo(ExtTextOptions.class, Long.class)
        {
            {
                addConstant("ETO_OPAQUE", 2L);
                addConstant("ETO_CLIPPED", 4L);
                // Bits 1 and 8 carry no name, so 16 follows 4.
                addConstant("ETO_GLYPH_INDEX", 16L);
                addConstant("ETO_RTLREADING", 128L);
                addConstant("ETO_NO_RECT", 256L);
                addConstant("ETO_SMALL_CHARS", 512L);
                addConstant("ETO_NUMERICSLOCAL", 1024L);
                addConstant("ETO_NUMERICSLATIN", 2048L);
                addConstant("ETO_IGNORELANGUAGE", 4096L);
                addConstant("ETO_PDY", 8192L);
                // The last flag is 65536; no name is registered between 8192 and 65536.
                addConstant("ETO_REVERSE_INDEX_MAP", 65536L);
            }
        });
    }

    private ExtTextOptions()
    {
    }
}
