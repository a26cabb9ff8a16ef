/*
 * Keeps a table of font entries, one per distinct combination of script, flag byte and font name,
 * and hands out their positions as 16-bit indexes. addFontEntry finds or appends an entry through
 * a string-key dictionary, then mapFontIndex gives the entry index a dense output number that is
 * shared by every entry with the same font name; getMappedIndex and getUsedFonts read that
 * numbering back. getEntry and getEntryById fall back to an Arial entry and create one if the
 * table is empty. replaceFont and replaceFontWithScale set override or fallback fonts on entries
 * that match a font name for each ScriptType value. The copy constructor rebuilds a table from
 * another one, then clears overrides and flags.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.dotnet.System.ByteHelper;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class FontTable {
    /**
     * Both locks are static, so every FontTable instance takes the same two monitors: one guards
     * key lookup and appends, the other guards the index mapping.
     */
    private static final Object indexLock = new Object();
    private static final Object mapLock = new Object();
    public static final FontData defaultFont = new FontData("Arial");
    public final List<FontResolver> entries;
    private final Dictionary<String, Integer> nameIndex;
    /**
     * A single buffer shared by all calls to buildKey; its three slots are overwritten on each
     * call before being formatted into one key string.
     */
    private final String[] keyParts = new String[3];
    /**
     * Each resolver that addFontEntry creates or finds again is stamped with this value through
     * its flag.
     */
    private boolean dirty;
    private FontsManager manager;
    /**
     * Maps an entry index to a dense output number; entries whose fonts have the same name share
     * one number.
     */
    private final IGenericDictionary<Integer, Integer> indexMap = new Dictionary<Integer, Integer>();
    /**
     * Holds, in order, the entry indexes that received a new output number, not those that reused
     * a number from a font with the same name.
     */
    private final IGenericList<Integer> usedIndices = new List<Integer>();

    /**
     * Rebuilds the table by adding each source entry again, with its script, font and a copy of
     * its size-change value; force is false, so source entries with equal keys merge into one.
     */
    public FontTable(FontTable o) {
        entries = new List<>();
        nameIndex = new Dictionary<>();
        Iterator iterator = o.entries.iterator();
        try {
            while (iterator.hasNext()) {
                FontResolver fontResolver = (FontResolver) iterator.next();
                addFontEntry(fontResolver.getIndex(), fontResolver.resolveFont(), false, fontResolver.getSizeChanges().copy());
            }
        } finally {
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // After copying, overrides and then flags are reset on every new entry, so these states
        // are not carried over from the source table.
        Iterator iterator1 = entries.iterator();
        try {
            while (iterator1.hasNext()) {
                ((FontResolver) iterator1.next()).clearOverride();
            }
        } finally {
            if (TypeHelper.isType(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
        Iterator iterator2 = entries.iterator();
        try {
            while (iterator2.hasNext()) {
                ((FontResolver) iterator2.next()).setFlag(false);
            }
        } finally {
            if (TypeHelper.isType(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }
        // A copy with more than 200 entries is replaced by a table holding only one Arial entry
        // for script 0. The index mapping built during the copy is not cleared.
        if (entries.size() > 200) {
            entries.clear();
            nameIndex.clear();
            addFont(0, new FontData("Arial"));
        }
    }

    public FontTable() {
        entries = new List<>();
        nameIndex = new Dictionary<>();
    }

    /**
     * Adds a font to the table.
     */
    public final int addFont(int script, IFontData font) {
        return addFontEntry(script, font, false, new Nullable<Integer>());
    }

    /**
     * Adds a font entry to the table with optional forced addition.
     */
    public final int addFontEntry(int script, IFontData font, boolean force, Nullable<Integer> sizeChanges) {
        // Result is the entry index masked to 16 bits; 65535 means no entry and is never a valid
        // index, because the table refuses to grow past 65535 entries.
        int value;

        // Handle empty font or unnamed font
        if (isEmptyFont(font)) {
            value = 65535;
        } else if (font.getFontName() == null) {
            int t = findIndexByKey("00Arial");
            entries.get_Item(t).setFlag(isDirty());
            value = t & 65535;
        } else {
            // Normalize "Arial" to script 0
            int s = "Arial".equals(font.getFontName()) ? 0 : script;
            String key = buildKey(s, (FontData) font);
            synchronized (indexLock) {
                int u = findIndexByKey(key);
                // With force an entry is appended even when its key exists, so the table can hold
                // duplicates that findIndexByKey never returns.
                if (force || u == -1) {
                    // Capping the table at 65535 entries keeps every real index below the 65535
                    // sentinel.
                    if (entries.size() >= 65535) {
                        throw new InvalidOperationException();
                    }
                    entries.addItem(new FontResolver(this, s, font, sizeChanges.copy(), isDirty()));
                    value = (entries.size() - 1) & 65535;
                    // The key is registered only on first insertion, so the key keeps pointing at
                    // the original entry after a forced duplicate is added.
                    if (u == -1) {
                        nameIndex.addItem(key, value);
                    }
                } else {
                    // The entry already exists, so only its flag is refreshed with the current
                    // dirty state.
                    entries.get_Item(u).setFlag(isDirty());
                    value = u & 65535;
                }
            }
        }

        // Every non-empty font result, new or reused, is passed on to receive an output number.
        mapFontIndex(font, value);
        return value;
    }

    private boolean isEmptyFont(IFontData font) {
        // A font counts as empty when it is null or its name is null or empty.
        if (!(font != null && !StringHelper.isNullOrEmpty(font.getFontName()))) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Maps a font index to an existing entry or new index.
     */
    private void mapFontIndex(IFontData font, int index) {
        if (isEmptyFont(font)) {
            return;
        }

        // Return early if font starts with a specific prefix
        if (StringHelper.startsWith(font.getFontName(), "+m")) {
            return;
        }

        synchronized (mapLock) {
            // Check if index was already mapped
            if (indexMap.containsKey(index)) {
                return;
            }

            // Track highest mapped value
            int last = 65535;

            // Check for duplicate font names
            Iterator iterator = indexMap.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair<Integer, Integer> mapping = (KeyValuePair<Integer, Integer>) iterator.next();
                    // If an already mapped entry has the same font name, this index reuses that
                    // entry's number and is not added to usedIndices.
                    if (StringHelper.equals(
                            getEntry(mapping.getKey() & 65535).resolveFont().getFontName(),
                            font.getFontName())) {
                        indexMap.set_Item(index, mapping.getValue());
                        return;
                    }
                    // last tracks the highest number handed out so far, with 65535 standing for
                    // none yet.
                    if (last == 65535 || (last & 65535) < (mapping.getValue() & 65535)) {
                        last = mapping.getValue();
                    }
                }
            } finally {
                if (TypeHelper.isType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // Add new index mapping
            indexMap.set_Item(index, last == 65535 ? 0 : last + 1);
            usedIndices.addItem(index);
        }
    }

    private int findIndexByKey(String key) {
        Integer[] outValue = new Integer[]{0};
        boolean tempBoolean;
        // The dictionary writes the found value into the one-slot array; when the key is missing,
        // that value is ignored and -1 is returned.
        tempBoolean = nameIndex.tryGetValue(key, outValue);
        int value = outValue[0];
        if (tempBoolean) {
            return value & 65535;
        } else {
            return -1;
        }
    }

    private String buildKey(int script, FontData data) {
        // The key joins the script byte, the flag byte and the name, each byte formatted with the
        // invariant culture, so equal fonts give equal keys on any locale.
        keyParts[0] = ByteHelper.formatByte(
                (byte) script,
                BindingContext.getInvariant());
        keyParts[1] = ByteHelper.formatByte(
                data.getFlags(),
                BindingContext.getInvariant());
        keyParts[2] = data.getFontName();
        return StringHelper.format("{0}{1}{2}", (Object[]) keyParts);
    }

    public final List<FontResolver> findEntries(final int index, final IFontData data) {
        // Returns every entry whose script equals index and whose resolved font has the same name
        // as data; other font properties are not compared.
        return entries.findAll(new Predicate() {
            public boolean matches(FontResolver e) {
                return matchesEntry(index, e, data);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((FontResolver) o);
            }
        });
    }

    /**
     * An entry matches only on script and font name.
     */
    static boolean matchesEntry(int index, FontResolver entry, IFontData data) {
        boolean matches = entry.getIndex() == index &&
                StringHelper.equals(
                        entry.resolveFont().getFontName(),
                        data.getFontName());

        FontData fontData = TypeHelper.asType(data, FontData.class);
        FontData entryFontData = TypeHelper.asType(entry.resolveFont(), FontData.class);
        return matches;
    }

    final FontsManager getManager() {
        return manager;
    }

    final void setManager(FontsManager value) {
        manager = value;
    }

    public final boolean replaceFont(IFontData oldFont, IFontData newFont) {
        boolean result = false;
        // Each ScriptType value is converted to an int and used as the script to search.
        Iterator iterator = EnumHelper.getValues(TypeHelper.getTypeInfo(ScriptType.class)).iterator();
        try {
            while (iterator.hasNext()) {
                List matches = findEntries(TypeHelper.castToInt(iterator.next(), 11), oldFont);
                if (matches != null && matches.size() != 0) {
                    int ops = 0;
                    Iterator iterator1 = matches.iterator();
                    try {
                        while (iterator1.hasNext()) {
                            FontResolver fe = (FontResolver) iterator1.next();
                            FontData fd = TypeHelper.asType(fe.resolveFont(), FontData.class);
                            // Matches whose resolved font is not a FontData are skipped and not
                            // counted.
                            if (fd == null) {
                                continue;
                            }
                            fe.setOverrideFont(newFont);
                            ops++;
                        }
                    } finally {
                        if (TypeHelper.isType(iterator1, IDisposable.class)) {
                            ((IDisposable) iterator1).dispose();
                        }
                    }
                    // result is overwritten for each script that has matches, so it reflects only
                    // the last such script.
                    result = ops > 0;
                }
            }
        } finally {
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    public final boolean replaceFontWithScale(IFontData fontToLookFor, IFontData newFont, int scaleMode) {
        boolean result = false;
        Iterator iterator = EnumHelper.getValues(TypeHelper.getTypeInfo(ScriptType.class)).iterator();
        try {
            while (iterator.hasNext()) {
                List matches = findEntries(TypeHelper.castToInt(iterator.next(), 11), fontToLookFor);
                if (matches != null && matches.size() != 0) {
                    int ops = 0;
                    Iterator iterator1 = matches.iterator();
                    try {
                        while (iterator1.hasNext()) {
                            FontResolver fe = (FontResolver) iterator1.next();
                            // Entries that already have a fallback keep it and their mode, but
                            // they still count as changed.
                            if (!fe.hasFallback()) {
                                FontData fd = TypeHelper.asType(fe.resolveFont(), FontData.class);
                                if (fd == null) {
                                    continue;
                                }
                                fe.setFallbackFont(newFont);
                                fe.setMode(scaleMode);
                            }
                            ops++;
                        }
                    } finally {
                        if (TypeHelper.isType(iterator1, IDisposable.class)) {
                            ((IDisposable) iterator1).dispose();
                        }
                    }
                    result = ops > 0;
                }
            }
        } finally {
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    public final void resetEntries() {
        // Goes through the read-only view and sets the fallback font of every entry to null.
        Iterator iterator = getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                ((FontResolver) iterator.next()).setFallbackFont(null);
            }
        } finally {
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final FontResolver getEntry(int index) {
        // Valid indexes return their entry directly. Negative numbers, 65535 and out-of-range
        // indexes fall back to the Arial entry for script 0 with flags 0.
        if (index >= 0 && index != 65535 && index < entries.size()) {
            return entries.get_Item(index);
        } else {
            int i = findIndexByKey("00Arial");
            if (i != -1) {
                return entries.get_Item(i);
            } else if (entries.size() == 0) {
                addFont(0, new FontData("Arial"));
            }

            return entries.get_Item(0);
        }
    }

    public final FontResolver getEntryById(final int id) {
        // Finds the first entry whose nullable size-change value is present and equals id.
        int index = entries.findIndex(new Predicate() {
            public boolean matches(FontResolver e) {
                return e.getSizeChanges().hasValue() && e.getSizeChanges().getValue() == id;
            }

            @Override
            public boolean invoke(Object o) {
                return matches((FontResolver) o);
            }
        });
        // With no match, findIndexByKey may return -1, which getEntry treats as invalid and
        // answers with its Arial fallback.
        return index == -1 ? getEntry(findIndexByKey("00Arial")) : getEntry(index);
    }

    public final int countUsedEntries() {
        int count = 0;
        Iterator iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                // Counts the entries whose size-change value is present.
                if (((FontResolver) iterator.next()).getSizeChanges().hasValue()) {
                    count++;
                }
            }
        } finally {
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return count;
    }

    public final IGenericList<IFontData> getUsedFonts() {
        List<IFontData> fonts = new List<>();
        // Holding mapLock keeps usedIndices from changing while it is read.
        synchronized (mapLock) {
            Iterator iterator = usedIndices.iterator();
            try {
                while (iterator.hasNext()) {
                    IFontData fd = getEntry(TypeHelper.unboxTo(iterator.next(),
                            int.class).intValue() & 65535).resolveFont();
                    // Fonts are returned once each, in the order their indexes were first mapped.
                    if (!fonts.containsItem(fd)) {
                        fonts.addItem(fd);
                    }
                }
            } finally {
                if (TypeHelper.isType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        return fonts;
    }

    public final int getUsedIndexCount() {
        // Counts the indexes that received a new number, so it can be lower than the number of
        // mapped indexes.
        return usedIndices.size();
    }

    public final IGenericList<FontResolver> getEntries() {
        // Callers get a read-only view; the entries field itself is still public and can be
        // changed.
        return entries.asReadOnly();
    }

    public final boolean isDirty() {
        return dirty;
    }

    public final void setDirty(boolean value) {
        dirty = value;
    }

    /**
     * Reads the two characters at offset 4, which requires a tag of at least six characters: "lt"
     * gives 0, "ea" gives 1 and "cs" gives 2. For example "abcdea" gives 1, and null, short or
     * other tags give 0.
     */
    public static int getScriptCode(String tag) {
        if (tag != null
                && tag.length() > (4 + 1) && StringHelper.compare(
                tag,
                4,
                "lt",
                0,
                2) == 0) {
            return 0;
        } else if (tag != null
                && tag.length() > (4 + 1)
                && StringHelper.compare(
                tag,
                4,
                "ea",
                0,
                2) == 0) {
            return 1;
        } else {
            return tag != null
                    && tag.length() > (4 + 1)
                    && StringHelper.compare(
                    tag,
                    4,
                    "cs",
                    0,
                    2) == 0 ? 2 : 0;
        }
    }

    public final int getMappedIndex(int id) {
        // Ids that were never mapped also return 0, the same as the first mapped number, so
        // callers cannot tell the two apart.
        return !indexMap.containsKey(id)
                ? 0
                : indexMap.get_Item(id);
    }

    public final void clearIndices() {
        // Only the numbering is reset; entries and the key dictionary stay as they are.
        indexMap.clear();
        usedIndices.clear();
    }
}
