package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.nodes3.RenderableElement;
import com.belvovio.editor.internal.presentation.internal.objects.ObjectTable;

/**
 * Holds a property's identity code, 16-bit flags, data length and record count, together with the
 * ObjectTable it belongs to.
 */
public class PropertyRecord extends RenderableElement {

    private final ObjectTable source;

    public PropertyRecord(ObjectTable source) {
        super();
        this.source = source;
    }

    /**
     * Copies source, code, flags, length and count from the given record; a null record throws
     * NullPointerException.
     */
    public PropertyRecord(PropertyRecord oldManifest) {
        this(oldManifest.getSource());

        this.setCode(oldManifest.getCode());
        // Fields are assigned directly so that overridden setters are not invoked here.
        this.flags = oldManifest.getFlags();
        this.length = oldManifest.getLength();
        this.count = oldManifest.getCount();
    }

    public final ObjectTable getSource() {
        return source;
    }

    private short code;

    /**
     * Gets the identity code for this property.
     *
     * @return A short value.
     */
    public final short getCode() {
        return this.code;
    }

    /**
     * Sets the identity code for this property.
     *
     * @param value A short value.
     */
    public final void setCode(short value) {
        this.code = value;
    }

    private short flags;

    /**
     * Gets the flags associated with this property.
     *
     * @return A short value.
     */
    public short getFlags() {
        return this.flags;
    }

    /**
     * Sets the flags associated with this property.
     *
     * @param value A short value.
     */
    public void setFlags(short value) {
        this.flags = value;
    }

    private int length;

    /**
     * Gets the length of the associated data.
     *
     * @return An integer value.
     */
    public int getLength() {
        return this.length;
    }

    /**
     * Sets the length of the associated data.
     *
     * @param value An integer value.
     */
    public void setLength(int value) {
        this.length = value;
    }

    private int count;

    /**
     * Gets the count of associated records.
     *
     * @return An integer value.
     */
    public int getCount() {
        return this.count;
    }

    /**
     * Sets the count of associated records.
     *
     * @param value An integer value.
     */
    public void setCount(int value) {
        this.count = value;
    }

    /**
     * Gets the low byte of the flags.
     *
     * @return The byte.
     */
    final byte getLowByte() {
        // Flags 0x12F0 give 0xF0, which as a byte is -16; any low byte of 0x80 or more comes out
        // negative.
        return (byte) (this.flags & 0xFF);
    }

    /**
     * Gets the high byte of the flags.
     *
     * @return The byte.
     */
    final byte getHighByte() {
        // Masking before the shift discards the short's sign extension; flags 0x8134 give 0x81,
        // which as a byte is -127.
        return (byte) ((this.flags & 0xFF00) >> 8);
    }

    /**
     * Returns the state of the bit at the specified ordinal in the flags.
     *
     * @param ordinal The (zero based) ordinal of the bit to test.
     * @return true if the bit is set, false otherwise.
     */
    final boolean testBit(int ordinal) {
        // Ordinals 0 to 15 address the flag bits; flags 0x4000 give testBit(14) true and
        // testBit(13) false.
        boolean result = false;
        int bitmask = 1 << ordinal;

        if ((this.flags & bitmask) == bitmask) {
            result = true;
        }
        return result;
    }

    /**
     * Gets the low byte of the flags.
     *
     * @return A byte.
     */
    public final byte getByte() {
        // Same value as getLowByte, but public.
        return (byte) (this.flags & 0xFF);
    }

    @Override
    public int getRecordType() {
        return getCode();
    }
}
