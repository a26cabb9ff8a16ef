package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Record whose encoded bytes are split into a leading text part and trailing bytes.
 */
public class TextRecord extends EmfSimpleRecord
{
    /**
     * Initializes a new instance of the {@link TextRecord} class.
     *
     * @param baseRecord The base record.
     */
    @SuppressWarnings("WeakerAccess")
    public TextRecord(EmfRecord2 baseRecord)
    {
        super(baseRecord);
    }

    /**
     * offset16 takes no part in splitting the encoded bytes; it only counts in equality and
     * hashing.
     */
    private long offset16;

    /**
     * Gets the offset16.
     *
     * @return The offset16.
     */
    @SuppressWarnings("WeakerAccess")
    public final long getOffset16()
    {
        return offset16;
    }

    /**
     * Sets the offset16.
     *
     * @param value The offset16.
     */
    public final void setOffset16(long value)
    {
        this.offset16 = value;
    }

    private long size18;

    /**
     * Gets the size18, the number of leading bytes decoded as text.
     *
     * @return The size18.
     */
    @SuppressWarnings("WeakerAccess")
    public final long getSize18()
    {
        return size18;
    }

    /**
     * Sets the size18.
     *
     * @param value The size18.
     */
    public final void setSize(long value)
    {
        this.size18 = value;
    }

    private long length;

    /**
     * Gets the number of bytes following the text.
     *
     * @return The length.
     */
    public final long getLength()
    {
        return length;
    }

    /**
     * Sets the number of bytes following the text.
     *
     * @param value The length.
     */
    public final void setLength(long value)
    {
        this.length = value;
    }

    private byte[] encoded;

    /**
     * Gets the encoded bytes.
     *
     * @return The encoded.
     */
    public final byte[] getEncoded()
    {
        return encoded;
    }

    /**
     * Sets the encoded bytes, decoding the first size18 bytes as text and
     * copying the following length bytes.
     *
     * @param value The encoded.
     */
    public final void setEncoded(byte[] value)
    {
        this.encoded = value;
        // size18 and length must be set before this call, since both are read here. The check
        // keeps both ranges inside the array without adding them, so size18 + length cannot
        // overflow. Example: with 10 encoded bytes and size18 of 4, length may be at most 6. A
        // null value throws NullPointerException here.
        if (size18 < 0 || size18 > this.encoded.length || this.length < 0
                || this.length > this.encoded.length - size18)
        {
            // encoded has already been replaced when this throws, while text and decoded keep
            // their previous values.
            throw new IllegalArgumentException("Text size and length exceed the encoded data.");
        }
        // Both int casts are safe after the check, as neither value exceeds the array length.
        this.text = TextEncodings.getEncoding().decode(this.encoded, 0, (int)size18);
        // decoded gets a copy of the length bytes right after the text. Example: 10 encoded bytes,
        // size18 4 and length 3 give text from bytes 0-3, decoded from bytes 4-6, and bytes 7-9
        // are dropped.
        byte[] binary = new byte[(int)this.length];
        BufferCopy.copyArrays(ArrayHelper2.wrap(this.encoded), (int)size18,
                ArrayHelper2.wrap(binary), 0, (int)this.length);
        this.decoded = binary;
    }

    private String text;

    private byte[] decoded;

    /**
     * Determines whether all fields of this record equal those of the specified other.
     *
     * @param other The other.
     * @return <c>true</c> if all fields are equal; otherwise,
     * <c>false</c>.
     */
    protected final boolean equalsText(TextRecord other)
    {
        // text and decoded derive from encoded, size18 and length, yet are compared as well.
        return super.matchesFields(other) && this.offset16 == other.offset16 && this.size18 == other.size18 &&
                this.length == other.length && DrawingUtils.arraysEqual(this.encoded, other.encoded) &&
                StringHelper.areEqual(this.text, other.text) &&
                DrawingUtils.arraysEqual(this.decoded, other.decoded);
    }

    /**
     * Determines whether the specified object is equal to this instance. .
     *
     * @param obj The object to compare with the current object.
     * @return <c>true</c> if the specified object  is equal to this instance;
     * otherwise, <c>false</c>.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsText((TextRecord) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing
     * algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode()
    {
        // Same 397 multiply-and-XOR chain over the fields of equalsText; long fields contribute
        // only their low 32 bits.
        int hashCode = super.hashCode() * 397 ^ (int) offset16;
                hashCode = (hashCode * 397) ^ (int) size18;
                hashCode = (hashCode * 397) ^ (int) length;
                hashCode = (hashCode * 397) ^ ((encoded != null) ? ArrayHelper2.wrap(encoded).hashCode() : 0);
                hashCode = (hashCode * 397) ^ ((text != null) ? text.hashCode() : 0);
                return(hashCode * 397) ^ ((decoded != null) ? ArrayHelper2.wrap(decoded).hashCode() : 0);
    }
}
