/*
 * Defines writing-mode constants 0 to 6 and registers them with EnumBase under display names,
 * through a builder that runs in the static initializer.
 */
package com.belvovio.editor.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class WritingMode2 extends EnumBase {

    public static final int LR_TB = 0;
    public static final int RL_TB = 1;
    public static final int TB_RL = 2;
    public static final int LR = 3;
    public static final int RL = 4;
    public static final int TB = 5;
    public static final int INHERIT = 6;

    private WritingMode2() {}

    private static final class WritingModeType extends ConstantEnumBuilder {
        WritingModeType() {
            super(WritingMode2.class, Integer.class);
            addConstant("LrTb", LR_TB);
            addConstant("RlTb", RL_TB);
            addConstant("TbRl", TB_RL);
            addConstant("Lr", LR);
            addConstant("Rl", RL);
            addConstant("Tb", TB);
            addConstant("Inherit", INHERIT);
        }
    }

    static {
        // Each constant such as LR_TB is a constant expression, so reading it does not initialize
        // the class. This registration runs only when the class itself is initialized.
        EnumBase.register(new WritingModeType());
    }
}
