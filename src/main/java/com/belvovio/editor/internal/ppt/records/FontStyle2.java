/*
 * Registers font style flag constants with EnumHelper when the class loads, so values combine
 * bitwise.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/// <summary>
/// Defines font style flags.
/// </summary>
public final class FontStyle2 extends EnumHelper {
    static {
        EnumHelper.register(new EnumHelper.FlagsInfo(FontStyle2.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("ABold", 1L);
                addConstant("BItalic", 2L);
                addConstant("CUnderline", 4L);
                addConstant("DUnused1", 8L);
                addConstant("EShadow", 16L);
                addConstant("FFehint", 32L);
                addConstant("GUnused2", 64L);
                addConstant("HKumi", 128L);
                addConstant("IUnused3", 256L);
                addConstant("JEmboss", 512L);
                // This value spans four bits (1024+2048+4096+8192 = 15360), and the next spans two
                // (16384+32768).
                addConstant("Pp9rt", 15360L);
                addConstant("KUnused4", 49152L);
            }
        });
    }

    /**
     * A private constructor means instances are never created; the class only carries constants.
     */
    private FontStyle2() {
    }
}
