/*
 * Defines image display options as short bit flags and registers them through the FlaggedEnum
 * definition with Short as the value type.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;

@TypeAnnotation()
public final class ImageFlags
        extends com.belvovio.editor.internal.c.a.e.system.Enum {
    private ImageFlags() {
    }

    /**
     * The registered names are upper case, and NoFlags is registered as NONE, so each field name
     * differs from its registered name.
     */
    public static final short NoFlags = 0;
    /**
     * The nonzero values are the single bits 1, 2, 4 and 8. For example, 5 combines ShowImage and
     * UseClippingBoundary.
     */
    public static final short ShowImage = 1;
    public static final short ShowImageWhenNotAligned = 2;
    public static final short UseClippingBoundary = 4;
    public static final short TransparencyOn = 8;

    private static final class Definition
            extends com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum {
        public Definition() {
            super(ImageFlags.class, Short.class);

            addConstant("NONE", 0L);
            addConstant("SHOWIMAGE", 1L);
            addConstant("SHOWIMAGEWHENNOTALIGNED", 2L);
            addConstant("USECLIPPINGBOUNDARY", 4L);
            addConstant("TRANSPARENCYON", 8L);
        }
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new Definition());
    }
}
