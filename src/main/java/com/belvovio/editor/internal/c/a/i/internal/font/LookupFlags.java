package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Common flags used by the lookup table.
 */
class LookupFlags {
    /**
     * The low bits hold the individual flags, and the high byte holds the mark attachment type.
     */
    private int flags;

    /**
     * Create instance from flag bytes.
     *
     * @param flags Flags to read
     */
    public LookupFlags(int flags) {
        // Stored as given, with no masking.
        this.flags = flags;
    }

    /**
     * Flags used by the lookup.
     */
    public int getFlags() {
        return flags;
    }

    /**
     * Indicate that this lookup includes R2L glyphs.
     */
    public boolean isRightToLeft() {
        // Bit values here must match the LookupFlag constants: RightToLeft is 1, then
        // IgnoreBaseGlyphs 2, IgnoreLigatures 4, IgnoreMarks 8 and UseMarkFilteringSet 16.
        return (TypeHelper.castToInt(Integer.valueOf(flags), 8)
                & TypeHelper.castToInt(Integer.valueOf(1), 8)) != 0;
    }


    /**
     * If set, skips over base glyphs
     */
    public boolean isIgnoreBaseGlyphs() {
        return (TypeHelper.castToInt(Integer.valueOf(flags), 8)
                & TypeHelper.castToInt(Integer.valueOf(2), 8)) != 0;
    }


    /**
     * If set, skips over ligatures
     */
    public boolean isIgnoreLigatures() {
        return (TypeHelper.castToInt(Integer.valueOf(flags), 8)
                & TypeHelper.castToInt(Integer.valueOf(4), 8)) != 0;
    }


    /**
     * If set, skips over all combining marks
     */
    public boolean isIgnoreMarks() {
        return (TypeHelper.castToInt(Integer.valueOf(flags), 8)
                & TypeHelper.castToInt(Integer.valueOf(8), 8)) != 0;
    }


    /**
     * If set, the lookup uses a mark filtering set.
     */
    public boolean isUseMarkFilteringSet() {
        return (TypeHelper.castToInt(Integer.valueOf(flags), 8)
                & TypeHelper.castToInt(Integer.valueOf(16), 8)) != 0;
    }


    /**
     * Mark attachment type, stored in the high byte of the flags.
     */
    public byte getMarkAttachmentType() {
        // The shift drops the flag bits and leaves the high byte, so flags 0x0310 give a mark
        // attachment type of 3.
        return TypeHelper.toByte(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(flags), 8) >> 8), 9);
    }

    /**
     * Common flags used by the lookup table.
     */
    @TypeAnnotation
    static final class LookupFlag extends Enum {

        /**
         * Indicate that this lookup includes R2L glyphs.
         */
        public static final byte RIGHT_TO_LEFT = 1;

        /**
         * If set, skips over base glyphs
         */
        public static final byte IGNORE_BASE_GLYPHS = 2;

        /**
         * If set, skips over ligatures
         */
        public static final byte IGNORE_LIGATURES = 4;

        /**
         * If set, skips over all combining marks
         */
        public static final byte IGNORE_MARKS = 8;

        /**
         * If set, the lookup uses a mark filtering set.
         */
        public static final byte USE_MARK_FILTERING_SET = 16;

        static {
            // The registered names and values must stay in step with the byte constants above and
            // with the bit tests in LookupFlags.
            Enum.register(new Enum.FlaggedEnum(LookupFlag.class, Byte.class) {{
                addConstant("RightToLeft", 1L);
                addConstant("IgnoreBaseGlyphs", 2L);
                addConstant("IgnoreLigatures", 4L);
                addConstant("IgnoreMarks", 8L);
                addConstant("UseMarkFilteringSet", 16L);
            }});
        }

        /**
         * The private constructor prevents instances, so only the constants are used.
         */
        private LookupFlag() {
        }
    }
}
