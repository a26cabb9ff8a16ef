package com.belvovio.editor.cells.htmltocells;

import com.belvovio.editor.utils.common.Public;

/**
 * Contains spreadsheet protection type constants
 */
@Public
public final class WorksheetProtectionType extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    static {
        // Registers each name with its value under Byte. Each number must match the byte field of
        // the same name below, because WorksheetProtection.toInternalValue switches on those
        // fields.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new SimpleEnum(WorksheetProtectionType.class, Byte.class) {
            {
                this.addConstant("None", 0L);
                this.addConstant("All", 1L);
                this.addConstant("Contents", 2L);
                this.addConstant("Objects", 3L);
                this.addConstant("Scenarios", 4L);
                this.addConstant("Structure", 5L);
                this.addConstant("Window", 6L);
            }
        });
    }

    /**
     * Private, since only the constants are used. None is 0, which is the value of any unset byte
     * field.
     */
    private WorksheetProtectionType() {
    }

    /**
     * Protection not used
     */
    public static final byte None = 0;

    /**
     * All menu commands are disabled while a protected spreadsheet is active
     */
    public static final byte All = 1;

    /**
     * Visually disabled the following commands in the Format menu: Cells. Row, Column, Sheet, Autoformat, Conditional Formatting
     */
    public static final byte Contents = 2;

    /**
     * Visually disabled the following commands in the Insert menu: Comment, Picture, Drawing, Chart, Object, Hyperlink.
     */
    public static final byte Objects = 3;

    /**
     * Visually disabled the following commands in the Tools menu: Scenarios
     */
    public static final byte Scenarios = 4;

    /**
     * + Visually disabled the following commands in the Data menu: Group and Outline, PivotTable and PivotChart Report, Consolidate
     * + Visually disabled the following commands in the Window menu: Unhide
     * + Disabled the following command in the Insert menu: Cell Pivot
     */
    public static final byte Structure = 5;

    /**
     * Visually disabled the following commands in the Window menu:
     * + Hide
     * + Freeze Panes
     * + Move
     * + Size
     */
    public static final byte Window = 6;

    /**
     * Names of the values, to name a value in messages.
     */
    public static java.util.Map<Byte, String> getAll() {
        java.util.Map<Byte, String> values = new java.util.HashMap<Byte, String>();
        values.put(None, "None");
        values.put(All, "All");
        values.put(Contents, "Contents");
        values.put(Objects, "Objects");
        values.put(Scenarios, "Scenarios");
        values.put(Structure, "Structure");
        values.put(Window, "Window");
        return values;
    }

}
