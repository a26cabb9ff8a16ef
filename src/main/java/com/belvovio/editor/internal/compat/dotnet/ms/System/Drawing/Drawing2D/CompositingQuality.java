package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

/**
 * Specifies the quality level to use during compositing.
 */
public final class CompositingQuality extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    /**
     * Specifies that compositing assumes linear values.
     */
        public final static int AssumeLinear = 4;

    /**
     * Specifies the default quality.
     */
    public final static int Default = 0;

    /**
     * Specifies that compositing is performed using gamma correction.
     */
    public final static int GammaCorrected = 3;

    /**
     * Specifies high quality, low speed compositing.
     */
    public final static int HighQuality = 2;

    /**
     * Specifies high speed, low quality compositing.
     */
    public final static int HighSpeed = 1;

    /**
     * Specifies an invalid quality.
     */
    public final static int Invalid = -1;

    static
    {
        // This registers the constants by name. The values are not listed in numeric order, and
        // Invalid is −1, so the range is not a run starting at zero.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(CompositingQuality.class, Integer.class)
                {
                    {
                        addConstant("AssumeLinear", AssumeLinear);
                        addConstant("Default", Default);
                        addConstant("GammaCorrected", GammaCorrected);
                        addConstant("HighQuality", HighQuality);
                        addConstant("HighSpeed", HighSpeed);
                        addConstant("Invalid", Invalid);
                    }
                });
    }
}
