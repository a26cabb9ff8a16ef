/*
 * Declares text-output options as single-bit int flags and registers them through FlaggedEnum
 * rather than SimpleEnum, so values are meant to be combined.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Text output options.
 * The options can be combined by using the bitwise OR operator.
 */
@TypeAnnotation
public final class EmfExtTextOutOptions extends Enum {

    /**
     * Value
     * 0x0002
     */
    public static final int ETO_OPAQUE = 0x0002;

    /**
     * Value
     * 0x0004
     */
    public static final int ETO_CLIPPED = 0x0004;

    /**
     * Value
     * 0x0010
     */
    public static final int ETO_GLYPH_INDEX = 0x0010;

    /**
     * Value
     * 0x0080
     */
    public static final int ETO_RTLREADING = 0x0080;

    /**
     * Value
     * 0x0100
     */
    public static final int ETO_NO_RECT = 0x0100;

    /**
     * Value
     * 0x0200
     */
    public static final int ETO_SMALL_CHARS = 0x0200;

    /**
     * Value
     * 0x0400
     */
    public static final int ETO_NUMERICSLOCAL = 0x0400;

    /**
     * Value
     * 0x0800
     */
    public static final int ETO_NUMERICSLATIN = 0x0800;

    /**
     * Value
     * 0x1000
     */
    public static final int ETO_IGNORELANGUAGE = 0x1000;

    /**
     * Value
     * 0x2000
     */
    public static final int ETO_PDY = 0x2000;

    /**
     * Value
     * 0x10000
     */
    public static final int ETO_REVERSE_INDEX_MAP = 0x10000;

    static {
        // As with the other classes here, reading a constant field is inlined and does not run
        // this registration.
        Enum.register(new FlagConstantRegistration());
    }

    private EmfExtTextOutOptions() {
    }

    /**
     * Every value registered below is a distinct power of two, so no two flags share a bit; a new
     * flag must pick an unused bit.
     */
    private static final class FlagConstantRegistration extends FlaggedEnum {
        FlagConstantRegistration() {
            // For example, ETO_OPAQUE | ETO_CLIPPED gives 0x0006, and (options & ETO_CLIPPED) != 0
            // tests a single flag.
            super(EmfExtTextOutOptions.class, Integer.class);

            // Bits 0x0001, 0x0008, 0x0020, 0x0040, 0x4000 and 0x8000 are not used by any flag
            // listed here.
            addConstant("ETO_OPAQUE", 0x0002L);
            addConstant("ETO_CLIPPED", 0x0004L);
            addConstant("ETO_GLYPH_INDEX", 0x0010L);
            addConstant("ETO_RTLREADING", 0x0080L);
            addConstant("ETO_NO_RECT", 0x0100L);
            addConstant("ETO_SMALL_CHARS", 0x0200L);
            addConstant("ETO_NUMERICSLOCAL", 0x0400L);
            addConstant("ETO_NUMERICSLATIN", 0x0800L);
            addConstant("ETO_IGNORELANGUAGE", 0x1000L);
            addConstant("ETO_PDY", 0x2000L);
            // The only value above 0xFFFF, still well inside the int range.
            addConstant("ETO_REVERSE_INDEX_MAP", 0x10000L);
        }
    }
}
