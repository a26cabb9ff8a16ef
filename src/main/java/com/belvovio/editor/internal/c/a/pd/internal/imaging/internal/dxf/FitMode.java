/*
 * Integer constants for three fit modes, registered at class load with EnumBase through
 * FitModeInfo, which pairs each value with its display name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FitMode extends EnumBase {
    public static final int SHRINK_TO_FIT = 0;
    public static final int GROW_TO_FIT = 1;
    public static final int NONE = 2;
    
    static {
        EnumBase.register(new FitModeInfo());
    }
    
    /**
     * Not instantiable; callers use the int constants.
     */
    private FitMode() {
        
    }
    
    private static final class FitModeInfo extends ConstantEnumBuilder {
        public FitModeInfo() {
            super(FitMode.class, Integer.class);
            addConstant("ShrinkToFit", 0L);
            addConstant("GrowToFit", 1L);
            addConstant("None", 2L);
        }
    }
}
