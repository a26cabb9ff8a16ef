/*
 * Holds the Group 3 option values as long constants and registers the same four name-value pairs
 * with the shared Enum registry as a flagged enum backed by Long. Because it is flagged, the
 * values can be combined bitwise.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class Group3Options extends Enum {

    private Group3Options() {
    }

    private static final class FlaggedRegistrar extends Enum.FlaggedEnum {
        FlaggedRegistrar() {
            super(Group3Options.class, Long.class);
            // Encoding1D is 0, so it means the 2D bit is absent rather than being a bit of its
            // own; for example, Encoding2D | FillBits gives 1 | 4 = 5.
            addConstant("Encoding1D", 0L);
            addConstant("Encoding2D", 1L);
            addConstant("Uncompressed", 2L);
            addConstant("FillBits", 4L);
        }
    }

    public static final long Uncompressed = 2L;

    public static final long FillBits = 4L;

    public static final long Encoding1D = 0L;

    public static final long Encoding2D = 1L;

    static {
        Enum.register(new FlaggedRegistrar());
    }
}
