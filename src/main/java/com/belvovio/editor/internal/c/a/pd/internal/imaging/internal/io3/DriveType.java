/*
 * Integer constants for drive kinds with values 0 through 6, each also registered by name with
 * EnumBase through a builder keyed on Integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public final class DriveType extends EnumBase {
    static {
        // The numbers registered here repeat the int fields below and must stay equal to them.
        // Changing one side alone makes the registered names disagree with the constants.
        register(new ConstantEnumBuilder(DriveType.class, Integer.class) {
            {
                this.addConstant("CDRom", 5L);
                this.addConstant("Fixed", 3L);
                this.addConstant("Network", 4L);
                this.addConstant("NoRootDirectory", 1L);
                this.addConstant("Ram", 6L);
                this.addConstant("Removable", 2L);
                this.addConstant("Unknown", 0L);
            }
        });
    }

    public static final int CDRom = 5;
    public static final int Fixed = 3;
    public static final int Network = 4;
    public static final int NoRootDirectory = 1;
    public static final int Ram = 6;
    public static final int Removable = 2;
    public static final int Unknown = 0;
}
