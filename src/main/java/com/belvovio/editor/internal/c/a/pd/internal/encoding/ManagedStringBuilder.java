/*
 * Implements a growable, mutable character buffer that appends, inserts, removes and replaces text
 * and builds a String on demand. The text lives in chars[0..length), with spare array slots after
 * it. Most edits first call grow, which enlarges the array when needed (doubling with a floor of
 * 16, capped at maxCapacity) and on every call drops cachedString. toString builds the String once
 * and keeps it in cachedString until the next such edit; the String constructor and the
 * empty-builder append path fill that cache directly. Typed append and insert overloads turn their
 * value into text and pass it to the String versions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.MemberName;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.NullReferenceException2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Arrays;

/**
 * Slots past length are leftover scratch that charAt, toString and equality never see.
 */
@MarkerAttribute
public final class ManagedStringBuilder {

    /**
     * Count of chars in use; bounds checks work against this, not chars.length.
     */
    private int length;
    /**
     * May be longer than length; grow replaces it with a larger array rather than resizing in
     * place.
     */
    private char[] chars;
    /**
     * Last String built from the buffer, or null; editing methods call grow before changing chars,
     * so a stale value is cleared first.
     */
    private String cachedString;
    /**
     * Enforced by setCapacity, setLength and grow; grow throws once a request exceeds it.
     */
    private int maxCapacity;

    /**
     * Floor for a growing buffer and the capacity used when zero is requested.
     */
    private static final int DEFAULT_CAPACITY = 16;

    /**
     * Delegates with no ceiling on capacity.
     */
    public ManagedStringBuilder(String value, int startIndex, int length, int capacity) {
        this(value, startIndex, length, capacity, Integer.MAX_VALUE);
    }

    /**
     * Copies length chars of providedString starting at startIndex; null counts as empty, and
     * every argument is validated before any allocation.
     */
    private ManagedStringBuilder(String providedString, int startIndex, int length, int capacity, int maxCapacity) {
        if (null == providedString) {
            providedString = "";
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException2("startIndex",
                    startIndex,
                    "StartIndex cannot be less than zero.");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException2("length",
                    length,
                    "Length cannot be less than zero.");
        }

        if (capacity < 0) {
            throw new ArgumentOutOfRangeException2("capacity",
                    capacity,
                    "capacity must be greater than zero.");
        }

        if (maxCapacity < 1) {
            throw new ArgumentOutOfRangeException2("maxCapacity",
                    "maxCapacity is less than one.");
        }

        if (capacity > maxCapacity) {
            throw new ArgumentOutOfRangeException2("capacity",
                    "Capacity exceeds maximum capacity.");
        }

        // The subtraction form avoids overflow in startIndex + length; for a 5-char string with
        // length 3, startIndex 0 to 2 passes.
        if (startIndex > providedString.length() - length) {
            throw new ArgumentOutOfRangeException2("startIndex",
                    startIndex,
                    "StartIndex and length must refer to a location within the string.");
        }

        // A zero capacity becomes 16 when maxCapacity allows it; otherwise the buffer is an empty
        // array with the cache preset to the empty string, and the allocation below is skipped.
        if (capacity == 0) {
            if (maxCapacity > DEFAULT_CAPACITY) {
                capacity = DEFAULT_CAPACITY;
            } else {
                chars = new char[0];
                cachedString = StringUtil.EMPTY;
            }
        }
        this.maxCapacity = maxCapacity;

        if (chars == null) {
            // The array must hold the copied text even when less capacity was asked for; length 10
            // with capacity 4 gives a 10-slot array.
            chars = new char[length > capacity ? length : capacity];
        }

        if (length > 0) {
            // writeString does not read the length field, so length is set only after the copy.
            writeString(0, providedString, startIndex, length);
        }

        this.length = length;
    }

    public ManagedStringBuilder() {
        // Resolves to the String constructor, giving a zero-length array whose getCapacity still
        // reports up to 16.
        this(null);
    }

    public ManagedStringBuilder(int capacity) {
        this(StringUtil.EMPTY, 0, 0, capacity);
    }

    public ManagedStringBuilder(int capacity, int maxCapacity) {
        this(StringUtil.EMPTY, 0, 0, capacity, maxCapacity);
    }

    /**
     * The array is exactly the string's size and the string itself is cached, so an immediate
     * toString returns that same instance.
     */
    public ManagedStringBuilder(String providedString) {
        if (providedString == null) {
            providedString = StringUtil.EMPTY;
        }
        this.length = providedString.length();
        this.chars = providedString.toCharArray();
        cachedString = providedString;
        this.maxCapacity = Integer.MAX_VALUE;
    }

    /**
     * num is passed as the capacity; a null value gives an empty builder.
     */
    public ManagedStringBuilder(String value, int num) {
        this(value == null ? "" : value, 0, value == null ? 0 : value.length(), num);
    }

    /**
     * Gets the maximum capacity.
     *
     * @return The maximum capacity.
     */
    public int getMaxCapacity() {
        return maxCapacity;
    }

    /**
     * Gets the capacity.
     *
     * @return The capacity.
     */
    public int getCapacity() {
        // An empty array reports the size it would grow to on first use, capped by maxCapacity,
        // rather than zero.
        if (chars.length == 0) {
            return Math.min(maxCapacity, DEFAULT_CAPACITY);
        }

        return chars.length;
    }

    /**
     * Sets the capacity.
     *
     * @param value The value.
     */
    public void setCapacity(int value) {
        if (value < length) {
            throw new ArgumentException2("Capacity must be larger than length");
        }

        if (value > maxCapacity) {
            throw new ArgumentOutOfRangeException2("value", "Should be less than or equal to MaxCapacity");
        }

        // grow reallocates only when value exceeds the current array; a smaller value leaves the
        // array unchanged and just drops the cache.
        grow(value);
    }

    public int getLength() {
        return length;
    }

    public void setLength(int value) {
        if (value < 0 || value > maxCapacity) {
            throw new ArgumentOutOfRangeException2();
        }

        if (value == length) {
            return;
        }

        // grow cannot reallocate here because value is below length, so its only effect is to
        // clear the cache before the length drops; the dropped chars stay in the array.
        if (value < length) {
            grow(value);
            this.length = value;
        } else {
            // Growing pads with '\0'; "ab" set to length 4 becomes "ab\0\0".
            appendRepeat('\0', value - length);
        }
    }

    /**
     * Gets the string character at given 0-based index
     */
    @MemberName("Chars")
    public char charAt(int index) {
        // Checked against length, so leftover chars past the used range cannot be read.
        if (index >= length || index < 0) {
            throw new IndexOutOfRangeException();
        }
        return chars[index];
    }

    /**
     * Sets the string character at given 0-based index
     */
    @MemberName("Chars")
    public void setCharAt(int index, char value) {
        if (index >= length || index < 0) {
            throw new IndexOutOfRangeException();
        } else {
            // grow(length) never reallocates here; it clears the cached String, which would
            // otherwise go stale after the write.
            if (this.cachedString != null) {
                grow(length);
            }

            setChar(index, value);
        }
    }

    @Override
    public String toString() {
        if (length == 0) {
            return StringUtil.EMPTY;
        }
        if (cachedString == null) {
            // When the array is exactly full the whole array is used; otherwise only the used
            // prefix.
            cachedString = chars.length == length ? new String(chars) : new String(chars, 0, length);
        }
        return cachedString;
    }

    public String substring(int offset, int count) {
        if (offset < 0 || count < 0 || offset > length - count) {
            throw new ArgumentOutOfRangeException2();
        }

        String str = this.toString();
        // The full range returns the cached String itself instead of a copy.
        if (offset == 0 && count == length) {
            return str;
        }
        return StringUtil.substring(str, offset, count);
    }

    /**
     * Returns the array length afterwards, which can exceed the request because grow doubles; a
     * request that already fits keeps any cached String.
     */
    public int ensureCapacity(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException2("Capacity must be greater than 0.");
        }
        if (capacity > this.chars.length) {
            grow(capacity);
        }
        return this.chars.length;
    }

    public boolean contentEquals(ManagedStringBuilder sb) {
        if (null == sb) {
            return false;
        }

        // The length check is a cheap early exit; equal lengths still compare the full text
        // through toString, which may build and cache a String on both builders.
        if (this.length == sb.getLength()) {

            if (StringUtil.equals(this.toString(), sb.toString())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Only the exact same class compares equal, so a subclass instance or plain String never
        // matches.
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        return contentEquals((ManagedStringBuilder) o);
    }

    @Override
    public int hashCode() {
        // Copies the used prefix on each call, so the cost grows with length.
        int result = length;
        // only the used part of the buffer takes part, as in equals
        result = 31 * result + (chars != null ? Arrays.hashCode(Arrays.copyOf(chars, length)) : 0);

        return result;
    }

    /**
     * Remove the specified range of chars.
     */
    public ManagedStringBuilder remove(int startIndex, int numChars) {
        // numChars 0 passes the check and only clears the cache.
        if (startIndex < 0 || numChars < 0 || startIndex > length - numChars) {
            throw new ArgumentOutOfRangeException2();
        }

        if (this.cachedString != null) {
            grow(length);
        }

        // The tail moves left over the removed range; "abcdef" with remove(1,2) copies "def" to
        // index 1, giving "adef" with length 4. Removing up to the end skips the copy.
        if (length - (startIndex + numChars) > 0) {
            copyChars(startIndex, chars, startIndex + numChars, length - (startIndex + numChars));
        }
        length -= numChars;

        return this;
    }

    public ManagedStringBuilder replace(char originalChar, char newChar) {
        return replace(originalChar, newChar, 0, (int) length);
    }

    /**
     * Replace all occurrences of the original char with the new char, starting at startIndex for count chars.
     */
    public ManagedStringBuilder replace(char originalChar, char newChar, int startIndex, int numChars) {
        if (startIndex > length - numChars || startIndex < 0 || numChars < 0) {
            throw new ArgumentOutOfRangeException2();
        }

        // grow(chars.length) never reallocates; it only clears the cache so later reads see the
        // replacements.
        if (this.cachedString != null) {
            grow(chars.length);
        }
        for (int i = startIndex; i < startIndex + numChars; i++) {
            if (chars[i] == originalChar) {
                setChar(i, newChar);
            }
        }
        return this;
    }

    public ManagedStringBuilder replace(String oldStr, String newStr) {
        return replace(oldStr, newStr, 0, length);
    }

    public ManagedStringBuilder replace(String oldStr, String newStr, int start, int count) {
        if (oldStr == null) {
            throw new ArgumentNullException2(
                    "The old value cannot be null.");
        }
        if (start < 0 || count < 0 || start > length - count) {
            throw new ArgumentOutOfRangeException2();
        }
        if (oldStr.length() == 0) {
            throw new ArgumentException2(
                    "The old value cannot be zero length.");
        }

        // Works on a copy of the range, so a match cannot span the range edges.
        char[] seg = new char[count];
        System.arraycopy(chars, start, seg, 0, count);
        String substring = new String(seg);

        String str = StringUtil.replace(substring, oldStr, newStr);
        // An unchanged segment returns early and keeps any cached String.
        if (StringUtil.equals(str, substring)) {
            return this;
        }
        // Sizes for the final length, which is the old text minus the range plus the new segment;
        // this also clears the cache.
        grow(str.length() + (length - count));

        // The tail moves left or right by the size difference before the new segment is written.
        // For "aXbXc", start 0, count 2, if the segment "aX" comes back as "aYY", then grow(6)
        // runs, "bXc" moves from 2 to 3, and "aYY" is written at 0, giving "aYYbXc".
        if (str.length() < count) {
            copyChars(start + str.length(), chars, start + count, length - start - count);
        } else if (str.length() > count) {
            shiftChars(start + str.length(), chars, start + count, length - start - count);
        }
        writeString(start, str, 0, str.length());

        length = str.length() + (length - count);
        return this;
    }

    public ManagedStringBuilder append(char[] value) {
        if (value == null) {
            return this;
        }

        int num = length + value.length;
        // Calling grow while a String is cached clears it even when the array already has room.
        if (this.cachedString != null || chars.length < num) {
            grow(num);
        }
        copyChars(length, value, 0, value.length);
        length = num;

        return this;
    }

    public ManagedStringBuilder append(String providedString) {
        if (providedString == null) {
            return this;
        }

        // On an empty builder, a string larger than the current array is adopted as a fresh char
        // copy with the string itself cached, skipping grow. A string not shorter than maxCapacity
        // takes the general path, where grow enforces the limit.
        if (length == 0 && providedString.length() < maxCapacity && providedString.length() > chars.length) {
            length = providedString.length();
            chars = providedString.toCharArray();
            cachedString = providedString;

            return this;
        } else {
            int num = (int) length + providedString.length();
            if (this.cachedString != null || chars.length < num) {
                grow(num);
            }
            writeString(length, providedString, 0, providedString.length());
            length = num;

            return this;
        }
    }

    public ManagedStringBuilder append(boolean value) {
        return append(Boolean.toString(value));
    }

    public ManagedStringBuilder append(DecimalNumber value) {
        return append(value.toString());
    }

    /**
     * Uses Java's Double.toString text, so 1.0 appends "1.0".
     */
    public ManagedStringBuilder append(double value) {
        return append(Double.toString(value));
    }

    public ManagedStringBuilder append(short value) {
        return append(Short.toString(value));
    }

    public ManagedStringBuilder append(int value) {
        return append(Integer.toString(value));
    }

    public ManagedStringBuilder append(long value) {
        return append(Long.toString(value));
    }

    /**
     * A null object is skipped, as a null String is.
     */
    public ManagedStringBuilder append(Object value) {
        if (value == null) {
            return this;
        } else {
            return append(value.toString());
        }
    }

    public ManagedStringBuilder append(byte value) {
        return append(Byte.toString(value));
    }

    public ManagedStringBuilder append(float value) {
        return append(Single.toText(value));
    }

    /**
     * Append the char to the end of the stringbuilder, increasing the length.
     */
    public ManagedStringBuilder append(char value) {
        int num = length + 1;
        if (this.cachedString != null || chars.length < num) {
            grow(num);
        }
        setChar(length, value);
        length = num;

        return this;
    }

    public ManagedStringBuilder appendRepeat(char value, int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException2();
        }

        // Grows once to the final size, then writes, advancing length per char; count 0 still
        // clears the cache.
        grow(length + count);
        for (int i = 0; i < count; i++) {
            setChar(length++, value);
        }

        return this;
    }

    /**
     * Append all of the chars in value to the string buffer, starting at the given startIndex and ending at startIndex + charCount
     */
    public ManagedStringBuilder append(char[] value, int startIndex, int charCount) {
        if (value == null) {
            // A null array with an empty range at 0 is a no-op; any other range throws.
            if (startIndex == 0 && charCount == 0) {
                return this;
            }
            throw new ArgumentNullException2("value");
        }

        if (charCount < 0 || startIndex < 0 || startIndex > value.length - charCount) {
            throw new ArgumentOutOfRangeException2();
        }
        int num = length + charCount;
        grow(num);
        copyChars(length, value, startIndex, charCount);
        length = num;

        return this;
    }

    public ManagedStringBuilder append(String value, int startIndex, int charCount) {
        if (value == null) {
            // A null value is skipped unless both startIndex and charCount are nonzero; (null, 0,
            // 5) returns the builder unchanged.
            if (startIndex != 0 && charCount != 0) {
                throw new ArgumentNullException2("value");
            }
            return this;
        }

        if (charCount < 0 || startIndex < 0 || startIndex > value.length() - charCount) {
            throw new ArgumentOutOfRangeException2();
        }
        int num = length + charCount;
        if (this.cachedString != null || chars.length < num) {
            grow(num);
        }
        writeString(length, value, startIndex, charCount);
        length = num;

        return this;
    }

    public ManagedStringBuilder appendLine() {
        return append(Environment2.NEW_LINE);
    }

    public ManagedStringBuilder appendLine(String value) {
        // A null value still gets the newline, because append(String) skips null.
        return append(value).append(Environment2.NEW_LINE);
    }

    /**
     * Format all of the args using the given format and then append them.
     */
    public ManagedStringBuilder appendFormat(String format, Object... args) {
        return appendFormat((IFormatProvider2) null, format, args);
    }

    public static ManagedStringBuilder appendFormat(ManagedStringBuilder builder, IFormatProvider2 provider, String format, Object... args) {
        if (builder == null) {
            throw new NullReferenceException2();
        } else if (provider != CultureInfo2.getInvariantCulture()) {
            throw new NotSupportedException3();
        }
        // The provider is not passed on; formatting goes through the overload that supplies a null
        // provider.
        return builder.appendFormat(format, args);
    }

    public static ManagedStringBuilder appendFormat(ManagedStringBuilder builder, String format, Object... args) {
        if (builder == null) {
            throw new NullReferenceException2();
        } else if (format == null || args == null) {
            throw new ArgumentNullException2(format == null ? "format" : "args");
        }
        return builder.appendFormat(format, args);
    }

    public static ManagedStringBuilder replace(ManagedStringBuilder builder, String oldStr, String newStr) {
        if (builder == null)
            throw new NullReferenceException2();
        if (oldStr == null)
            throw new ArgumentNullException2("oldStr");
        if ("".equals(oldStr)) {
            throw new ArgumentException2("oldStr");
        }
        if (newStr == null) {
            // A null replacement becomes empty, so matches are deleted.
            newStr = "";
        }
        return builder.replace(oldStr, newStr);
    }

    /**
     * Format all of the args using the given format and append them.
     */
    public ManagedStringBuilder appendFormat(IFormatProvider2 provider, String format, Object... args) {
        // StringUtil.appendFormat writes the formatted text into this builder; returning this
        // allows chaining.
        StringUtil.appendFormat(this, provider, format, args);
        return this;

    }

    public ManagedStringBuilder insert(int index, char[] chars) {
        return insert(index, new String(chars));
    }

    public ManagedStringBuilder insert(int index, String providedString) {
        // index may equal length, which appends at the end.
        if (index > length || index < 0) {
            throw new ArgumentOutOfRangeException2();
        } else if (providedString == null || providedString.length() == 0) {
            return this;
        } else {
            // Grows to the final size, which clears the cache, then moves the tail right. For
            // "abc" with insert(1,"XY"), "bc" moves from 1 to 3 and "XY" is written at 1, giving
            // "aXYbc".
            grow(length + providedString.length());
            shiftChars(index + providedString.length(), chars, index, length - index);
            writeString(index, providedString, 0, providedString.length());
            length += providedString.length();

            return this;
        }
    }

    public ManagedStringBuilder insert(int index, boolean value) {
        return insert(index, Boolean.toString(value));
    }

    public ManagedStringBuilder insert(int index, char value) {
        if (index > length || index < 0) {
            throw new ArgumentOutOfRangeException2("index");
        } else {
            grow(length + 1);
            // Same tail shift as the String insert, by one slot.
            shiftChars(index + 1, chars, index, length - index);
            setChar(index, value);
            length++;

            return this;
        }
    }

    public ManagedStringBuilder insert(int index, DecimalNumber value) {
        return insert(index, value.toString());
    }

    public ManagedStringBuilder insert(int index, double value) {
        return insert(index, Double.toString(value));
    }

    public ManagedStringBuilder insert(int index, short value) {
        return insert(index, Short.toString(value));
    }

    public ManagedStringBuilder insert(int index, int value) {
        return insert(index, Integer.toString(value));
    }

    public ManagedStringBuilder insert(int index, long value) {
        return insert(index, Long.toString(value));
    }

    public ManagedStringBuilder insert(int index, Object value) {
        // Unlike append(Object), null is not skipped; toString is called on the value directly.
        return insert(index, value.toString());
    }

    public ManagedStringBuilder insert(int index, byte value) {
        return insert(index, Byte.toString(value));
    }

    public ManagedStringBuilder insert(int index, float value) {
        return insert(index, Single.toText(value));
    }

    /**
     * Insert repeatCount copies of providedString at the given index in the stringbuilder.
     */
    public ManagedStringBuilder insertRepeat(int index, String value, int repeatCount) {
        if (repeatCount < 0) {
            throw new ArgumentOutOfRangeException2();
        }
        // Each copy goes in at the same index and pushes earlier copies right; because the copies
        // are identical, "ab" with insertRepeat(1,"x",3) becomes "axxxb". A null or empty value or
        // a zero count leaves everything, the cache included, untouched.
        if (value != null && !StringUtil.equals(value, StringUtil.EMPTY)) {
            for (int i = 0; i < repeatCount; i++) {
                insert(index, value);
            }
        }

        return this;
    }

    public ManagedStringBuilder insert(int index, char[] value, int startIndex, int charCount) {
        if (value == null) {
            if (startIndex == 0 && charCount == 0) {
                return this;
            }
            throw new ArgumentNullException2("value");
        }

        if (charCount < 0 || startIndex < 0 || startIndex > value.length - charCount) {
            throw new ArgumentOutOfRangeException2();
        }

        // The chosen slice becomes a String and goes through insert(int, String), which checks
        // index.
        return insert(index, StringUtil.fromChars(value, startIndex, charCount));
    }

    /**
     * Grow the internal capacity by 2x or to at least minLength, whichever is larger.
     */
    private void grow(int minLength) {

        // Reallocation happens only when minLength exceeds the array; otherwise only the cache is
        // cleared at the end, which is why callers pass grow(length) to invalidate.
        if (minLength > this.chars.length) {
            int capacity = this.chars.length;

            if (minLength > capacity) {
                // With an array of 10 and minLength 11, 10 is raised to 16 and doubled to 32. With
                // 40 and minLength 100, doubling gives 80, which is too small, so 100 is used.
                if (capacity < DEFAULT_CAPACITY) {
                    capacity = DEFAULT_CAPACITY;
                }
                capacity <<= 1;

                if (minLength > capacity) {
                    capacity = minLength;
                }

                // Doubling past int range wraps to a negative value, which is clamped to
                // Integer.MAX_VALUE.
                if (capacity >= Integer.MAX_VALUE || capacity < 0) {
                    capacity = Integer.MAX_VALUE;
                }

                // Doubling is trimmed to maxCapacity when the request fits; maxCapacity 50, array
                // 30 and minLength 35 give 50 instead of 60. A request above maxCapacity throws.
                if (capacity > maxCapacity && minLength <= maxCapacity) {
                    capacity = maxCapacity;
                }

                if (capacity > maxCapacity) {
                    throw new ArgumentOutOfRangeException2("size", "capacity was less than the current size.");
                }
            }

            char[] tmp = this.chars;
            this.chars = new char[capacity];
            // Only the used prefix is carried over; leftover slots past length are lost.
            if (length > 0) {
                copyChars(0, tmp, 0, length);
            }
        }
        // Reached on every call, with or without reallocation.
        this.cachedString = null;
    }


    /**
     * srcEnd acts as a count, not an end index: srcEnd chars are copied from srcBegin to dstBegin,
     * so getChars(2, dst, 0, 3) copies indices 2, 3 and 4.
     */
    public void getChars(int srcBegin, char[] dst, int dstBegin, int srcEnd) {
        if (dst == null) {
            throw new ArgumentNullException2("destination");
        }

        // The subtraction forms require srcBegin + srcEnd to be at most length and dstBegin +
        // srcEnd to be at most dst.length, without overflow.
        if (getLength() - srcEnd < srcBegin
                || dst.length - srcEnd < dstBegin
                || srcBegin < 0
                || dstBegin < 0
                || srcEnd < 0) {
            throw new ArgumentOutOfRangeException2();
        }

        int count = 0;
        while (count < srcEnd) {
            dst[dstBegin + count] = chars[srcBegin + count];
            count += 1;
        }
    }

    private void writeString(int index, String providedString, int offset, int count) {
        // The whole string is converted before the slice is copied, so the cost follows the
        // string's full length, not count.
        copyChars(index, providedString.toCharArray(), offset, count);
    }

    private void copyChars(int dstPos, char[] src, int srcPos, int length) {

        // System.arraycopy acts as if through a temporary array, so overlapping moves within chars
        // are correct in either direction.
        System.arraycopy(src, srcPos, chars, dstPos, length);

    }

    private void shiftChars(int dstPos, char[] src, int srcPos, int length) {
        // Same copy as copyChars; insert and replace use it for rightward moves within chars.
        System.arraycopy(src, srcPos, chars, dstPos, length);
    }

    private void setChar(int index, char value) {
        // Checks against the array, not length; callers grow first so that index lies inside the
        // buffer.
        if (index > chars.length) {
            throw new ArgumentOutOfRangeException2("idx");
        }
        chars[index] = value;
    }
}
