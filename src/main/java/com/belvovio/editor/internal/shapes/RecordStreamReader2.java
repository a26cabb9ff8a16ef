/*
 * Reads binary records from a stream and decodes little-endian numbers and strings from them,
 * loading one record at a time into a fixed buffer. A header gives a 16-bit type and a 16-bit
 * size. readHeader, readRecord and reloadRecord fill the shared recordType, recordSize, dataBuffer
 * and position fields that every reader works from. Readers without a bounds check assume the
 * value lies in the loaded record. readByteChecked, readInt16, readUInt16, readCharString and the
 * start of readString instead call advanceRecord when the data runs on into a following
 * continuation record.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

class RecordStreamReader2 {
    InputStreamSource stream;
    /**
     * Holds the 4 header bytes; readRecord also reuses its first two bytes for a lone size field.
     */
    byte[] headerBuffer;
    /**
     * Sized 8192 + 32 bytes; any record whose size is larger is rejected as corrupt rather than
     * read.
     */
    byte[] dataBuffer;
    /**
     * Read offset into dataBuffer for the current record, running from 0 up to the record size.
     */
    int position;
    int recordType;
    /**
     * Every use masks this with 0xffff, so it always acts as an unsigned 16-bit length.
     */
    int recordSize;

    RecordStreamReader2(InputStreamSource stream) {
        this.stream = stream;
        this.headerBuffer = new byte[8];
        this.dataBuffer = new byte[8192 + 32];
    }

    void seekBy(int offset) throws Exception {
        stream.seek(offset, 1);
    }

    /**
     * Back to start of record
     */
    void rewindHeader() throws Exception {
        // Four bytes is exactly what readHeader consumes, so the same header can be read again
        // afterwards.
        stream.seek(-4L, 1);
    }

    /**
     * read first header, also called from String reading routine if advanced from record
     */
    int readHeader() throws Exception {
        // A read that returns 0 bytes is treated as a truncated file. The type is taken from bytes
        // 0–1 and the size from bytes 2–3.
        if (stream.read(headerBuffer, 0, 4) == 0) {
            throw new CellsException(18, "File is corrupted.");
        }
        this.recordType = ByteConverter2.readUInt16(headerBuffer, 0);
        this.recordSize = ByteConverter2.readUInt16(headerBuffer, 2);
        return (this.recordType);
    }

    /**
     * Read a record, move position to first byte of actual data.
     */
    void readRecord() throws Exception {
        // Only a 2-byte size is read here, so the caller must already have consumed the record's
        // type. position returns to 0 for the new data.
        stream.read(headerBuffer, 0, 2);
        this.recordSize = ByteConverter2.readUInt16(headerBuffer, 0);
        position = 0;

        if ((recordSize & 0xffff) > dataBuffer.length) {
            throw new CellsException(18, "File is corrupted.");
        }
        if ((recordSize & 0xffff) > 0) {
            if (stream.read(dataBuffer, 0, (recordSize & 0xffff)) == 0) {
                throw new CellsException(18, "File is corrupted.");
            }
        }
    }

    /**
     * Loads the data for the size that readHeader has just set, reading no header bytes;
     * advanceRecord relies on this after taking the next header.
     */
    void reloadRecord() throws Exception {
        position = 0;
        if ((recordSize & 0xffff) > dataBuffer.length) {
            throw new CellsException(18, "File is corrupted.");
        }
        if ((recordSize & 0xffff) > 0) {
            if (stream.read(dataBuffer, 0, (recordSize & 0xffff)) == 0) {
                throw new CellsException(18, "File is corrupted.");
            }
        }
    }

    /**
     * skipBytes, readInt32, readUInt16Unchecked, readBytes and readByte never compare against
     * recordSize. Callers must know the value lies wholly inside the current record.
     */
    void skipBytes(int count) {
        position += count;
    }

    int readInt32() {
        int val = ByteConverter2.readInt32(dataBuffer, position);
        position += 4;
        return (val);
    }

    /**
     * Read a UInt16 from the current record without crossing into the next one, and advance the position.
     */
    int readUInt16Unchecked() {
        int val = ByteConverter2.readUInt16(dataBuffer, position);
        position += 2;
        return (val);
    }

    /**
     * Returns null, not an empty array, once the record is fully consumed. For example, recordSize
     * 20 at position 12 gives a copy of the last 8 bytes.
     */
    byte[] readRemainder() {
        if ((recordSize & 0xffff) == position) {
            return (null);
        }
        byte[] data = new byte[(recordSize & 0xffff) - position];
        System.arraycopy(dataBuffer, position, data, 0, data.length);
        return (data);
    }

    void readBytes(byte[] data, int off, int count) {
        System.arraycopy(dataBuffer, position, data, off, count);
        position += count;
    }

    byte readByte() {
        byte val = (byte) dataBuffer[position];
        position++;
        return (val);
    }

    byte readByteChecked() throws Exception {
        if (position == (recordSize & 0xffff)) {
            advanceRecord();
        }
        byte val = (byte) dataBuffer[position];
        position++;
        return (val);
    }

    /**
     * Read a 2 byte short.
     */
    short readInt16() throws Exception {
        int n = 0;
        if (position == (recordSize & 0xffff)) {
            advanceRecord();
        }
        // The low byte comes first. A check before each byte lets the two halves sit in different
        // records.
        n = dataBuffer[position] & 0xff;
        position++;
        if (position == (recordSize & 0xffff)) {
            advanceRecord();
        }
        n |= (dataBuffer[position] & 0xff) << 8;
        position++;
        return ((short) n);
    }

    /**
     * Read a 2 byte unsigned integer.
     */
    int readUInt16() throws Exception {
        int n = 0;
        // The fast path takes both bytes at once when they fit. Otherwise it goes byte by byte, so
        // with one byte left the low byte comes from this record and the high byte from the next.
        if (position + 2 > (recordSize & 0xffff)) {
            if (position == (recordSize & 0xffff)) {
                advanceRecord();
            }
            n = dataBuffer[position] & 0xff;
            position++;
            if (position == (recordSize & 0xffff)) {
                advanceRecord();
            }
            n |= (dataBuffer[position] & 0xff) << 8;
            position++;
        } else {
            n = (dataBuffer[position] & 0xff) | ((dataBuffer[position + 1] & 0xff) << 8);
            position += 2;
        }

        return (n);
    }

    void advanceRecord() throws Exception {

        //Our way to move to next record
        int prevId = (this.recordType & 0xffff);
        // prevId must be captured before this call, because readHeader overwrites recordType.
        this.readHeader();
        // record type 60, or a repeat of the previous type, carries on the current data
        if ((this.recordType & 0xffff) == 60
                || prevId == (this.recordType & 0xffff))
        {
            this.reloadRecord();
            // data of record type 2066 starts after a 4-byte prefix
            if ((this.recordType & 0xffff) == 2066)
            {
                this.position = 4;
            }
        } else if ((this.recordType & 0xffff) == 2066)
        {
            this.reloadRecord();
            this.position = 4;
        } else {
            // Any other record type means the data cannot continue, so reading stops with an
            // error.
            throw new CellsException(18, "File is corrupted.");
        }
    }

    String readString(boolean isWordLength) throws Exception {
        if (position == (recordSize & 0xffff)) {
            advanceRecord();
        }
        // The count is one byte, or two little-endian bytes when isWordLength is set. A flag byte
        // follows, where 1 means two bytes per character.
        int charCount = dataBuffer[position] & 0xff;
        position++;
        if (isWordLength) {
            charCount |= (dataBuffer[position] & 0xff) << 8;
            position++;
        }
        byte grBit = (byte) dataBuffer[position];
        position++;
        // A zero count returns null only after the count and flag bytes have been consumed.
        if (charCount == 0) {
            return (null);
        }

        String value = null;
        Encoding eUnicode = Encoding.getUnicode();
        if (grBit == 1) //Unicode
        {
            // This path never crosses records: a Unicode string longer than what is left returns
            // null without moving position.
            if (position + charCount * 2 > (recordSize & 0xffff)) {
                return null;
            }
            value = eUnicode.decode(dataBuffer, position, charCount * 2);
            position += charCount * 2;
        } else {
            //read unicode string from a compressed one (ASCII -> UTF16)
            byte[] nonCompressedString = new byte[2 * charCount];
            // Each byte goes to an even slot with a zero high byte, so 0x41 0x42 becomes 41 00 42
            // 00. If the record ends first, the unfilled slots stay zero and are still decoded.
            for (int i = 0; i < charCount && position < (recordSize & 0xffff); i++) {
                nonCompressedString[2 * i] = (byte) dataBuffer[position++];
            }
            value = eUnicode.decode(nonCompressedString, 0, nonCompressedString.length);
        }

        return (value);
    }

    String readCharString() throws Exception {
        // The count and flag may each cross a record boundary, since readInt16 and readByteChecked
        // advance as needed.
        int charCount = readInt16() & 0xffff;
        byte grBit = (byte) readByteChecked();
        if (charCount == 0) {
            return (null);
        }

        String value = null;
        Encoding eUnicode = Encoding.getUnicode();
        int byteCount = charCount << 1;
        if (grBit == 1) //Unicode
        {
            if (position + byteCount > (recordSize & 0xffff)) //DATA MAY CONTINUE IN NEXT RECORD
            {
                byte[] tmp = new byte[byteCount];
                int posTmp = 0;
                int toCopy = 0;
                while (true) {
                    // Each pass copies what is left in this record, up to what the string still
                    // needs. For example, 12 bytes with 5 left copies 5, advances, then copies 7
                    // from position 0, or from position 4 for type 2066.
                    toCopy = (recordSize & 0xffff) - position;
                    toCopy = toCopy > byteCount ? byteCount :
                            toCopy; //If byteCount > available bytes, get only available ones
                    System.arraycopy(dataBuffer, position, tmp, posTmp, toCopy);
                    byteCount -= toCopy;
                    posTmp += toCopy;
                    position += toCopy;
                    if (byteCount > 0) {
                        advanceRecord();
                    } else {
                        break;
                    }
                }
                value = eUnicode.decode(tmp, 0, tmp.length);
            } else {
                value = eUnicode.decode(dataBuffer, position, byteCount);
                position += byteCount;
            }
        } else {
            //read unicode string from a compressed one (ASCII -> UTF16)
            byte[] nonCompressedString = new byte[byteCount];
            if (position + charCount > (recordSize & 0xffff)) //DATA MAY CONTINUE IN NEXT RECORD
            {
                int posTmp = 0;
                // Bytes are taken one at a time so that any of them can trigger advanceRecord.
                // posTmp steps by 2 and counts only filled slots, so an early stop decodes a
                // shorter string.
                while (charCount-- > 0) {
                    if (position == (recordSize & 0xffff)) {
                        this.advanceRecord();
                        // a next record with zero bytes at offsets 1 and 2 ends the string early
                        if ((recordSize & 0xffff) > 3) {
                            if ((int) dataBuffer[1] == 0x00 && (int) dataBuffer[2] == 0x00) {
                                break;
                            }
                        }
                    }
                    nonCompressedString[posTmp] = dataBuffer[position];
                    position++;
                    posTmp += 2;
                }

                value = eUnicode.decode(nonCompressedString, 0, posTmp);
            } else {
                for (int i = 0; i < charCount; i++) {
                    nonCompressedString[i << 1] = (byte) dataBuffer[position + i];
                }
                position += charCount;
                value = eUnicode.decode(nonCompressedString, 0, nonCompressedString.length);
            }
        }

        return (value);
    }
}
