/*
 * Reads and writes the user record kept in the "Current User" stream of a compound file. It holds
 * a 32-bit token, a 32-bit offset and an application name. readFrom opens that stream and runs
 * readRecord, which ends in readData. writeData and getRecordSize must agree on the byte count
 * used when saving.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.PptUnsupportedFormatException;
import com.belvovio.editor.internal.c.a.s.internal.cfb.CompoundFile;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StreamEntry;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CurrentUserAtom extends Record {
    private long offset;
    private String applicationName = "";
    private long headerToken = 3817979999L;

    public CurrentUserAtom() {
        getHeader().setRecordType(0xff6);
    }

    /**
     * Any runtime failure while finding the stream, casting its entry or parsing it is rethrown as
     * PptUnsupportedFormatException, with the cause kept.
     */
    public static CurrentUserAtom readFrom(CompoundFile root) {
        try {
            MemoryStream2 ms = new MemoryStream2(((StreamEntry) root.getRootEntry().getChildByName("Current User")).getData());
            CurrentUserAtom cua = new CurrentUserAtom();
            cua.readRecord(new BinaryReader2(ms));
            ms.close();
            return cua;
        } catch (RuntimeException ae) {
            throw new PptUnsupportedFormatException("Unknown file format.", ae);
        }
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        int startPosition = (int) reader.getStream().getPosition();
        reader.readUInt32();
        // The mask keeps the value in unsigned 32-bit range, so it round-trips through writeData.
        headerToken = reader.readUInt32() & 0xffffffffL;
        offset = reader.readUInt32() & 0xffffffffL;
        short lenUserName = reader.readInt16();
        reader.readInt16();
        reader.readUInt16();
        reader.readUInt16();
        reader.readInt16();
        // The length field is signed 16-bit, so zero or a negative value means no name bytes
        // follow. In that case the default name is used and the trailing 4-byte integer is not
        // read.
        if (lenUserName > 0) {
            char[] appNameCh = TextEncoding.getASCII().getChars(reader.readBytes(lenUserName));
            if (appNameCh != null) {
                applicationName = StringHelper.fromChars(appNameCh);
            }
            reader.readInt32();
        } else {
            applicationName = "Aspose.Slides";
        }
        // Skip whatever remains of the record.
        int readed = (int) reader.getStream().getPosition() - startPosition;
        if (readed < getHeader().getLength()) {
            reader.readBytes(getHeader().getLength() - readed);
        }
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeUInt32(20L);
        writer.writeUInt32(headerToken & 0xffffffffL);
        writer.writeUInt32(offset & 0xffffffffL);
        writer.writeShort((short) applicationName.length());
        writer.writeShort((short) 0x3f4);
        writer.writeByte((byte) 3);
        writer.writeByte((byte) (0));
        writer.writeShort((short) 0);
        // Each char is narrowed to its low 8 bits, giving one byte per char to match the length
        // written above.
        for (int i = 0; i < applicationName.length(); i++) {
            writer.writeByte((byte) applicationName.charAt(i));
        }
        writer.writeInt(8);
    }

    @Override
    public int getRecordSize() {
        // The 24 is 12 bytes for the three 32-bit fields, 8 for the short and byte fields, and 4
        // for the closing integer. For example, a 13-char name gives 37.
        return 24 + applicationName.length();
    }


    public final long getOffset() {
        return offset;
    }

    public final void setOffset(long value) {
        offset = value;
    }


    public final String getApplicationName() {
        return applicationName;
    }

    public final void setApplicationName(String value) {
        // Null becomes empty, so writeData and getRecordSize can call length() without a check.
        applicationName = value == null ? "" : value;
    }
}
