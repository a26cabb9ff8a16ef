package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.ms.System.DelegateHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Keeps a font's name records in two views: a list sorted by platform, encoding, language and name
 * id, and a map from each name id to the records that carry it. readBlock fills both from font
 * data. setName adds Windows and Mac records and notifies listeners through changeEvent. getName
 * and getLocalizedNames pick records for the current ParseSettings platform. extractBlock either
 * defers to the base class or, for raw blocks, writes a new table holding default names plus every
 * record in sorted order.
 */
public class NameTable extends DataBlock2
{
    /**
     * Keyed by NameRecordComparator, so it holds at most one record per platform, encoding,
     * language and name id. The second constructor leaves it unset until readBlock runs, so
     * readBlock must be called before records are added or written.
     */
    private NameRecordList sortedRecords;
    /**
     * One list per name id, holding at most one record per platform, encoding and language.
     */
    private Dictionary<Integer, List<NameRecord>> recordsByNameId;
    /**
     * Set by changeEvent's initializer during construction. Invoking it forwards the event to
     * every handler registered in changeEvent.
     */
    private DelegateHandler changeListener;
    public final DelegateRegistry<DelegateHandler> changeEvent = new DelegateRegistry<DelegateHandler>()
    {
        {
            // This instance initializer runs along with NameTable's field initializers, so
            // changeListener is in place before either constructor body runs.
            changeListener = new DelegateHandler()
            {
                @Override
                public void invoke(Object sender, EventArgs args)
                {
                    for (DelegateHandler handler : items)
                    {
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public NameTable(FontTableSet fontTables, TtfFont font)
    {
        super(fontTables, font);
        sortedRecords = new NameRecordList();
        recordsByNameId = new Dictionary<Integer, List<NameRecord>>();
    }

    public NameTable(FontTableNode table, long offset, long length, long checksum)
    {
        super(table, offset, length, checksum);
        recordsByNameId = new Dictionary<Integer, List<NameRecord>>();
    }

    @Override
    public void readBlock(FontDataReader reader)
    {
        // Seeks to the value of getLength(), which the reads below treat as the start of the
        // table; string offsets are added to it. The first uint16 read here is skipped.
        reader.seek(getLength() & 0xFFFFFFFFL);
        reader.readUInt16();
        int recordCount = reader.readUInt16();
        sortedRecords = new NameRecordList();
        // Offset of the string storage from the table start; each record's valueOffset is relative
        // to it.
        int storageOffset = reader.readUInt16();
        for (int i = 0; i < (recordCount & 0xFFFF); i++)
        {
            NameRecord record = new NameRecord();
            record.platformId = reader.readUInt16();
            record.encodingId = reader.readUInt16();
            record.languageId = reader.readUInt16();
            record.nameId = reader.readUInt16();
            int length = reader.readUInt16() & 0xFFFF;
            int valueOffset = reader.readUInt16() & 0xFFFF;
            // Stays in force for platform 1 records whose encoding id is not 2, and for platform 2
            // records whose encoding id is above 2.
            String encoding = "ISO-8859-1";

            // is this a Unicode encoding
            if ((record.platformId & 0xFFFF) == 0)
            {
                encoding = "utf-16be";
            }
            else if ((record.platformId & 0xFFFF) == 1)
            {
                if ((record.encodingId & 0xFFFF) == 2)
                {
                    encoding = "big5";
                }
            }
            else if ((record.platformId & 0xFFFF) == 3)
            {
                // Platform 3 uses big5 for encoding id 4 and UTF-16BE for every other encoding id,
                // such as 1 or 10.
                if ((record.encodingId & 0xFFFF) == 4)
                {
                    encoding = "big5";
                }
                else // Microsoft encoding -> UTF-16BE
                {
                    encoding = "utf-16be";
                }
            }
            else if ((record.platformId & 0xFFFF) == 2)
            {
                if ((record.encodingId & 0xFFFF) == 0)
                {
                    encoding = "us-ascii";
                }
                else if ((record.encodingId & 0xFFFF) == 1)
                {
                    encoding = "ISO-10646-UCS-2";
                }
                else if ((record.encodingId & 0xFFFF) == 2)
                {
                    encoding = "ISO-8859-1";
                }
            }
            else
            {
                // Records of other platforms are dropped. Their 12 directory bytes were already
                // read, so the next iteration still starts at the next record.
                LogHelper.log(StringHelper.format("could not read names for {0} platform", new Object[]{Integer.valueOf(record.platformId)}));
                continue;
            }
            // Saved so the string read can jump into storage and then return to the next record
            // entry. For example, a table start of 1000, storageOffset 78 and valueOffset 10 read
            // the string at 1088.
            long savedPosition = reader.getPosition();
            reader.seek(((getLength() & 0xFFFFFFFFL) + (storageOffset & 0xFFFF) & 0xFFFFFFFFL) + valueOffset & 0xFFFFFFFFL);
            record.value = reader.readStringPartial(length, encoding, true);
            // Uses replace true, so a later record with the same four ids overrides an earlier one
            // in both views.
            addRecord(record, true);
            reader.seek(savedPosition);
        }
        // The base readBlock runs only after all records have been parsed.
        super.readBlock(reader);
    }

    @Override
    public void extractBlock(byte[][] data, long[] blockOffsets, long[] blockLengths)
    {
        // If raw block then build the name table from scratch. Otherwise we can use
        // the original font data for the name table
        if (isRawBlock())
        {
            MemoryStream2 memoryStream = new MemoryStream2();
            try
            {
                BigEndianWriter writer = new BigEndianWriter(memoryStream, true);
                try
                {
                    // The fallback name is the full name (ID 4), then the family name (ID 1), then
                    // the string form of Guid2.create().
                    String name = getName(4);
                    if (name == null)
                    {
                        name = getName(1);
                    }
                    if (name == null)
                    {
                        name = Guid2.create().toString();
                    }
                    // replace is false, so in the sorted records, which are what get written,
                    // these twelve defaults only fill ids 1 to 6 where they are missing for Mac
                    // (platform 1, encoding 0) or Windows (platform 3, encoding 1). Names already
                    // present are kept.
                    addMacName(1, name, false);
                    addMacName(2, "Regular", false);
                    addMacName(3, name, false);
                    addMacName(4, name, false);
                    addMacName(5, "Version 1.1", false);
                    addMacName(6, name, false);
                    addWindowsName(1, name, false);
                    addWindowsName(2, "Regular", false);
                    addWindowsName(3, name, false);
                    addWindowsName(4, name, false);
                    addWindowsName(5, "Version 1.1", false);
                    addWindowsName(6, name, false);
                    int stringOffset = 0;
                    int recordSize = 12; // 6 fields * 2 byte each
                    int headerSize = 6; // 3 header fields * 2 bytes
                    // The header holds format 0, the record count and the string storage offset,
                    // 12 * count + 6. With only the twelve default records that offset is 150.
                    writer.writeUInt16(0);
                    writer.writeUInt16(sortedRecords.size() & 0xFFFF);
                    writer.writeUInt16(recordSize * sortedRecords.size() + headerSize & 0xFFFF);
                    // Writes one 12-byte entry per record in comparator order, with string offsets
                    // accumulated from 0 in the same order.
                    Iterator iterator = sortedRecords.getKeys().iterator();
                    try
                    {
                        while (iterator.hasNext())
                        {
                            NameRecord key = (NameRecord) iterator.next();
                            NameRecord record = (NameRecord) sortedRecords.get_Item(key);
                            writer.writeUInt16(record.platformId);
                            writer.writeUInt16(record.encodingId);
                            writer.writeUInt16(record.languageId);
                            writer.writeUInt16(record.nameId);
                            // Platform 3 strings are counted as two bytes per char to match the
                            // UTF-16BE bytes written later; other platforms count one byte per
                            // char. For example, "Font" gets length 8 on Windows and 4 on Mac.
                            if ((record.platformId & 0xFFFF) == 3) // Microsoft
                            {
                                writer.writeUInt16(record.value.length() * 2 & 0xFFFF); // unicode = 2 bytes per char
                                writer.writeUInt16(stringOffset & 0xFFFF);
                                stringOffset += record.value.length() * 2;
                            }
                            else
                            {
                                writer.writeUInt16(record.value.length() & 0xFFFF);
                                writer.writeUInt16(stringOffset & 0xFFFF);
                                stringOffset += record.value.length();
                            }
                        }
                    }
                    finally
                    {
                        // Disposes the iterator only when it implements IDisposable; every
                        // iterator in this class is closed the same way.
                        if (Operators.is(iterator, IDisposable.class))
                        {
                            ((IDisposable) iterator).dispose();
                        }
                    }
                    // respect the platform encoding
                    Iterator valueIterator = sortedRecords.getKeys().iterator();
                    try
                    {
                        while (valueIterator.hasNext())
                        {
                            NameRecord key = (NameRecord) valueIterator.next();
                            NameRecord record = (NameRecord) sortedRecords.get_Item(key);
                            if ((record.platformId & 0xFFFF) == 3)
                            {
                                writer.writeStringEncoded(record.value, "utf-16be");
                            }
                            else if ((record.platformId & 0xFFFF) == 1)
                            {
                                writer.writeStringEncoded(record.value, "ASCII");
                            }
                        }
                    }
                    finally
                    {
                        if (Operators.is(valueIterator, IDisposable.class))
                        {
                            ((IDisposable) valueIterator).dispose();
                        }
                    }
                    // Hands the writer, the stream and the caller's output arrays to writeBlock
                    // before both writer and stream are disposed in the finally blocks below.
                    writeBlock(writer, memoryStream, data, blockOffsets, blockLengths);
                }
                finally
                {
                    if (writer != null)
                    {
                        writer.dispose();
                    }
                }
            }
            finally
            {
                if (memoryStream != null)
                {
                    memoryStream.dispose();
                }
            }
        }
        else
        {
            // Non-raw blocks are left to DataBlock2's extractBlock.
            super.extractBlock(data, blockOffsets, blockLengths);
        }
    }

    private void addWindowsName(int nameId, String value, boolean replace)
    {
        // Windows entries use platform 3, encoding 1 and language 0x0409 (US English).
        addNameRecord(0x0409, nameId, 3, 1, value, replace);
    }

    private void addMacName(int nameId, String value, boolean replace)
    {
        // Mac entries use platform 1, encoding 0 and language 0.
        addNameRecord(0, nameId, 1, 0, value, replace);
    }

    private void addNameRecord(int languageId, int nameId, int platformId, int encodingId, String value, boolean replace)
    {
        NameRecord record = new NameRecord();
        // Each id is masked to 16 bits, so a name id of 0x10004 is stored as 4.
        record.languageId = languageId & 0xFFFF;
        record.nameId = nameId & 0xFFFF;
        record.platformId = platformId & 0xFFFF;
        record.encodingId = encodingId & 0xFFFF;
        record.value = value;
        addRecord(record, replace);
    }

    // lets care to not create duplicates 
    private void addRecord(NameRecord v, boolean replace)
    {
        // replace affects only sortedRecords: when true an equal-key record is swapped for v, and
        // when false the existing one is kept.
        if (sortedRecords.containsRecord(v))
        {
            if (replace)
            {
                sortedRecords.removeRecord(v);
                sortedRecords.addRecord(v);
            }
        }
        else
        {
            sortedRecords.addRecord(v);
        }

        if (!recordsByNameId.containsKey(v.nameId))
        {
            // A list is created on first use, so every list in recordsByNameId holds at least one
            // record.
            recordsByNameId.addItem(v.nameId, new List<NameRecord>());
        }

        List<NameRecord> list = recordsByNameId.get_Item(v.nameId);
        // Integer.MIN_VALUE marks no match. A record with the same four ids is removed and v is
        // appended whatever replace is, so the list ends with the most recently added record.
        int index = Integer.MIN_VALUE;
        for (int j = 0; j < list.size(); j++)
        {
            NameRecord lst = list.get_Item(j);
            if (lst.platformId == v.platformId &&
                    lst.nameId == v.nameId &&
                    lst.languageId == v.languageId &&
                    lst.encodingId == v.encodingId)
            {
                index = j;
                break;
            }
        }
        if (index != Integer.MIN_VALUE)
        {
            list.removeAt(index);
        }
        list.addItem(v);
    }

    /**
     Gets localized names associated with nameId 
     
     @param nameId Name id to lookup
    */
    public final FontNameTable getLocalizedNames(int nameId)
    {
        // Returns null for an unknown id. Otherwise it returns a FontNameTable of values keyed by
        // language id, which is empty when no record matches the current platform.
        if (!recordsByNameId.containsKey(nameId & 0xFFFF))
        {
            return null;
        }

        FontNameTable names = new FontNameTable();
        Iterator iterator = recordsByNameId.get_Item(nameId & 0xFFFF).iterator();
        try
        {
            while (iterator.hasNext())
            {
                NameRecord key = (NameRecord) iterator.next();
                if ((key.platformId & 0xFFFF) == ParseSettings.getCurrent().getPlatformId())
                {
                    names.add(key.value, key.languageId & 0xFFFF);
                }
            }
        }
        finally
        {
            if (Operators.is(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        return names;
    }

    /**
     Sets Windows name for nameId
     
     @param nameId Name id to set
     
     @param name Name value in windows encoding
    */
    public final void setName(int nameId, String name)
    {
        // force setting names on the Windows and Mac platforms
        addWindowsName(nameId & 0xFFFF, name, true);
        // Both platforms are written with replace true. The event carries nameId as passed in,
        // without masking.
        addMacName(nameId & 0xFFFF, name, true);
        if (changeListener != null)
        {
            changeListener.invoke(this, new NameEventArgs(nameId));
        }
    }

    /**
     Gets the names by couple of the platform and language ID    
     
     @param nameId Name id to lookup
    */
    public final String getName(int nameId)
    {
        // Returns null for an unknown id.
        if (!recordsByNameId.containsKey(nameId & 0xFFFF))
        {
            return null;
        }

        List<NameRecord> list = recordsByNameId.get_Item(nameId & 0xFFFF);
        // first prefer the current platform / en - us
        Iterator iterator = list.iterator();
        try
        {
            while (iterator.hasNext())
            {
                NameRecord key = (NameRecord) iterator.next();
                // The first record, in list order, on the current platform with language 0x0409 or
                // 0x0809 wins.
                if ((key.platformId & 0xFFFF) == ParseSettings.getCurrent().getPlatformId() && ((key.languageId & 0xFFFF) == 0x0409 || (key.languageId & 0xFFFF) == 0x0809))
                {
                    return key.value;
                }
            }
        }
        finally
        {
            if (Operators.is(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        // Otherwise falls back to the first record in the list, whatever its platform. The list is
        // never empty here, since addRecord always adds to it.
        return list.get_Item(0).value;
    }

    /**
     * Sorted list whose key and value are the same NameRecord. Lookups compare only the four ids,
     * never the string.
     */
    private static class NameRecordList extends SortedList<Object, Object>
    {
        public NameRecordList()
        {
            super(new NameRecordComparator());
        }

        public final void addRecord(NameRecord record)
        {
            super.addItem(record, record);
        }

        public final boolean containsRecord(NameRecord record)
        {
            return containsKey(record);
        }

        public final void removeRecord(NameRecord record)
        {
            super.removeItemByKey(record);
        }
    }

    public static class NameEventArgs extends EventArgs
    {
        /**
         * The name id passed to setName, unmasked.
         */
        public int nameId;

        public NameEventArgs(int id)
        {
            nameId = id;
        }
    }

    /**
     * Mutable entry shared by both views; changing its ids after it is added would leave
     * sortedRecords out of order.
     */
    private static class NameRecord
    {
        /**
         Gets or sets Platform ID
        */
        public int platformId;
        /**
         Gets or sets Encoding ID
        */
        public int encodingId;
        /**
         Gets or sets Language ID
        */
        public int languageId;
        /**
         Gets or sets Name ID
        */
        public int nameId;
        /**
         Gets or sets Name value
        */
        public String value;
    }

    // Orders name records by platform, encoding, language and name id
    private static class NameRecordComparator extends Object implements Comparator<Object>
    {
        @Override
        public final int compare(Object x, Object y)
        {
            NameRecord r1 = (NameRecord) x;
            NameRecord r2 = (NameRecord) y;
            // Platform decides first, so (3, 1, 0x409, 1) sorts after (1, 0, 0, 6). Records equal
            // in all four ids compare 0 and count as duplicates.
            int r = Integer.compare(r1.platformId, r2.platformId);
            if (r == 0)
            {
                r = Integer.compare(r1.encodingId, r2.encodingId);
                if (r == 0)
                {
                    r = Integer.compare(r1.languageId, r2.languageId);
                    if (r == 0)
                    {
                        r = Integer.compare(r1.nameId, r2.nameId);
                    }
                }
            }
            return r;
        }
    }
}
