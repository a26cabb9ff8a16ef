/*
 * Keeps one property value per tag id in a dictionary, each marked with the index of the IFD it
 * belongs to, and wraps that in typed get and set pairs. Every setter builds a fresh value object
 * of one fixed type around the given data and passes it to Entry.put, which chooses the IFD: an
 * explicit index wins, while -1 keeps the IFD of an existing entry for that id, else looks the id
 * up in TagIfdTable.defaultIfds, else uses 0. Every getter goes through getValue and yields data
 * only when the stored object has the type it expects, otherwise null or the caller's default.
 * getTags and setTags read or replace whole IFDs, with -1 standing for all of them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif2;

import com.belvovio.editor.internal.c.a.pd.internal.tiff4.Fraction;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.Rational2;
import com.belvovio.editor.internal.tiff.value2.AsciiField;
import com.belvovio.editor.internal.tiff.value2.ByteArrayValue;
import com.belvovio.editor.internal.tiff.value2.LongArrayValue;
import com.belvovio.editor.internal.tiff.value2.RationalArrayValue;
import com.belvovio.editor.internal.tiff.value2.ShortField;
import com.belvovio.editor.internal.tiff.value2.TiffByteArrayValue;
import com.belvovio.editor.internal.tiff.value2.TiffRationalArrayValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

import java.util.Iterator;

/**
 * Stores exif/tiff tag values keyed by tag id, each with the index of its IFD.
 *
 **/
public class TagStore {
	/**
	 * Pairs one stored value with its IFD index; within this class its setters are called only
	 * from put, which always builds a new Entry rather than editing an existing one.
	 */
	private static class Entry {
		private int ifd;

		public int getIfd() {
			return ifd;
		}

		private void setIfd(int value) {
			this.ifd = value;
		}

		private PropertyValue value;

		public PropertyValue getValue() {
			return value;
		}

		private void setValue(PropertyValue value) {
			this.value = value;
		}

		public Object getObject() {
			Object result = null;
			if (getValue() != null)
				result = getValue().getValueObject();
			return result;
		}

		/**
		 * Stores Value under its own id, replacing any entry with that id; a null Value throws
		 * ArgumentNullException2 naming "value" before anything changes. Example: an id held in
		 * IFD 2 and put again with -1 stays in IFD 2, while put with 1 moves it to IFD 1; a new id
		 * absent from defaultIfds put with -1 lands in IFD 0.
		 */
		public static void put(Dictionary2<Integer, Entry> dictionary,
							   PropertyValue Value, int IfdIndex) {
			if (Value == null)
				throw new ArgumentNullException2("value");

			int id;
			id = Value.getId();
			int IfdId = 0;
			if (IfdIndex == -1) {
				// keep the IFD of an existing entry, else use the tag's default IFD
				if (dictionary.containsKey(id))
					IfdId = dictionary.get_Item(id).getIfd();
				else {
					if (TagIfdTable.defaultIfds.containsKey(id))
						IfdId = TagIfdTable.defaultIfds.get_Item(id);
					else
						IfdId = 0;
				}
			} else
				IfdId = IfdIndex;

			Entry ret = new Entry();
			ret.setValue(Value);
			ret.setIfd(IfdId);
			dictionary.set_Item(Value.getId(), ret);
		}

		@Override
		public String toString() {
			return TypeHelper.castTo(this.getObject(), String.class);
		}
	}


	/**
	 * Keyed by tag id alone, so one id cannot sit in two IFDs at once; a later set of the same id
	 * replaces the entry and may move it.
	 */
	private final Dictionary2<Integer, Entry> dictionary = new Dictionary2<Integer, Entry>();

	protected boolean hasTag(int TagId) {
		return dictionary.containsKey(TagId);
	}

	protected void removeTag(int TagId) {
		if (dictionary.containsKey(TagId))
			dictionary.removeItemByKey(TagId);
	}

	/**
	 * Collects entries whose IFD equals IfdId, or every entry when IfdId is -1, in the
	 * dictionary's iteration order; an IFD with no entries yields an empty array.
	 */
	protected PropertyValue[] getTags(int IfdId) {
		GenericList<PropertyValue> values = new GenericList<PropertyValue>();
		{
			final Iterator<Entry> Ie = dictionary.getValues().iterator();
			try {
				while (Ie.hasNext()) {
					Entry item = Ie.next();
					if ((IfdId == -1) || (item.getIfd() == IfdId))
						values.addItem(item.getValue());
				}
			} finally {
				// Runs in finally, so an iterator that implements Disposable is released even if
				// the loop throws.
				if (TypeHelper.isInstanceOf(Ie, Disposable.class))
					((Disposable) Ie).dispose();
			}
		}
		return values.toArray(new PropertyValue[0]);
	}

	/**
	 * Only -1 clears the store first; for a specific IFD, entries already there but missing from
	 * value survive. Example: IFD 1 holds ids A and B, and setTags(1, [new A]) replaces A and
	 * keeps B. After a -1 clear each item gets its default IFD or 0, and a null array leaves the
	 * store empty.
	 */
	protected void setTags(int IfdId, PropertyValue[] value) {
		if (IfdId == -1)
			dictionary.clear();

		if (value != null) {
			for (PropertyValue item : value) {
				// A null item throws from put, leaving the earlier items of the array already
				// stored.
				Entry.put(dictionary, item, IfdId);
			}
		}
	}

	/**
	 * Yields element 0 only; the default is kept when the id is absent, holds another value type,
	 * or has an empty array.
	 */
	protected long getLong(int Id, long DefaultValue) {
		long result = DefaultValue;
		PropertyValue val = getValue(Id);
		if (TypeHelper.isInstanceOf(val,
				LongArrayValue.class)) {
			LongArrayValue lv = (LongArrayValue) val;
			if (lv.getValues().length > 0)
				result = lv.getValues()[0];
		}
		return result;
	}

	protected void setLong(int Id, long value, int IfdId) {
		LongArrayValue val = new LongArrayValue(Id);
		val.setValues(new long[]{value});
		Entry.put(dictionary, val, IfdId);
	}

	protected byte[] getBytes(int Id) {
		byte[] result = null;
		PropertyValue val = getValue(Id);
		if (TypeHelper.isInstanceOf(val,
				ByteArrayValue.class)) {
			ByteArrayValue bav = (ByteArrayValue) val;
			result = bav.getValues();
		}
		return result;
	}

	protected void setBytes(int Id, byte[] value, int IfdId) {
		ByteArrayValue val = new ByteArrayValue(Id);
		val.setValues(value);
		Entry.put(dictionary, val, IfdId);
	}

	/**
	 * Reads RationalArrayValue holding Fraction, a different type from the TiffRationalArrayValue
	 * used by getRationals and getFirstRational, so a value written by one family reads back as
	 * null through the other.
	 */
	protected Fraction getRational(int Id) {
		Fraction result = null;
		PropertyValue val = getValue(Id);
		if (TypeHelper.isInstanceOf(val,
				RationalArrayValue.class)) {
			RationalArrayValue rav = (RationalArrayValue) val;
			if (rav.getValues().length > 0)
				result = rav.getValues()[0];
		}
		return result;
	}

	protected void setRational(int Id, Fraction value, int IfdId) {
		RationalArrayValue val = new RationalArrayValue(Id);
		val.setValues(new Fraction[]{value});
		Entry.put(dictionary, val, IfdId);
	}

	protected Rational2[] getRationals(int Id) {
		Rational2[] result = null;
		PropertyValue val = getValue(Id);
		if (TypeHelper.isInstanceOf(val,
				TiffRationalArrayValue.class)) {
			TiffRationalArrayValue rav = (TiffRationalArrayValue) val;
			result = rav.getRationals();
		}
		return result;
	}

	protected void setRationals(int Id, Rational2[] value, int IfdId) {
		TiffRationalArrayValue val = new TiffRationalArrayValue(Id);
		val.setRationals(value);
		Entry.put(dictionary, val, IfdId);
	}

	protected Rational2 getFirstRational(int Id) {
		Rational2 result = null;
		PropertyValue val = getValue(Id);
		if (TypeHelper.isInstanceOf(val,
				TiffRationalArrayValue.class)) {
			TiffRationalArrayValue rav = (TiffRationalArrayValue) val;
			if (rav.getRationals().length > 0)
				result = rav.getRationals()[0];
		}
		return result;
	}

	protected void setFirstRational(int Id, Rational2 value, int IfdId) {
		TiffRationalArrayValue val = new TiffRationalArrayValue(Id);
		val.setRationals(new Rational2[]{value});
		Entry.put(dictionary, val, IfdId);
	}

	protected String getString(int Id) {
		String result = null;
		PropertyValue val = getValue(Id);
		if (TypeHelper.isInstanceOf(val,
				AsciiField.class)) {
			AsciiField fv = (AsciiField) val;
			result = fv.getText();
		}
		return result;
	}

	protected void setString(int Id, String value, int IfdId) {
		AsciiField val = new AsciiField(Id);
		val.setText(value);
		Entry.put(dictionary, val, IfdId);
	}

	/**
	 * Reads TiffByteArrayValue, so bytes stored through setBytes, which uses ByteArrayValue, come
	 * back null here, and the reverse holds for getBytes.
	 */
	protected byte[] getUndefined(int Id) {
		byte[] result = null;
		PropertyValue val = getValue(Id);
		if (TypeHelper.isInstanceOf(val,
				TiffByteArrayValue.class)) {
			TiffByteArrayValue inner = (TiffByteArrayValue) val;
			result = inner.getBytes();
		}
		return result;
	}

	protected void setUndefined(int Id, byte[] value, int IfdId) {
		TiffByteArrayValue val = new TiffByteArrayValue(Id);
		val.setBytes(value);
		Entry.put(dictionary, val, IfdId);
	}

	/**
	 * Shares ShortField with setInt, getInts and setInts; a value stored by setInt is element 0 of
	 * what getInts returns.
	 */
	protected int getInt(int Id, int DefaultValue) {
		int result = DefaultValue;
		PropertyValue val = getValue(Id);
		if (TypeHelper.isInstanceOf(val,
				ShortField.class)) {
			ShortField lv = (ShortField) val;
			if (lv.getValues().length > 0)
				result = lv.getValues()[0];
		}
		return result;
	}

	protected void setInt(int Id, int value, int IfdId) {
		ShortField val = new ShortField(Id);
		val.setValues(new int[]{value});
		Entry.put(dictionary, val, IfdId);
	}

	protected int[] getInts(int Id) {
		int[] result = null;
		PropertyValue val = getValue(Id);
		if (TypeHelper.isInstanceOf(val,
				ShortField.class)) {
			ShortField lv = (ShortField) val;
			result = lv.getValues();
		}
		return result;
	}

	protected void setInts(int Id, int[] value, int IfdId) {
		ShortField val = new ShortField(Id);
		val.setValues(value);
		Entry.put(dictionary, val, IfdId);
	}

	/**
	 * Every getter starts here; null when the id is absent.
	 */
	protected PropertyValue getValue(int Id) {
		PropertyValue result = null;
		if (dictionary.containsKey(Id))
			result = dictionary.get_Item(Id).getValue();
		return result;
	}

	protected void setValue(PropertyValue value, int IfdId) {
		Entry.put(dictionary, value, IfdId);
	}

	public TagStore() {
	}
}
