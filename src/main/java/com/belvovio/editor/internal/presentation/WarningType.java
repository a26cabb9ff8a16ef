package com.belvovio.editor.internal.presentation;

/**
 Warning type.
*/
final public class WarningType extends com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper
{
    /**
     Data is missing or invalid in a source file.
    */
    public static final int SourceFileCorruption = 0;

    /**
     Content was lost.
    */
    public static final int DataLoss = 1;

    /**
     Major differences in formatting.
    */
    public static final int MajorFormattingLoss = 2;

    /**
     Minor differences in formatting.
    */
    public static final int MinorFormattingLoss = 3;

    /**
     Need to fix problems with compatibility.
    */
    public static final int CompatibilityIssue = 4;

    /**
     An unexpected and not critical issue.
    */
    public static final int UnexpectedContent = 99;

    /**
     * Registers each constant's name with EnumHelper so names and values can be looked up from
     * each other. Every value here must match the field above; UnexpectedContent is 99, not 5.
     */
    static
    {
        com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper.register(new com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper.ValueInfo(WarningType.class, Integer.class)
        {
            {
                addConstant("SourceFileCorruption", 0L);
                addConstant("DataLoss", 1L);
                addConstant("MajorFormattingLoss", 2L);
                addConstant("MinorFormattingLoss", 3L);
                addConstant("CompatibilityIssue", 4L);
                addConstant("UnexpectedContent", 99L);
            }
        });
    }

    /**
     * Not instantiable; warning types are passed around as plain ints.
     */
    private WarningType()
    {
    }
}
