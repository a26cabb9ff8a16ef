package com.belvovio.editor.internal.encoding;

import com.belvovio.editor.internal.core.shared.pd.internal.platform.PlatformInfo;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.NullReferenceException;

/**
 * Mutable string of characters whose length and content can be changed.<br/>
 * As distinct from a string, an instance of this class does not characterize a constant sequence of characters.
 */
public class TextBuilder2 {

    /**
     * Internal buffer
     */
    final StringBuilder builder;

    /**
     * Initializes a new empty instance.
     */
    public TextBuilder2() {
        builder = new StringBuilder();
    }

    /**
     * Initializes a new empty instance with the specified capacity.
     */
    public TextBuilder2(int capacity) {
        builder = new StringBuilder(capacity);
    }

    /**
     * Initializes a new instance and sets its initial value to the specified string.
     *
     * @param value The string used to initialize the instance value.
     */
    public TextBuilder2(String value) {
        builder = new StringBuilder(value);
    }

    /**
     * Initializes a new instance and sets its initial value and size according to the specified initial value and size.
     *
     * @param value    The string used to initialize the instance value.
     * @param capacity The initial size of the buffer.
     */
    public TextBuilder2(String value, int capacity) {
        // A capacity larger than the value's length is honoured; otherwise the buffer is sized
        // from the value alone. A null value throws NullPointerException here.
        if (capacity > value.length()) {
            builder = new StringBuilder(capacity);
            builder.append(value);
        } else builder = new StringBuilder(value);
    }

    /**
     * Gets the length of this instance.
     */
    public int length() {
        return builder.length();
    }

    /**
     * Gets the number of characters in this instance.
     */
    public int charCount() {
        // Counts UTF-16 units, so a surrogate pair counts as two, the same as length().
        return builder.length();
    }

    /**
     * Sets the length of this instance.
     */
    public void setLength(int value) {
        builder.setLength(value);
    }

    /**
     * Sets the room reserved for characters: at least value, never less than the current length
     * (a smaller value throws, as StringBuilder.Capacity does); a smaller room than now is
     * released.
     */
    public void setCapacity(int value) {
        if (value < builder.length()) {
            throw new ArgumentOutOfRangeException();
        }
        if (value < builder.capacity()) {
            builder.trimToSize();
        }
        builder.ensureCapacity(value);
    }

    /**
     * Gets the character at the specified position in this instance.
     */
    public char charAt(int index) {
        return builder.charAt(index);
    }

    /**
     * Sets a character at the specified position in this instance.
     *
     * @param index The index in this instance.
     * @param value The character to set.
     */
    public void setCharAt(int index, char value) {
        builder.setCharAt(index, value);
    }

    /**
     * Converts the value of the current instance to a string.
     */
    @Override
    public String toString() {
        return builder.toString();
    }

    /**
     * Returns the substring of this instance that starts at {@code startIndex} and has the specified length.
     */
    public String substring(int startIndex, int length) {
        // StringBuilder.substring takes an end index, e.g. (2, 3) returns the chars at 2, 3 and 4.
        return builder.substring(startIndex, startIndex + length);
    }

    /**
     * Determines whether the specified object has the same value as the current instance.
     *
     * @param sb The object to compare with the current instance.
     * @return {@literal true} whether the specified object has the same value; otherwise, {@literal false}.
     */
    public boolean contentEquals(TextBuilder2 sb) {
        if (null == sb) {
            return false;
        }
        // Comparing lengths first avoids building two strings when the sizes already differ.
        if (charCount() != sb.charCount()) {
            return false;
        }
        if (!StringHelper.equalsOrdinal(this.toString(), sb.toString())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The class is final, so the exact class check matches an instanceof check.
        if (null == obj || this.getClass() != obj.getClass()) return false;

        TextBuilder2 that = (TextBuilder2) obj;

        return contentEquals(that);
    }

    @Override
    public int hashCode() {
        return builder.hashCode();
    }

    /**
     * Removes the specified range of characters from this instance.
     *
     * @param startIndex The zero-based position in the current instance to begin deleting characters.
     * @param length     The number of characters to delete.
     * @return A reference to this instance after the excise operation has completed.
     */
    public TextBuilder2 remove(int startIndex, int length) {
        // delete takes an end index and clamps it to the current length, so a length running past
        // the end removes everything from startIndex onward.
        builder.delete(startIndex, startIndex + length);
        return this;
    }

    /**
     * Replaces all occurrences of a specified character in the current instance with another specified character.
     *
     * @param oldChar The character to replace.
     * @param newChar The character that replaces {@code oldChar}.
     * @return A reference to this instance with replaced.
     */
    public TextBuilder2 replaceChar(char oldChar, char newChar) {
        return replaceAll(String.valueOf(oldChar), String.valueOf(newChar));
    }

    /**
     * Replaces all occurrences of a specified string in the current instance with another specified string.
     *
     * @param oldString The string to replace.
     * @param newString The string that replaces {@code oldString}.
     * @return A reference to this instance with replaced.
     */
    public TextBuilder2 replaceAll(String oldString, String newString) {
        int startIndex = builder.indexOf(oldString);

        while (startIndex != -1) {
            builder.replace(startIndex, startIndex + oldString.length(), newString);
            // The search resumes after the inserted text, so a replacement containing oldString is
            // not matched again. For example, replacing "a" with "aa" in "a" gives "aa" and stops.
            startIndex += newString.length();
            startIndex = builder.indexOf(oldString, startIndex);
        }
        return this;
    }

    /**
     * Appends the specified string to the end of this instance.
     *
     * @param string The string to append.
     * @return A reference to this instance after the append operation has completed.
     */
    public TextBuilder2 appendString(String string) {
        // null appends nothing, whereas StringBuilder would append "null".
        if (string == null) {
            return this;
        }
        builder.append(string);
        return this;
    }

    /**
     * Appends the string representation of a specified int to the end of this instance.
     *
     * @param value An int whose decimal string representation is to be appended.
     * @return A reference to this instance after the append operation has completed.
     */
    public TextBuilder2 appendInt(int value) {
        return appendString(Integer.toString(value));
    }

    /**
     * Appends the string representation of a specified long to the end of this instance.
     *
     * @param value A long whose decimal string representation is to be appended.
     * @return A reference to this instance after the append operation has completed.
     */
    public TextBuilder2 appendLong(long value) {
        return appendString(Long.toString(value));
    }

    /**
     * Appends the string representation of a specified object to the end of this instance.
     *
     * @param value The object to append.
     * @return A reference to this instance after the append operation has completed.
     */
    public TextBuilder2 appendObject(Object value) {
        // null appends nothing rather than "null".
        if (value == null) {
            return this;
        }
        return appendString(value.toString());
    }

    /**
     * Appends a character to the end of this instance.
     *
     * @param value The char to append.
     * @return A reference to this instance after the append operation has completed.
     */
    public TextBuilder2 appendChar(char value) {
        builder.append(value);
        return this;
    }

    /**
     * Appends a character 0 or more times to the end of this instance.
     *
     * @param value      The character to append.
     * @param repeatCount The number of times to append {@code value}.
     * @return A reference to this instance after the append operation has completed.
     */
    public TextBuilder2 appendRepeated(char value, int repeatCount) {
        // A negative count throws; zero appends nothing.
        if (repeatCount < 0) {
            throw new ArgumentOutOfRangeException();
        }
        for (int n = 0; n < repeatCount; n++) {
            builder.append(value);
        }
        return this;
    }

    /**
     * Appends a range of a char array to the end of this instance.
     *
     * @param value      The chars array to append.
     * @param startIndex The index to begin get chars.
     * @param charCount  The number of chars to get.
     * @return A reference to this instance after the append operation has completed.
     */
    public TextBuilder2 appendChars(char[] value, int startIndex, int charCount) {
        if (value == null) {
            // A null array with an empty range at 0 is a no-op; any other range throws.
            if (startIndex == 0 && charCount == 0) {
                return this;
            } else {
                throw new ArgumentNullException("value");
            }
        }
        // charCount is checked as non-negative first, so value.length - charCount cannot overflow,
        // as startIndex + charCount could.
        if (charCount < 0 || startIndex < 0 || startIndex > value.length - charCount) {
            throw new ArgumentOutOfRangeException();
        }
        builder.append(value, startIndex, charCount);
        return this;
    }

    /**
     * Appends a copy of a specified substring to this instance.
     *
     * @param value      The string side of the substring to append.
     * @param startIndex The starting position of the substring within value.
     * @param charCount  The number of characters in value to append.
     * @return A reference to this instance after the append operation has completed.
     */
    public TextBuilder2 appendRange(String value, int startIndex, int charCount) {
        if (value == null) {
            if (startIndex != 0 && charCount != 0) {
                throw new ArgumentNullException("value");
            } else {
                return this;
            }
        }
        // Written as a subtraction so that startIndex + charCount is never formed before
        // validation.
        if (charCount < 0 || startIndex < 0 || startIndex > value.length() - charCount) {
            throw new ArgumentOutOfRangeException();
        }
        // This append overload takes start and end indexes, not a count.
        builder.append(value, startIndex, startIndex + charCount);
        return this;

    }

    /**
     * Appends the default line terminator to the end of the current instance.
     *
     * @return A reference to this instance after the append operation has completed.
     */
    public TextBuilder2 appendNewLine() {
        return appendString(PlatformInfo.newLine);
    }

    /**
     * Appends the specified string followed by the default line terminator to this instance.
     *
     * @param value The string to append.
     * @return A reference to this instance after the append operation has completed.
     */
    public TextBuilder2 appendLine(String value) {
        return appendString(value).appendString(PlatformInfo.newLine);
    }

    /**
     * Appends a formatted string, which contains zero or more format specifications, to this instance. Each format specification
     * is replaced by the string representation of the corresponding object argument.
     *
     * @param format A composite format string.
     * @return A reference to this instance with appended.
     */
    public TextBuilder2 appendFormat(String format, Object... args) {
        return appendFormatWith((IFormatProvider) null, format, args);
    }

    /**
     * Appends a formatted string, which contains zero or more format specifications, to this instance. Each format specification
     * is replaced by the string representation of the corresponding object argument.
     *
     * @param provider An object that supplies culture-specific formatting information.
     * @param format   A composite format string.
     * @return A reference to this instance with appended.
     */
    public TextBuilder2 appendFormatWith(IFormatProvider provider, String format, Object... args) {
        // The provider is not consulted; StringHelper.format formats numbers invariantly.
        return appendString(StringHelper.format(format, args));
    }

    /**
     * Appends a formatted string.
     *
     * @param sb   The destination.
     * @param args An array of objects to write using format.
     * @param fmt  A composite format string.
     * @return A reference to {@code sb} with appended.
     */
    public static TextBuilder2 format(TextBuilder2 sb, String fmt,  Object... args) {
        // A null sb throws NullReferenceException, the same exception type that calling
        // appendFormat on it would raise. When both are null, format is the one reported.
        if (sb == null) {
            throw new NullReferenceException();
        }
        if (fmt == null || args == null) {
            throw new ArgumentNullException(fmt == null ? "format" : "args");
        }

        return sb.appendFormat(fmt, args);
    }


    /**
     * Inserts a string into this instance at the specified character position.
     *
     * @param index The position in this instance where insertion begins.
     * @param value The string to insert.
     * @return A reference to this instance after the insert operation has completed.
     */
    public TextBuilder2 insertString(int index, String value) {
        builder.insert(index, value);
        return this;
    }

    /**
     * Inserts a character into this instance at the specified character position.
     *
     * @param index The position in this instance where insertion begins.
     * @param value The character to insert.
     * @return A reference to this instance after the insert operation has completed.
     */
    public TextBuilder2 insertChar(int index, char value) {
        builder.insert(index, value);
        return this;
    }


    /**
     * Inserts the specified string the given number of times at the specified character position.
     *
     * @param index The position in this instance where insertion begins.
     * @param value The string to insert.
     * @param count The number of times to insert {@code value}.
     * @return A reference to this instance after the insert operation has completed.
     */
    public TextBuilder2 insertRepeated(int index, String value, int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException();
        }

        // count is validated before this check, so a negative count throws even for a null or
        // empty value.
        if (value == null || StringHelper.equalsOrdinal(value, StringHelper.EMPTY)) {
            return this;
        }


        // Every copy is inserted at the same index. Because the copies are identical, the result
        // is count copies in a row, e.g. "ab" with "x" twice at index 1 gives "axxb".
        for (int n = 0; n < count; n++) {
            insertString(index, value);
        }
        return this;
    }

    /**
     * Copies the characters from a specified segment of this instance to a specified segment of a char array.
     *
     * @param sourceIndex      The starting position in this instance where characters will be copied from.
     * @param destination      The array where characters are copied to.
     * @param destinationIndex The starting position in destination where characters will be copied to.
     * @param count            The number of characters to copy.
     */
    public void copyTo(int sourceIndex, char[] destination, int destinationIndex, int count) {
        if (destination == null) {
            throw new ArgumentNullException("destination");
        }

        // Bounds are written as subtractions so sums cannot overflow. Any negative count is
        // rejected by the last clause, whatever the earlier ones evaluate to.
        if (charCount() - count < sourceIndex || (destination.length - count) < destinationIndex ||
                sourceIndex < 0 || destinationIndex < 0 || count < 0) {
            throw new ArgumentOutOfRangeException();
        }


        // Runs only after the range check has passed, so a rejected call leaves destination
        // untouched.
        for (int offs = 0; offs < count; offs++) {
            destination[destinationIndex + offs] = builder.charAt(sourceIndex + offs);
        }

    }

    /** Appends the string; null appends nothing. */
    public TextBuilder2 append(String value) {
        return appendString(value);
    }

    public TextBuilder2 append(char value) {
        return appendChar(value);
    }

    public TextBuilder2 append(char[] value) {
        return value == null ? this : appendChars(value, 0, value.length);
    }

    public TextBuilder2 append(int value) {
        return appendInt(value);
    }

    public TextBuilder2 append(long value) {
        return appendLong(value);
    }

    /** Appends the value as .NET formats it: True/False, doubles in shortest round-trip form. */
    public TextBuilder2 append(boolean value) {
        return appendString(StringHelper.concat(value));
    }

    public TextBuilder2 append(double value) {
        return appendString(StringHelper.concat(value));
    }

    public TextBuilder2 append(float value) {
        return appendString(StringHelper.concat(value));
    }

    public TextBuilder2 append(Object value) {
        return value == null ? this : appendString(StringHelper.concat(value));
    }

    public TextBuilder2 append(String value, int startIndex, int charCount) {
        return appendRange(value, startIndex, charCount);
    }

    public TextBuilder2 append(char[] value, int startIndex, int charCount) {
        return appendChars(value, startIndex, charCount);
    }

    public int getLength() {
        return length();
    }

    public TextBuilder2 replace(String oldString, String newString) {
        return replaceAll(oldString, newString);
    }

    public TextBuilder2 replace(char oldChar, char newChar) {
        return replaceChar(oldChar, newChar);
    }

    public TextBuilder2 insert(int index, String value) {
        return insertString(index, value);
    }

    public TextBuilder2 insert(int index, char value) {
        return insertChar(index, value);
    }
}
