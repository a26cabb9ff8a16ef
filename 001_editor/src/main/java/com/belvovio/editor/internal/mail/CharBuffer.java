/*
 * Holds a growable char array plus a count of the chars in use. The three readFrom overloads and
 * the append methods all fill it through ensureRoom. ensureRoom allocates 64 chars on first use,
 * doubles the array only when it is full, and stops further filling once count reaches the
 * caller's minimumCapacity. Spans and substrings read from the backing array directly. Copies
 * share that array rather than duplicating it.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.Struct;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Arrays;

class CharBuffer extends Struct {
    private char[] chars;
    private int count;

    public CharBuffer() {
    }

    public final char[] getChars() {
        return this.chars;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    public final int capacity() {
        // Before the first allocation this reports 64, which is the size ensureRoom will allocate.
        return (this.chars != null) ? this.chars.length : 64;
    }

    /**
     * The segment is handed the backing array itself, with the used length as its extent.
     */
    public final CharSegment toSpan() {
        return new CharSegment(this.chars, 0, this.count);
    }

    public final CharSegment subSpan(int index, int length) {
        return new CharSegment(this.chars, index, length);
    }

    public final char charAt(int i) {
        return this.chars[i];
    }

    public final void setChar(int i, char value) {
        this.chars[i] = value;
    }

    public final void clear() {
        this.count = 0;
    }

    /**
     * Repeatedly reads into the free space after count until the source returns 0 or count reaches
     * minimumCapacity. With minimumCapacity 100, the first read fills up to 64 chars. If all 64
     * arrive, the array doubles to 128 and the next read may bring count to 128, which stops the
     * loop. Returns true if any char was read.
     */
    public final boolean readFrom(TextTokenizer reader, int minimumCapacity) {
        int readTotal = 0;
        while (true) {
            int capacity = ensureRoom(minimumCapacity);
            if (capacity == 0) {
                break;
            }

            int readCount = reader.newCharSource().read(this.chars, this.count, capacity);
            if (readCount == 0) {
                break;
            }

            this.count += readCount;
            readTotal += readCount;
        }

        return readTotal != 0;
    }

    public final boolean readFrom(CharInput reader, int minimumCapacity) {
        int readTotal = 0;
        while (true) {
            int capacity = ensureRoom(minimumCapacity);
            if (capacity == 0) {
                break;
            }

            int readCount = reader.getReader().read(this.chars, this.count, capacity);
            if (readCount == 0) {
                break;
            }

            this.count += readCount;
            readTotal += readCount;
        }

        return readTotal != 0;
    }

    public final boolean readFrom(CharStreamInput reader, int minimumCapacity) {
        int readTotal = 0;
        while (true) {
            int capacity = ensureRoom(minimumCapacity);
            if (capacity == 0) {
                break;
            }

            int readCount = reader.getReader().read(this.chars, this.count, capacity);
            if (readCount == 0) {
                break;
            }

            this.count += readCount;
            readTotal += readCount;
        }

        return readTotal != 0;
    }

    /**
     * Returns 0 without storing anything when count has already reached minimumCapacity.
     */
    public final int appendChar(char value, int minimumCapacity) {
        if (ensureRoom(minimumCapacity) == 0) {
            return 0;
        } else {
            this.chars[this.count++] = value;
            return 1;
        }
    }

    /**
     * Copies the string in pieces sized by the smaller of the free room and the chars left. The
     * loop ends when either reaches 0, so the result can be below str.length() once
     * minimumCapacity is hit.
     */
    public final int appendString(String str, int minimumCapacity) {
        int n;
        int count;
        for (count = 0; (n = MathHelper.min(ensureRoom(minimumCapacity), str.length() - count)) != 0; count += n) {
            StringHelper.copyTo(str, count, this.chars, this.count, n);
            this.count += n;
        }

        return count;
    }

    public final int appendChars(char[] chars, int index, int count, int minimumCapacity) {
        int n;
        int total;
        for (total = 0; (n = MathHelper.min(ensureRoom(minimumCapacity), count)) != 0; total += n) {
            // The copy works on byte views, so char offsets and lengths are doubled (two bytes per
            // char).
            ArrayCopier.copy(Array.asBytes(chars), index * 2, Array.asBytes(this.chars), this.count * 2, n * 2);
            this.count += n;
            index += n;
            count -= n;
        }

        return total;
    }

    public final String substring(int index, int count) {
        return StringHelper.fromChars(this.chars, index, count);
    }

    /**
     * Returns the number of free slots, or 0 to refuse more data once count is at least
     * minimumCapacity. A partly filled array is not grown; its leftover room is returned as is.
     */
    private int ensureRoom(int minimumCapacity) {
        if (this.count >= minimumCapacity) {
            return 0;
        } else {
            if (this.chars == null) {
                this.chars = new char[64];
            } else if (this.chars.length == this.count) {
                char[] array = new char[this.chars.length * 2];
                // Only the first count chars (count*2 bytes) are carried into the doubled array.
                ArrayCopier.copy(Array.asBytes(this.chars), 0, Array.asBytes(array), 0, this.count * 2);
                this.chars = array;
            }

            return this.chars.length - this.count;
        }
    }

    /**
     * The target gets the same array reference, so later writes through either buffer are visible
     * in both.
     */
    public void copyTo(CharBuffer target) {
        target.chars = this.chars;
        target.count = this.count;
    }

    public CharBuffer copy() {
        CharBuffer clone = new CharBuffer();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameAs(CharBuffer other) {
        // Equal when the arrays match by reference or equality and the counts are the same.
        return ObjectExtensions.referenceOrEquals(other.chars, chars) && other.count == count;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(chars);
        result = prime * result + count;
        return result;
    }

    @Override
    public boolean equals(Object another) {
        assert another != null;
        if (ObjectExtensions.referenceEquals(null, another)) return false;
        if (ObjectExtensions.referenceEquals(this, another)) return true;
        if (!(another instanceof CharBuffer)) return false;
        return sameAs((CharBuffer) another);
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
