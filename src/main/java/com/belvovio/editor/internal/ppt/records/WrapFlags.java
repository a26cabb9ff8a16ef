/*
 * Registers text wrap flag names with EnumHelper as Integer-backed flags: None is 0, and the three
 * others take the single bits 1, 2 and 4, so they can be combined.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
Text wrap flags.
*/
public final class WrapFlags extends EnumHelper {
    static {
        EnumHelper.register(new EnumHelper.FlagsInfo(WrapFlags.class, Integer.class) {
            {
                addConstant("None", 0x00L);
                addConstant("ACharWrap", 0x01L);
                addConstant("BWordWrap", 0x02L);
                addConstant("COverflow", 0x04L);
            }
        });
    }

    private WrapFlags() {
    }
}
