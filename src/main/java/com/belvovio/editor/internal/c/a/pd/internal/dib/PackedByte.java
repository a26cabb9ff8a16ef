package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

/**
 * A byte packed from a high part and a low part.
 */
public class PackedByte extends CloneableBase {
    private byte high;
    private byte low;
    private byte value;

    public PackedByte() {
    }

    /**
     * Sets initial value of packed byte.
     *
     * @param value Initial value
     */
    public PackedByte(byte value) {
        // High takes the upper four bits and low the lowest two, while value keeps the byte as
        // given. Example: 0x5E gives high 5 and low 2.
        this.high = (byte) ((value & 0xFF) >> 4);
        this.low = (byte) ((value & 0xFF) & 3);
        this.value = value;
    }

    /**
     * Sets initial value of packed byte.
     *
     * @param low  Initial low value.
     * @param high Initial high value.
     */
    public PackedByte(byte low, byte high) {
        this.low = low;
        this.high = high;
        // Neither part is masked, so a negative low or a low above 15 overlaps the high bits.
        // Example: high 3 and low 5 give 0x35.
        this.value = (byte) ((high << 4) | low);
    }

    /**
     * Gets high.
     *
     * @return High byte value.
     */
    public byte getHigh() {
        return this.high;
    }

    /**
     * Gets low.
     *
     * @return Low byte value.
     */
    public byte getLow() {
        return this.low;
    }

    /**
     * Gets value.
     *
     * @return Value.
     */
    public byte getValue() {
        return this.value;
    }

    /**
     * Sets value.
     *
     * @param b Value.
     */
    public void setValue(byte b) {
        // Re-derives high and low the same way as the one-byte constructor.
        this.high = (byte) ((b & 0xFF) >> 4);
        this.low = (byte) ((b & 0xFF) & 3);
        this.value = b;
    }

    /**
     * Packs Low and High values into one byte
     *
     * @return Packed byte.
     */
    public byte pack() {
        // Built from the current high and low rather than from value. Bits of high beyond the
        // fourth are dropped by the byte cast.
        return (byte)((this.high & 0xFF) << 4 | (this.low & 0xFF));
    }

    /**
     * Copies PackedByte object values to another.
     *
     * @param to PackedByte object.
     */
    public void copyTo(PackedByte to) {
        to.high = this.high;
        to.low = this.low;
        to.value = this.value;
    }

    /**
     * Creates duplicate of PackedByte object.
     *
     * @return Duplicate.
     */
    public PackedByte duplicate() {
        PackedByte copy = new PackedByte();
        // All three fields are copied directly, so high and low are not re-derived from value.
        this.copyTo(copy);
        return copy;
    }


    @Override
    public int hashCode() {
        // Puts value, high and low into bits 16 to 23, 8 to 15 and 0 to 7. These are the same
        // fields equals compares. Example: 0x5E, 5 and 2 give 0x5E0502.
        return (this.value & 0xFF) << 16 | (this.high & 0xFF) << 8 | (this.low & 0xFF);
    }

    private boolean fieldsEqual(PackedByte obj) {
        return obj.high == this.high &&
                obj.low == this.low &&
                obj.value == this.value;

    }

    @Override
    public boolean equals(Object obj) {
        if (TypeResolver.referenceEquals(null, obj)) {
            return false;
        }
        if (TypeResolver.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof PackedByte)) {
            return false;
        }
        return this.fieldsEqual((PackedByte) obj);
    }

    /**
     * Determines whether PackedByte objects are equal.
     *
     * @param obj1 Object 1.
     * @param obj2 Object 2.
     * @return True if objects are equal.
     */
    public static boolean areEqual(PackedByte obj1, PackedByte obj2) {
        // Throws NullPointerException when obj1 is null, while a null obj2 returns false.
        return obj1.equals(obj2);
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object obj) {
        // Throws ClassCastException for any object that is not a PackedByte.
        this.copyTo((PackedByte) obj);
    }
}
