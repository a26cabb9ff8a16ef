package com.belvovio.editor.internal.c.a.pd.internal.compression;

/**
 * Indicates whether Deflate should use a slower but more thorough compression algorithm or a faster but less
 * effective compression algorithm.
 */
public final class CompressionLevel extends com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase {

    /**
     * No compression at all.
     */
    public static final int None = 0;

    /**
     * No compression at all.
     */
    public static final int Level0 = None;

    /**
     * The fastest but least effective compression.
     */
    public static final int BestSpeed = 1;

    /**
     * The fastest but least effective compression.
     */
    public static final int Level1 = BestSpeed;

    /**
     * Levels 2 to 5 have no name of their own. They sit between BestSpeed (1) and Default (6), so
     * the levels form the unbroken range 0 to 9.
     */
    public static final int Level2 = 2;
    public static final int Level3 = 3;
    public static final int Level4 = 4;
    public static final int Level5 = 5;

    /**
     * A good balance between compression efficiency and speed.
     */
    public static final int Default = 6;

    /**
     * The default compression level.
     */
    public static final int Level6 = Default;

    public static final int Level7 = 7;
    public static final int Level8 = 8;

    /**
     * The slowest but best compression.
     */
    public static final int BestCompression = 9;

    /**
     * The slowest but best compression.
     */
    public static final int Level9 = BestCompression;

    static {
        // Every name is registered, aliases included, so None and Level0 both map to 0 and Default
        // and Level6 both map to 6. A new constant needs its own addConstant line here.
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.register(
                new com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.EnumRegistration
                        (CompressionLevel.class, Integer.class) {
                    {
                        // None is registered with a literal rather than the field, so this value
                        // must stay equal to the None field.
                        addConstant("None", 0L);
                        addConstant("Level0", (long) Level0);
                        addConstant("BestSpeed", (long) BestSpeed);
                        addConstant("Level1", (long) Level1);
                        addConstant("Level2", (long) Level2);
                        addConstant("Level3", (long) Level3);
                        addConstant("Level4", (long) Level4);
                        addConstant("Level5", (long) Level5);
                        addConstant("Default", (long) Default);
                        addConstant("Level6", (long) Level6);
                        addConstant("Level7", (long) Level7);
                        addConstant("Level8", (long) Level8);
                        addConstant("BestCompression", (long) BestCompression);
                        addConstant("Level9", (long) Level9);
                    }
                }
        );
    }
}
