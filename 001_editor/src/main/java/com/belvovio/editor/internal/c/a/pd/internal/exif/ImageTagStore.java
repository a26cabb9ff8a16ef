/*
 * Keeps tag objects in one dictionary keyed by tag id, each paired with a group number, and offers
 * typed getters and setters over them. Each setter wraps its value in a new tag of the matching
 * kind and hands it to Entry.add, which resolves the group and replaces any entry with the same
 * id. Each getter fetches through getItem and returns the value only when the stored tag is of the
 * expected kind, else null or the caller's default. getItems and setItems read or load whole
 * groups, with -1 meaning every group.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.TagRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.IntegerRational;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.AsciiTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.ByteArrayTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.RationalArrayTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.ShortTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.SignedRationalTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UndefinedValueTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UnsignedLongTag;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class ImageTagStore
{
    /**
     * Links one tag object with the group number it was stored under; both are set only inside
     * add.
     */
    private static class Entry
    {
        private int group; 
        
        public int getGroup()
        {
            return this.group;
        }
        
        private TiffDataType2 item;
        
        TiffDataType2 getItem()
        {
            return this.item;
        }
        
        /**
         * Yields null when the entry holds no item instead of failing.
         */
        public Object getValue()
        {
            Object result = null;
            if (this.item != null)
            {
                result = this.item.getValue();
            }

            return result;
        }
        
        /**
         * Throws before touching the dictionary when item is null, then overwrites whatever entry
         * held the same id, so an id lives in at most one group at a time.
         */
        public static void add(HashDictionary<Entry> items, TiffDataType2 item, int group)
        {
            if (item == null)
            {
                throw new ArgumentNullException("value");
            }
            
            int id = item.getId();
            // No group given: keep the stored entry's group, else use the registry's default
            if (group == -1)
            {
                if (items.containsKey(id))
                {
                    Entry oldEntry = items.get(id);
                    group = oldEntry.group;
                }
                else if (TagRegistry.getInstance().containsKey(id))
                {
                    group = TagRegistry.getInstance().getGroup(id);
                }
                else
                {
                    // Reached only when the id is neither stored here nor known to the registry,
                    // e.g. an unregistered private tag.
                    group = 0;
                }
            }
            
            Entry newEntry = new Entry();
            newEntry.item = item;
            newEntry.group = group;
            items.set(item.getId(), newEntry);
        }
        
        @Override
        public String toString()
        {
            return TypeHelper.cast(this.getValue(), String.class);
        }
    }

	/**
	 * Keyed by tag id, so storing id 271 under group 2 removes it from any earlier group.
	 */
	private final HashDictionary<Entry> entries = new HashDictionary<Entry>();
	
    protected boolean hasItem(int id)
    {
        return this.entries.containsKey(id);
    }

    /**
     * Removing an id that is not stored does nothing.
     */
    protected void removeItem(int id)
    {
        if (this.entries.containsKey(id))
        {
            this.entries.remove(id);
        }
    }

	/**
	 * Walks every entry in dictionary order, keeping those whose group equals groupId, or all of
	 * them when groupId is -1. With no match the result is an empty array, never null.
	 */
	protected TiffDataType2[] getItems(int groupId)
	{
	    ObjectList<TiffDataType2> result = new ObjectList<TiffDataType2>();
        Iterator<Entry> e = this.entries.toList().iterator();
        try
        {
            while (e.hasNext())
            {
                Entry entry = e.next();
                if (groupId != -1)
                {
	                if (entry.getGroup() != groupId)
	                {
	                    continue;
	                }
                }

                result.addItem(entry.getItem());
            }
        }
        finally
        {
            // Runs in finally so the iterator is disposed even if the loop throws; a plain
            // iterator is skipped.
            if (TypeHelper.isAssignable(e, Disposable.class))
            {
                ((Disposable) e).dispose();
            }
        }
	    return result.toArray(new TiffDataType2[0]);
	}
	
    /**
     * With groupId -1 the whole store is cleared first, so each item then gets its group from the
     * registry or 0. With any other groupId the existing entries stay, same-id ones move into that
     * group, and old entries of that group missing from value remain. A null element throws from
     * add after earlier elements were already stored.
     */
    protected void setItems(int groupId, TiffDataType2[] value)
    {
        if (groupId == -1)
        {
            this.entries.clear();
        }
        
        if (value != null)
        {
            for (TiffDataType2 entry : value)
            {
                Entry.add(this.entries, entry, groupId);
            }
        }
    }

    /**
     * Returns the first value of an UnsignedLongTag; defaultValue comes back when the id is
     * absent, holds another tag kind, or holds an empty array.
     */
    protected long getLong(int id, long defaultValue)
    {
        long result = defaultValue;
        TiffDataType2 item = this.getItem(id);
        if (TypeHelper.isInstance(item, UnsignedLongTag.class))
        {
            UnsignedLongTag tag = (UnsignedLongTag) (item);
            if (tag.getLongs().length > 0)
            {
                result = tag.getLongs()[0];
            }
        }
        
        return result;
    }

    /**
     * Replaces the id's tag even if it was of another kind, so a later getter for the old kind
     * returns its default or null.
     */
    protected void setLong(int id, long value, int groupId)
    {
        UnsignedLongTag tag = new UnsignedLongTag(id);
        tag.setLongs(new long[] { value });
        Entry.add(this.entries, tag, groupId);
    }

    /**
     * Gives back the tag's own array, or null when the id is absent or not a ByteArrayTag.
     */
    protected byte[] getBytes(int id)
    {
        byte[] result = null;
        TiffDataType2 item = this.getItem(id);
        if (TypeHelper.isInstance(item, ByteArrayTag.class))
        {
            ByteArrayTag tag = (ByteArrayTag) item;
            result = tag.getValues();
        }
        return result;
    }

    protected void setBytes(int id, byte[] value, int groupId)
    {
        ByteArrayTag tag = new ByteArrayTag(id);
        tag.setValues(value);
        Entry.add(this.entries, tag, groupId);
    }

    /**
     * Reads only the first rational; later elements of the tag are ignored.
     */
    protected IntegerRational getSignedRational(int id)
    {
        IntegerRational result = null;
        TiffDataType2 item = this.getItem(id);
        if (TypeHelper.isInstance(item, SignedRationalTag.class))
        {
            SignedRationalTag tag = (SignedRationalTag) item;
            if (tag.getRationals().length > 0)
            {
                result = tag.getRationals()[0];
            }
        }
        
        return result;
    }

    protected void setSignedRational(int id, IntegerRational value, int groupId)
    {
        SignedRationalTag tag = new SignedRationalTag(id);
        tag.setRationals(new IntegerRational[] { value });
        Entry.add(this.entries, tag, groupId);
    }

    /**
     * Reads the same RationalArrayTag kind as getRational, so after setRational this returns a
     * one-element array.
     */
    protected Rational2[] getRationals(int id)
    {
        Rational2[] result = null;
        TiffDataType2 item = this.getItem(id);
        if (TypeHelper.isInstance(item, RationalArrayTag.class))
        {
            RationalArrayTag tag = (RationalArrayTag) item;
            result = tag.getValues();
        }
        
        return result;
    }

    protected void setRationals(int id, Rational2[] value, int groupId)
    {
        RationalArrayTag tag = new RationalArrayTag(id);
        tag.setValues(value);

        Entry.add(this.entries, tag, groupId);
    }

    protected Rational2 getRational(int id)
    {
        Rational2 result = null;
        TiffDataType2 item = this.getItem(id);
        if (TypeHelper.isInstance(item, RationalArrayTag.class))
        {
            RationalArrayTag tag = (RationalArrayTag) item;
            if (tag.getValues().length > 0)
            {
                result = tag.getValues()[0];
            }
        }
        
        return result;
    }

    protected void setRational(int id, Rational2 value, int groupId)
    {
        RationalArrayTag tag = new RationalArrayTag(id);
        tag.setValues(new Rational2[] { value });
        Entry.add(this.entries, tag, groupId);
    }

    /**
     * Null unless the stored tag is an AsciiTag.
     */
    protected String getString(int id)
    {
        String result = null;
        TiffDataType2 item = this.getItem(id);
        if (TypeHelper.isInstance(item, AsciiTag.class))
        {
            AsciiTag asciiTag = (AsciiTag) item;
            result = asciiTag.getText();
        }
        return result;
    }

    protected void setString(int id, String value, int groupId)
    {
        AsciiTag tag = new AsciiTag(id);
        tag.setText(value);
        Entry.add(this.entries, tag, groupId);
    }

    /**
     * Reads UndefinedValueTag only, so bytes stored with setBytes are not visible here and return
     * null.
     */
    protected byte[] getData(int id)
    {
        byte[] result = null;
        TiffDataType2 item = this.getItem(id);
        if (TypeHelper.isInstance(item, UndefinedValueTag.class))
        {
            UndefinedValueTag tag = (UndefinedValueTag) item;
            result = tag.getData();
        }
        
        return result;
    }

    protected void setData(int id, byte[] value, int groupId)
    {
        UndefinedValueTag tag = new UndefinedValueTag(id);
        tag.setData(value);
        Entry.add(this.entries, tag, groupId);
    }

    /**
     * Shares ShortTag with getInts: setInt(id, 5, g) makes getInts(id) return {5}. defaultValue is
     * returned for a missing, other-kind or empty tag.
     */
    protected int getInt(int id, int defaultValue)
    {
        int result = defaultValue;
        TiffDataType2 item = this.getItem(id);
        if (TypeHelper.isInstance(item, ShortTag.class))
        {
            ShortTag tag = (ShortTag) item;
            if (tag.getShorts().length > 0)
            {
                result = tag.getShorts()[0];
            }
        }
        
        return result;
    }

    protected void setInt(int id, int value, int groupId)
    {
        ShortTag tag = new ShortTag(id);
        tag.setShorts(new int[] { value });
        Entry.add(this.entries, tag, groupId);
    }

    protected int[] getInts(int id)
    {
        int[] result = null;
        TiffDataType2 item = this.getItem(id);
        if (TypeHelper.isInstance(item, ShortTag.class))
        {
            ShortTag tag = (ShortTag) item;
            result = tag.getShorts();
        }
        
        return result;
    }

    protected void setInts(int id, int[] value, int groupId)
    {
        ShortTag shortTag = new ShortTag(id);
        shortTag.setShorts(value);
        Entry.add(this.entries, shortTag, groupId);
    }
    
    /**
     * Single lookup behind every typed getter; null when the id is not stored.
     */
    protected TiffDataType2 getItem(int id)
    {
        TiffDataType2 result = null;
        if (this.entries.containsKey(id))
        {
            Entry entry = this.entries.get(id);
            result = entry.getItem();
        }
        
        return result;
    }

    /**
     * A null item throws ArgumentNullException from add.
     */
    protected void setItem(TiffDataType2 item, int groupId)
    {
        Entry.add(this.entries, item, groupId);
    }
}
