/*
 * Registers seven cell type constants with EnumHelper, Boolean through Date with values 0 to 6,
 * using Byte.class as the value type. The static block runs once, when the class is loaded, and
 * the private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class CellType extends EnumHelper {
    static {
        EnumHelper.register(new EnumHelper.ValueInfo(CellType.class, Byte.class) {
            {
                this.addConstant("Boolean", 0L);
                this.addConstant("Number", 1L);
                this.addConstant("Error", 2L);
                this.addConstant("SharedString", 3L);
                this.addConstant("String", 4L);
                this.addConstant("InlineString", 5L);
                this.addConstant("Date", 6L);
            }
        });
    }
    
    private CellType() {
    }
}
