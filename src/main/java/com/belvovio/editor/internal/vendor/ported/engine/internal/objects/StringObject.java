package com.belvovio.editor.internal.vendor.ported.engine.internal.objects;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.ported.engine.internal.buffers.ByteSlice;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

import java.util.Arrays;

/**
 * PostScript string object.
 */
public class StringObject extends PsObject {
    /**
     * The slice can be a window into a larger array, so reads and writes add its offset.
     */
    private ByteSlice bytes;

    public StringObject(StringObject stringOperand, int offset, int length)
    {
        // The offset indexes the source's whole backing array, not a position relative to the
        // source's own offset.
        this(new ByteSlice(stringOperand.bytes.getArray(), offset, length));
    }

    public StringObject(int length)
    {
        // A new string of length zero bytes, which toText reads as empty.
        this(new byte[length]);
    }

    public StringObject(String text)
    {
        // Text is encoded with TextEncodings.getDefault, while copyFrom(String) uses the byte
        // encoding.
        this(TextEncodings.getDefault().getBytes(text));
    }

    private StringObject(ByteSlice byteSlice)
    {
        this.bytes = byteSlice;
    }

    private StringObject(byte[] array)
    {
        this(new ByteSlice(array, 0, array.length));
    }

    /**
     * Gets byte slice representation of the string.
     */
    public final ByteSlice getBytes() {
        return bytes;
    }

    public final void setBytes(ByteSlice value) {
        bytes = value;
    }

    /**
     * Gets the number of characters in the PostScript string.
     */
    public final int length() {
        return bytes.getLength();
    }

    /**
     * Gets the character at a specified position in the string.
     * @param index A position in the string.
     * @return The character at position index.
     */
    public final byte getByte(int index)
    {
        return bytes.getByte(index);
    }

    /**
     * Sets the character at a specified position in the string.
     * @param index The position to set the character.
     * @param value The character to set.
     */
    public final void setByte(int index, byte value)
    {
        bytes.setByte(index, value);
    }

    /**
     * Gets the string representation of the current PostScript string.
     */
    public final String toText()
    {
        // Text ends at the first zero byte. For example, the bytes A, B, 0, C give "AB", and a
        // leading zero gives an empty string.
        int firstZeroIndex = indexOfZero();
        if (firstZeroIndex == 0)
        {
            return StringHelper.EMPTY;
        }

        // -1 means no zero byte was found, so the whole slice is decoded.
        int length = firstZeroIndex == -1 ? length() : firstZeroIndex;
        if (length == 0)
        {
            return StringHelper.EMPTY;
        }

        return TextEncodings.getDefault().getString(bytes.getArray(), bytes.getOffset(), length);
    }

    public final void setText(String text)
    {
        if (text == null)
        {
            throw new ArgumentNullException("text");
        }

        // The whole slice is zeroed first, so toText stops right after the new text.
        Arrays.fill(this.bytes.getArray(), this.bytes.getOffset(), this.bytes.getOffset() + this.bytes.getLength(), (byte) 0);
        int length = text.length();
        for (int i = 0; i < length; i++)
        {
            // Each char keeps only its low 8 bits. For example, 0x20AC is stored as 0xAC.
            this.bytes.setByte(i, (byte) text.charAt(i));
        }
    }

    /**
     * Copies the current string to the byte array.
     * @param destination Array to fill.
     * @param destinationIndex Start offset.
     * @param length Number of characters to copy.
     */
    public final void copyTo(byte[] destination, int destinationIndex, int length)
    {
        if (destination == null)
        {
            throw new ArgumentNullException("destination");
        }

        System.arraycopy(this.bytes.getArray(), 0, destination, destinationIndex, length);
    }

    /**
     * Copies source string to the current one.
     * @param source String object to copy from.
     * @param destinationIndex Offset of the destination string.
     * @param length Number of elements to copy.
     */
    public final void copyFrom(StringObject source, int destinationIndex, int length)
    {
        if (source == null)
        {
            throw new ArgumentNullException("source");
        }

        // Length bytes are read starting at the source slice's own offset.
        System.arraycopy(source.bytes.getArray(), source.bytes.getOffset(), this.bytes.getArray(), destinationIndex, length);
    }

    /**
     * Copies source string to the current one. Characters are converted to bytes.
     * @param source String to copy from.
     * @param destinationIdex Offset of the destination string.
     * @param length Number of elements to copy.
     */
    public final void copyFrom(String source, int destinationIdex, int length)
    {
        if (source == null)
        {
            throw new ArgumentNullException("source");
        }

        // Uses the byte encoding, unlike the String constructor, which uses the text encoding.
        byte[] sourceBytes = TextEncodings.getAscii().getBytes(source);
        System.arraycopy(sourceBytes, 0, this.bytes.getArray(), destinationIdex, length);
    }

    /**
     * Creates a new PostScript object that shares the bytes of the current value.
     *
     * @return A new PostScript object over the same bytes.
     */
    @Override
    public PsValue copy()
    {
        // The copy starts non-literal with UNLIMITED access, whatever the flags of this string.
        return new StringObject(bytes);
    }

    private int indexOfZero()
    {
        int length = length();
        byte[] array = bytes.getArray();
        int offset = bytes.getOffset();
        for (int i = 0; i < length; i++)
        {
            if ((array[offset + i] & 0xFF) == 0)
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the text of the string.
     *
     * @return The text of the string.
     */
    @Override
    public String toString() {
        return toText();
    }
}
