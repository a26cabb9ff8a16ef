/*
 * Registers five named integer constants with the EnumHelper registry: Workbook through
 * WorkbookBinaryMacro, valued 0 to 4. The private constructor keeps the holder from being
 * instantiated.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class ExcelFileType extends EnumHelper {
    private ExcelFileType() {
    }

    static {
        register(new ValueInfo(ExcelFileType.class, Integer.class) {
            {
                addConstant("Workbook", 0L);
                addConstant("WorkbookMacro", 1L);
                addConstant("Template", 2L);
                addConstant("TemplateMacro", 3L);
                addConstant("WorkbookBinaryMacro", 4L);
            }
        });
    }
}
