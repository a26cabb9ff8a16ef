/*
 * Integer constants for four layout modes (model space, active and inactive paper space, and
 * none), registered at class load with EnumBase through LayoutModeInfo, which pairs each value
 * with its display name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class LayoutMode extends EnumBase {
    public static final int MODEL_SPACE = 0;
    public static final int PAPER_SPACE_ACTIVE = 1;
    public static final int PAPER_SPACE_INACTIVE = 2;
    public static final int NONE = 3;
    
    static {
        EnumBase.register(new LayoutModeInfo());
    }
    
    /**
     * Not instantiable; callers use the int constants.
     */
    private LayoutMode() {
        
    }
    
    private static final class LayoutModeInfo extends ConstantEnumBuilder {
        public LayoutModeInfo() {
            super(LayoutMode.class, Integer.class);
            addConstant("ModelSpace", 0L);
            addConstant("PaperSpaceActive", 1L);
            addConstant("PaperSpaceInactive", 2L);
            addConstant("None", 3L);
        }
    }
}
