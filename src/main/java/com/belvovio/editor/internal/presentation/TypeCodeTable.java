/*
 * Registers a four-member named enumeration with EnumHelper when the class loads. Boolean, Number,
 * String and Reference map to 0 through 3, with Integer as the underlying type, and the private
 * constructor blocks instances.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class TypeCodeTable extends EnumHelper {
    private TypeCodeTable() {
    }

    static {
        EnumHelper.register(new ValueInfo(TypeCodeTable.class, Integer.class) {
            {
                addConstant("Boolean", 0L);
                addConstant("Number", 1L);
                addConstant("String", 2L);
                addConstant("Reference", 3L);
            }
        });
    }
}
