package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.i.internal.arrays2.ArrayFiller;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

// Bit array kept in a single int for up to 32 bits, otherwise in an int array.
abstract class BitArray2 extends BitArray3 {
    /**
     * Sizes up to 32 fit in one int, so a SmallBitArray is returned. Larger sizes get one int per
     * 32 bits.
     */
    public static BitArray2 create2(int n) {
        if (n <= 32) {
            return new SmallBitArray(n);
        }
        return new IntArrayBits(n);
    }

    /**
     * This uses the same split as create2, decided by the array length. Bit k mirrors array[k].
     */
    public static BitArray2 create(boolean[] array) {
        if (array.length <= 32) {
            return new SmallBitArray(array, 0, array.length);
        }
        return new IntArrayBits(array, 0, array.length);
    }

    /**
     * This always throws CellsException with code 6. Bits can be cleared with setRange(from, to,
     * false).
     */
    @Override
    public void clearRange(int from, int to) {
        throw new CellsException(6, "Invalid data model/operation used, bool array should not be reset");
    }

    @Override
    public boolean getFlag(int y) {
        return getBit2(y);
    }

    @Override
    public void setBit(int i, boolean lgl) {
        setBit7(i, lgl);
    }

    @Override
    public boolean getBit(int i) {
        return true;
    }

    public abstract boolean getBit2(int i);

    public abstract void setBit7(int i, boolean lgl);

    public abstract void copyRange(int offset, BitArray2 dstData, int targetOffset, int count);

    public abstract boolean any();

    public abstract boolean anyInRange(int v1, int v2);

    public abstract boolean hasUnset();

    abstract int capacity();

    abstract BitArray2 resized(int v1);

    // Moves bits from one bit position to another; the right shift is logical.
    static int shift(int srcMask, int srcOffset, int dstOffset) {
        if (srcOffset < dstOffset) {
            return srcMask << dstOffset - srcOffset;
        } else if (srcOffset > dstOffset) {
            // Moving down, the shift by 1 masked with 0x7fffffff clears the sign bit, so the
            // remaining arithmetic shift brings in zeros. For example, srcMask 0x80000000 moved
            // from offset 31 to 0 gives 1.
            return (srcMask >> 1 & 0x7fffffff) >> srcOffset - dstOffset - 1;
        } else {
            return srcMask;
        }
    }

    private static class IntArrayBits extends BitArray2 {
        final int[] words;
        private final int size;

        public IntArrayBits(int n) {
            this.size = n;
            // Precedence makes this (n + 31) >> 5, which rounds up to whole words. For example, n
            // 33 gives 2 words.
            this.words = new int[n + 31 >> 5];
        }

        public IntArrayBits(boolean[] array, int offset, int sz) {
            this(sz);
            // Whole 32-bit words are filled first, then the partial tail word. Bit j of word i is
            // array[offset + 32*i + j].
            for (int i = 0; i < this.size >> 5; i++) {
                int val = 0;
                int mask = 1;
                for (int j = 0; j < 32; j++) {
                    if (array[offset++]) {
                        val |= mask;
                    }
                    mask <<= 1;
                }
                this.words[i] = val;
            }
            if (this.size % 32 != 0) {
                int val2 = 0;
                int mask2 = 1;
                for (int i2 = 0; i2 < this.size % 32; i2++) {
                    if (array[offset++]) {
                        val2 |= mask2;
                    }
                    mask2 <<= 1;
                }
                this.words[this.size >> 5] = val2;
            }
        }

        @Override
        public int size() {
            return this.size;
        }

        @Override
        public boolean getBit2(int i) {
            // i >> 5 selects the word and i & 31 the bit within it.
            return (this.words[i >> 5] & 1 << (i & 31)) != 0;
        }

        @Override
        public void setBit7(int i, boolean lgl) {
            if (lgl) {
                this.words[i >> 5] = this.words[i >> 5] | 1 << (i & 31);
            } else {
                this.words[i >> 5] = this.words[i >> 5] & ~(1 << (i & 31));
            }
        }

        @Override
        public void setAll(boolean value) {
            // The value -1 sets all 32 bits of every word, including tail bits past size.
            ArrayFiller.fill(this.words, 0, this.words.length, value ? -1 : 0);
        }

        @Override
        public void setRange(int from, int to, boolean value) {
            // The range is half-open [from, to). endIdx uses to - 1, so with from 0 and to 32 both
            // indexes are word 0.
            int startIdx = from >> 5;
            int endIdx = to - 1 >> 5;
            if (startIdx == endIdx) {
                if (value) {
                    // A mask of to - from ones is shifted up to from. For example, from 3 and to 7
                    // give 0xF << 3 = 0x78.
                    this.words[startIdx] = this.words[startIdx] | ((1 << (to - from)) - 1) << (from & 31);
                    return;
                } else {
                    this.words[startIdx] = this.words[startIdx] & ~(((1 << (to - from)) - 1) << (from & 31));
                    return;
                }
            }
            if (value) {
                this.words[startIdx] = this.words[startIdx] | (-1 << (from & 31));
            } else {
                this.words[startIdx] = this.words[startIdx] & ~(-1 << (from & 31));
            }
            int startIdx2 = startIdx + 1;
            if (startIdx2 < endIdx) {
                ArrayFiller.fill(this.words, startIdx2, endIdx, value ? -1 : 0);
            }
            if (value) {
                this.words[endIdx] = this.words[endIdx] | ((1 << (to & 31)) - 1);
            } else {
                this.words[endIdx] = this.words[endIdx] & ~((1 << (to & 31)) - 1);
            }
        }

        @Override
        public void copyRange(int offset, BitArray2 dstData, int targetOffset, int count) {
            int offDiff = offset & 31;
            if (targetOffset + count <= 32 && (dstData instanceof SmallBitArray)) {
                SmallBitArray dst = (SmallBitArray) dstData;
                // The count == 32 case is needed because Java masks shift distances to 5 bits, so
                // -1 << 32 is -1 and ~(-1 << 32) would be an empty mask.
                int mask = (count == 32 ? -1 : ~(-1 << count)) << targetOffset;
                // Destination bits are cleared first, so the OR below leaves exactly the source
                // bits in the range.
                dst.bits = dst.bits & ~mask;
                int dst2 = dst.bits;
                if (offDiff + count <= 32) {
                    int mask2 = (count == 32 ? -1 : ~(-1 << count)) << offDiff;
                    dst.bits = dst2 | BitArray2.shift(this.words[offset >> 5] & mask2, offDiff, targetOffset);
                    return;
                }
                // The source straddles two words. The high 32 - offDiff bits of the first word
                // come first, then the low count - bitsAdded bits of the next word are placed
                // after them. For example, offDiff 28 and count 8 take 4 bits from each word.
                dst.bits = dst2 | BitArray2.shift(this.words[offset >> 5] & -1 << offDiff, offDiff, targetOffset);
                int bitsAdded = 32 - offDiff;
                dst.bits |= (this.words[(offset >> 5) + 1] & ~(-1 << count - bitsAdded)) << (targetOffset + bitsAdded);
                return;
            }
            int targetOffDiff = targetOffset & 31;
            int targetWordOff = targetOffset >> 5;
            int sourceWordOff = offset >> 5;
            IntArrayBits dst3 = (IntArrayBits) dstData;
            // With equal in-word alignment no shifting is needed. Edge words are merged through
            // masks, and whole middle words are copied directly.
            if (offDiff == targetOffDiff) {
                if (offDiff + count <= 32) {
                    int mask3 = (count == 32 ? -1 : ~(-1 << count)) << offDiff;
                    dst3.words[targetWordOff] = dst3.words[targetWordOff] & ~mask3;
                    dst3.words[targetWordOff] = dst3.words[targetWordOff] | (mask3 & this.words[sourceWordOff]);
                    return;
                }
                int offWordBits = -1 << offDiff;
                dst3.words[targetWordOff] = dst3.words[targetWordOff] & ~offWordBits;
                dst3.words[targetWordOff] = dst3.words[targetWordOff] | (offWordBits & this.words[sourceWordOff]);
                int left = count - (32 - offDiff);
                int targetWordOff2 = targetWordOff + 1;
                int sourceWordOff2 = sourceWordOff + 1;
                if (left >= 32) {
                    do {
                        dst3.words[targetWordOff2] = this.words[sourceWordOff2];
                        targetWordOff2++;
                        sourceWordOff2++;
                        left -= 32;
                    } while (left >= 32);
                    if (left == 0) {
                        return;
                    }
                }
                // Here 0 < left < 32. Destination bits at and above left are kept, and the low
                // left bits come from the source.
                int mask4 = -1 << left;
                dst3.words[targetWordOff2] = dst3.words[targetWordOff2] & mask4;
                dst3.words[targetWordOff2] = dst3.words[targetWordOff2] | (~mask4 & this.words[sourceWordOff2]);
                return;
            }
            if (targetOffDiff + count <= 32) {
                dst3.words[targetWordOff] = dst3.words[targetWordOff] & ~((count == 32 ? -1 : ~(-1 << count)) << targetOffDiff);
                if (offDiff + count <= 32) {
                    int mask5 = (count == 32 ? -1 : ~(-1 << count)) << offDiff;
                    dst3.words[targetWordOff] = dst3.words[targetWordOff] | BitArray2.shift(this.words[sourceWordOff] & mask5, offDiff, targetOffDiff);
                    return;
                }
                dst3.words[targetWordOff] = dst3.words[targetWordOff] | BitArray2.shift(this.words[sourceWordOff] & -1 << offDiff, offDiff, targetOffDiff);
                int bitsAdded2 = 32 - offDiff;
                dst3.words[targetWordOff] = dst3.words[targetWordOff] | (this.words[sourceWordOff + 1] & ~(-1 << count - bitsAdded2)) << (targetOffDiff + bitsAdded2);
                return;
            }
            // The target straddles two words while the source sits in one. The first target word
            // takes bits from targetOffDiff upward, and the remaining count - bitsAdded3 bits go
            // to the low end of the next word.
            dst3.words[targetWordOff] = dst3.words[targetWordOff] & ~(-1 << targetOffDiff);
            if (offDiff + count <= 32) {
                dst3.words[targetWordOff] = dst3.words[targetWordOff] | ((this.words[sourceWordOff] & (targetOffDiff == 0 ? -1 : ~(-1 << 32 - targetOffDiff)) << offDiff) >> offDiff << targetOffDiff);
                int bitsAdded3 = 32 - targetOffDiff;
                int sourceOffset = offDiff + bitsAdded3;
                int left2 = count - bitsAdded3;
                int dst5 = targetWordOff + 1;
                dst3.words[dst5] = dst3.words[dst5] & (-1 << left2);
                dst3.words[dst5] = dst3.words[dst5] | BitArray2.shift(this.words[sourceWordOff] & ~(-1 << left2) << sourceOffset, sourceOffset, 0);
                return;
            }
            // This fallback copies bit by bit when source and target both straddle words with
            // different alignment.
            for (int i = 0; i < count; i++) {
                dstData.setBit7(targetOffset + i, getBit2(offset + i));
            }
        }

        @Override
        public boolean any() {
            for (int i = (this.size >> 5) - 1; i > -1; i--) {
                if (this.words[i] != 0) {
                    return true;
                }
            }
            if (this.size % 32 != 0) {
                // Tail bits past size, for example those set by setAll(true), are masked out so
                // they are not reported.
                return (this.words[this.size >> 5] & ~(-1 << (this.size % 32))) != 0;
            }
            return false;
        }

        @Override
        public boolean anyInRange(int from, int sz) {
            // The parameters are a start bit and a bit count. sz == 32 is handled apart because a
            // 32-bit shift would produce an empty mask.
            int off = from & 31;
            if (off + sz <= 32) {
                if (sz != 32) {
                    int mask = ~(-1 << sz) << off;
                    return (this.words[from >> 5] & mask) != 0;
                }
                return this.words[from >> 5] != 0;
            }
            if (off == 0) {
                if (this.words[from >> 5] != 0) {
                    return true;
                }
            } else {
                int mask2 = ~(-1 << (32 - off)) << off;
                if ((this.words[from >> 5] & mask2) != 0) {
                    return true;
                }
            }
            // This counts the bits still to check after the first word.
            int left = sz - (32 - off);
            int wordIdx = (from >> 5) + 1;
            if (left >= 32) {
                do {
                    if (this.words[wordIdx] != 0) {
                        return true;
                    }
                    wordIdx++;
                    left -= 32;
                } while (left >= 32);
                if (left == 0) {
                    return false;
                }
            }
            int mask3 = -1 << left;
            return (this.words[wordIdx] & ~mask3) != 0;
        }

        @Override
        public boolean hasUnset() {
            for (int i = (this.size >> 5) - 1; i > -1; i--) {
                if (this.words[i] != -1) {
                    return true;
                }
            }
            if (this.size % 32 != 0) {
                // Only the size % 32 valid tail bits must all be set. Higher bits of the last word
                // are ignored.
                int mask = ~(-1 << (this.size % 32));
                return (this.words[this.size >> 5] & mask) != mask;
            }
            return false;
        }

        @Override
        int capacity() {
            // Capacity is always a multiple of 32. For example, size 33 gives 64.
            return this.words.length << 5;
        }

        @Override
        BitArray2 resized(int newSize) {
            if (newSize > 32) {
                BitArray2 result = new IntArrayBits(newSize);
                // Only words covering min(old, new) bits are copied. Bits past the new size in the
                // last copied word are carried over.
                System.arraycopy(this.words, 0, ((IntArrayBits) result).words, 0, Math.min(this.size, newSize) + 31 >> 5);
                return result;
            }
            BitArray2 result2 = new SmallBitArray(newSize);
            ((SmallBitArray) result2).bits = this.words[0];
            return result2;
        }

        @Override
        public String toString() {
            StringBuilder write = new StringBuilder(32);
            write.append(this.size).append(":{");
            for (int i = 0; i < this.size + 31 >> 5; i++) {
                write.append(NumberFormatter.toHex(this.words[i])).append(',');
            }
            write.setCharAt(write.length() - 1, '}');
            return HexParser.toText(write);
        }
    }


    private static class SmallBitArray extends BitArray2 {
        int bits;
        private final int size;

        public SmallBitArray(int n) {
            this.size = n;
        }

        public SmallBitArray(boolean[] array, int offset, int sz) {
            // All sz elements are read, but mask becomes 0 after 32 shifts, so elements past index
            // 31 set nothing.
            this.size = Math.min(sz, 32);
            int mask = 1;
            int n = sz + offset;
            while (offset < n) {
                if (array[offset]) {
                    this.bits = this.bits | mask;
                }
                mask <<= 1;
                offset++;
            }
        }

        @Override // com.belvovio.editor.internal.shapes.BitArray3
        public int size() {
            return this.size;
        }

        @Override // com.belvovio.editor.internal.shapes.BitArray2
        public boolean getBit2(int i) {
            // Java masks the shift distance to 5 bits, so only i & 31 matters.
            return (this.bits & (1 << i)) != 0;
        }

        @Override // com.belvovio.editor.internal.shapes.BitArray2
        public void setBit7(int i, boolean lgl) {
            if (lgl) {
                int i2 = 1 << i;
                this.bits |= i2;
                return;
            }
            this.bits &= ~(1 << i);
        }

        @Override // com.belvovio.editor.internal.shapes.BitArray3
        public void setAll(boolean value) {
            this.bits = value ? -1 : 0;
        }

        @Override // com.belvovio.editor.internal.shapes.BitArray3
        public void setRange(int from, int to, boolean value) {
            if (from == 0 && to >= this.size) {
                this.bits = value ? -1 : 0;
            }
            if (value) {
                // For example, from 2 and to 5 give the mask 0x7 << 2 = 0x1C.
                int i = ((~(-1 << (to - from))) << from) | this.bits;
                this.bits = i;
                return;
            }
            this.bits &= ~((~(-1 << (to - from))) << from);
        }

        @Override // com.belvovio.editor.internal.shapes.BitArray2
        public void copyRange(int offset, BitArray2 dstData, int targetOffset, int count) {
            // This branch handles a target range that fits inside one 32-bit word of the
            // destination.
            if ((targetOffset & 31) + count <= 32) {
                int mask = count == 32 ? -1 : ~(-1 << count);
                if (targetOffset < 32 && (dstData instanceof SmallBitArray)) {
                    SmallBitArray dst = (SmallBitArray) dstData;
                    dst.bits = dst.bits & ~(mask << targetOffset);
                    dst.bits |= BitArray2.shift(this.bits & mask << offset, offset, targetOffset);
                    return;
                }
                IntArrayBits dst2 = (IntArrayBits) dstData;
                dst2.words[targetOffset >> 5] = (dst2.words[targetOffset >> 5] & ~(mask << (targetOffset & 31))) | BitArray2.shift(this.bits & mask << offset, offset, targetOffset & 31);
                return;
            }
            // The target straddles two words. The first takes 32 - (targetOffset & 31) bits, and
            // the rest go to the low bits of the next word.
            IntArrayBits dst3 = (IntArrayBits) dstData;
            dst3.words[targetOffset >> 5] = (dst3.words[targetOffset >> 5] & ~(-1 << (targetOffset & 31))) | ((this.bits & (~(-1 << (32 - (targetOffset & 31))) << offset)) >> offset << (targetOffset & 31));
            int offset2 = offset + (32 - (targetOffset & 31));
            dst3.words[(targetOffset >> 5) + 1] = dst3.words[(targetOffset >> 5) + 1] & (-1 << (count - (32 - (targetOffset & 31))));
            int[] targetWords = dst3.words;
            int i = (targetOffset >> 5) + 1;
            targetWords[i] = targetWords[i] | BitArray2.shift(this.bits & (~(-1 << (count - (32 - (targetOffset & 31)))) << offset2), offset2, 0);
        }

        @Override // com.belvovio.editor.internal.shapes.BitArray2
        int capacity() {
            // Capacity is always 32, whatever the size.
            return 32;
        }

        @Override // com.belvovio.editor.internal.shapes.BitArray2
        BitArray2 resized(int newSize) {
            if (newSize > 32) {
                BitArray2 result = new IntArrayBits(newSize);
                ((IntArrayBits) result).words[0] = this.bits;
                return result;
            }
            BitArray2 result2 = new SmallBitArray(newSize);
            ((SmallBitArray) result2).bits = this.bits;
            return result2;
        }

        @Override // com.belvovio.editor.internal.shapes.BitArray2
        public boolean any() {
            // Size 32 is handled apart because -1 << 32 is -1, which would give an empty mask.
            if (this.size == 32) {
                return this.bits != 0;
            }
            int i = this.bits;
            return (i & ~(-1 << this.size)) != 0;
        }

        @Override // com.belvovio.editor.internal.shapes.BitArray2
        public boolean anyInRange(int from, int sz) {
            int i = this.bits;
            // When sz is 32 the whole int is tested and from is not used.
            return (sz == 32 ? i : i & (~(-1 << sz) << from)) != 0;
        }

        @Override // com.belvovio.editor.internal.shapes.BitArray2
        public boolean hasUnset() {
            if (this.size == 32) {
                return this.bits != -1;
            }
            int mask = ~(-1 << this.size);
            return (this.bits & mask) != mask;
        }
    }
}
