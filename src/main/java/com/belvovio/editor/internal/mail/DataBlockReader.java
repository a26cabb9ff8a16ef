/*
 * Reads fixed unsigned 32-bit fields from a byte array at offsets counted from 514, and each
 * method's name gives the absolute position, for example 514 + 40 = 554. Results are returned as
 * long so the full unsigned range fits.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;

class DataBlockReader {
    /**
     * Kept without copying, so the reader sees later changes to the array.
     */
    private final byte[] data;
    // All values are read relative to this fixed offset.
    private final int headerOffset = 514;

    DataBlockReader(byte[] data) {
        this.data = data;
    }

    /**
     * Each read takes four bytes starting at the offset, so this one uses bytes 554 to 557.
     */
    public final long readUInt32At554() {
        byte[] bArr = this.data;
        int i = this.headerOffset + 40;
        return BitConverter.toUInt32(bArr, i);
    }

    public final long readUInt32At558() {
        byte[] bArr = this.data;
        int i = this.headerOffset + 44;
        return BitConverter.toUInt32(bArr, i);
    }

    public final long readUInt32At562() {
        byte[] bArr = this.data;
        int i = this.headerOffset + 48;
        return BitConverter.toUInt32(bArr, i);
    }

    public final long readUInt32At566() {
        byte[] bArr = this.data;
        int i = this.headerOffset + 52;
        return BitConverter.toUInt32(bArr, i);
    }

    public final long readUInt32At570() {
        byte[] bArr = this.data;
        int i = this.headerOffset + 56;
        return BitConverter.toUInt32(bArr, i);
    }

    public final long readUInt32At574() {
        byte[] bArr = this.data;
        int i = this.headerOffset + 60;
        return BitConverter.toUInt32(bArr, i);
    }

    public final long readUInt32At578() {
        byte[] bArr = this.data;
        int i = this.headerOffset + 64;
        return BitConverter.toUInt32(bArr, i);
    }

    /**
     * The fields run back to back up to here, ending at byte 585, and the next read jumps to 618.
     */
    public final long readUInt32At582() {
        byte[] bArr = this.data;
        int i = this.headerOffset + 68;
        return BitConverter.toUInt32(bArr, i);
    }

    public final long readUInt32At618() {
        byte[] bArr = this.data;
        int i = this.headerOffset + 104;
        return BitConverter.toUInt32(bArr, i);
    }

    public final long readUInt32At622() {
        byte[] bArr = this.data;
        int i = this.headerOffset + 108;
        return BitConverter.toUInt32(bArr, i);
    }

    public final long readUInt32At626() {
        byte[] bArr = this.data;
        int i = this.headerOffset + 112;
        return BitConverter.toUInt32(bArr, i);
    }

    /**
     * The last field ends at byte 633, so data needs at least 634 bytes for every method to read.
     */
    public final long readUInt32At630() {
        byte[] bArr = this.data;
        int i = this.headerOffset + 116;
        return BitConverter.toUInt32(bArr, i);
    }
}
