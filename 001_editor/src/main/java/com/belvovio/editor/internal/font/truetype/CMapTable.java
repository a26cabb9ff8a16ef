/*
 * Reads a font's character-to-glyph mapping table, keeps each recognized subtable in a list under
 * a platform-and-encoding string key, answers glyph lookups and writes a one-subtable table back
 * out. The constructor parses the header and the encoding records, jumping to each subtable's
 * offset and then back to the next record. Glyph lookup and writing both start from
 * getBestSubtable; lookup then falls back to getFallbackSubtable and finally to a symbol-encoding
 * check. setCharacterMap either fills the chosen subtable or adds a new platform 3, encoding 1
 * subtable to the shared dictionary, which later lookups and writes read.
 */
package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.c.a.pd.internal.cmap.CMapFormat10Subtable;
import com.belvovio.editor.internal.c.a.pd.internal.cmap.CMapFormat2Subtable;
import com.belvovio.editor.internal.c.a.pd.internal.cmap.CMapFormat4Subtable;
import com.belvovio.editor.internal.c.a.pd.internal.cmap.CMapFormat6Subtable;
import com.belvovio.editor.internal.c.a.pd.internal.cmap.CMapSubtable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.UnicodeMapping;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Represents a mapping table, which maps character codes to glyph indices in the font.
 */
public class CMapTable extends FontTable {
    public static final int unicodePlatformId = 0;
    public static final int macintoshPlatformId = 1;
    public static final int windowsPlatformId = 3;

    public static final int unicodeDefaultEncoding = 0;
    public static final int unicodeBmpEncoding = 1;
    public static final int unicodeFullFormat = 10;
    public static final int symbolEncoding = 0;
    public static final int unicode11Encoding = 1;
    public static final int unicode20Encoding = 2;
    public static final int unicodeFullEncoding = 3;

    public static final int maxSubtableFormat = 25;

    public static final int englishLanguageId = 0x0409;
    public static final int defaultLanguageId = 0x0000;

    public static final String cmapTag = "cmap";
    public static final String cmapTableName = "cmap";

    /**
     * Produces keys of the form platform_encoding, so platform 3 with encoding 1 is stored under
     * "3_1"; buildKey is its only user.
     */
    private String keyFormat = "{0}_{1}";

    /** Holds a subtable together with its platform, encoding, format and serialized data. */
    private static class Subtable {
        public int platformId;
        public int encodingId;
        public int format;
        /**
         * data and dataLength stay unset until serialize runs; write calls serialize before it
         * reads either of them.
         */
        public byte[] data;
        public long dataLength;
        public CMapSubtable table;

        /**
         * Always creates a fresh format-4 subtable for the table field, and both callers in this
         * class overwrite it with the real subtable straight afterwards; format is only stored.
         */
        public Subtable(int platformId, int encodingId, int format, FontTable table) {
            this.platformId = platformId;
            this.encodingId = encodingId;
            this.format = format;
            this.table = new CMapFormat4Subtable(platformId, encodingId, table);
        }

        /**
         * Writes the subtable through a BinaryWriter into an in-memory stream and keeps the bytes
         * and their length, which write needs to place the next subtable; the stream is disposed
         * even if writing throws.
         */
        public void serialize() {
            MemoryStream2 ms = new MemoryStream2();
            try
            {
                BinaryWriter writer = new BinaryWriter(ms);
                table.write(writer);
                ms.flush();
                ms.setPosition(0);

                data = ms.toArray();
                dataLength = data.length;
            }
            finally
            {
                if (ms != null)
                {
                    ms.dispose();
                }
            }
        }
    }

    /**
     * Subtables grouped by their platform and encoding key.
     */
    private IGenericDictionary<String, IGenericList<Subtable>> subtables;

    /**
     * Byte size of the version and count fields that precede the encoding records, used in write's
     * offset arithmetic.
     */
    private static final int headerLength = 4;


    /**
     * Expects the reader to be at the start of the table, because that position is the base for
     * every subtable offset. Throws if the version's low 16 bits are not zero, or if no subtable
     * of a handled format was stored.
     */
    public CMapTable(BinaryReader2 reader) {
        subtables = new Dictionary2<String, IGenericList<Subtable>>();

        int tableOffset = (int)reader.getBaseStream().getPosition();
        int version = reader.readUInt32();
        if ((int)(version & 0xffff) != 0) {
            throw new InvalidOperationException2("Unexpected cmap table version.");
        }

        // Only the low 16 bits are used as the record count.
        int numTables = (int)(((int)(reader.readUInt32()) & 0xffff));
        for (int i = 0; i < numTables; i++) {
            int currentPlatformId = reader.readUInt32();
            int currentEncodingId = reader.readUInt32();
            int offset = reader.readInt32();

            // Remember where the next encoding record starts, because reading the subtable moves
            // the stream; the position is restored at the end of each pass.
            int currentEntryPosition = (int)reader.getBaseStream().getPosition();
            reader.getBaseStream().setPosition(tableOffset + offset);
            int subtableFormat = reader.readUInt32();

            // For formats above 6 one more 32-bit value is read and discarded before the subtable
            // reads its body.
            if ((subtableFormat & 0xffff) > 6)
            {
                reader.readUInt32();
            }

            CMapSubtable subtable = null;

            // Formats other than 2, 4, 6 and 10 leave subtable null, so the record is skipped
            // without being stored.
            switch (subtableFormat) {
                case 2:
                {
                    subtable = new CMapFormat2Subtable(currentPlatformId, currentEncodingId, this);
                } break;

                case 4:
                {
                    // Because && binds tighter than ||, this accepts platform 0 with any encoding,
                    // or platform 3 with encoding 0 or 1; a format-4 subtable on platform 3 with
                    // encoding 10 is skipped.
                    if ((int)(currentPlatformId & 0xffff) == 0 || ((int)(currentPlatformId & 0xffff) == 3) &&
                            ((int)(currentEncodingId & 0xffff) == 1 || (int)(currentEncodingId & 0xffff) == 0))
                    {
                        subtable = new CMapFormat4Subtable(currentPlatformId, currentEncodingId, this);
                    }
                } break;

                case 6:
                {
                    subtable = new CMapFormat6Subtable(currentPlatformId, currentEncodingId, this);
                } break;

                case 10:
                {
                    subtable = new CMapFormat10Subtable(currentPlatformId, currentEncodingId, this);
                } break;
            }

            if (subtable != null) {
                subtable.read(reader);
                // The wrapper keeps the low 16 bits of the format and gets the parsed subtable in
                // place of its placeholder; repeated platform/encoding pairs are appended to the
                // same list in file order.
                Subtable st  = new Subtable(currentPlatformId, currentEncodingId, (int)(subtableFormat & 0xffff), this);
                st.table = subtable;

                String key = buildKey(currentPlatformId, currentEncodingId);
                if (subtables.containsKey(key) == false)
                {
                    subtables.addItem(key, new GenericList<Subtable>());
                }

                subtables.get_Item(key).addItem(st);
            }

            reader.getBaseStream().setPosition(currentEntryPosition);
        }

        if (subtables.size() == 0) {
            throw new InvalidOperationException2("Cannot find a required cmap table.");
        }
    }

    /**
     * Returns the subtables stored for one platform/encoding pair in insertion order, or an empty
     * array when the pair has none.
     */
    public CMapSubtable[] getSubtables(int platformId, int encodingId)
    {
        String key = buildKey(platformId, encodingId);

        if (subtables.containsKey(key) == false) {
            return new CMapSubtable[0];
        }

        // This local array shadows the field, which is why the field is reached through
        // CMapTable.this below.
        CMapTable.Subtable[] subtables;
        {
            IGenericList<CMapTable.Subtable> tempVar = CMapTable.this.subtables.get_Item(key);
            subtables = (CMapTable.Subtable[])tempVar.toArray(new CMapTable.Subtable[0]);
        }
        IGenericList<CMapSubtable> result = new GenericList<CMapSubtable>();

        for (Subtable st: subtables) {
            result.addItem(st.table);
        }
        return (CMapSubtable[])result.toArray(new CMapSubtable[0]);
    }

    /**
     * Returns a glyph index by the character code.
     * @param characterCode The character code.
     * @return The glyph index.
     */
    public GlyphIndex getGlyph(CharacterCode characterCode) {
        // Lookup order: the preferred subtable; only if there is none, the first stored subtable;
        // and if the dictionary is empty, a GlyphIndex built from whether a platform 3, encoding 0
        // subtable exists.
        CMapSubtable subtable = this.getBestSubtable();
        if (subtable != null) {
            return subtable.getGlyph(characterCode);
        }

        subtable = this.getFallbackSubtable();
        if (subtable != null) {
            return subtable.getGlyph(characterCode);
        }

        return new GlyphIndex(this.hasSymbolEncoding());
    }

    /**
     * If a best subtable exists it must be a CMapFormat4Subtable, or the cast throws
     * ClassCastException. Otherwise a new format-4 subtable is filled and stored under the
     * platform 3, encoding 1 key, so getSubtables, getFallbackSubtable and findRecord can find it.
     */
    public void setCharacterMap(UnicodeMapping unicodeMapping) {
        CMapSubtable subtable = this.getBestSubtable();
        if (subtable != null) {
            ((CMapFormat4Subtable)subtable).setCharacterMap(unicodeMapping);
        }
        else {
            subtable = new CMapFormat4Subtable(windowsPlatformId, unicodeBmpEncoding, this);
            ((CMapFormat4Subtable)subtable).setCharacterMap(unicodeMapping);

            Subtable st = new Subtable(windowsPlatformId, unicodeBmpEncoding, 4, this);
            st.table = subtable;

            String key = buildKey(windowsPlatformId, unicodeBmpEncoding);
            if (subtables.containsKey(key) == false)
            {
                subtables.set_Item(key, new GenericList<Subtable>());
            }

            subtables.get_Item(key).addItem(st);
        }
    }

    /**
     * Picks the preferred subtable; a Windows subtable with encoding 0 or 1 wins and ends the search.
     */
    public CMapSubtable getBestSubtable() {
        // Candidates are ranked by position: strong matches are inserted at the front, weaker ones
        // appended, and the first element is returned. The switch tests getFormat() for 0, 2 and
        // 3, and under 3 the encoding id: 0 or 1 goes to the front and stops both loops, while 10
        // and 4 are appended. For example, a format-0 table followed by a format-3, encoding-1
        // table yields the list [encoding-1 table, format-0 table], so the encoding-1 table is
        // returned.
        IGenericList<CMapSubtable> bestSubtables = new GenericList<CMapSubtable>();
        boolean bestFind = false;

        Iterator keyIterator = subtables.getKeys().iterator();
        try
        {
            while (keyIterator.hasNext())
            {
                String key = (String) keyIterator.next();
                Iterator subtableIterator = subtables.get_Item(key).iterator();
                try
                {
                    while (subtableIterator.hasNext())
                    {
                        CMapSubtable table = ((Subtable) subtableIterator.next()).table;

                        switch (table.getFormat()) {
                            case 0:
                                bestSubtables.addItem(table);
                                break;
                            case 2:
                                bestSubtables.addItem(table);
                                break;
                            case 3: {
                                if ((int)(table.getEncodingId() & 0xffff) == 0) {
                                    bestSubtables.insertItem(0, table);
                                    bestFind = true;
                                } else if ((int) (table.getEncodingId() & 0xffff) == 1) {
                                    bestSubtables.insertItem(0, table);
                                    bestFind = true;
                                } else if ((int) (table.getEncodingId() & 0xffff) == 10) {
                                    bestSubtables.addItem(table);
                                } else if ((int) (table.getEncodingId() & 0xffff) == 4) {
                                    bestSubtables.addItem(table);
                                }
                            }
                        }

                        if (bestFind) {
                            break;
                        }
                    }
                }
                finally
                {
                    // Iterators are disposed only when they implement Disposable, and the finally
                    // block does this even when a loop exits early.
                    if (TypeHelper.is(subtableIterator, Disposable.class)) {
                        ((Disposable) subtableIterator).dispose();
                    }
                }

                if (bestFind) {
                    break;
                }
            }
        }
        finally
        {
            if (TypeHelper.is(keyIterator, Disposable.class)) {
                ((Disposable) keyIterator).dispose();
            }
        }

        // Returns null when no stored subtable matched any case above.
        if (bestSubtables.size() > 0) {
            return bestSubtables.get_Item(0);
        }

        return null;
    }

    /**
     * Returns the table of the first non-empty list in the dictionary's iteration order, or null
     * when no list holds a subtable.
     */
    public CMapSubtable getFallbackSubtable() {
        Iterator rowIterator = subtables.iterator();
        try
        {
            while (rowIterator.hasNext())
            {
                IGenericList<CMapTable.Subtable> row =
                        (IGenericList<CMapTable.Subtable>) ((KeyValuePair2) rowIterator.next()).getValue();
                if (row.size() != 0) {
                    return row.get_Item(0).table;
                }
            }

            return null;
        }
        finally
        {
            if (TypeHelper.is(rowIterator, Disposable.class)) {
                ((Disposable) rowIterator).dispose();
            }
        }
    }

    @Override
    public void write(BinaryWriter writer) {

        // Nothing at all is written when no subtable qualifies as best.
        CMapSubtable subtable = this.getBestSubtable();
        if (subtable == null) {
            return;
        }

        // Only the best subtable is written, so the output holds one encoding record; findRecord
        // supplies its platform and encoding ids.
        CMapTable.Subtable [] subtables = new CMapTable.Subtable[]{findRecord(subtable)};
        writer.writeInt16(0);               //version
        writer.writeInt16((int)(((int)(subtables.length) & 0xffff)));

        int offset = 0;
        for (int i = 0; i < subtables.length; i++)
        {
            // serialize must run here, before dataLength is added below and before the second loop
            // writes data.
            subtables[i].serialize();
            writer.writeInt16((int)(((int)(subtables[i].platformId) & 0xffff)));
            writer.writeInt16((int)(((int)(subtables[i].encodingId) & 0xffff)));
            // Offsets are measured from the table start: header, then all encoding records at 8
            // bytes each, then the bytes of earlier subtables. With one subtable this is 4 + 1 * 8
            // + 0 = 12.
            writer.writeInt32(headerLength + subtables.length * (2 + 2 + 4) + offset);

            offset += subtables[i].dataLength;
        }

        // Subtable bodies follow all the records in the same order, matching the offsets written
        // above.
        for (int i = 0; i < subtables.length; i++)
        {
            writer.writeBytes(subtables[i].data, 0, subtables[i].data.length);
        }
    }

    /**
     * Finds the wrapper whose table is this exact instance (reference identity, not equality),
     * searching every list; returns null when none holds it.
     */
    private Subtable findRecord(CMapSubtable subtable)
    {
        Iterator keyIterator = this.subtables.getKeys().iterator();
        try
        {
            while (keyIterator.hasNext())
            {
                String key = (String) keyIterator.next();
                Iterator tupleIterator = this.subtables.get_Item(key).iterator();
                try
                {
                    while (tupleIterator.hasNext())
                    {
                        Subtable tuple = (Subtable) tupleIterator.next();
                        if (ObjectExtensions.referenceEquals(tuple.table, subtable)) // find reference of current subtable within Subtables
                        {
                            return tuple;
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.is(tupleIterator, Disposable.class)) {
                        ((Disposable) tupleIterator).dispose();
                    }
                }
            }

            return null;
        }
        finally
        {
            if (TypeHelper.is(keyIterator, Disposable.class)) {
                ((Disposable) keyIterator).dispose();
            }
        }
    }

    /**
     * True when at least one subtable is stored for platform 3, encoding 0.
     */
    public boolean hasSymbolEncoding() {
        return getSubtables(windowsPlatformId, symbolEncoding).length > 0;
    }

    private String buildKey(int platformId, int encodingId) {
        return StringUtil.format(this.keyFormat, platformId, encodingId);
    }
}
