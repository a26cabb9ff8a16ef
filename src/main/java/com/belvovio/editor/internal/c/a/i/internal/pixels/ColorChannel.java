/*
 * Defines the four color channels as int constants, Alpha 0 through Blue 3, and registers each
 * with its display name in a static initializer.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

/**
 * Color channel.
 */
final class ColorChannel extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * Alpha channel
     */
    public static final int ALPHA = 0;
    
    /**
     * Red channel
     */
    public static final int RED = 1;
    
    /**
     * Green channel
     */
    public static final int GREEN = 2;
    
    /**
     * BLUE channel
     */
    public static final int BLUE = 3;

    /**
     * Maps each name to its constant, with Integer as the value type, so the enum registry can
     * link a channel's int value and its name.
     */
    private static final class ColorChannelRegistry extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        ColorChannelRegistry() {
            super(ColorChannel.class, Integer.class);
            addConstant("Alpha", ColorChannel.ALPHA);
            addConstant("Red", ColorChannel.RED);
            addConstant("Green", ColorChannel.GREEN);
            addConstant("Blue", ColorChannel.BLUE);
        }
    }

    static {
        // Runs once, when ColorChannel is first initialized, so all four names are registered
        // before that initialization completes.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new ColorChannelRegistry());
    }

    /**
     * Can't be instantiated.
     */
    private ColorChannel() {
    }
}
