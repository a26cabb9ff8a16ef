/*
 * Each setValue caches both nibbles, so the getters only read fields.
 */
package com.belvovio.editor.internal.pdf.model;

// A byte value kept together with its upper and lower 4-bit halves.
public final class NibblePair extends PackedRecord {
    private int value;
    private int high;
    private int low;

    public int getValue() {
        return value;
    }

    public void setValue(int value_) {
        value = value_;
        // For 0xA7, high becomes 0xA and low becomes 0x7; bits above 7 stay in value but show in
        // neither half.
        high = (value >> 4) & 0xF;
        low = value & 0xF;
    }

    public int getLow() {
        return low;
    }

    public void setLow(int value_) {
        low = value_;
        value = (value & 0xF0) | (value_ & 0xFF);
    }

    public int getHigh() {
        return high;
    }

    public void setHigh(int value_) {
        high = value_;
        // Keeps the low nibble of value and puts the new high nibble in bits 4-7; for example,
        // value 0x07 with high 0xA gives 0xA7.
        value = (value & 0xF) | ((value_ << 4) & 0xFF);
    }
}
