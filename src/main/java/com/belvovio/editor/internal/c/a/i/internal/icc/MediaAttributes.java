/*
 * Names the media attribute bits as long constants and registers them with a FlaggedEnum table
 * when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
final class MediaAttributes extends Enum {
    private MediaAttributes() {
    }

    private static final class MediaAttributeNames extends FlaggedEnum {
        MediaAttributeNames() {
            super(MediaAttributes.class, Long.class);
            // Each value is a distinct single bit, so values combine with OR. For example, 5 is
            // transparency (1) plus mediaNegative (4), and a test is (value & matte) != 0.
            addConstant("Transparency", 1L);
            addConstant("Matte", 2L);
            addConstant("MediaNegative", 4L);
            addConstant("MediaBlackAndWhite", 8L);
        }
    }
    static {
        Enum.register(new MediaAttributeNames());
    }

    public static final long transparency = 1L;

    public static final long matte = 2L;

    public static final long mediaNegative = 4L;

    public static final long mediaBlackAndWhite = 8L;
}
