/*
 * Registers seven named Integer values, 0 to 6, with EnumHelper. The private constructor leaves
 * those registered entries as the class's only use.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class PathOpType extends EnumHelper
{
    private PathOpType() {}

    static
    {
        EnumHelper.register(new EnumHelper.ValueInfo(PathOpType.class, Integer.class)
        {
            {
                addConstant("Lineto", 0L);
                addConstant("CurveTo", 1L);
                addConstant("MoveTo", 2L);
                addConstant("Close", 3L);
                addConstant("End", 4L);
                addConstant("Escape", 5L);
                addConstant("ClientEscape", 6L);
            }
        });
    }
}
