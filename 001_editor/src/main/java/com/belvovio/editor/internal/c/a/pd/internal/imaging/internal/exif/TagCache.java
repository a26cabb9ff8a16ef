/*
 * Keeps tag values in one dictionary keyed by each value's own tag id, each paired with an integer
 * position inside a private Entry. Typed setter and getter pairs build or read one TiffDataType2
 * subclass each. A setter wraps a single value or an array. A getter returns data only when the
 * stored object is that subclass, and otherwise gives null or the caller's default. Every write
 * goes through Entry.put, which rejects null values and resolves a position of -1. getItems and
 * setItems work on a whole position group at once, and -1 there means every entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exif;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.AsciiTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.ByteArrayTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.ByteArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.LongArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.RationalArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.SRationalArrayTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.ShortArrayTagValue;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffSRational;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class TagCache {
    /**
     * The key is the stored value's tag id, so one tag holds at most one value. The Entry also
     * carries a position, which Entry exposes as getTagId; that position is not the dictionary
     * key.
     */
    private final Dictionary2<Integer, Entry> entries = new Dictionary2<Integer, Entry>();

    protected boolean hasEntry(int tagId) {
        return entries.containsKey(tagId);
    }

    /**
     * Like hasEntry, this looks up by the value's tag id, not by position. Removing a tag that is
     * absent does nothing.
     */
    protected void removeEntry(int tagId) {
        if (entries.containsKey(tagId)) {
            entries.removeItemByKey(tagId);
        }
    }

    /**
     * The filter uses each Entry's getTagId, which holds the position given to put, so the
     * argument here is a position and -1 returns every value. An empty cache gives an empty array,
     * never null.
     */
    protected TiffDataType2[] getItems(int tagId) {
        ObjectList tiffDataType2List = new ObjectList();
        Iterator<Entry> it = entries.getValues().iterator();
        try {
            while (it.hasNext()) {
                Entry entry = it.next();
                if (tagId == -1 || entry.getTagId() == tagId) {
                    tiffDataType2List.addItem(entry.getProperty());
                }
            }
        } finally {
            // The iterator is disposed in finally when it implements Disposable, so it is released
            // even if the loop throws.
            if (TypeHelper.is(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        return (TiffDataType2[]) tiffDataType2List.toArray(new TiffDataType2[0]);
    }

    /**
     * With -1 the cache is cleared first, and each value is then stored with position -1, so
     * Entry.put finds no existing entry and uses the default position or 0. Any other tagId keeps
     * the existing entries and stores each value at that position. A null element makes Entry.put
     * throw after earlier elements are already stored.
     */
    protected void setItems(int tagId, TiffDataType2[] value) {
        if (tagId == -1) {
            entries.clear();
        }
        if (value != null) {
            for (TiffDataType2 property : value) {
                Entry.put(entries, property, tagId);
            }
        }
    }

    /**
     * Returns defaultValue when the tag is absent, holds another value type, or has an empty
     * array. Otherwise it returns the first element, so data {7, 9} gives 7.
     */
    protected long getLong(int tagId, long defaultValue) {
        long returnValue = defaultValue;

        TiffDataType2 property = getItem(tagId);

        if (TypeHelper.isInstance(property, LongArrayValue.class)) {
            LongArrayValue unsignedArray = (LongArrayValue) property;
            if (unsignedArray.getData().length > 0) {
                returnValue = unsignedArray.getData()[0];
            }
        }

        return returnValue;
    }

    /**
     * Stores a one-element array and replaces whatever the tag held before, of any type. entryId
     * is the position, and -1 is resolved by Entry.put.
     */
    protected void setLong(int tagId, long value, int entryId) {
        LongArrayValue property = new LongArrayValue(tagId);
        property.setData(new long[]{value});
        Entry.put(entries, property, entryId);
    }

    protected byte[] getBytes(int tagId) {
        byte[] returnValue = null;

        TiffDataType2 prop = getItem(tagId);

        // ByteArrayValue and ByteArrayTagValue are separate types. A tag written with setByteArray
        // gives null here, and getByteArray gives null for a tag written with setBytes.
        if (TypeHelper.isInstance(prop, ByteArrayValue.class)) {
            returnValue = ((ByteArrayValue) prop).getData();
        }

        return returnValue;
    }

    protected void setBytes(int tagId, byte[] value, int entryId) {
        ByteArrayValue lc = new ByteArrayValue(tagId);
        lc.setData(value);
        Entry.put(entries, lc, entryId);
    }

    /**
     * Unlike getLong and getInt, this has no default and returns null for a missing, differently
     * typed or empty value.
     */
    protected TiffSRational getRational(int tagId) {
        TiffSRational returnValue = null;

        TiffDataType2 prop = getItem(tagId);

        if (TypeHelper.isInstance(prop, SRationalArrayTagValue.class)) {
            SRationalArrayTagValue rational = (SRationalArrayTagValue) prop;
            if (rational.getValues().length > 0) {
                returnValue = rational.getValues()[0];
            }
        }

        return returnValue;
    }

    protected void setRational(int tagId, TiffSRational value, int entryId) {
        SRationalArrayTagValue rational = new SRationalArrayTagValue(tagId);
        rational.setValues(new TiffSRational[]{value});
        Entry.put(entries, rational, entryId);
    }

    protected Rational2[] getSignedRationals(int tagId) {
        Rational2[] returnValue = null;

        TiffDataType2 prop = getItem(tagId);

        // getSignedRational and both signed setters use this same RationalArrayValue type, so the
        // array form and the single form overwrite each other for one tag id.
        if (TypeHelper.isInstance(prop, RationalArrayValue.class)) {
            RationalArrayValue rational = (RationalArrayValue) prop;
            returnValue = rational.getData();
        }

        return returnValue;
    }

    protected void setSignedRationals(int tagId, Rational2[] value, int entryId) {
        RationalArrayValue signedRational = new RationalArrayValue(tagId);
        signedRational.setData(value);
        Entry.put(entries, signedRational, entryId);
    }

    protected Rational2 getSignedRational(int tagId) {
        Rational2 returnValue = null;

        TiffDataType2 prop = getItem(tagId);

        if (TypeHelper.isInstance(prop, RationalArrayValue.class)) {
            RationalArrayValue rational = (RationalArrayValue) prop;
            if (rational.getData().length > 0) {
                returnValue = rational.getData()[0];
            }
        }

        return returnValue;
    }

    protected void setSignedRational(int tagId, Rational2 value, int entryId) {
        RationalArrayValue rational = new RationalArrayValue(tagId);
        rational.setData(new Rational2[]{value});
        Entry.put(entries, rational, entryId);
    }

    /**
     * Returns null unless the tag holds an AsciiTagValue.
     */
    protected String getString(int tagId) {
        String returnValue = null;

        TiffDataType2 prop = getItem(tagId);

        if (TypeHelper.isInstance(prop, AsciiTagValue.class)) {
            returnValue = (((AsciiTagValue) prop).getText());
        }

        return returnValue;
    }

    protected void setString(int tagId, String value, int entryId) {
        AsciiTagValue entry = new AsciiTagValue(tagId);
        entry.setText(value);
        Entry.put(entries, entry, entryId);
    }

    protected byte[] getByteArray(int tagId) {
        byte[] returnValue = null;

        TiffDataType2 property = getItem(tagId);

        if (TypeHelper.isInstance(property, ByteArrayTagValue.class)) {
            returnValue = ((ByteArrayTagValue) property).getBytes();
        }

        return returnValue;
    }

    protected void setByteArray(int tagId, byte[] value, int entryId) {
        ByteArrayTagValue lc = new ByteArrayTagValue(tagId);
        lc.setBytes(value);
        Entry.put(entries, lc, entryId);
    }

    /**
     * ShortArrayTagValue values {3, 5} give 3, and a missing tag gives defaultValue. setInt uses
     * the same type, so getInts after setInt returns a one-element array.
     */
    protected int getInt(int tagId, int defaultValue) {
        int returnValue = defaultValue;

        TiffDataType2 prop = getItem(tagId);

        if (TypeHelper.isInstance(prop, ShortArrayTagValue.class)) {
            ShortArrayTagValue shortArray = (ShortArrayTagValue) prop;
            if (shortArray.getValues().length > 0) {
                returnValue = shortArray.getValues()[0];
            }
        }

        return returnValue;
    }

    protected void setInt(int tagId, int value, int entryId) {
        ShortArrayTagValue entry = new ShortArrayTagValue(tagId);
        entry.setValues(new int[]{value});
        Entry.put(entries, entry, entryId);
    }

    protected int[] getInts(int tagId) {
        int[] returnValue = null;

        TiffDataType2 property = getItem(tagId);

        if (TypeHelper.isInstance(property, ShortArrayTagValue.class)) {
            returnValue = ((ShortArrayTagValue) property).getValues();
        }

        return returnValue;
    }

    protected void setInts(int tagId, int[] value, int entryId) {
        ShortArrayTagValue lc = new ShortArrayTagValue(tagId);
        lc.setValues(value);
        Entry.put(entries, lc, entryId);
    }

    /**
     * Every typed getter starts here. An absent tag id gives null rather than an exception.
     */
    protected TiffDataType2 getItem(int id) {
        TiffDataType2 returnValue = null;

        if (entries.containsKey(id)) {
            returnValue = entries.get_Item(id).getProperty();
        }

        return returnValue;
    }

    /**
     * Stores any TiffDataType2 under its own tag id. entryId follows the same -1 rule as the typed
     * setters.
     */
    protected void putItem(TiffDataType2 value, int entryId) {
        Entry.put(entries, value, entryId);
    }

    /**
     * Entry objects are created only in put, so every cached Entry has a non-null property. Its
     * tagId field holds the position, not the dictionary key.
     */
    private static class Entry {
        private int tagId;

        public int getTagId() {
            return tagId;
        }

        private void setTagId(int value) {
            tagId = value;
        }

        private TiffDataType2 property;

        public TiffDataType2 getProperty() {
            return property;
        }

        private void setProperty(TiffDataType2 value) {
            property = value;
        }

        public Object getValue() {
            Object returnValue = null;

            if (getProperty() != null) {
                returnValue = getProperty().getValue();
            }

            return returnValue;
        }

        /**
         * Null is rejected before the tag id is read. The key always comes from entry.getTagId(),
         * and position only fills the Entry. Example: a tag stored at position 3 and put again
         * with -1 stays at 3, while put with 5 moves it to 5.
         */
        public static void put(Dictionary2<Integer, Entry> entries, TiffDataType2 entry, int position) {
            if (entry == null) {
                throw new ArgumentNullException("value");
            }

            int id = entry.getTagId();

            // -1: reuse the position of an existing entry, else the tag's default position, else 0
            if (position == -1) {
                if (entries.containsKey(id)) {
                    position = entries.get_Item(id).getTagId();
                } else {
                    if (TagPositions.defaults.containsKey(id)) {
                        position = TagPositions.defaults.get_Item(id);
                    } else {
                        position = 0;
                    }
                }
            }

            Entry toSet = new Entry();
            toSet.setProperty(entry);
            toSet.setTagId(position);
            // set_Item replaces any previous Entry for this tag id, so a tag never appears twice.
            entries.set_Item(entry.getTagId(), toSet);
        }

        @Override
        public String toString() {
            // The text form is getValue passed through TypeHelper.cast to String.
            return TypeHelper.cast(getValue(), String.class);
        }

    }
}
