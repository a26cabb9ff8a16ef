package com.belvovio.editor.internal.c.a.i.internal.gB;

/**
 * Layer effect type.
 */
public final class h extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * Bevel and emboss effect.
     */
    public static final byte a = 1;

    /**
     * Stroke effect.
     */
    public static final byte b = 2;

    /**
     * Inner shadow effect.
     */
    public static final byte c = 3;

    /**
     * Inner glow effect.
     */
    public static final byte d = 4;

    /**
     * Satin effect.
     */
    public static final byte e = 5;

    /**
     * Color overlay effect.
     */
    public static final byte f = 6;

    /**
     * Gradient overlay effect.
     */
    public static final byte g = 7;

    /**
     * Pattern overlay effect.
     */
    public static final byte h = 8;

    /**
     * Outer glow effect.
     */
    public static final byte i = 9;

    /**
     * Drop shadow effect.
     */
    public static final byte j = 10;

    /**
     * Holds constants only and is never instantiated.
     */
    private h() {
    }

    /**
     * Names are registered for values 1 to 10 and must stay aligned with the byte fields above.
     * These values differ from the resource e() codes used in a.g(j); for example, inner shadow is
     * 3 here but 7 there.
     */
    private static final class a extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
        public a() {
            super(h.class, Byte.class);
            addConstant("BevelAndEmboss", (long) 1);
            addConstant("Stroke", (long) 2);
            addConstant("InnerShadow", (long) 3);
            addConstant("InnerGlow", (long) 4);
            addConstant("Satin", (long) 5);
            addConstant("ColorOverlay", (long) 6);
            addConstant("GradientOverlay", (long) 7);
            addConstant("PatternOVerlay", (long) 8);
            addConstant("OuterGlow", (long) 9);
            addConstant("DropShadow", (long) 10);
        }
    }

    static {
        // Registration runs once, when the class loads.
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new a());
    }
}
