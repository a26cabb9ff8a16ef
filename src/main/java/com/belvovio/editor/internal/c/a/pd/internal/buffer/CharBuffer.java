package com.belvovio.editor.internal.c.a.pd.internal.buffer;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.html.rendering.CharRun;

/// <summary>
/// Character sequence.
/// Allows reading and writing data.
/// </summary>
public class CharBuffer implements CharRun {

    private int initialCapacity = 0;

    private char[] chars;

    /*
     * A single instance of the buffer allocates all needed capacity. Therefore for searching and comparison CharBuffer
     * can provide view with start position and limit. These values are absolute, and all operations must deal only with
     * base sequence.
     */
    private int position = 0;

    private int limit;

    private CharBuffer(int initialCapacity) {
        this.initialCapacity = initialCapacity;
        this.limit = initialCapacity;
        chars = new char[initialCapacity];
        this.position = 0;
    }

    public static CharBuffer allocate(int capacity) {
        return new CharBuffer(capacity);
    }

    /**
     * @return the position
     */
    public int getPosition() {
        return position;
    }

    /**
     * @param position the position to set
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * @return the initialCapacity
     */
    public int getInitialCapacity() {
        return initialCapacity;
    }

    public void clear() {
        position = 0;
    }

    /**
     * There is no bounds check. Writing at capacity throws ArrayIndexOutOfBoundsException.
     */
    public void append(char ch) {
        chars[position++] = ch;
    }

    /**
     * Leaves the position at start + 1.
     */
    public void writeAt(int start, char ch) {
        position = start;
        append(ch);
    }

    public void append(char[] cbuf, int offset, int len) {
        Array2.copyElements(Array2.wrap(cbuf), offset, Array2.wrap(chars), position, len);
        position += len;
    }

    public void append(CharBuffer buf) {
        int len = buf.remaining();
        Array2.copyElements(Array2.wrap(buf.chars), buf.position, Array2.wrap(chars), position, len);

        buf.position = buf.limit - 1;

        position += len;
    }

    public char read() {
        return chars[position++];
    }

    /// <summary>
    /// Reads character in a buffer at given position
    /// </summary>
    public char readAt(int start) {
        position = start;
        return read();
    }

    public void unread() {
        position--;
    }

    public int remaining() {
        return limit - getPosition();
    }

    /**
     * Reports the chars left between position and limit, not the capacity.
     */
    public int length() {
        return remaining();
    }

    // Moves the position by the given offset and returns the character there.
    public char charAt(int n) {
        position += n;
        return chars[position];
    }

    /// <summary>
    /// Returns subview of CharBuffer.
    /// </summary>
    /// <param name="start">start offset of view from the current position</param>
    /// <param name="end">end offset of view from the current position</param>
    public CharRun slice(int start, int end) {
        return subBuffer(start, end);
    }

    /**
     * Returns subview of CharBuffer.
     *
     * @param start start offset of view from the current position
     * @param end   end offset of view from the current position
     */
    public CharBuffer subBuffer(int start, int end) {
        // The view shares the backing array, so writes through it change this buffer. With
        // position 10, subBuffer(2, 5) has position 12 and limit 15.
        CharBuffer buf = new CharBuffer(initialCapacity);
        buf.chars = chars;
        buf.setPosition(getPosition() + start);
        buf.limit = getPosition() + end;
        return buf;
    }

    @Override
    public CharRun subSequence(int start, int end) {
        return subBuffer(start, end);
    }

    public void setLimit(int limit) {
        this.limit = limit;
        // The position is clamped so it never exceeds the new limit.
        if (position > this.limit) {
            position = this.limit;
        }
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Deletes the last read character, moves the remaining characters one place left, and decreases position.
     */
    public void deleteCurrent() {
        char chh[] = new char[remaining()];
        Array2.copyElements(Array2.wrap(chars), getPosition(), Array2.wrap(chh), 0, chh.length);
        setPosition(getPosition() - 1);
        Array2.copyElements(Array2.wrap(chh), 0, Array2.wrap(chars), getPosition(), chh.length);
        limit--;
        initialCapacity--;
    }

    public boolean hasRemaining() {
        return remaining() > 0;
    }

    /**
     * Converts the whole backing array and ignores both position and limit.
     */
    public String asString() {
        return StringUtil.fromChars(chars);
    }

    @Override
    public String toString() {
        return asString();
    }
}
