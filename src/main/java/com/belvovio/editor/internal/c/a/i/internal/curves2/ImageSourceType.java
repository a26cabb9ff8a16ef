/*
 * Integer constants for four image source kinds, registered with the enum helper under their
 * display names.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

public final class ImageSourceType extends com.belvovio.editor.internal.c.a.i.system.Enum
{
    public static final int UNKNOWN = 0;
    public static final int VECTOR = 1;
    public static final int RASTER = 2;
    public static final int IMAGE_STACK = 3;

    static
    {
        // Registration runs once, when the class loads.
        register(new SimpleEnumDef());
    }

    /**
     * Private, so the class is never instantiated and serves only its constants.
     */
    private ImageSourceType()
    {
    }

    private final static class SimpleEnumDef extends SimpleEnum
    {
        SimpleEnumDef()
        {
            super(ImageSourceType.class, Integer.class);

            // The registered values match the int constants above, with Integer as the underlying
            // type.
            addConstant("Unknown", 0L);
            addConstant("Vector", 1L);
            addConstant("Raster", 2L);
            addConstant("ImageStack", 3L);
        }
    }
}
