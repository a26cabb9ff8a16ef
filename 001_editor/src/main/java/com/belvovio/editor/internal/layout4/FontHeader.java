/*
 * Parses a binary font header. The constructor reads a fixed block of unsigned 16-bit fields, then
 * a size-prefixed table record, and then, only when a flag bit is set, a list of typed entries.
 * Offsets from the table are stored relative and turned into absolute positions by adding the base
 * offset, with negative values reported as -1. The entry lookups return an empty string or -1 when
 * no entries were read or the wanted type is absent.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.ArrayList;

final class FontHeader
{
    /**
     * Adds index to the absolute index offset. With base 1000, index offset 40 and index 3 the
     * result is 1043, and the result is -1 whenever the stored index offset is negative.
     */
    final int indexedOffset(int index)
    {
        int absolute;
        if ((absolute = toAbsolute(indexOffset)) >= 0)
            return absolute + index;
        return -1;
    }

    /**
     * The three reads run in stream order and each continues where the previous one stopped.
     * baseOffset is assigned only after reading, so offsets are resolved against it only when a
     * getter is called.
     */
    FontHeader(BinaryRecordReader reader, int baseOffset) throws Exception
    {
        readHeader(reader);
        readTables(reader);
        if (hasSubtables)
            readEntries(reader);
        this.baseOffset = baseOffset;
    }

    private int fileVersion;
    private int tableCount;
    private int entrySize;
    private CodePage charset;
    private int glyphCount;
    private int extraOffset;
    private int baseOffset;
    private int indexOffset;
    private int nameOffset;
    private int tableLength;
    private boolean hasSubtables;
    private int dataOffset;
    private int extendedOffset;
    private int extendedLength;
    /**
     * Stays null when the subtable flag is clear; every lookup checks for this before calling
     * findEntry.
     */
    private BinaryValue[] entries;

    /**
     * Returns the decoded text of the first entry of type 100, or an empty string if there are no
     * entries or none of that type.
     */
    final String getNameText(CodePage codePage)
    {
        if (entries == null)
            return "";
        BinaryValue value;
        if ((value = findEntry(100)) == null)
            return "";
        return value.decode(codePage);
    }

    /**
     * Joins the decoded text of every type-105 entry in stored order, putting a newline between
     * items but not before the first.
     */
    final String getAllNames(CodePage codePage)
    {
        if (this.entries == null)
            return "";
        StringBuilder builder = new StringBuilder();
        BinaryValue[] values;
        int length = (values = this.entries).length;
        for (int i = 0; i < length; i++)
        {
            BinaryValue value;
            if ((value = values[i]).isType(105))
            {
                if (builder.length() > 0)
                    builder.append('\n');
                MapUtil.append(builder, value.decode(codePage));
            }
        }
        return builder.toString();
    }

    /**
     * Converts the count stored in a type-121 entry to a last index: 5 gives 4 and 0 gives -1. A
     * missing entry or a negative value also gives -1.
     */
    final int getLastIndex()
    {
        if (entries == null)
            return -1;
        BinaryValue value;
        if ((value = findEntry(121)) == null)
            return -1;
        int intValue;
        if ((intValue = value.getIntValue()) < 0)
            return -1;
        return intValue - 1;
    }

    /**
     * Returns the type-201 entry's integer unchanged, or -1 when the entry is missing or its value
     * is negative.
     */
    final int getEntryCount()
    {
        if (entries == null)
            return -1;
        BinaryValue value;
        if ((value = findEntry(201)) == null)
            return -1;
        int intValue;
        if ((intValue = value.getIntValue()) < 0)
            return -1;
        return intValue;
    }

    final int getFileVersion()
    {
        return fileVersion;
    }

    final int getTableCount()
    {
        return tableCount;
    }

    final int getEntrySize()
    {
        return entrySize;
    }

    final CodePage getCharset()
    {
        return charset;
    }

    final int getGlyphCount()
    {
        return glyphCount;
    }

    final int getNameOffset()
    {
        return toAbsolute(nameOffset);
    }

    final int getTableLength()
    {
        return tableLength;
    }

    final int getDataOffset()
    {
        return toAbsolute(dataOffset);
    }

    final int getExtraOffset()
    {
        return extraOffset;
    }

    final int getExtendedOffset()
    {
        return toAbsolute(extendedOffset);
    }

    final int getExtendedLength()
    {
        return toAbsolute(extendedLength);
    }

    final int getEndOffset()
    {
        return baseOffset + 1;
    }

    /**
     * Negative relative offsets mean "absent" and are reported as -1 rather than shifted by the
     * base.
     */
    private int toAbsolute(int i)
    {
        if (i >= 0)
            return baseOffset + i;
        return -1;
    }

    private void readHeader(BinaryRecordReader reader) throws Exception
    {
        // Masking with 0xffff reads each 16-bit field as unsigned, so a raw short of -1 becomes
        // 65535 instead of staying negative.
        int _fileVersion = reader.readInt16() & 0xffff;
        FontHeader __this = this;
        __this.fileVersion = _fileVersion;
        reader.skip(6);
        int _tableCount = reader.readInt16() & 0xffff;
        FontHeader __this2 = this;
        __this2.tableCount = _tableCount;
        reader.skip(2);
        int _entrySize = reader.readInt16() & 0xffff;
        FontHeader __this3 = this;
        __this3.entrySize = _entrySize;
        reader.skip(2);
    }

    /**
     * The start position is captured before the record id is checked, so every later seek is
     * measured from the beginning of this record.
     */
    private void readTables(BinaryRecordReader reader) throws Exception
    {
        long startPos = reader.getStream().getPosition();
        reader.expectRecordId(1297039945);
        // The declared header size is widened to an unsigned long; it later decides which optional
        // fields exist and where reading resumes.
        long headerSize = reader.readUInt32() & 0xffffffffL;
        reader.skip(4);
        CodePage codePage = CodePage.fromId(reader.readInt32());
        FontHeader __this3 = this;
        __this3.charset = codePage;
        reader.skip(72);
        int glyphCount = reader.readInt32();
        FontHeader __this4 = this;
        __this4.glyphCount = glyphCount;
        int indexOffset = reader.readRecordIndex();
        FontHeader __this5 = this;
        __this5.indexOffset = indexOffset;
        int nameOffset = reader.readRecordIndex();
        FontHeader __this6 = this;
        __this6.nameOffset = nameOffset;
        int tableLength = reader.readInt32();
        FontHeader __this7 = this;
        __this7.tableLength = tableLength;
        reader.skip(8);
        // Only bit value 64 of this flags word is kept; when it is set, the constructor goes on to
        // read the entry list.
        boolean hasSubtables = (reader.readUInt32() & 0xffffffffL & 64L) != 0L;
        FontHeader __this8 = this;
        __this8.hasSubtables = hasSubtables;
        reader.skip(60);
        int dataOffset = reader.readRecordIndex();
        FontHeader __this9 = this;
        __this9.dataOffset = dataOffset;
        // A header of at least 228 bytes has a 4-byte field at offset 224. Smaller headers get an
        // extra offset of 0.
        if (headerSize >= 228L)
        {
            reader.getStream().setPosition(startPos + 224L);
            int extraOffset = reader.readUInt32();
            FontHeader __this10 = this;
            __this10.extraOffset = extraOffset;
        }
        else
        {
            int _extraOffset = 0;
            FontHeader __this11 = this;
            __this11.extraOffset = _extraOffset;
        }
        // A header of at least 240 bytes has the extended offset and length at offset 232.
        // Otherwise both are set to -1, so their getters return -1.
        if (headerSize >= 240L)
        {
            reader.getStream().setPosition(startPos + 232L);
            int extendedOffset = reader.readRecordIndex();
            FontHeader __this12 = this;
            __this12.extendedOffset = extendedOffset;
            int extendedLength = reader.readRecordIndex();
            FontHeader __this13 = this;
            __this13.extendedLength = extendedLength;
        }
        else
        {
            int _extendedOffset = -1;
            FontHeader __this14 = this;
            __this14.extendedOffset = _extendedOffset;
            int _extendedLength = -1;
            FontHeader __this15 = this;
            __this15.extendedLength = _extendedLength;
        }
        // Seeking to start plus declared size skips any trailing bytes not read here, so the next
        // record is read from the right place whatever the header size.
        reader.getStream().setPosition(startPos + headerSize);
    }

    /**
     * A negative count is rejected with IllegalStateException before any entry is read. Each
     * BinaryValue consumes its own bytes from the reader in sequence.
     */
    private void readEntries(BinaryRecordReader reader) throws Exception
    {
        reader.expectRecordId(1163416648);
        reader.skip(4);
        int i;
        int nEntries = i = reader.readInt32();
        if (nEntries < 0)
            throw new IllegalStateException("Invalid entry count: " + nEntries);
        ArrayList<BinaryValue> entryList = new ArrayList<BinaryValue>();
        for (int j = 0; j < i; j++)
        {
            BinaryValue entry = new BinaryValue(reader);
            entryList.add(entry);
        }
        FontHeader __this2 = this;
        BinaryValue[] entries = entryList.toArray(new BinaryValue[entryList.size()]);
        __this2.entries = entries;
    }

    /**
     * Performs a linear scan that returns the first entry of the given type, so with duplicates
     * the earliest wins. It requires entries to be non-null, which its callers check first.
     */
    private BinaryValue findEntry(int type)
    {
        BinaryValue[] values;
        int length = (values = this.entries).length;
        for (int i = 0; i < length; i++)
        {
            BinaryValue value;
            if ((value = values[i]).isType(type))
                return value;
        }
        return null;
    }
}
