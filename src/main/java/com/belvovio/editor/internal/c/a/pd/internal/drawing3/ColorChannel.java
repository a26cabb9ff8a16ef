/*
 * Declares int constants for the cyan, magenta, yellow and black channels plus ColorChannelLast.
 * When the class loads, it passes a builder naming each constant to EnumBase.register. The private
 * constructor means the class is never instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The names of color channels.
 */
public final class ColorChannel extends EnumBase {
    /**
     * The cyan channel.
     */
    public static final int ColorChannelC = 0;
    /**
     * The magenta channel.
     */
    public static final int ColorChannelM = 1;
    /**
     * The yellow channel.
     */
    public static final int ColorChannelY = 2;
    /**
     * The black channel.
     */
    public static final int ColorChannelK = 3;
    /**
     * Its value, 4, equals the number of channels declared before it, C through K.
     */
    public static final int ColorChannelLast = 4;

    static {
        register(new ColorChannelRegistrar());
    }

    private ColorChannel() {
    }

    /**
     * The names given to addConstant match the field names, so the names and values stay in step.
     */
    private static class ColorChannelRegistrar extends ConstantEnumBuilder {

        public ColorChannelRegistrar() {
            super(ColorChannel.class, Integer.class);

            addConstant("ColorChannelC", ColorChannel.ColorChannelC);
            addConstant("ColorChannelM", ColorChannel.ColorChannelM);
            addConstant("ColorChannelY", ColorChannel.ColorChannelY);
            addConstant("ColorChannelK", ColorChannel.ColorChannelK);
            addConstant("ColorChannelLast", ColorChannel.ColorChannelLast);
        }
    }
}
