package com.belvovio.editor.internal.c.a.i.internal.compression3;

/**
 * Specifies a compression method.
 */
public final class CompressionMethod2 extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * Use deflate algorithm producing RAW stream.
     */
    public static final int Deflate = 0;
    /**
     * Use deflate algorithm producing ZLIB stream.
     */
    public static final int Zlib = 1;

    /**
     * No instances are created; callers use only the int constants.
     */
    private CompressionMethod2() {
    }

    static {
        // The names and values registered here must match the public constants one for one.
        register(new CompressionMethodConstants());
    }

    private static final class CompressionMethodConstants extends SimpleEnum {
        CompressionMethodConstants() {
            super(CompressionMethod2.class, Integer.class);
            addConstant("Deflate", 0L);
            addConstant("Zlib", 1L);
        }
    }
}
