package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.footer;

/**
 * The 26-byte TGA 2.0 file footer: extension area offset (uint32 LE), developer directory offset
 * (uint32 LE), the signature "TRUEVISION-XFILE", a '.' and a terminating zero byte.
 */
public class TgaFooter {
    /** Footer size in bytes. */
    public static final int SIZE = 26;

    private static final byte[] SIGNATURE = {
            'T', 'R', 'U', 'E', 'V', 'I', 'S', 'I', 'O', 'N', '-', 'X', 'F', 'I', 'L', 'E', '.', 0 };

    private long extensionAreaOffset;
    private long developerAreaOffset;
    private final byte[] signature = new byte[SIGNATURE.length];

    /**
     * An empty footer: both offsets 0 and no signature (not a TGA 2.0 file).
     */
    public TgaFooter() {
    }

    /**
     * Parses a footer block.
     *
     * @param data at least 26 bytes, the last 26 bytes of the file.
     */
    public TgaFooter(byte[] data) {
        if (data == null || data.length < SIZE) {
            return;
        }
        this.extensionAreaOffset = readUInt32(data, 0);
        this.developerAreaOffset = readUInt32(data, 4);
        System.arraycopy(data, 8, this.signature, 0, SIGNATURE.length);
    }

    private static long readUInt32(byte[] data, int offset) {
        return (data[offset] & 0xFFL)
                | ((data[offset + 1] & 0xFFL) << 8)
                | ((data[offset + 2] & 0xFFL) << 16)
                | ((data[offset + 3] & 0xFFL) << 24);
    }

    /** Offset of the extension area from the file start; 0 when there is none. */
    public long getExtensionAreaOffset() {
        return this.extensionAreaOffset;
    }

    /** Offset of the developer directory from the file start; 0 when there is none. */
    public long getDeveloperAreaOffset() {
        return this.developerAreaOffset;
    }

    public void setExtensionAreaOffset(long value) {
        this.extensionAreaOffset = value;
    }

    public void setDeveloperAreaOffset(long value) {
        this.developerAreaOffset = value;
    }

    /**
     * The 26 footer bytes as stored in the file: both offsets (uint32 LE), then the signature as
     * read (zeros for an empty footer).
     */
    public byte[] getFooter() {
        byte[] data = new byte[SIZE];
        writeUInt32(data, 0, this.extensionAreaOffset);
        writeUInt32(data, 4, this.developerAreaOffset);
        System.arraycopy(this.signature, 0, data, 8, SIGNATURE.length);
        return data;
    }

    private static void writeUInt32(byte[] data, int offset, long value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >>> 8);
        data[offset + 2] = (byte) (value >>> 16);
        data[offset + 3] = (byte) (value >>> 24);
    }

    /** A copy with the same offsets and signature. */
    public TgaFooter deepClone() {
        return new TgaFooter(getFooter());
    }

    /** True when the footer carries the TGA 2.0 signature "TRUEVISION-XFILE.\0". */
    public boolean hasValidSignature() {
        for (int i = 0; i < SIGNATURE.length; i++) {
            if (this.signature[i] != SIGNATURE[i]) {
                return false;
            }
        }
        return true;
    }
}
