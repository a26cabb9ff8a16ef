/*
 * Wraps a lookup's flag word and answers single-bit questions about it: each of the low bits 0x01
 * to 0x10 maps to one boolean getter, and the bits above the low byte give the mark attachment
 * type. The nested Flag class holds the same bit values as named constants and registers them with
 * the flags registry, pairing each with a name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

class LookupFlags {
    private int flags;

    public LookupFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isRightToLeft() {
        // Each getter tests one bit; flags 0x0308 make isIgnoreMarks true and the other boolean
        // getters false.
        return (TypeHelper.toInt(Integer.valueOf(flags), 8) & TypeHelper.toInt(Integer.valueOf(1), 8)) != 0;
    }

    public boolean isIgnoreBaseGlyphs() {
        return (TypeHelper.toInt(Integer.valueOf(flags), 8) & TypeHelper.toInt(Integer.valueOf(2), 8)) != 0;
    }

    public boolean isIgnoreLigatures() {
        return (TypeHelper.toInt(Integer.valueOf(flags), 8) & TypeHelper.toInt(Integer.valueOf(4), 8)) != 0;
    }

    public boolean isIgnoreMarks() {
        return (TypeHelper.toInt(Integer.valueOf(flags), 8) & TypeHelper.toInt(Integer.valueOf(8), 8)) != 0;
    }

    public boolean isUseMarkFilteringSet() {
        return (TypeHelper.toInt(Integer.valueOf(flags), 8) & TypeHelper.toInt(Integer.valueOf(16), 8)) != 0;
    }

    public byte getMarkAttachmentType() {
        // Shifting right by 8 drops the low byte, so flags 0x0308 give a mark attachment type of
        // 3.
        return TypeHelper.toByte(Integer.valueOf(TypeHelper.convertToInt(Integer.valueOf(flags), 8) >> 8), 9);
    }

    @Flags
    static final class Flag extends EnumBase {
        public static final byte rightToLeft = 0x01;
        public static final byte ignoreBaseGlyphs = 0x02;
        public static final byte ignoreLigatures = 0x04;
        public static final byte ignoreMarks = 0x08;
        public static final byte useMarkFilteringSet = 0x10;


        static {
            // The names registered here pair with the same bit values that the getters above test.
            register(new FlagsInfo(Flag.class, Byte.class) {
                {
                    addConstant("RightToLeft", (long) rightToLeft);
                    addConstant("IgnoreBaseGlyphs", (long) ignoreBaseGlyphs);
                    addConstant("IgnoreLigatures", (long) ignoreLigatures);
                    addConstant("IgnoreMarks", (long) ignoreMarks);
                    addConstant("UseMarkFilteringSet", (long) useMarkFilteringSet);

                }
            });
        }

        /**
         * Private, so Flag only holds constants and is never instantiated.
         */
        private Flag() {}
    }
}
