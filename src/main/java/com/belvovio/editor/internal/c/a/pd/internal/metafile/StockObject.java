/*
 * Lists stock object identifiers as int constants, each Integer.MIN_VALUE (0x80000000) plus a
 * small index, and registers the same values with EnumBase under identical names when the class
 * initializes. Because the high bit is set, every value is negative as a Java int and reads as
 * 0x80000000 plus the index when viewed as unsigned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class StockObject extends EnumBase {
    /**
     * WHITE_BRUSH is index 0; the brushes run to NULL_BRUSH at 5, then the pens take 6 to 8.
     */
    public static final int WHITE_BRUSH = -2147483648;
    public static final int LTGRAY_BRUSH = -2147483647;
    public static final int GRAY_BRUSH = -2147483646;
    public static final int DKGRAY_BRUSH = -2147483645;
    public static final int BLACK_BRUSH = -2147483644;
    public static final int NULL_BRUSH = -2147483643;
    public static final int WHITE_PEN = -2147483642;
    public static final int BLACK_PEN = -2147483641;
    public static final int NULL_PEN = -2147483640;
    /**
     * Index 9 is skipped: OEM_FIXED_FONT is MIN_VALUE + 10 (-2147483638), so from here on the
     * index is not the field's position in the list.
     */
    public static final int OEM_FIXED_FONT = -2147483638;
    public static final int ANSI_FIXED_FONT = -2147483637;
    public static final int ANSI_VAR_FONT = -2147483636;
    public static final int SYSTEM_FONT = -2147483635;
    public static final int DEVICE_DEFAULT_FONT = -2147483634;
    public static final int DEFAULT_PALETTE = -2147483633;
    public static final int SYSTEM_FIXED_FONT = -2147483632;
    public static final int DEFAULT_GUI_FONT = -2147483631;
    public static final int DC_BRUSH = -2147483630;
    public static final int DC_PEN = -2147483629;


    private StockObject() {
    }

    private static final class StockObjectConstants extends ConstantEnumBuilder {
        StockObjectConstants() {
            super(StockObject.class, Integer.class);
            // Registered names equal the field names with no prefix, unlike the other builders in
            // this package, and the long literals carry the same negative values as the int
            // fields.
            addConstant("WHITE_BRUSH", -2147483648L);
            addConstant("LTGRAY_BRUSH", -2147483647L);
            addConstant("GRAY_BRUSH", -2147483646L);
            addConstant("DKGRAY_BRUSH", -2147483645L);
            addConstant("BLACK_BRUSH", -2147483644L);
            addConstant("NULL_BRUSH", -2147483643L);
            addConstant("WHITE_PEN", -2147483642L);
            addConstant("BLACK_PEN", -2147483641L);
            addConstant("NULL_PEN", -2147483640L);
            addConstant("OEM_FIXED_FONT", -2147483638L);
            addConstant("ANSI_FIXED_FONT", -2147483637L);
            addConstant("ANSI_VAR_FONT", -2147483636L);
            addConstant("SYSTEM_FONT", -2147483635L);
            addConstant("DEVICE_DEFAULT_FONT", -2147483634L);
            addConstant("DEFAULT_PALETTE", -2147483633L);
            addConstant("SYSTEM_FIXED_FONT", -2147483632L);
            addConstant("DEFAULT_GUI_FONT", -2147483631L);
            addConstant("DC_BRUSH", -2147483630L);
            addConstant("DC_PEN", -2147483629L);
        }
    }

    static {
        EnumBase.register(new StockObjectConstants());
    }
}
