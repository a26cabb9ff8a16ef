/*
 * Defines the bit depths 0, 8, 16, 24 and 32 as byte constants and registers a name for each value
 * with the Enum base class.
 */
package com.belvovio.editor.internal.c.a.i.internal.bitdepth;

/**
 * The enumeration of the bit depth.
 */
public final class BitDepth extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * The other bit depth.
     */
    public static final byte OTHER = (byte) 0;
    /**
     * The 8 bpp.
     */
    public static final byte BPP8 = (byte) 8;
    /**
     * The 16bpp.
     */
    public static final byte BPP16 = (byte) 16;
    /**
     * The 24 bpp.
     */
    public static final byte BPP24 = (byte) 24;
    /**
     * The 32 bpp.
     */
    public static final byte BPP32 = (byte) 32;

    static {
        // Runs once when the class is loaded, so the names are registered before any lookup
        // through the base class.
        register(new BitDepthValues());
    }

    private BitDepth() {
    }

    /**
     * Each name here is paired with a long equal to the matching byte constant, so a new depth
     * needs both a field and an addConstant call.
     */
    private static final class BitDepthValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {

        public BitDepthValues() {
            super(BitDepth.class, Byte.class);
            addConstant("Other", 0L);
            addConstant("Bpp8", 8L);
            addConstant("Bpp16", 16L);
            addConstant("Bpp24", 24L);
            addConstant("Bpp32", 32L);
        }
    }
}
