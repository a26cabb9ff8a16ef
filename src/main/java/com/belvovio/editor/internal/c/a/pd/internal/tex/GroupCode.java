package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Группы скобок.
 */
final class GroupCode extends EnumBase {

    /**
     * The bottom-level code.
     */
    public static final int BOTTOM_LEVEL = 0;

    /**
     * Простая группа.
     */
    public static final int SIMPLE_GROUP = 1;

    /**
     * Горизонтальная группа. Beginning of horizontal boxes.
     */
    public static final int HBOX_GROUP = 2;

    /**
     * Adjusted horizontal group.
     */
    public static final int ADJUSTED_HBOX_GROUP = 3;

    /**
     * Вертикальная группа. Beginning of vertical boxes.
     */
    public static final int VBOX_GROUP = 4;

    /**
     * Vertical box top group.
     */
    public static final int VTOP_GROUP = 5;

    /**
     * Align group.
     */
    public static final int ALIGN_GROUP = 6;

    /**
     * No align group.
     */
    public static final int NO_ALIGN_GROUP = 7;

    /**
     * Output routine group.
     */
    public static final int OUTPUT_GROUP = 8;

    /**
     * Math group.
     */
    public static final int MATH_GROUP = 9;

    /**
     * Disc group.
     */
    public static final int DISC_GROUP = 10;

    /**
     * <c>\insert</c> and <c>\vadjust</c> building.
     */
    public static final int INSERT_GROUP = 11;

    /**
     * Vertical box centered group.
     */
    public static final int VCENTER_GROUP = 12;

    /**
     * Math choice group.
     */
    public static final int MATH_CHOICE_GROUP = 13;

    /**
     * Simple group entered with <c>\begingroup</c>.
     */
    public static final int SEMI_SIMPLE_GROUP = 14;

    /**
     * Math shift group.
     */
    public static final int MATH_SHIFT_GROUP = 15;

    /**
     * Group entered with <c>\left</c>.
     */
    public static final int MATH_LEFT_GROUP = 16;

    /**
     * Maximum group code.
     */
    public static final int MAX_GROUP_CODE = 16;

    static {
        // The static block runs once when the class is initialized, so a new constant needs both a
        // field and an addConstant line here to get a registered name.
        register(new EnumRegistration(GroupCode.class, Integer.class) {
            {
                // Codes run from 0 to 16 without gaps, each registered under its CamelCase name.
                addConstant("BottomLevel", BOTTOM_LEVEL);
                addConstant("SimpleGroup", SIMPLE_GROUP);
                addConstant("HBoxGroup", HBOX_GROUP);
                addConstant("AdjustedHBoxGroup", ADJUSTED_HBOX_GROUP);
                addConstant("VBoxGroup", VBOX_GROUP);
                addConstant("VTopGroup", VTOP_GROUP);
                addConstant("AlignGroup", ALIGN_GROUP);
                addConstant("NoAlignGroup", NO_ALIGN_GROUP);
                addConstant("OutputGroup", OUTPUT_GROUP);
                addConstant("MathGroup", MATH_GROUP);
                addConstant("DiscGroup", DISC_GROUP);
                addConstant("InsertGroup", INSERT_GROUP);
                addConstant("VCenterGroup", VCENTER_GROUP);
                addConstant("MathChoiceGroup", MATH_CHOICE_GROUP);
                addConstant("SemiSimpleGroup", SEMI_SIMPLE_GROUP);
                addConstant("MathShiftGroup", MATH_SHIFT_GROUP);
                addConstant("MathLeftGroup", MATH_LEFT_GROUP);
                // MaxGroupCode has the same value, 16, as MathLeftGroup, so two names share one
                // value. Keep it equal to the highest code when adding a group.
                addConstant("MaxGroupCode", MAX_GROUP_CODE);
            }
        });
    }

    /**
     * No instances: the class only carries int constants and their registered names.
     */
    private GroupCode() {
    }
}
