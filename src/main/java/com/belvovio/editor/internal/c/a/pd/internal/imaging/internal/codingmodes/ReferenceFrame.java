/*
 * Numbers block reference frames as int constants from none at -1 through golden2 at 3. They are
 * registered with EnumBase when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codingmodes;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Block reference frames.
 */
public final class ReferenceFrame extends EnumBase {
    private ReferenceFrame() {
    }

    /**
     * none is -1, so current can take 0. Using these values as array indexes needs an offset of 1
     * to cover none.
     */
    public static final int none = -1;
    public static final int current = 0;
    public static final int previous = 1;
    public static final int golden = 2;
    public static final int golden2 = 3;

    private static final class ReferenceFrameRegistrar extends ConstantEnumBuilder {
        ReferenceFrameRegistrar() {
            super(ReferenceFrame.class, Integer.class);
            addConstant("None", (long) none);
            addConstant("Current", (long) current);
            addConstant("Previous", (long) previous);
            addConstant("Golden", (long) golden);
            addConstant("Golden2", (long) golden2);

        }
    }

    static {
        register(new ReferenceFrameRegistrar());
    }

}
