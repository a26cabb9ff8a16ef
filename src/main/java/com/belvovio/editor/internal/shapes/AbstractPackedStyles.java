/*
 * Slot 0 (bits 0-1) holds the count flag, and each index 0 to 6 has an outer slot at bit 4*index+2
 * and an inner slot at 4*index+4, so the top slot ends at bit 29.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Packs up to fifteen values (32, 64 or 96) into two bits each of one {@code int};
 * 32 is stored as 1, 96 as 2 and anything else as 0, which reads back as 64.
 */
abstract class AbstractPackedStyles implements FlagConfig {
    private final int packedStyles;

    public AbstractPackedStyles(final int autoFlag, final int defaultFlag, final int lockedFlag) {
        // Fills all seven outer slots with defaultFlag and all seven inner slots with lockedFlag,
        // walking shifts 28 down to 4.
        int packed = withStyleBit(autoFlag, 0, 0);
        for (int i = 28; i > 1; i -= 4) {
            packed = withStyleBit(defaultFlag, i - 2, withStyleBit(lockedFlag, i, packed));
        }
        this.packedStyles = packed;
    }

    public AbstractPackedStyles(final int autoFlag, final int[] outerFlags, final int[] innerFlags) {
        int packed = withStyleBit(autoFlag, 0, 0);
        int shift = 2;
        int outerFlagValue = 64;
        int innerFlagValue = 64;
        // Shorter arrays repeat their last value for the remaining indices, and an empty array
        // gives 64, which packs as 0.
        for (int i = 0; i < 7; ++i) {
            if (i < outerFlags.length) {
                outerFlagValue = outerFlags[i];
            }
            final int value = withStyleBit(outerFlagValue, shift, packed);
            shift += 2;
            if (i < innerFlags.length) {
                innerFlagValue = innerFlags[i];
            }
            packed = withStyleBit(innerFlagValue, shift, value);
            shift += 2;
        }
        this.packedStyles = packed;
    }

    @Override
    public int getCount() {
        return this.readStyleBits(0);
    }

    @Override
    public int toOuter(final int index) {
        // Indexes of 7 or more read the slot of index 6.
        return this.readStyleBits((index < 7 ? index : 6) * 4 + 2);
    }

    @Override
    public int toInner(final int index) {
        return this.readStyleBits((index < 7 ? index : 6) * 4 + 4);
    }

    private static int withStyleBit(final int style, final int shift, final int packed) {
        switch (style) {
            case 32: {
                return packed | 1 << shift;
            }
            case 96: {
                return packed | 2 << shift;
            }
            default: {
                return packed;
            }
        }
    }

    private int readStyleBits(final int shift) {
        // Pattern 3 is never written by the constructors and would read as 32.
        switch ((this.packedStyles & 3 << shift) >> shift) {
            case 0: {
                return 64;
            }
            case 2: {
                return 96;
            }
            default: {
                return 32;
            }
        }
    }
}
