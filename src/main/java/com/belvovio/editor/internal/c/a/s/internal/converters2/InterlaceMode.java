/*
 * Enum-style type that registers two integer constants with EnumBase: Progressive as 0 and
 * Interlace as 1. Its private constructor prevents instantiation.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Options for interlace image writing.
 */
public final class InterlaceMode extends EnumBase {

    static {
        EnumBase.register(new EnumBase.ValueInfo(InterlaceMode.class, Integer.class) {
            {
                addConstant("Progressive", 0L);
                addConstant("Interlace", 1L);
            }
        });
    }

    private InterlaceMode() {
    }
}
