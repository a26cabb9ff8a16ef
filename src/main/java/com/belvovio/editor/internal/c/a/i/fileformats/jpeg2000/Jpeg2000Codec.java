package com.belvovio.editor.internal.c.a.i.fileformats.jpeg2000;

/**
 * The JPEG2000 codecs.
 */
public final class Jpeg2000Codec extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * The JPEG 2000 codestream format.
     */
    public static final int J2K = 0;
    /**
     * The JP2 format.
     */
    public static final int Jp2 = 1;
    /**
     * The JPT format.
     */
    public static final int Jpt = 2;

    static {
        // Registration maps names to values when the class loads. Each name and number added below
        // must equal its field, or lookups by name disagree with the int constants.
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new Jpeg2000CodecEnumInfo());
    }

    /**
     * Prevents a default instance of the {@link Jpeg2000Codec} class from being created.
     */
    private Jpeg2000Codec() {
    }

    private static final class Jpeg2000CodecEnumInfo
            extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
        Jpeg2000CodecEnumInfo() {
            super(Jpeg2000Codec.class, Integer.class);
            addConstant("J2K", 0L);
            addConstant("Jp2", 1L);
            addConstant("Jpt", 2L);
        }
    }
}
