/*
 * Parses a font cmap table into subtables grouped by platform and encoding, picks one for glyph
 * lookup, and writes that one back out. The constructor walks the encoding records, seeks to each
 * subtable, builds a reader for formats 2, 4, 6 and 10, and files it under a platform_encoding
 * key. findPreferredSubtable ranks the kept subtables and drives lookupGlyph, addUnicodeSubtable
 * and writeTo, with findFirstSubtable as the lookup fallback. All state lives in subtablesByKey,
 * which only the constructor and addUnicodeSubtable change.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.binary.SortedPairList;
import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.binary.StreamWriter2;
import com.belvovio.editor.internal.lib.shared.runtime.internal.cmap.ArrayCmapSubtable;
import com.belvovio.editor.internal.lib.shared.runtime.internal.cmap.SegmentCmapSubtable;
import com.belvovio.editor.internal.lib.shared.runtime.internal.cmap.CmapFormat4;
import com.belvovio.editor.internal.lib.shared.runtime.internal.cmap.TrimmedCmapSubtable;
import com.belvovio.editor.internal.lib.shared.runtime.internal.cmap.CmapSubtable;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public class CmapTable extends FontTable {
    /**
     * Encoding constants below only have meaning together with a platform, so ENCODING_SYMBOL and
     * ENCODING_UNICODE_DEFAULT can both be 0.
     */
    public static final int PLATFORM_UNICODE = 0;
    public static final int PLATFORM_MACINTOSH = 1;
    public static final int PLATFORM_WINDOWS = 3;
    
    public static final int ENCODING_UNICODE_DEFAULT = 0;
    public static final int ENCODING_MAC_ROMAN = 1;
    
    public static final int FORMAT_10 = 10;
    
    public static final int ENCODING_SYMBOL = 0;
    public static final int ENCODING_UNICODE = 1;
    public static final int ENCODING_SHIFT_JIS = 2;
    
    public static final int ENCODING_BIG5 = 3;
    
    public static final int MAX_FORMAT_25 = 25;
    
    public static final int LANGUAGE_ENGLISH_US = 0x0409;
    /**
     * Platform 3 with encoding 1 yields the key "3_1".
     */
    private static final String CMAP_KEY_FORMAT = "{0}_{1}";
    
    /**
     * Maps each key to a List of CmapEntry, so several subtables sharing a platform and encoding
     * are all kept in reading order.
     */
    private final Hashtable2 subtablesByKey = new Hashtable2();

    public CmapTable(StreamReader2 reader) {
        Stream stream = reader.getStream();
        // Record offsets count from the start of the cmap table, so each subtable is sought at
        // base plus offset.
        long base = stream.getPosition();
        
        int version = reader.readUInt();
        if (version != 0)
        {
            throw new InvalidOperationException("Unexpected cmap table version.");
        }
        
        int numTables = reader.readUInt();
        for (int i = 0; i < numTables; i++)
        {
            int platform = reader.readUInt();
            int encoding = reader.readUInt();
            long offset = reader.readInt();
            // Checked before any seek, so a skipped record leaves the stream on the next record.
            if (offset < 0 || base + offset >= stream.getLength())
            {
                continue;
            }
            
            // Saved so that, after the subtable is parsed, the stream returns to read the next
            // encoding record.
            int returnOffset = (int)stream.getPosition();
            stream.setPosition(base + offset);
            
            int subtableType = reader.readUInt();
            if (subtableType > 6)
            {
                // formats above 6 carry an extra 16-bit field after the format
                reader.readUInt();
            }
            
            CmapSubtable subtable = null;
            // Formats other than 2, 4, 6 and 10 leave subtable null and are skipped. Format 4 is
            // kept only for platform 3 with encoding 1, for any platform 0 record, or for any
            // record with encoding 0.
            switch (subtableType)
            {
                case 4:
                    if (platform == PLATFORM_WINDOWS && encoding == ENCODING_UNICODE ||
                        platform == PLATFORM_UNICODE || encoding == ENCODING_SYMBOL)
                    {
                        subtable = new CmapFormat4(platform, encoding, this);
                    }
                    break;
                case 2:
                    subtable = new SegmentCmapSubtable(platform, encoding, this);
                    break;
                case 6:
                    subtable = new TrimmedCmapSubtable(platform, encoding, this);
                    break;
                case 10:
                    subtable = new ArrayCmapSubtable(platform, encoding, this);
                    break;
            }
            
            if (subtable != null)
            {
                subtable.readFrom(reader);
                
                CmapEntry entry = new CmapEntry(platform, encoding, this);
                entry.subtable = subtable;
                
                final String key = cmapKey(platform, encoding);
                // The list for a key is created the first time that key appears.
                if (!subtablesByKey.containsKey(key))
                {
                    subtablesByKey.set(key, new List());
                }

                List entries = (List) subtablesByKey.lookup(key);
                entries.addItem(entry);
            }
            
            stream.setPosition(returnOffset);
        }   
        
        // A table whose records are all skipped or of other formats, such as only format 0, fails
        // here.
        if (subtablesByKey.isEmpty())
        {
            throw new InvalidOperationException("Cannot find a required cmap table.");
        }
    }
    
    /**
     * Returns a new array of the stored subtables in entry order, or an empty array, never null,
     * for an unknown pair.
     */
    public CmapSubtable[] getSubtables(int platform, int encoding)
    {
        final String key = cmapKey(platform, encoding);
        if (subtablesByKey.containsKey(key))
        {
            CmapEntry[] entries = (CmapEntry[]) ((List)subtablesByKey.lookup(key)).toArray(new CmapEntry[0]);

            List list = new List();
            for (CmapEntry entry : entries)
            {
                list.addItem(entry.subtable);
            }
            return (CmapSubtable[]) list.toArray(new CmapSubtable[0]);
        }
        else
        {
            return new CmapSubtable[0];
        }
    }

    /**
     * Uses the preferred subtable, else the first stored one, else an empty GlyphTable flagged by
     * whether a Windows symbol subtable exists.
     */
    GlyphTable lookupGlyph(HorizontalMetrics hmetrics)
    {
        CmapSubtable subtable = findPreferredSubtable();
        if (subtable != null)
        {
            return subtable.buildGlyphTable(hmetrics);
        }
        
        subtable = findFirstSubtable();
        if (subtable != null)
        {
            return subtable.buildGlyphTable(hmetrics);
        }
        
        return new GlyphTable(hasSymbolSubtable());
    }

    void addUnicodeSubtable(SortedPairList pairs)
    {
        CmapSubtable subtable = findPreferredSubtable();
        // This branch expects the preferred subtable to be a CmapFormat4, because it casts before
        // merging the pairs.
        if (subtable != null)
        {
            ((CmapFormat4)subtable).addMappings(pairs);
        }
        else
        {
            // Reached only when no subtable qualifies as preferred; the new Windows Unicode entry
            // then becomes the preferred one on later calls, because platform 3 with encoding 1
            // ranks first.
            CmapFormat4 unicodesubtable = new CmapFormat4(PLATFORM_WINDOWS, ENCODING_UNICODE, this);
            unicodesubtable.addMappings(pairs);
            
            CmapEntry entry = new CmapEntry(PLATFORM_WINDOWS, ENCODING_UNICODE, this);
            entry.subtable = unicodesubtable;
            
            final String key = cmapKey(PLATFORM_WINDOWS, ENCODING_UNICODE);
            if (!subtablesByKey.containsKey(key))
            {
                subtablesByKey.set(key, new List());
            }

            List entries = (List) subtablesByKey.lookup(key);
            entries.addItem(entry);
        }
    }
    
    public CmapSubtable findPreferredSubtable()
    {
        List preferred = new List();
        boolean stop = false;
        // Keys come in hashtable order. Platform 0 and 2 subtables are appended; platform 3 with
        // encoding 0 or 1 is put at the front and ends the search; platform 3 with encoding 10 or
        // 4 is appended. Others are ignored, and the head of the list wins.
        for (String key : (ICollection2<String>) subtablesByKey.getKeys()) {
            Iterator entryIter = ((List) subtablesByKey.lookup(key)).iterator();
            try
            {
                while (entryIter.hasNext())
                {
                    CmapEntry entry = (CmapEntry) entryIter.next();
                    CmapSubtable subtable = entry.subtable;
                    
                    switch (subtable.getPlatformId())
                    {
                        case 0:
                        case 2:
                            preferred.addItem(subtable);
                            break;

                        case 3:
                        {
                            // Masking reads the id as unsigned 16-bit before comparing it.
                            int encodingId = subtable.getEncodingId() & 0xffff;
                            if (encodingId == 0)
                            {
                                preferred.insertItem(0, subtable);
                                stop = true;
                            }
                            else if (encodingId == 1)
                            {
                                preferred.insertItem(0, subtable);
                                stop = true;
                            }
                            else if (encodingId == 10)
                            {
                                preferred.addItem(subtable);
                            }
                            else if (encodingId == 4)
                            {
                                preferred.addItem(subtable);
                            }

                            break;
                        }
                    }
                    // Leaves the inner loop; the check after the finally block then leaves the key
                    // loop too.
                    if (stop)
                    {
                        break;
                    }
                }
            }
            finally
            {
                // Iterators that implement IDisposable are released even when the loop exits
                // early.
                if (TypeHelper.isInstanceOf(entryIter, IDisposable.class)) ((IDisposable)entryIter).dispose();
            }
            if (stop)
            {
                break;
            }
        }
        
        CmapSubtable selected = preferred.isEmpty() ? null : (CmapSubtable) preferred.get_Item(0);
        
        return selected;
    }

    /**
     * Returns the subtable of the first non-empty key list in hashtable order, or null when no
     * list has any entries.
     */
    public CmapSubtable findFirstSubtable() {
        Iterator entryIter = subtablesByKey.iterator();
        try
        {
            while (entryIter.hasNext())
            {
                List entries = (List) (((AttributeEntry) entryIter.next()).getValue());
                if (entries.isEmpty())
                {
                    continue;
                }
                
                return ((CmapEntry) entries.get_Item(0)).subtable;
            }
            
            return null;
        }
        finally
        {
            if (TypeHelper.isInstanceOf(entryIter, IDisposable.class)) ((IDisposable)entryIter).dispose();
        }
    }

    /**
     * Emits a cmap header with one encoding record for the preferred subtable, followed by its
     * serialized bytes; with no preferred subtable nothing is written.
     */
    @Override
    void writeTo(StreamWriter2 writer) {
        CmapSubtable subtable = findPreferredSubtable();
        if (subtable == null) {
            return;
        }
        
        // only the preferred subtable is written
        CmapEntry[] tables = new CmapEntry[] { findEntryFor(subtable) };
        
        writer.writeShort(0);
        writer.writeShort(tables.length);
        
        int offset = 0;
        for (CmapEntry table : tables)
        {
            if (table != null)
            {
                // Serializing first fills data and length, which the offset sum and the second
                // loop read.
                table.serialize();
                
                writer.writeShort(table.platformId);
                writer.writeShort(table.encodingId);
                // The header is 4 bytes and each record 8, so with one table the subtable starts
                // at byte 4 + 8 + 0 = 12 of the cmap table.
                writer.writeInt(4 + (tables.length * 8) + offset);
                
                offset += (int) table.length;
            }
        }
        
        for (CmapEntry table : tables)
        {
            if (table != null)
            {
                writer.writeRange(table.data, 0, table.data.length);
            }
        }
    }

    /**
     * Matches by object identity, so it finds the entry holding that exact subtable instance, or
     * null.
     */
    private CmapEntry findEntryFor(CmapSubtable subtable) {
        for (String key : (ICollection2<String>) subtablesByKey.getKeys()) {
            Iterator entryIter = ((List) subtablesByKey.lookup(key)).iterator();
            try 
            {
                while (entryIter.hasNext())
                {
                    CmapEntry entry = (CmapEntry) entryIter.next();
                    if (ReferenceHelper.referenceEquals(entry.subtable, subtable))
                    {
                        return entry;
                    }
                }
            }
            finally 
            {
                if (TypeHelper.isInstanceOf(entryIter, IDisposable.class)) ((IDisposable)entryIter).dispose();
            }
        }
        
        return null;
    }

    public boolean hasSymbolSubtable() {
        // Looks up the key "3_0", the Windows symbol pair.
        return getSubtables(PLATFORM_WINDOWS, ENCODING_SYMBOL).length > 0;
    }

    private static String cmapKey(int platform, int encoding) {
        return StringHelper.format(CMAP_KEY_FORMAT, new Object[] {platform, encoding} );
    }

    /**
     * Pairs a subtable with its platform and encoding ids, plus the bytes and length filled in by
     * serialize. The CmapFormat4 made by the constructor is replaced by every caller in this file
     * right after construction.
     */
    private static class CmapEntry {
        private final int platformId;
        private final int encodingId;
        private byte[] data;
        private long length;
        private CmapSubtable subtable;

        public CmapEntry(int platform, int encoding, FontTable table)
        {
            platformId = platform;
            encodingId = encoding;
            subtable = new CmapFormat4(platform, encoding, table);
        }
        
        public void serialize()
        {
            // The subtable is written to memory so its byte length is known before the encoding
            // record that points past it is written.
            MemoryStream mstream = new MemoryStream();
            try
            {
                StreamWriter2 writer = new StreamWriter2(mstream);
                subtable.writeTo(writer);
                mstream.flush();
                mstream.setPosition(0L);
                data = mstream.toArray();
                length = data.length;
            }
            finally
            {
                mstream.dispose();
            }
        }
    }
}
