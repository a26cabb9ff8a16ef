/*
 * Defines channel constants 0 to 3 and registers them with EnumBase under the names Alpha, Red,
 * Green and Blue; the private constructor keeps the class from being instantiated outside itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * <p>
 * Color channels.
 * </p>
 * 
 */
final class ColorChannel extends EnumBase {
    public static final int ALPHA = 0;
    public static final int RED = 1;
    public static final int GREEN = 2;
    public static final int BLUE = 3;

    static {
        EnumBase.register(new ConstantEnumBuilder(ColorChannel.class, Integer.class) {
            {
                this.addConstant("Alpha", 0L);
                this.addConstant("Red", 1L);
                this.addConstant("Green", 2L);
                this.addConstant("Blue", 3L);
            }
        });
    }

    /**
     * <p>
     * Initializes a new instance of the {@link ColorChannel} class.
     * </p>
     */
    private ColorChannel() {
        super();
    }
}
