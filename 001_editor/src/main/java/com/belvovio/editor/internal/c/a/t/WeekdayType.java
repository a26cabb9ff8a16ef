/*
 * Day-of-week flag constants, each a distinct power of two from 0x1 for Sunday to 0x40 for
 * Saturday, so several days combine into one int with bitwise OR and are tested with AND. For
 * example, Monday | Friday gives 0x22, and None (0) is the empty set. The class cannot be
 * instantiated and serves only as a holder for these values.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.core.project.scheduling.private_.ms.System.Flags;

/**
 * Specifies weekdays.
 */
@Flags
public final class WeekdayType extends EnumBase {
    /**
     * Null value.
     */
    public static final int None = 0;
    /**
     * Sunday.
     */
    public static final int Sunday = 0x1;
    /**
     * Monday.
     */
    public static final int Monday = 0x2;
    /**
     * Tuesday.
     */
    public static final int Tuesday = 0x4;
    /**
     * Wednesday.
     */
    public static final int Wednesday = 0x8;
    /**
     * Thursday.
     */
    public static final int Thursday = 0x10;
    /**
     * Friday.
     */
    public static final int Friday = 0x20;
    /**
     * Saturday.
     */
    public static final int Saturday = 0x40;

    static {
        // Registered as a flags enum with EnumBase, so values that combine several bits are
        // treated as sets rather than as single constants.
        EnumBase.register(new EnumBase.FlagsEnumInfo(WeekdayType.class,Integer.class) {
            {
                // None has no bits set, so it stands for the empty combination.
                this.addConstant(StringDecoder.decode(new byte[]{}),None);
                this.addConstant(StringDecoder.decode(new byte[]{}),Sunday);
                this.addConstant(StringDecoder.decode(new byte[]{}),Monday);
                this.addConstant(StringDecoder.decode(new byte[]{}),Tuesday);
                this.addConstant(StringDecoder.decode(new byte[]{}),Wednesday);
                this.addConstant(StringDecoder.decode(new byte[]{}),Thursday);
                this.addConstant(StringDecoder.decode(new byte[]{}),Friday);
                this.addConstant(StringDecoder.decode(new byte[]{}),Saturday);
            }
        });
    }

    private WeekdayType() {
    }
}
