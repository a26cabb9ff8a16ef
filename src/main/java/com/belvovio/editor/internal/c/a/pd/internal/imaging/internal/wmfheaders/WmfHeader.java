/*
 * Reads and writes a metafile header of nine fixed words followed by any extra header bytes that
 * the declared word count implies. read validates the type and word count, keeps the bytes beyond
 * the first 18, and returns the declared header size. write emits the fixed fields, a zero
 * reserved word and the saved extras, returning the offset past them. getHeaderWords and
 * getByteSize derive their values from the extra byte count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

public final class WmfHeader {

    /**
     * These are the defaults that write emits for a header that was never read.
     */
    short type = 1;
    short version = 0x0300;
    int fileSize;
    short numberOfObjects;
    int maxRecord;
    short numberOfParameters;
    byte[] extraBytes;

    public int read(byte[] data, int offset)
            throws ImageFormatException {
        int startOffset = offset;
        type = BinaryIO.readShort(data, offset);
        offset += 2;

        if (type < 1 || type > 2) {
            throw new ImageFormatException("Error reading WMFHeader.");
        }

        // The count is in 16-bit words; fewer than the nine fixed words is rejected.
        short headerWords = BinaryIO.readShort(data, offset);
        offset += 2;

        if (headerWords < 9) {
            throw new ImageFormatException("Error reading WMFHeader.");
        }

        version = BinaryIO.readShort(data, offset);
        offset += 2;

        fileSize = BinaryIO.readInt(data, offset);
        offset += 4;

        numberOfObjects = BinaryIO.readShort(data, offset);
        offset += 2;

        maxRecord = BinaryIO.readInt(data, offset);
        offset += 4;

        // The last header word is skipped without being read.
        offset += 2;

        // The fixed fields span 18 bytes; e.g. headerWords 11 gives headerSize 22 and copies 4
        // extra bytes. arraycopy throws if data ends before them.
        int headerSize = headerWords * 2;
        int headerBytes = offset - startOffset;

        if (headerBytes < headerSize) {
            extraBytes = new byte[headerSize - headerBytes];
            System.arraycopy(data, offset, extraBytes, 0, extraBytes.length);
        }

        // Returns the declared size, headerWords*2, which includes any extra bytes, so callers
        // land past them.
        return headerSize;
    }

    public int getByteSize() {
        // After read this equals headerWords*2, since the extras fill the gap beyond 18 bytes.
        return 18 + (extraBytes != null ? extraBytes.length : 0);
    }

    public int write(byte[] data, int offset) {
        BinaryIO.writeShort(data, offset, type);
        offset += 2;

        BinaryIO.writeShort(data, offset, getHeaderWords());
        offset += 2;

        BinaryIO.writeShort(data, offset, version);
        offset += 2;

        BinaryIO.writeInt(data, offset, fileSize);
        offset += 4;

        BinaryIO.writeShort(data, offset, numberOfObjects);
        offset += 2;

        BinaryIO.writeInt(data, offset, maxRecord);
        offset += 4;

        BinaryIO.writeShort(data, offset, (short) 0);
        offset += 2;

        if (extraBytes != null) {
            System.arraycopy(extraBytes, 0, data, offset, extraBytes.length);
            offset += extraBytes.length;
        }

        return offset;
    }

    public short getHeaderWords() {
        // This is exact after read: 18 and headerWords*2 are both even, so extraBytes has even
        // length; 4 extra bytes give 11 words.
        return (short)(9 + (extraBytes != null ? extraBytes.length / 2 : 0));
    }

    public short getVersion() {
        return version;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getRecordEnd() {
        return getFileSize() + getHeaderWords();
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public short getNumberOfObjects() {
        return numberOfObjects;
    }

    public void setNumberOfObjects(short numberOfObjects) {
        this.numberOfObjects = numberOfObjects;
    }

    public int getMaxRecord() {
        return maxRecord;
    }

    public void setMaxRecord(int maxRecord) {
        this.maxRecord = maxRecord;
    }

    public short getNumberOfParameters() {
        return numberOfParameters;
    }
}
