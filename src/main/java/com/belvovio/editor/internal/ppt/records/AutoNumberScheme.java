/*
 * Holds a numbering scheme and a starting number for an automatic list, read and written as two
 * 16-bit values in that order, for a fixed size of 4 bytes. The constructors force the start
 * number to at least 1, and toString names the scheme through the ByteSource enum.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AutoNumberScheme {
    // /
    // / Numbering scheme of automatic list numbering.
    // /
    private int scheme;

    // /
    // / Starting number for this autonumbered list.
    // /
    private short startNumber;

    public AutoNumberScheme() {
        this.scheme = 0;
        this.startNumber = 1;
    }

    public AutoNumberScheme(int scheme, short startNumber) {
        this.scheme = scheme;
        // A zero or negative start number becomes 1; for example, (3, -5) stores scheme 3 with
        // start 1.
        this.startNumber = (short) (startNumber > 0 ? startNumber : 1);
    }

    public AutoNumberScheme(byte scheme, short startNumber) {
        // A byte of -1 maps to scheme 0, and other bytes widen with their sign, so (byte) 0x80
        // becomes -128.
        this.scheme = (int) (scheme != -1 ? scheme : 0);
        this.startNumber = (short) ((short) startNumber > 0 ? startNumber : 1);
    }

    public final int getScheme() {
        return scheme;
    }
    public final short getStartNumber() {
        return startNumber;
    }

    final void readData(BinaryReader2 reader) {
        // Reading skips the constructors' checks, so a start of 0 or below is kept exactly as
        // read.
        this.scheme = reader.readInt16();
        this.startNumber = reader.readInt16();
    }

    final void writeData(BinaryWriter writer) {
        // The cast writes only the low 16 bits of the scheme.
        writer.write((short) this.scheme);
        writer.write(this.startNumber);
    }

    final int getSize() {
        return 2 + 2;
    }

    /**
     * The schemes match only when both fields are equal; a null argument raises
     * NullPointerException.
     */
    final boolean equalsScheme(AutoNumberScheme other) {
        if (this.scheme != other.scheme) {
            return false;
        }

        if (this.startNumber != other.startNumber) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return StringHelper.format(
                "[ Scheme: {0} / StartNum: {1} ]", new Object[]{EnumHelper.getName(
                        TypeHelper.getTypeInfo(ByteSource.class), Integer.valueOf(this.scheme)),
                        Short.valueOf(this.startNumber)});
    }
}
