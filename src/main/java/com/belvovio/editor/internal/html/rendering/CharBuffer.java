package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Simple char buffer with a current position and an end limit.
 */
public class CharBuffer implements CharRun {
    /**
     * A new buffer starts at position 0 with limit equal to capacity.
     */
    private CharBuffer(int capacity)
    {
        this.capacity = capacity;
        limit = capacity;
        chars = new char[capacity];
        position = 0;
    }

    private int capacity;
    private char[] chars;
    private int position;
    private int limit;

    public static CharBuffer create(int capacity)
    {
        return new CharBuffer(capacity);
    }

    /**
     * Gets current buffer position.
     *
     * @return the current buffer position
     */
    public int getPosition()
    {
        return this.position;
    }

    public void setPosition(int value)
    {
        this.position = value;
    }

    /**
     * Gets current buffer capacity
     *
     * @return Buffer capacity
     */
    public int getCapacity() { return capacity; }

    /**
     * Clear data from buffer saving its memory allocations.
     */
    public void reset()
    {
        position = 0;
    }

    /**
     * Appends a char to the end of the buffer.
     *
     * @param ch Character to append
     */
    public void append(char ch)
    {
        // Writes past the limit are not checked. Writing past the array end throws
        // ArrayIndexOutOfBoundsException.
        chars[position++] = ch;
    }

    public void writeCharAt(int pos, char ch)
    {
        // Leaves position at pos + 1.
        this.position = pos;
        append(ch);
    }

    /**
     * Appends a span of chars to the end of the buffer.
     *
     * @param src Source string
     * @param index Start index to copy from
     * @param len Length to copy
     */
    public void appendChars(char[] src, int index, int len)
    {
        Array2.copyElements(Array2.wrap(src), index, Array2.wrap(chars), position, len);
        position += len;
    }

    /**
     * Appends other buffer's data to the end of this buffer
     *
     * @param other Other buffer to copy data from
     */
    public void appendBuffer(CharBuffer other)
    {
        int remaining = other.remaining();
        Array2.copyElements(Array2.wrap(other.chars), other.position, Array2.wrap(chars), position, remaining);
        // other's position is set to limit - 1, so other.remaining() reports 1 afterwards.
        other.position = other.limit - 1;
        position += remaining;
    }

    /**
     * Reads a single char from the current position and advances into the next char.
     *
     * @return Char that was at the current position.
     */
    public char readChar()
    {
        return chars[position++];
    }

    public char readCharAt(int pos)
    {
        this.position = pos;
        return readChar();
    }

    /**
     * Moves back the current position of the buffer.
     */
    public void unreadChar()
    {
        position--;
    }

    /**
     * Gets number of chars remaining from current position to the end of the buffer.
     *
     * @return Number of chars remaining
     */
    public int remaining()
    {
        // Becomes negative once appends carry position beyond the limit.
        return limit - getPosition();
    }

    @Override
    public int length() {
        return remaining();
    }
    
    @Override
    public char charAt(int index) {
        // Advances position by index before reading, so calls accumulate. Example: position 2,
        // charAt(1) returns chars[3] and leaves position 3.
        position += index;
        return chars[position];		
    }

    /**
     * Returns new buffer containing only sub part of us.
     *
     * @param offset Offset to start the new buffer at
     * @param length Length of new buffer
     * @return New CharBuffer instance with sub part of us
     */
    public CharBuffer slice(int offset, int length)
    {
        // The slice shares this char array, so writes through either buffer are visible in both.
        // Example: position 5, slice(2, 4) gives position 7 and limit 9.
        CharBuffer buffer = new CharBuffer(capacity);
        buffer.chars = this.chars;
        buffer.position = getPosition() + offset;
        buffer.limit = getPosition() + length;

        return buffer;
    }

    /**
     * Sets end limit of the buffer.
     *
     * @param limit New end position of the buffer
     */
    public void setLimit(int limit)
    {
        this.limit = limit;
        // The position is clamped so it never exceeds the new limit.
        if (position > this.limit)
        {
            position = this.limit;
        }
    }

    /**
     * Gets current buffer limit. Current limit positioned at first non-available char from "current position".
     *
     * @return the limit position
     */
    public int getLimit()
    {
        return this.limit;
    }

    /**
     * Removes last read char from the internal list.
     */
    public void removeCurrentChar()
    {
        // Shifts chars from position to limit one slot left over position - 1. Limit and capacity
        // shrink, while the array keeps its length. Requires position >= 1.
        char[] tmp = new char[remaining()];
        Array2.copyElements(Array2.wrap(chars), getPosition(), Array2.wrap(tmp), 0, tmp.length);
        position--;
        Array2.copyElements(Array2.wrap(tmp), 0, Array2.wrap(chars), getPosition(), tmp.length);
        limit--;
        capacity--;
    }

    public boolean hasRemaining()
    {
        return remaining() > 0;
    }

    public char[] getChars()
    {
        return chars;
    }

    public String asString()
    {
        // Converts the whole array regardless of position and limit.
        return StringUtil.fromChars(chars);
    }

    @Override
    public String toString() {
        return asString();
    }

    @Override
    public CharRun subSequence(int start, int end) {
        // end is passed as the slice length.
        return slice(start, end);
    }
}
