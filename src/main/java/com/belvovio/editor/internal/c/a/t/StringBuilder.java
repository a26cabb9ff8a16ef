package com.belvovio.editor.internal.c.a.t;

import java.math.BigDecimal;

/**
 *  Represents a mutable string of characters.
*/
public final class StringBuilder {
    private com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder builder;

    /**
     *  Initializes a new instance of the {@link StringBuilder} class.
     *  
    */
    public StringBuilder() {
        builder = new com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder();
    }

    /**
     *  Initializes a new instance of the {@link StringBuilder} class using the specified
     *  capacity.
     *  
     *  @param capacity The initial size of the underlying array of characters.
    */
    public StringBuilder(int capacity) {
        builder = new com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder(capacity);
    }

    /**
     *  Initializes a new instance of the {@link StringBuilder} class using the specified
     *  capacity and maximum capacity.
     *  
     *  @param capacity The initial size of the underlying array of characters.
     *  @param maxCapacity The maximum number of characters this instance can hold.
    */
    public StringBuilder(int capacity, int maxCapacity) {
        builder = new com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder(capacity, maxCapacity);
    }

    /**
     *  Initializes a new instance of the {@link StringBuilder} class from the specified
     *  string.
     *  
     *  @param value The string used to initialize the value of the instance. If value
     *  is null, the new @link ms.System.Text.StringBuilder }} will contain an empty
     *  string (that is, it contains @link ms.System.String.Empty }}.
    */
    public StringBuilder(String value) {
        builder = new com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder(value);
    }

    /**
     *  Initializes a new instance of the {@link StringBuilder} class from the specified substring and capacity.
     *  
     *  @param value The string used to initialize the value of the instance. If value
     *  is null, the new @link ms.System.Text.StringBuilder }} will contain an empty
     *  string (that is, it contains @link ms.System.String.Empty }}.
     *  @param startIndex The index of the substring within value.
    */
    public StringBuilder(String value, int startIndex) {
        builder = new com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder(value, startIndex);
    }

    /**
     *  Initializes a new instance of the {@link StringBuilder} class from the specified substring and capacity.
     *  
     *  @param value The string used to initialize the value of the instance. If value
     *  is null, the new @link ms.System.Text.StringBuilder }} will contain an empty
     *  string (that is, it contains @link ms.System.String.Empty }}.
     *  @param startIndex The index of the substring within value.
     *  @param length The length of the substring.
     *  @param capcity The initial size of the underlying array of characters.
    */
    public StringBuilder(String value, int startIndex, int length, int capcity) {
        builder = new com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder(value, startIndex, length, capcity);
    }

    /**
     *  Appends the string representation of a specified string to this instance.
     *  
     *  @param value The string to append.
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder append(String value) {
        builder.append(value);
        return this;
    }

    /**
     *  Appends the string representation of a specified Boolean value to this
     *  instance.
     *  
     *  @param value The Boolean value to append.
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder append(boolean value) {
        builder.append(value);
        return this;
    }

    /**
     *  Appends the string representation of a specified decimal number to this instance.
     *  
     *  @param value The decimal number to append.
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder append(BigDecimal value) {
        builder.append(value);
        return this;
    }

    /**
     *  Appends the string representation of a specified double-precision floating-point number
     *  to this instance.
     *  
     *  @param value The double-precision floating-point number to append.
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder append(double value) {
        builder.append(value);
        return this;
    }

    /**
     *  Appends the string representation of a specified 16-bit signed integer to this
     *  instance.
     *  
     *  @param value The 16-bit signed integer to append.
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder append(short value) {
        builder.append(value);
        return this;
    }

    /**
     *  Appends the string representation of a specified 32-bit signed integer to this
     *  instance.
     *  
     *  @param value The 32-bit signed integer to append.
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder append(int value) {
        builder.append(value);
        return this;
    }

    /**
     *  Appends the string representation of a specified Unicode character to this instance.
     *  
     *  @param value The Unicode character to append.
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder append(char value) {
        builder.append(value);
        return this;
    }

    /**
     *  Appends a specified number of copies of the string representation of a Unicode
     *  character to this instance.
     *  
     *  @param value The character to append.
     *  @param repeatCount The number of times to append value.
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder append(char value, int repeatCount) {
        builder.appendRepeat(value, repeatCount);
        return this;
    }

    /**
     *  Appends the string defined by a subarray of Unicode characters to this instance.
     *  
     *  @param value The character array to append.
     *  @param startIndex The starting position in @paramref value.
     *  @param charCount The number of characters to append.
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder append(char[] value, int startIndex, int charCount) {
        builder.append(value, startIndex, charCount);
        return this;
    }

    /**
     *  Appends a copy of the specified substring to this instance.
     *  
     *  @param value The string that contains the substring to append.
     *  @param startIndex The starting position of the substring within @paramref value.
     *  @param count The number of characters in @paramref value to append.
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder append(String value, int startIndex, int count) {
        builder.append(value, startIndex, count);
        return this;
    }

    /**
     *  Appends the string representation of a specified 64-bit signed integer to this instance.
     *  
     *  @param value The 64-bit signed integer to append.
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder append(long value) {
        builder.append(value);
        return this;
    }

    /**
     *  Appends the string representation of a specified object to this instance.
     *  
     *  @param value The object to append.
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder append(Object value) {
        builder.append(value);
        return this;
    }

    /**
     *  Appends the string representation of a specified byte to this instance.
     *  
     *  @param value The byte to append.
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder append(byte value) {
        builder.append(value);
        return this;
    }

    /**
     *  Appends the string representation of a specified single-precision floating-point
     *  number to this instance.
     *  
     *  @param value The single-precision floating-point number to append.
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder append(float value) {
        builder.append(value);
        return this;
    }

    /**
     *  Appends the string representation of a specified array of Unicode characters to this instance.
     *  
     *  @param value The array of characters to append.
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder append(char[] value) {
        builder.append(value);
        return this;
    }

    /**
     *  Appends the formatted string representation of a specified object to this instance.
     *  
     *  @param format A composite format string.
     *  @param args An array of objects to format.
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder appendFormat(String format, Object... args) {
        builder.appendFormat(format, args);
        return this;
    }

    /**
     *  Appends the string representation of a specified string to this instance, followed
     *  by the default line terminator.
     *  
     *  @param value The string to append.
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder appendLine(String value) {
        builder.appendLine(value);
        return this;
    }

    /**
     *  Appends the default line terminator to the end of the current @link ms.System.Text.StringBuilder }} object.
     *  
     *  @return A reference to this instance after the append operation is complete.
    */
    public StringBuilder appendLine() {
        builder.appendLine();
        return this;
    }

    /**
     *  Copies the characters from a specified segment of this instance to a specified
     *  segment of a destination {@link char[]} .
     *  
     *  @param sourceIndex The starting position in this instance where characters are to be copied.
     *  @param destination The array to which characters are to be copied.
     *  @param destinationIndex The starting position in destination.
     *  @param count The number of characters to be copied.
     *  @throws ArgumentOutOfRangeException If @paramref sourceIndex, destinationIndex,
     *         or @paramref count, is negative. -or- @paramref sourceIndex does not identify
     *         a position in the current instance. -or- count is greater than the length of
     *         the substring from startIndex to the end of this instance. -or- count is greater
     *         than the length of the subarray from destinationIndex to the end of dest-
     *         ination.
     *  @throws ArgumentNullException If @paramref destination is null.
    */
    public void copyTo(int sourceIndex, char[] destination, int destinationIndex, int count) {
        builder.getChars(sourceIndex, destination, destinationIndex, count);
    }
    
    /**
     *  Ensures that the capacity of this instance of @link ms.System.Text.StringBuilder }} is at least the specified value.
     *  
     *  @param capacity The minimum capacity to ensure.
     *  @return The new capacity of this instance.
     *  @throws ArgumentOutOfRangeException capacity is greater than the maximum capacity
     *         ({@link StringBuilder#getMaxCapacity()}).
    */
    public int ensureCapacity(int capacity) {
        return builder.ensureCapacity(capacity);
    }

    /**
     *  Returns a value that indicates whether this instance is equal to the specified @link ms.System.Text.StringBuilder }}.
     *  
     *  @param sb A @link ms.System.Text.StringBuilder }} instance.
     *  @return true if this instance and sb have equal string, Capacity, and MaxCapacity
     *  values; otherwise, false.
    */
    @Override
    public boolean equals(Object sb) {
        if (!(sb instanceof StringBuilder))
                return false;
        
        return builder.contentEquals(
                ((StringBuilder)sb).builder);
    }

    /**
     *  Gets or sets the maximum number of characters that can be contained in the current @link ms.System.Text.StringBuilder }}.
     *  
     *  @throws ArgumentOutOfRangeException The value of this property is less than 0 or
     *         greater than the maximum capacity.
    */
    public int getCapacity() {
        return builder.getCapacity();
    }

    /**
     *  Gets or sets the maximum number of characters that can be contained in the current @link ms.System.Text.StringBuilder }}.
     *  
     *  @throws ArgumentOutOfRangeException The value of this property is less than 0 or
     *         greater than the maximum capacity.
    */
    public void setCapacity(int value) {
        builder.setCapacity(value);
    }

    /**
     *  Gets or sets the length of the current @link ms.System.Text.StringBuilder }} object.
     *  
     *  @throws ArgumentOutOfRangeException The value of this property is less than zero,
     *         or greater than maximum capacity.
    */
    public int getLength() {
        return builder.getLength();
    }

    /**
     *  Gets or sets the length of the current @link ms.System.Text.StringBuilder }} object.
     *  
     *  @throws ArgumentOutOfRangeException The value of this property is less than zero,
     *         or greater than maximum capacity.
    */
    public void setLength(int value) {
        builder.setLength(value);
    }

    /**
     *  Gets the maximum capacity of this instance.
     *  
     *  @return The maximum number of characters this instance can hold.
    */
    public int getMaxCapacity() {
        return builder.getMaxCapacity();
    }

    /**
     *  Returns the hash code for this instance.
     *  
     *  @return A 32-bit signed integer that is the hash code for this instance.
    */
    @Override
    public int hashCode() {
        return builder.hashCode();
    }

    /**
     *  Inserts a character into this instance at the specified character position.
     *  
     *  @param index The index position in the current instance.
     *  @param value A character to insert.
     *  @throws ArgumentOutOfRangeException index is less than zero or greater than the
     *         length of the current instance.
     *  @return A reference to this instance after the insert operation has completed.
    */
    public StringBuilder insert(int index, char value) {
        builder.insert(index, value);
        return this;
    }

    /**
     *  Inserts the string representation of a decimal number into this instance
     *  at the specified character position.
     *  
     *  @param index The index position in the current instance.
     *  @param value A decimal number to insert.
     *  @throws ArgumentOutOfRangeException index is less than zero or greater than the
     *         length of the current instance.
     *  @return A reference to this instance after the insert operation has completed.
    */
    public StringBuilder insert(int index, BigDecimal value) {
        builder.insert(index, value);
        return this;
    }

    /**
     *  Inserts the string representation of a double-precision floating-point number
     *  into this instance at the specified character position.
     *  
     *  @param index The index position in the current instance.
     *  @param value A double-precision floating-point number to insert.
     *  @throws ArgumentOutOfRangeException index is less than zero or greater than the
     *         length of the current instance.
     *  @return A reference to this instance after the insert operation has completed.
    */
    public StringBuilder insert(int index, double value) {
        builder.insert(index, value);
        return this;
    }

    /**
     *  Inserts the string representation of a 16-bit signed integer into this
     *  instance at the specified character position.
     *  
     *  @param index The index position in the current instance.
     *  @param value A 16-bit signed integer to insert.
     *  @throws ArgumentOutOfRangeException index is less than zero or greater than the
     *         length of the current instance.
     *  @return A reference to this instance after the insert operation has completed.
    */
    public StringBuilder insert(int index, short value) {
        builder.insert(index, value);
        return this;
    }

    /**
     *  Inserts the string representation of the specified Boolean into this instance at
     *  the specified character position.
     *  
     *  @param index The index position in the current instance.
     *  @param value The Boolean to insert.
     *  @throws ArgumentOutOfRangeException index is less than zero or greater than the
     *         length of the current instance.
     *  @return A reference to this instance after the insert operation has completed.
    */
    public StringBuilder insert(int index, boolean value) {
        builder.insert(index, value);
        return this;
    }

    /**
     *  Inserts the string representation of a Unicode character array into this instance
     *  at the specified character position.
     *  
     *  @param index The index position in the current instance.
     *  @param value An array containing one or more Unicode characters to insert.
     *  @throws ArgumentOutOfRangeException index is less than zero or greater than the
     *         length of the current instance.
     *  @return A reference to this instance after the insert operation has completed.
    */
    public StringBuilder insert(int index, char[] value) {
        builder.insert(index, value);
        return this;
    }

    /**
     *  Inserts a specified instance of @link String} into this instance at the specified
     *  character position.
     *  
     *  @param index The index position in the current instance.
     *  @param value A string to insert.
     *  @throws ArgumentOutOfRangeException index is less than zero or greater than the
     *         length of the current instance.
     *  @return A reference to this instance after the insert operation has completed.
    */
    public StringBuilder insert(int index, String value) {
        builder.insert(index, value);
        return this;
    }

    /**
     *  Inserts the string representation of a byte into this
     *  instance at the specified character position.
     *  
     *  @param index The index position in the current instance.
     *  @param value A byte to insert.
     *  @throws ArgumentOutOfRangeException index is less than zero or greater than the
     *         length of the current instance.
     *  @return A reference to this instance after the insert operation has completed.
    */
    public StringBuilder insert(int index, byte value) {
        builder.insert(index, value);
        return this;
    }

    /**
     *  Inserts the string representation of a specified single-precision floating-point
     *  number into this instance at the specified character position.
     *  
     *  @param index The index position in the current instance.
     *  @param value A single-precision floating-point number to insert.
     *  @throws ArgumentOutOfRangeException index is less than zero or greater than the
     *         length of the current instance.
     *  @return A reference to this instance after the insert operation has completed.
    */
    public StringBuilder insert(int index, float value) {
        builder.insert(index, value);
        return this;
    }

    /**
     *  Inserts one or more copies of a specified string into this instance at the specified
     *  character position.
     *  
     *  @param index The index position in the current instance.
     *  @param value A string to insert.
     *  @param count The number of times to insert value.
     *  @throws ArgumentOutOfRangeException index is less than zero or greater than the
     *         length of the current instance.
     *  @return A reference to this instance after the insert operation has completed.
    */
    public StringBuilder insert(int index, String value, int count) {
        builder.insertRepeat(index, value, count);
        return this;
    }

    /**
     *  Inserts a subarray of Unicode characters into this instance at the specified character
     *  position.
     *  
     *  @param index The index position in the current instance.
     *  @param value A character array.
     *  @param startIndex The starting index within value.
     *  @param charCount The number of characters to insert.
     *  @return A reference to this instance after the insert operation has completed.
    */
    public StringBuilder insert(int index, char[] value, int startIndex, int charCount) {
        builder.insert(index, value, startIndex, charCount);
        return this;
    }

    /**
     *  Inserts object instance into this instance at the specified character position.
     *  
     *  @param index The index position in the current instance.
     *  @param value A object to insert.
     *  @throws ArgumentOutOfRangeException index is less than zero or greater than the
     *         length of the current instance.
     *  @return A reference to this instance after the insert operation has completed.
    */
    public StringBuilder insert(int index, Object value) {
        builder.insert(index, value);
        return this;
    }

    /**
     *  Inserts the string representation of a 64-bit signed integer into this
     *  instance at the specified character position.
     *  
     *  @param index The index position in the current instance.
     *  @param value A 64-bit signed integer to insert.
     *  @throws ArgumentOutOfRangeException index is less than zero or greater than the
     *         length of the current instance.
     *  @return A reference to this instance after the insert operation has completed.
    */
    public StringBuilder insert(int index, long value) {
        builder.insert(index, value);
        return this;
    }

    /**
     *  Inserts the string representation of a 32-bit signed integer into this
     *  instance at the specified character position.
     *  
     *  @param index The index position in the current instance.
     *  @param value A 32-bit signed integer to insert.
     *  @throws ArgumentOutOfRangeException index is less than zero or greater than the
     *         length of the current instance.
     *  @return A reference to this instance after the insert operation has completed.
    */
    public StringBuilder insert(int index, int value) {
        builder.insert(index, value);
        return this;
    }

    /**
     *  Removes the specified range of characters from this instance.
     *  
     *  @param startIndex The zero-based position in this instance where removal begins.
     *  @param length The number of characters to remove.
     *  @throws ArgumentOutOfRangeException startIndex is less than zero.-or-startIndex
     *         plus length indicates a position not within this instance.
     *  @return A reference to this instance after the remove operation has completed.
    */
    public StringBuilder remove(int startIndex, int length) {
        builder.remove(startIndex, length);
        return this;
    }

    /**
     *  Replaces all occurrences of a specified character in this instance with another
     *  specified character.
     *  
     *  @param oldChar The character to replace.
     *  @param newChar The character that replaces oldChar.
     *  @return A reference to this instance after the replace operation has completed.
    */
    public StringBuilder replace(char oldChar, char newChar) {
        builder.replace(oldChar, newChar);
        return this;
    }

    /**
     *  Replaces, within a substring of this instance, all occurrences of a specified
     *  string with another specified string.
     *  
     *  @param oldValue The string to replace.
     *  @param newValue The string that replaces oldValue, or null.
     *  @param startIndex The zero-based starting character position of a substring in
     *                    this instance.
     *  @param count The number of character positions to examine.
     *  @throws ArgumentException oldValue is the empty string ("").
     *  @throws ArgumentNullException oldValue is null.
     *  @return A reference to this instance with all instances of oldValue replaced by
     *  newValue.
    */
    public StringBuilder replace(String oldValue, String newValue, int startIndex, int count) {
        builder.replace(oldValue, newValue, startIndex, count);
        return this;
    }

    /**
     *  Replaces all occurrences of a specified string in this instance with another specified
     *  string.
     *  
     *  @param oldValue The string to replace.
     *  @param newValue The string that replaces oldValue, or null.
     *  @throws ArgumentException oldValue is the empty string ("").
     *  @throws ArgumentNullException oldValue is null.
     *  @return A reference to this instance with all instances of oldValue replaced by
     *  newValue.
    */
    public StringBuilder replace(String oldValue, String newValue) {
        builder.replace(oldValue, newValue);
        return this;
    }

    /**
     *  Replaces all occurrences of a specified character in a specified substring of this
     *  instance with another specified character.
     *  
     *  @param oldChar The character to replace
     *  @param newChar The character that replaces oldValue
     *  @param startIndex The zero-based starting character position of a substring in
     *  this instance.
     *  @param count The number of character positions to examine.
     *  @throws ArgumentOutOfRangeException startIndex is less than zero or startIndex
     *         is greater than the length of this instance.-or-Count is less than zero.-or-startIndex
     *         plus count indicates a character position not within this instance.
     *  @return A reference to this instance with all instances of oldChar replaced by
     *  newChar.
    */
    public StringBuilder replace(char oldChar, char newChar, int startIndex, int count) {
        builder.replace(oldChar, newChar, startIndex, count);
        return this;
    }
    
    /**
     *  Converts the value of this instance to a @link String} .
     *  
     *  @return A string whose value is the same as this instance.
    */
    @Override
    public String toString() {
        return builder.toString();
    }

    /**
     *  Converts the value of a substring of this instance to a @link String} .
     *  
     *  @param startIndex The starting position of the substring in this instance.
     *  @param length The length of the substring.
     *  @throws ArgumentOutOfRangeException startIndex or length is less than zero.-or-startIndex
     *         plus length is not a position within this instance.
     *  @return A string whose value is the same as the specified substring of this instance.
    */
    public String toString(int startIndex, int length) {
        return builder.substring(startIndex, length);
    }
}
