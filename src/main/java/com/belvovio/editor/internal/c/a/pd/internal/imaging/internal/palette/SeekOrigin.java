package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the position in a stream to use for seeking.
 */
public final class SeekOrigin extends EnumBase {
    static {
        // The registered numbers must stay equal to the int fields below, since both describe the
        // same three seek positions.
        register(new ConstantEnumBuilder(SeekOrigin.class, Integer.class) {
            {
                addConstant("Begin", 0L);
                addConstant("Current", 1L);
                addConstant("End", 2L);
            }
        });
    }
    /**
     * Specifies the beginning of a stream.
     */
    public static final int Begin = 0;
    /**
     * Specifies the current position within a stream.
     */
    public static final int Current = 1;
    /**
     * Specifies the end of a stream.
     */
    public static final int End = 2;

    private SeekOrigin() {
    }
}
