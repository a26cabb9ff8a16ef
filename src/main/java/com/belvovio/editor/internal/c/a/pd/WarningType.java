/*
 * Defines the validation warning categories as int codes and registers each one with EnumBase
 * under the field's own name.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Validation warning type enumeration.
 */

public final class WarningType extends EnumBase {
    public static final int SourceFileCorruption = 0;
    public static final int DataLoss = 1;
    public static final int MajorFormattingLoss = 2;
    public static final int MinorFormattingLoss = 3;
    public static final int CompatibilityIssue = 4;
    public static final int InvalidInputStreamType = 5;
    /**
     * UnexpectedContent is 99, not 6, so the codes are not contiguous and 6 to 98 belong to no
     * warning type.
     */
    public static final int UnexpectedContent = 99;
    static {
            EnumBase.register(new EnumBase.EnumRegistration(WarningType.class, Integer.class) {
            {addValue("SourceFileCorruption",  0L);
addValue("DataLoss",  1L);
addValue("MajorFormattingLoss",  2L);
addValue("MinorFormattingLoss",  3L);
addValue("CompatibilityIssue",  4L);
addValue("InvalidInputStreamType",  5L);
// Registered as 99L to match the constant above.
addValue("UnexpectedContent",  99L);
            }});
    }

    private WarningType(){}

}
