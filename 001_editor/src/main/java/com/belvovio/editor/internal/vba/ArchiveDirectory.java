/*
 * Holds a decompressed binary directory in three parts that are read and written in a fixed order:
 * a ProjectInformation header, an EntryList of entries and a ModuleListRecord footer. A 16-bit
 * 0x10 marker and a zero 32-bit value follow the three parts. One constructor builds an empty
 * directory from a code page and a name. The other decompresses a stream entry with VbaCompression
 * and parses it. writeTo serializes the same order into memory and compresses the result back into
 * an entry. The code page taken from the header is passed to the entries and the footer.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StreamEntry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ArchiveDirectory
{
    /**
     * Builds a directory without parsing anything; the entries and the footer receive the same
     * converted code page that the header was given.
     */
    ArchiveDirectory(int codePage, String name) {
        header = new ProjectInformation(codePage, name);
        entries = new EntryList(TypeHelper.toInt(codePage, 8));
        footer = new ModuleListRecord(TypeHelper.toInt(codePage, 8));
    }

    /**
     * Throws ArgumentNullException on a null entry before any allocation. The header starts empty
     * because readFrom fills it first, and the entries and footer are then built from its code
     * page.
     */
    ArchiveDirectory(StreamEntry entry) {
        if (entry == null) {
            throw new ArgumentNullException();
        }

        header = new ProjectInformation();
        MemoryStream2 buffer = new MemoryStream2(VbaCompression.decompress(entry.toByteArray()));
        try {
            BinaryReader2 reader = new BinaryReader2(buffer);
            try {
                this.readFrom(reader);
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        } finally {
            if (buffer != null) {
                buffer.dispose();
            }
        }
    }

    void writeTo(StreamEntry entry) {
        MemoryStream2 buffer = new MemoryStream2();
        try {
            BinaryWriter writer = new BinaryWriter(buffer);
            try {
                this.writeBody(writer);
                // Compression runs only after writeBody has filled the buffer, so the entry
                // receives one compressed block; it sits in the inner try so the writer is still
                // open.
                entry.write(VbaCompression.compress(buffer.toArray()));
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }

        } finally {
            if (buffer != null) {
                buffer.dispose();
            }
        }
    }

    /**
     * Creates a module record with the header version's code page and appends it to the footer's
     * module list, returning the same object for the caller to fill in.
     */
    VbaProject addEntry(String moduleName) {
        VbaProject result = new VbaProject(TypeHelper.toInt(this.header.getVersion().getCodePage(), 8), moduleName);
        this.footer.getModules().addItem(result);
        return result;
    }

    void addRecord(EntryRecord entryRecord) {
        this.entries.getEntries().addItem(entryRecord);
    }

    void setName(String value) {
        this.footer.removeModule(value);
    }

    private ProjectInformation header;

    private EntryList entries;

    private ModuleListRecord footer;

    /**
     * The header must be read first because the entries and footer are built from its version's
     * code page. The entry list stops at a peeked 0xF tag without consuming it, so the footer
     * reads from that record onward.
     */
    private void readFrom(BinaryReader2 reader) {
        this.header.readFrom(reader);
        this.entries = new EntryList(TypeHelper.toInt(this.header.getVersion().getCodePage(), 8));
        this.entries.readFrom(reader);
        this.footer = new ModuleListRecord(TypeHelper.toInt(this.header.getVersion().getCodePage(), 8));
        this.footer.readFrom(reader);

        // The body must end with the 16-bit value 0x10 and then a zero 32-bit value; anything else
        // raises VbaFormatException.
        if (TypeHelper.toUnsignedInt(reader.readUInt16(), 8) != (int)0x10) {
            throw new VbaFormatException();
        }

        if (TypeHelper.toUnsignedLong(reader.readUInt32(), 10) != 0L) {
            throw new VbaFormatException();
        }
    }

    /**
     * Mirrors readFrom exactly, so a directory that was read can be written back in the same part
     * order.
     */
    private void writeBody(BinaryWriter writer){
        this.header.writeTo(writer);
        this.entries.writeTo(writer);
        this.footer.writeTo(writer);
        writer.writeShort(TypeHelper.toUnsignedInt(0x10, 9));
        writer.writeInt(TypeHelper.toUnsignedLong(0, 9));
    }

    public ProjectInformation getHeader()
    {
        return header;
    }

    public EntryList getEntries()
    {
        return entries;
    }


    public ModuleListRecord getFooter()
    {
        return footer;
    }
}
