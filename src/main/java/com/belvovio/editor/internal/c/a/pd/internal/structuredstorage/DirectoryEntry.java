/*
 * Holds one compound file directory entry: its name, object type, color flag, sibling and child
 * links, class ID, state bits, two times, start sector and stream size. Three constructors build
 * new entries with links set to NO_STREAM. The reader constructor parses a 64-byte name buffer and
 * then the fixed fields, and writeTo emits the same fields in the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structuredstorage;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.util.CommonUtils;

/**
 * The CFB directory entry.
 */
public class DirectoryEntry {

    public String name;
    public int objectType;
    public int colorFlag;
    public long leftSiblingId;
    public long rightSiblingId;
    public long childId;
    public Guid2 clsid = new Guid2();
    public long stateBits;
    public long creationTime;
    public long modificationTime;
    public long startSectorId;
    public long streamSize;
    public boolean hasExtraFields;

    public static final int MINI_STREAM_CUTOFF = 128;
    /**
     * All 32 bits set, kept in a long so the value stays positive; it marks a link or start sector
     * that points nowhere.
     */
    public static final long NO_STREAM = 0xFFFFFFFFL;
    /**
     * Length of the name buffer in bytes; twice this, 128, is what the reader skips past for an
     * invalid entry.
     */
    private static final int ENTRY_SIZE = 64;
    private static final int CLSID_SIZE = 16;
    /**
     * Modification time 8 + start sector 4 + stream size 4 + trailing 4 = 20 bytes.
     */
    private static final int EXTRA_FIELDS_SIZE = 20;

    /**
     * The two naming constructors call this first.
     */
    public DirectoryEntry() {
        leftSiblingId = rightSiblingId = childId = NO_STREAM;
        objectType = StorageType.INVALID;
        colorFlag = 1;
        Guid2.EMPTY.copyTo(clsid);
    }

    public DirectoryEntry(String name, boolean isStorage, Guid2 clsid) {
        this();
        this.name = name;
        // true gives ROOT with start sector NO_STREAM; false gives STORAGE with start sector 0.
        objectType = isStorage ? StorageType.ROOT : StorageType.STORAGE;
        clsid.copyTo(this.clsid);
        startSectorId = isStorage ? NO_STREAM : 0;
    }

    public DirectoryEntry(String name, int type, long size) {
        this();
        this.name = name;
        objectType = type;
        streamSize = size;
        startSectorId = NO_STREAM;
    }

    /**
     * Does not call this(), so fields left unread keep Java defaults (0 or null) and the links are
     * not NO_STREAM; a buffer shorter than 64 bytes returns with every field at those defaults.
     */
    public DirectoryEntry(BinaryReader2 reader) {
        int entryStart = (int) reader.getBaseStream().getPosition();
        byte[] buf = reader.readBytes(ENTRY_SIZE);
        if (buf.length < ENTRY_SIZE) {
            return;
        }

        // The length counts the 2-byte terminator, so a 4-character name stored as 10 decodes 8
        // bytes.
        int dataLength = reader.readUInt16() & 0xFFFF;
        if (dataLength > 0) {
            // A length over 64 returns early, leaving the type and the later fields unread.
            if (dataLength <= buf.length) {
                name = TextEncoding.getUnicode().getString(buf, 0, dataLength - 2);
            } else {
                // File is invalid - directory entry is incorrect.
                return;
            }
        } else {
            name = null;
        }

        objectType = reader.readByte() & 0xFF;
        if (objectType == StorageType.INVALID) {
            // skip the rest of the 128-byte entry
            reader.getBaseStream().setPosition(entryStart + ENTRY_SIZE * 2);
            return;
        }

        colorFlag = reader.readByte() & 0xFF;
        leftSiblingId = reader.readUInt32();
        rightSiblingId = reader.readUInt32();
        childId = reader.readUInt32();
        clsid = new Guid2(reader.readBytes(CLSID_SIZE));
        stateBits = reader.readUInt32();
        creationTime = reader.readInt64();

        // With fewer than 20 bytes left, modification time, start sector and stream size stay 0.
        if (CommonUtils.hasBytesLeft(reader, EXTRA_FIELDS_SIZE)) {
            modificationTime = reader.readInt64();
            startSectorId = reader.readUInt32();
            streamSize = reader.readUInt32() & 0xFFFFFFFFL;
            // Read and dropped; writeTo puts zero here.
            reader.readInt32();
        }
    }

    /**
     * Writes directory entry to binary writer.
     *
     * @param writer The binary writer to write to.
     */
    public void writeTo(BinaryWriter writer) {
        // Zero-filled, so bytes after the name act as the terminator.
        byte[] cbName = new byte[ENTRY_SIZE];
        int nameLength;
        if (CommonUtils.hasText(name)) {
            byte[] data = TextEncoding.getUnicode().getBytes(name);
            // The limit leaves 2 bytes for the terminator: a 62-byte name gives a length of 64.
            if (data.length > 62) {
                throw new InvalidOperationException2(
                        StringUtil.format("The name '{0}' is too long for writing to structured storage.", new Object[]{name}));
            }
            nameLength = data.length + 2;
            Array2.copyElements(Array2.wrap(data), 0, Array2.wrap(cbName), 0, data.length);
        } else {
            // An empty or null name writes length 0 over an all-zero buffer.
            nameLength = 0;
        }

        writer.writeBytes(cbName);
        writer.writeUInt16(nameLength);
        writer.writeByte((byte) objectType);
        writer.writeByte((byte) colorFlag);
        // The masks keep the low 32 bits, so NO_STREAM is written as all ones.
        writer.writeUInt32(leftSiblingId & 0xFFFFFFFFL);
        writer.writeUInt32(rightSiblingId & 0xFFFFFFFFL);
        writer.writeUInt32(childId & 0xFFFFFFFFL);
        writer.writeBytes(clsid.toByteArray());
        writer.writeUInt32(stateBits & 0xFFFFFFFFL);
        writer.writeInt64(creationTime);
        writer.writeInt64(modificationTime);
        writer.writeUInt32(startSectorId & 0xFFFFFFFFL);
        writer.writeUInt32(streamSize);
        writer.writeInt32(0);
    }
}
