/*
 * Caches TIFF tag entries keyed by tag number, each one marked with the directory level (IFD
 * number) it belongs to. Every store goes through CacheEntry.store, which replaces any earlier
 * entry for the same tag and works out its level, so each tag is held once across all levels.
 * Entries are read by tag alone or listed by level. The typed getters return the first value of
 * rational or short array entries and fall back to null or the given default when the tag is
 * missing, of another type or empty.
 */
package com.belvovio.editor.internal.ported.imaging.core.internal.tiffdirectory;

import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffRationalArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffShortArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tiff.LongRational;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.TagRegistry;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Iterator;

public class PropertyCache {

    /**
     * One entry per tag, with the level stored inside the entry rather than in the key.
     */
    private final Dictionary<Integer, CacheEntry> entries = new Dictionary<Integer, CacheEntry>();

    protected boolean hasEntry(int tag) {
        return entries.containsKey(tag);
    }

    // An ifdNum of -1 selects the entries of every level.
    protected TiffTagEntry[] getItems(int ifdNum) {
        List list = new List();
        Iterator iterator = entries.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                CacheEntry entry = (CacheEntry) iterator.next();
                if (ifdNum == -1 || entry.getLevel() == ifdNum) {
                    list.addItem(entry.getItem());
                }
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Entries come out in the dictionary's value order; when nothing matches, the result is an
        // empty array.
        return (TiffTagEntry[]) list.toArray(new TiffTagEntry[0]);
    }

    protected void storeItems(int ifdNum, TiffTagEntry[] items) {
        // A level of -1 replaces the whole cache, so stored tags take their level from the
        // registry or fall back to 0, and a null array just empties it. With any other level, the
        // given tags are added or overwritten and all other entries stay.
        if (ifdNum == -1) {
            entries.clear();
        }
        if (items != null) {
            for (TiffTagEntry value : items) {
                CacheEntry.store(entries, value, ifdNum);
            }
        }
    }

    protected LongRational getFirstValue(int tag) {
        LongRational result = null;
        TiffTagEntry tagEntry = getItem(tag);
        // Null is returned when the tag is absent, is not a rational array, or holds no rationals.
        if (TypeHelper.isInstance(tagEntry, TiffRationalArrayValue.class)) {
            if (((TiffRationalArrayValue) tagEntry).getRationals().length > 0) {
                result = ((TiffRationalArrayValue) tagEntry).getRationals()[0];
            }
        }
        return result;
    }

    protected void storeValue(int tag, LongRational value, int ifdNum) {
        TiffRationalArrayValue entry = new TiffRationalArrayValue(tag);
        entry.setRationals(new LongRational[]{value});
        // With a level of -1, the new entry keeps the level of any cached entry for the same tag.
        CacheEntry.store(entries, entry, ifdNum);
    }

    protected int getIntValue(int tag, int defValue) {
        int result = defValue;
        TiffTagEntry tagEntry = getItem(tag);
        if (TypeHelper.isInstance(tagEntry, TiffShortArrayValue.class)) {
            if (((TiffShortArrayValue) tagEntry).getValues().length > 0) {
                // For example, values {300, 72} give 300 whatever the default is.
                result = ((TiffShortArrayValue) tagEntry).getValues()[0];
            }
        }
        return result;
    }

    protected void storeIntValue(int tag, int value, int ifdNum) {
        TiffShortArrayValue entry = new TiffShortArrayValue(tag);
        entry.setValues(new int[]{value});
        CacheEntry.store(entries, entry, ifdNum);
    }

    protected TiffTagEntry getItem(int tag) {
        TiffTagEntry result = null;
        if (entries.containsKey(tag)) {
            result = entries.get_Item(tag).getItem();
        }
        return result;
    }

    /**
     * Pairs a tag entry with its level; instances are created only through store.
     */
    private static class CacheEntry {

        private int level = 0;
        private TiffTagEntry item;

        public int getLevel() {
            return level;
        }

        private void setLevel(int value) {
            level = value;
        }

        public TiffTagEntry getItem() {
            return item;
        }

        private void setItem(TiffTagEntry value) {
            item = value;
        }

        public Object getContent() {
            Object result = null;
            if (getItem() != null) {
                result = getItem().getValue();
            }
            return result;
        }

        public static void store(Dictionary<Integer, CacheEntry> data, TiffTagEntry value, int ifdNumber) {
            if (value == null) {
                throw new ArgumentNullException("value");
            }
            int tag = value.getTag();
            int level = ifdNumber;
            // Without an explicit level keep the cached one, else use the tag's default level.
            if (level == -1) {
                // For example, an uncached tag registered with group 1 gets level 1, and an
                // unregistered one gets 0.
                if (data.containsKey(tag)) {
                    level = data.get_Item(tag).getLevel();
                } else if (TagRegistry.getInstance().containsKey(tag)) {
                    level = TagRegistry.getInstance().getGroup(tag);
                } else {
                    level = 0;
                }
            }
            CacheEntry cacheValue = new CacheEntry();
            cacheValue.setItem(value);
            cacheValue.setLevel(level);
            // The earlier entry for the tag is always replaced, so storing a tag at a new level
            // moves it rather than adding a second copy.
            data.set_Item(value.getTag(), cacheValue);
        }

        @Override
        public String toString() {
            return TypeHelper.as(getContent(), String.class);
        }
    }
}
