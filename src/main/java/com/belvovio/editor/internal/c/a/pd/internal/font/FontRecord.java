/*
 * Holds an int value and a 16-bit flags field, filled either directly, from a BinaryReader2 (value
 * first, then flags), or by copying. writeTo emits both fields as 16-bit big-endian numbers. copy,
 * clone and Clone all create a new record through copyTo, and equals compares both fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

public class FontRecord extends com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper {

    public FontRecord() {
    }

    public FontRecord(int value, short flags) {
        this.value = value;
        this.flags = flags;
    }

    public int value;
    public short flags;

    public FontRecord(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader) {
        this.value = (int) reader.readUInt32();
        this.flags = reader.readInt16();
    }

    public void writeTo(com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter writer) {
        // Only the low 16 bits of value are written, so a value of 0x12345 is written as 0x2345,
        // while equals still compares the full int.
        writer.writeInt16(this.value & 0xFFFF); // uint16
        writer.writeInt16(this.flags);
    }

    public void copyTo(FontRecord target) {
        target.value = this.value;
        target.flags = this.flags;
    }

    public FontRecord copy() {
        FontRecord result = new FontRecord();
        copyTo(result);
        return result;
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A new object that is a copy of this instance.
     */
    @Override
    public Object clone() {

        return copy();
    }

    private boolean isEqualTo(FontRecord other) {
        return other.value == this.value &&
                other.flags == this.flags;
    }

    @Override
    public boolean equals(Object o) {
        // With assertions enabled, a null argument fails here before the null check below runs;
        // otherwise null returns false.
        assert o != null;

        if (com.belvovio.editor.internal.dotnet.System.RuntimeTypes.referenceEquals(null, o)) {
            return false;
        }

        if (com.belvovio.editor.internal.dotnet.System.RuntimeTypes.referenceEquals(this, o)) {
            return true;
        }

        if (!(o instanceof FontRecord)) {
            return false;
        }

        return isEqualTo((FontRecord)o);
    }

    public static boolean areEqual(FontRecord a, FontRecord b) {
        return a.equals(b);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // The cast throws ClassCastException if target is not a FontRecord.
        FontRecord recTarget = (FontRecord)target;
        copyTo(recTarget);
    }
}
