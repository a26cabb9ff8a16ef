/*
 * Declares two int box type codes, each described by its own summary, and registers their names
 * with the enum base when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ResolutionBoxTypes extends EnumBase {
    /// <summary>Capture resolution</summary>
    public final static int CAPT_RES_BOX = 0x72657363;
    /// <summary>Default display resolution</summary>
    public final static int DEF_DISP_RES_BOX = 0x72657364;

    static {
        register(new ResolutionBoxTypeNames());
    }

    private ResolutionBoxTypes() {
    }

    private static final class ResolutionBoxTypeNames extends ConstantEnumBuilder {
        ResolutionBoxTypeNames() {
            super(ResolutionBoxTypes.class, Integer.class);

            // The two values differ only in their lowest byte, 0x63 versus 0x64, so they are
            // adjacent integers.
            addConstant("CaptResBox", 0x72657363L);
            addConstant("DefDispResBox", 0x72657364L);
        }
    }
}
