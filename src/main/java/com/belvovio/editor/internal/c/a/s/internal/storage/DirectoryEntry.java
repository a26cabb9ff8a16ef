/*
 * Represents one 128-byte directory record of a compound file, naming a stream or a storage and
 * linking it to sibling and child records by index. The convenience constructors start from the
 * no-argument defaults, in which 0xffffffff marks an absent link as
 * DirectoryEntryList.getOtherEntry expects. The reader constructor parses a record, and writeEntry
 * emits one in the same field order. DirectoryEntryList writes these records back to back, four
 * per 512-byte sector.
 */
package com.belvovio.editor.internal.c.a.s.internal.storage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * This class handles a storage directory entry indicating either a stream or a
 * storage (directory).
 */
public class DirectoryEntry {

    public String name;
    public int type;
    public int color;
    public long leftSiblingId;
    public long rightSiblingId;
    public long childId;
    public Guid2 clsId = new Guid2();
    public long userFlags;
    public long creationTime;
    public long modifiedTime;
    public long startSector;
    public long streamSize;
    public boolean flag;

    public DirectoryEntry() {
        this.type = 0;
        this.color = 1;
        this.leftSiblingId = 0xffffffffL;
        this.rightSiblingId = 0xffffffffL;
        this.childId = 0xffffffffL;
        Guid2.EMPTY.copyTo(this.clsId);
    }

    /**
     * Storages get type 0x5 and start sector 0xffffffff; streams get type 0x1 and start sector 0.
     */
    public DirectoryEntry(String name, boolean isStorage, Guid2 clsId) {
        this();
        this.name = name;
        this.type = isStorage ? 0x5 : 0x1;
        clsId.copyTo(this.clsId);
        this.startSector = isStorage ? 0xffffffffL : 0L;
    }

    public DirectoryEntry(String name, int type, long streamSize) {
        this();
        this.name = name;
        this.type = type;
        this.streamSize = streamSize;
        this.startSector = 0xffffffffL;
    }

    /**
     * This constructor is designed for reading an individual directory entry.
     */
    public DirectoryEntry(BinaryReader2 reader) {
        // This constructor does not call this(), so on an early return the fields keep Java
        // defaults (type 0, color 0, links 0) rather than the no-argument values.
        int entryBeginPos = (int) reader.getBaseStream().getPosition();

        byte[] data = reader.readBytes(64);
        if (data.length < 64) {
            return;
        }

        // The stored length counts the two-byte terminator, so a stored 10 decodes the first 8
        // bytes of the name area; a length above 64 returns with name still null.
        int totalNameLength = reader.readUInt16() & 65535;
        if (totalNameLength > 0) {
            if (totalNameLength > data.length) {
                return;
            }
            this.name = TextEncodings.getUnicode().getString(data, 0, totalNameLength - 2); // trim terminating null
        } else {
            this.name = null;
        }
        this.type = reader.readByte() & 255;
        // An unused record jumps to entryBeginPos + 128, so the next read starts at the following
        // record even though only 67 of its bytes were consumed.
        if (type == 0) {
            reader.getBaseStream().setPosition(entryBeginPos + 128);
            return;
        }
        this.color = reader.readByte() & 255;
        this.leftSiblingId = reader.readUInt32();
        this.rightSiblingId = reader.readUInt32();
        this.childId = reader.readUInt32();
        this.clsId = new Guid2(reader.readBytes(16));
        this.userFlags = reader.readUInt32();
        this.creationTime = reader.readLong();
        // 20 is the size of the modified time, start sector, stream size and trailing reserved
        // int; when the guard returns false these fields stay 0.
        if (ArgumentGuard.canReadBytes(reader, 20)) {
            this.modifiedTime = reader.readLong();
            this.startSector = reader.readUInt32();
            this.streamSize = reader.readUInt32() & 0xffffffffL;
            reader.readInt();
        }
    }

    /**
     * Writes this entry to the writer.
     */
    public final void writeEntry(BinaryWriter writer) {
        byte[] entryData = new byte[64];
        int nameLength = 0;
        // Names whose encoded form exceeds 62 bytes throw, so with the two terminator bytes the
        // stored length never exceeds 64; the terminator itself comes from the zero-filled
        // entryData.
        if (ArgumentGuard.isNotEmpty(this.name)) {
            byte[] nameData = TextEncodings.getUnicode().getBytes(this.name);
            if (nameData.length > 62) {
                throw new InvalidOperationException(StringHelper.format("The name '{0}' is too long for writing to structured storage.", new Object[]{this.name}));
            }
            ArrayHelper2.copy(
                    ArrayHelper2.wrap(nameData),
                    0,
                    ArrayHelper2.wrap(entryData),
                    0,
                    nameData.length);
            nameLength = nameData.length + 2; // null terminator
        }

        // The layout mirrors the reader: 64 name bytes, length, type, color, three links, a
        // 16-byte class id, flags, two times, start sector, size and a zero int, 128 bytes in
        // total.
        writer.writeBytes(entryData);
        writer.writeUInt16(nameLength & 0xffff);
        writer.writeByte((byte) this.type);
        writer.writeByte((byte) this.color);
        writer.writeUInt32(this.leftSiblingId & 0xffffffffL);
        writer.writeUInt32(this.rightSiblingId & 0xffffffffL);
        writer.writeUInt32(this.childId & 0xffffffffL);
        writer.writeBytes(this.clsId.toByteArray());
        writer.writeUInt32(this.userFlags & 0xffffffffL);
        writer.writeLong(this.creationTime);
        writer.writeLong(this.modifiedTime);
        writer.writeUInt32(this.startSector & 0xffffffffL);
        writer.writeUInt32(this.streamSize & 0xffffffffL);
        writer.writeInt(0);
    }
}
