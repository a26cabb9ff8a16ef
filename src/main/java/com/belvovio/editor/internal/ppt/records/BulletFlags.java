/*
 * Registers Integer-backed flag constants with EnumHelper. Each named value is a distinct bit, so
 * flags combine by OR: 1 | 8 gives 9, which is AfHasBullet with DfBulletHasSize. The private
 * constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Specifies list of bullet properties.
 */
public final class BulletFlags extends EnumHelper {
    static {
        EnumHelper.register(new EnumHelper.FlagsInfo(BulletFlags.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("AfHasBullet", 1L);
                addConstant("BfBulletHasFont", 2L);
                addConstant("CfBulletHasColor", 4L);
                addConstant("DfBulletHasSize", 8L);
            }
        });
    }

    private BulletFlags() {
    }

}
