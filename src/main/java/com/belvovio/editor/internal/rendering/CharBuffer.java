/*
 * A fixed-size char buffer with a movable position and a limit, written by append and read by read
 * or charAt, each of which advances the position. remaining, and so length, is limit minus
 * position and shrinks as the position moves. read and append do not check the limit; going past
 * the array's end throws ArrayIndexOutOfBoundsException. slice gives a view over the same array.
 */
package com.belvovio.editor.internal.rendering;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class CharBuffer implements CharSource {
    private int capacity = 0;
    private char[] chars;
    private int position = 0;
    private int limit;

    private CharBuffer(int capacity) {
        this.limit = this.capacity = capacity;
        this.chars = new char[capacity];
        this.position = 0;
    }

    public static CharBuffer create(int capacity) {
        return new CharBuffer(capacity);
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int value) {
        this.position = value;
    }

    public final int getCapacity() {
        return this.capacity;
    }

    public final void rewind() {
        this.position = 0;
    }

    public final void append(char c) {
        this.chars[this.position++] = c;
    }

    public final void appendAt(int position, char c) {
        this.position = position;
        this.append(c);
    }

    public final void appendChars(char[] chars, int srcOffset, int length) {
        ArrayHelper2.copy(ArrayHelper2.wrap(chars), srcOffset, ArrayHelper2.wrap(this.chars), this.position, length);
        this.position += length;
    }

    public final void appendBuffer(CharBuffer buffer) {
        int length = buffer.remaining();
        ArrayHelper2.copy(ArrayHelper2.wrap(buffer.chars), buffer.position, ArrayHelper2.wrap(this.chars), this.position, length);
        // The source's position ends one before its limit, so it reports one remaining character
        // afterward.
        buffer.position = buffer.limit - 1;
        this.position += length;
    }

    public final char read() {
        return this.chars[this.position++];
    }

    public final char readAt(int position) {
        this.position = position;
        return this.read();
    }

    public final void unread() {
        --this.position;
    }

    public final int remaining() {
        return this.limit - this.getPosition();
    }

    @Override
    public final int length() {
        return this.remaining();
    }

    // Advances the position by the given offset and returns the character there
    @Override
    public final char charAt(int index) {
        // Example: at position 2, charAt(3) returns chars[5] and leaves the position at 5.
        this.position += index;
        return this.chars[this.position];
    }

    /**
     * The view shares this array, so writes through either show in both; its bounds are offsets
     * from the current position. Example: at position 4, slice(1, 3) starts at 5 with limit 7.
     */
    public final CharBuffer slice(int start, int end) {
        CharBuffer buffer = new CharBuffer(this.capacity);
        buffer.chars = this.chars;
        buffer.position = this.getPosition() + start;
        buffer.limit = this.getPosition() + end;
        return buffer;
    }

    public final void setLimit(int value) {
        this.limit = value;
        // Pulls the position back when it lies past the new limit.
        if (this.position > this.limit) {
            this.position = this.limit;
        }

    }

    public final int getLimit() {
        return this.limit;
    }

    // Removes the character before the current position, shifting the rest left
    public final void deletePrevious() {
        // Requires a position above zero. Example: abcd with position 2 and limit 4 copies cd back
        // from index 1, giving acdd with limit 3, so the live text is acd.
        char[] tail = new char[this.remaining()];
        ArrayHelper2.copy(ArrayHelper2.wrap(this.chars), this.getPosition(), ArrayHelper2.wrap(tail), 0, tail.length);
        --this.position;
        ArrayHelper2.copy(ArrayHelper2.wrap(tail), 0, ArrayHelper2.wrap(this.chars), this.getPosition(), tail.length);
        --this.limit;
        --this.capacity;
    }

    public final boolean hasRemaining() {
        return this.remaining() > 0;
    }
}
