/*
 * Registers the field-type constants with EnumHelper under the Integer value type, from NotDefined
 * at 0 through fChart at 12, so lookups go through EnumHelper rather than Java enum constants.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class FieldType extends EnumHelper {
    /**
     * Private so the class is never instantiated; it exists only for its static registration.
     */
    private FieldType() {
    }

    static {
        register(new ValueInfo(FieldType.class, Integer.class) {{
            addConstant("NotDefined", 0L);
            addConstant("fText", 1L);
            addConstant("fParagraph", 2L);
            addConstant("fSection", 3L);
            addConstant("fRuby", 4L);
            addConstant("fTable", 5L);
            addConstant("fTableColumn", 6L);
            addConstant("fTableRow", 7L);
            addConstant("fTableCell", 8L);
            addConstant("fGraphic", 9L);
            addConstant("fPresentation", 10L);
            addConstant("fDrawingPage", 11L);
            addConstant("fChart", 12L);
        }});
    }
}
