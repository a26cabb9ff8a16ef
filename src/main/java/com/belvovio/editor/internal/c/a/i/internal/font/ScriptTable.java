package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors4.UnsupportedFormatException;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

/**
 * Script table with a default language system and per-language system tables.
 */
class ScriptTable extends com.belvovio.editor.internal.c.a.i.internal.font.TableBase {
    /**
     * Stays null when the default language system offset is zero.
     */
    private IndexedIntTable defaultLangSys;
    private Dictionary<String, IndexedIntTable> langSysTables;

    public IndexedIntTable getDefaultLangSys() {
        return defaultLangSys;
    }

    /**
     * Returns null for tags that have no language system table.
     */
    public IndexedIntTable getLangSys(String tag) {
        if (!langSysTables.containsKey(tag)) {
            return null;
        }

        return langSysTables.get_Item(tag);
    }

    public Dictionary<String, IndexedIntTable> getLangSysTables() {
        return langSysTables;
    }

    ScriptTable(long offset, String tag) {
        super(offset, tag);

        this.defaultLangSys = null;
        this.langSysTables = new Dictionary<>();
    }

    @Override
    void read(BigEndianReader reader) {
        reader.setPosition(TypeHelper.toLong(Long.valueOf(this.offset), 10));
        long defaultLangSysOffset = TypeHelper.toLong(Integer.valueOf(reader.readUInt16()), 8);
        int count = reader.readUInt16();
        // A script tagged DFLT, in any letter case, must have a default language system and no
        // per-language entries; anything else is rejected as unsupported.
        if (StringHelper.equalsIgnoreCase(getTag(), "DFLT") && (defaultLangSysOffset == 0 || TypeHelper.toInt(Integer.valueOf(count), 8) != 0)) {
            throw new UnsupportedFormatException("Incorrect format for default script table");
        }

        Iterable<KeyValuePair<String, Long>> items = readDictionary(TypeHelper.toInt(Integer.valueOf(count), 8), reader);
        // An offset of zero means there is no default language system.
        if (defaultLangSysOffset != 0) {
            // Offsets are relative to this script table: a table at 200 with an offset of 30 is
            // read from 230.
            defaultLangSys = readTable(new IndexedIntTable(TypeHelper.toLong(Long.valueOf(this.offset), 10) + defaultLangSysOffset, "Default"), reader);
        }

        for (KeyValuePair<String, Long> pair : items) {
            langSysTables.addItem(pair.getKey(), readTable(new IndexedIntTable(TypeHelper.toLong(Long.valueOf(this.offset), 10) + pair.getValue().longValue(), pair.getKey()), reader));
        }

        // Fails when the number of stored entries differs from the declared count.
        if (langSysTables.size() != TypeHelper.toInt(Integer.valueOf(count), 8)) {
            throw new FontLoadException("incorrect count of language system tables");
        }
    }
}
