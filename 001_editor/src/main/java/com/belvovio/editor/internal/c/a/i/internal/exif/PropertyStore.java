/*
 * Stores tag-keyed values, each paired with an integer type id, in one dictionary keyed by tag
 * number. Each typed setter wraps a single value or an array in a specific tag value class and
 * stores it through PropertyItem2.add, which settles the type id. Each typed getter fetches the
 * entry with getEntry and returns its contents only when the stored object has the class that
 * getter expects; otherwise it returns null or the caller's default. getItemsByType and setItems
 * read or replace values in bulk. A write for a tag that is already present replaces the old
 * entry.
 */
package com.belvovio.editor.internal.c.a.i.internal.exif;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.c.a.i.internal.tiff.TiffRational;
import com.belvovio.editor.internal.c.a.i.internal.tiff.TiffSRational;
import com.belvovio.editor.internal.tiff.value.AsciiTag;
import com.belvovio.editor.internal.tiff.value.ByteTag;
import com.belvovio.editor.internal.c.a.i.internal.tifftags.IntArrayTag;
import com.belvovio.editor.internal.tiff.value.RationalArrayTag;
import com.belvovio.editor.internal.tiff.value.SRationalArrayTagValue;
import com.belvovio.editor.internal.c.a.i.internal.tifftags.UndefinedTag;
import com.belvovio.editor.internal.tiff.value.UnsignedIntArrayTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class PropertyStore {
    /**
     * Every insert goes through PropertyItem2.add, which uses set_Item keyed by the value's own
     * tag, so a tag maps to at most one value and type id.
     */
    private final Dictionary<Integer, PropertyItem2> entries = new Dictionary();

    protected boolean hasEntry(int tag) {
        return this.entries.containsKey(tag);
    }

    protected void removeEntry(int tag) {
        // The containsKey check means removing a tag that is not stored does nothing.
        if (this.entries.containsKey(tag)) {
            this.entries.removeItemByKey(tag);
        }
    }

    /**
     * Collects stored values whose type id equals type, or every value when type is -1, in the
     * dictionary's value order; e.g. type ids 3, 7, 3 with type 3 yield two values, and no match
     * yields an empty array.
     */
    protected TiffDataType2[] getItemsByType(int type) {
        List list = new List();
        Iterator iterator = this.entries.getValues().iterator();

        try {
            while(iterator.hasNext()) {
                PropertyItem2 propertyItem2 = (PropertyItem2)iterator.next();
                if (type == -1 || propertyItem2.getTypeId() == type) {
                    list.addItem(propertyItem2.getValue());
                }
            }
        } finally {
            // dispose runs in finally, so it is called even when the loop throws, for example on a
            // failed cast.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }

        return (TiffDataType2[])list.toArray(new TiffDataType2[0]);
    }

    /**
     * With type -1 the store is cleared first, so the array becomes its whole content; any other
     * type keeps existing entries and overwrites only tags present in the array.
     */
    protected void setItems(int type, TiffDataType2[] tiffDataType2Array) {
        if (type == -1) {
            this.entries.clear();
        }

        // A null array adds nothing, so setItems(-1, null) leaves the store empty.
        if (tiffDataType2Array != null) {
            TiffDataType2[] items = tiffDataType2Array;
            int length = tiffDataType2Array.length;

            for(int index = 0; index < length; ++index) {
               TiffDataType2 propertyItem = items[index];
                // After a -1 clear there is no stored type to keep, so each item gets its
                // TagTypeDefaults type or 0, unless an earlier item in the same array had the same
                // tag; that later item then takes the earlier one's type and replaces it.
                PropertyItem2.add(this.entries, propertyItem, type);
            }
        }

    }

    /**
     * Returns element 0 of an UnsignedIntArrayTag stored under tag, e.g. values {42, 7} give 42;
     * an empty array or an entry of another class gives defaultValue.
     */
    protected long getLong(int tag, long defaultValue) {
        long result = defaultValue;
        TiffDataType2 propertyItem = this.getEntry(tag);
        if (TypeHelper.isOfType(propertyItem, UnsignedIntArrayTag.class)) {
            UnsignedIntArrayTag unsignedIntArrayTag = (UnsignedIntArrayTag)propertyItem;
            if (unsignedIntArrayTag.getLongValues().length > 0) {
                result = unsignedIntArrayTag.getLongValues()[0];
            }
        }

        return result;
    }

    /**
     * Stores a one-element UnsignedIntArrayTag; passing type -1 keeps the type id of any entry
     * already stored for this tag.
     */
    protected void setLong(int tag, long value, int type) {
        UnsignedIntArrayTag unsignedIntArrayTag = new UnsignedIntArrayTag(tag);
        unsignedIntArrayTag.setValues(new long[]{value});
        PropertyItem2.add(this.entries, unsignedIntArrayTag, type);
    }

    protected byte[] getBytes(int tag) {
        byte[] result = null;
        TiffDataType2 propertyItem = this.getEntry(tag);
        // Only a ByteTag counts; data stored through setRawBytes is an UndefinedTag, so getBytes
        // returns null for it.
        if (TypeHelper.isOfType(propertyItem, ByteTag.class)) {
            result = ((ByteTag)propertyItem).getData();
        }

        return result;
    }

    protected void setBytes(int tag, byte[] byteArray, int type) {
        ByteTag byteTag = new ByteTag(tag);
        byteTag.setData(byteArray);
        PropertyItem2.add(this.entries, byteTag, type);
    }

    /**
     * Returns element 0 of a SRationalArrayTagValue, or null when the entry has another class or
     * holds no values.
     */
    protected TiffSRational getObjectValue(int tag) {
        TiffSRational result = null;
        TiffDataType2 propertyItem = this.getEntry(tag);
        if (TypeHelper.isOfType(propertyItem, SRationalArrayTagValue.class)) {
            SRationalArrayTagValue sRationalArrayTag = (SRationalArrayTagValue)propertyItem;
            if (sRationalArrayTag.getSRationalValues().length > 0) {
                result = sRationalArrayTag.getSRationalValues()[0];
            }
        }

        return result;
    }

    protected void setObjectValue(int tag, TiffSRational value, int type) {
        SRationalArrayTagValue sRationalArrayTag = new SRationalArrayTagValue(tag);
        sRationalArrayTag.setValues(new TiffSRational[]{value});
        PropertyItem2.add(this.entries, sRationalArrayTag, type);
    }

    /**
     * Returns the whole rational array, whereas getFirstObject returns only its element 0 from the
     * same kind of entry.
     */
    protected TiffRational[] getObjectArray(int tag) {
        TiffRational[] result = null;
        TiffDataType2 propertyItem = this.getEntry(tag);
        if (TypeHelper.isOfType(propertyItem, RationalArrayTag.class)) {
            result = ((RationalArrayTag)propertyItem).getRationalValues();
        }

        return result;
    }

    protected void setObjectArray(int tag, TiffRational[] values, int type) {
        RationalArrayTag rationalArrayTag = new RationalArrayTag(tag);
        rationalArrayTag.setValues(values);
        PropertyItem2.add(this.entries, rationalArrayTag, type);
    }

    /**
     * Returns null when the entry is not a RationalArrayTag or its array is empty; values {a, b}
     * give a.
     */
    protected TiffRational getFirstObject(int tag) {
        TiffRational result = null;
        TiffDataType2 propertyItem = this.getEntry(tag);
        if (TypeHelper.isOfType(propertyItem, RationalArrayTag.class)) {
            RationalArrayTag rationalArrayTag = (RationalArrayTag)propertyItem;
            if (rationalArrayTag.getRationalValues().length > 0) {
                result = rationalArrayTag.getRationalValues()[0];
            }
        }

        return result;
    }

    protected void setFirstObject(int tag, TiffRational value, int type) {
        RationalArrayTag rationalArrayTag = new RationalArrayTag(tag);
        rationalArrayTag.setValues(new TiffRational[]{value});
        PropertyItem2.add(this.entries, rationalArrayTag, type);
    }

    /**
     * Returns the text of an AsciiTag entry, or null for an entry of any other class.
     */
    protected String getString(int tag) {
        String result = null;
        TiffDataType2 propertyItem = this.getEntry(tag);
        if (TypeHelper.isOfType(propertyItem, AsciiTag.class)) {
            result = ((AsciiTag)propertyItem).getText();
        }

        return result;
    }

    protected void setString(int tag, String string, int type) {
        AsciiTag asciiTag = new AsciiTag(tag);
        asciiTag.setText(string);
        PropertyItem2.add(this.entries, asciiTag, type);
    }

    protected byte[] getRawBytes(int tag) {
        byte[] result = null;
        TiffDataType2 propertyItem = this.getEntry(tag);
        // Only an UndefinedTag counts, so bytes stored through setBytes as a ByteTag are not
        // returned here.
        if (TypeHelper.isOfType(propertyItem, UndefinedTag.class)) {
            result = ((UndefinedTag)propertyItem).getRawData();
        }

        return result;
    }

    protected void setRawBytes(int tag, byte[] byteArray, int type) {
        UndefinedTag undefinedTag = new UndefinedTag(tag);
        undefinedTag.setValues(byteArray);
        PropertyItem2.add(this.entries, undefinedTag, type);
    }

    /**
     * Returns element 0 of an IntArrayTag, e.g. {5, 9} gives 5, or defaultValue when the array is
     * empty or the entry has another class.
     */
    protected int getInt(int tag, int defaultValue) {
        int result = defaultValue;
        TiffDataType2 propertyItem = this.getEntry(tag);
        if (TypeHelper.isOfType(propertyItem, IntArrayTag.class)) {
            IntArrayTag intArrayTag = (IntArrayTag)propertyItem;
            if (intArrayTag.getIntValues().length > 0) {
                result = intArrayTag.getIntValues()[0];
            }
        }

        return result;
    }

    protected void setInt(int tag, int value, int type) {
        IntArrayTag intArrayTag = new IntArrayTag(tag);
        intArrayTag.setValues(new int[]{value});
        PropertyItem2.add(this.entries, intArrayTag, type);
    }

    /**
     * Returns the whole int array of an IntArrayTag, or null for any other entry class.
     */
    protected int[] getInts(int tag) {
        int[] result = null;
        TiffDataType2 propertyItem = this.getEntry(tag);
        if (TypeHelper.isOfType(propertyItem, IntArrayTag.class)) {
            result = ((IntArrayTag)propertyItem).getIntValues();
        }

        return result;
    }

    protected void setInts(int tag, int[] intArray, int type) {
        IntArrayTag intArrayTag = new IntArrayTag(tag);
        intArrayTag.setValues(intArray);
        PropertyItem2.add(this.entries, intArrayTag, type);
    }

    /**
     * The containsKey check makes an unknown tag yield null rather than reaching get_Item.
     */
    protected TiffDataType2 getEntry(int tag) {
        TiffDataType2 result = null;
        if (this.entries.containsKey(tag)) {
            result = this.entries.get_Item(tag).getValue();
        }

        return result;
    }

    /**
     * The entry is keyed by the value's own tag; a null value makes add throw
     * ArgumentNullException.
     */
    protected void addEntry(TiffDataType2 propertyItem, int type) {
        PropertyItem2.add(this.entries, propertyItem, type);
    }

    /**
     * Pairs a stored value with its type id; its setters are private, so only add builds new
     * instances.
     */
    private static class PropertyItem2 {
        private int typeId;
        private TiffDataType2 value;

        public int getTypeId() {
            return this.typeId;
        }

        private void setTypeId(int value) {
            this.typeId = value;
        }

        public TiffDataType2 getValue() {
            return this.value;
        }

        private void setValue(TiffDataType2 value) {
            this.value = value;
        }

        /**
         * Returns null when no value is set, otherwise what the value's getValues returns.
         */
        public Object getRawValue() {
            Object result = null;
            if (this.getValue() != null) {
                result = this.getValue().getValues();
            }

            return result;
        }

        /**
         * Throws ArgumentNullException on a null value; otherwise builds a fresh item and puts it
         * under the value's tag.
         */
        public static void add(Dictionary<Integer, PropertyItem2> dictionary, TiffDataType2 value, int type) {
            if (value == null) {
                throw new ArgumentNullException("value");
            } else {
                int tag = value.getTag();
                int resolvedType = type;
                // -1 means: keep the stored type, else fall back to the tag's default type
                if (type == -1) {
                    if (dictionary.containsKey(tag)) {
                        resolvedType = dictionary.get_Item(tag).getTypeId();
                    } else if (TagTypeDefaults.typesByTag.containsKey(tag)) {
                        resolvedType = TagTypeDefaults.typesByTag.get_Item(tag).intValue();
                    } else {
                        // A tag with neither a stored entry nor a default type gets type id 0.
                        resolvedType = 0;
                    }
                }

                PropertyItem2 item = new PropertyItem2();
                item.setValue(value);
                item.setTypeId(resolvedType);
                // The new item replaces any earlier one, so the old value is dropped even when its
                // type id was kept.
                dictionary.set_Item(value.getTag(), item);
            }
        }

        @Override
		public String toString() {
            // Converts the raw value with TypeHelper.asType to String.
            return TypeHelper.asType(this.getRawValue(), String.class);
        }
    }
}
