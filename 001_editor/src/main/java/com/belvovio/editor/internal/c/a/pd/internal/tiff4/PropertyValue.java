/*
 * Abstract base for one TIFF directory entry: a tag, a data type, a count and a value, with
 * subclasses supplying typed reading, writing, sizing and cloning. read parses the entry header
 * (int tag, int type, long count), asks ImageSourceRegistry for a typed entry and otherwise reads
 * an offset and builds a TagEntry. write emits the header fields in the same order and then hands
 * off to the subclass's writeValue. copy pairs createInstance with copyFieldsTo, so overrides of
 * copyFieldsTo must call this one to keep the tag. Entries compare by tag id.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Geometry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.LongFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.errors.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.TiffWriteException;
import com.belvovio.editor.internal.c.a.pd.internal.streams.BitStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imagesource.ImageSourceRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiffenums.TiffDataTypes;
import com.belvovio.editor.internal.c.a.pd.internal.tiffenums.TiffTags;
import com.belvovio.editor.internal.tiff.value2.TagEntry;

public abstract class PropertyValue implements Comparable {
	public abstract long getCount();

	public int getTag() {
		return tag;
	}

	public int getTagId() {
		return TypeHelper.toInt32(tag, 8);
	}

	public abstract int getDataType();

	public long getAlignedByteCount() {
		return Geometry.alignToFourBytes(getByteCount());
	}

	public abstract long getByteCount();

	public abstract Object getValue();

	public abstract void setValue(Object value);

	/**
	 * Only a strictly positive count counts; zero gives false.
	 */
	public boolean hasCount() {
		return TypeHelper.toInt64(getCount(), 10) > 0;
	}

	/**
	 * The tag is compared as unsigned 32-bit, so only tags above 32768 qualify and 32768 itself
	 * does not.
	 */
	boolean isPrivate() {
		return TypeHelper.toUInt32(tag, 8) > 32768;
	}

	public static PropertyValue read(BitStreamWriter dataStream) {
		if (dataStream == null) {
			throw new ArgumentNullException2("dataStream");
		}

		BitStreamWriter reader = dataStream;
		int tag = 0;
		try {
			// The stream must be positioned at an entry header, because tag, type and count are
			// read in fixed order before anything else.
			tag = reader.readInt();
			int dataType = reader.readInt();
			long dataCount = reader.readLong();
			PropertyValue entry = ImageSourceRegistry.createEntry(dataType, tag);
			// With no registered typed entry, the next long is read as the value offset and passed
			// to TagEntry along with the stream.
			if (entry == null) {
				long dataOffset = reader.readLong();
				entry = new TagEntry(dataStream, dataType, tag, dataCount,
						dataOffset);
			}
			// Sets the tag read from the stream on the entry, whatever the registry factory gave
			// it.
			entry.tag = tag;
			// TagEntry has already consumed its offset, so only registry-made entries read their
			// value here, with dataCount passed as the second argument.
			if (!(TypeHelper.isOfType(entry, TagEntry.class))) {
				entry.readValue(dataStream, dataCount);
			}

			return entry;
		} catch (RuntimeException e) {
			throw new ImageDataException(
					StringUtil.concat(new String[] { "Unable to read values for ",
							Int32Helper.toText(TypeHelper.toInt32(tag, 8)),
							" tag. Message : ", e.getMessage() }));
		}
	}

	/**
	 * Orders by the difference of the tag ids, e.g. tag 256 against 257 gives -1; an argument that
	 * isn't a PropertyValue throws ImageException2.
	 */
	@Override
	public int compareTo(Object obj) {
		if (!TypeHelper.isOfType(obj, PropertyValue.class)) {
			throw new ImageException2("Expected TiffDataType type.");
		}
		PropertyValue dataType = (PropertyValue) obj;
		return TypeHelper.toInt32(tag, 8)
				- TypeHelper.toInt32(dataType.tag, 8);
	}

	protected PropertyValue(int tag) {
		this.tag = tag;
	}

	public PropertyValue copy() {
		PropertyValue target = createInstance();
		copyFieldsTo(target);
		return target;
	}

	/**
	 * The header goes out in the order read expects (tag, type, count) before the subclass writes
	 * the value.
	 */
	public void write(BitStreamWriter dataStream, long startPosition) {
		if (dataStream == null) {
			throw new ArgumentNullException2("dataStream");
		}

		try {
			dataStream.writeInt(tag);
			dataStream.writeInt(getDataType());
			dataStream.writeLong(getCount());
			writeValue(dataStream, startPosition);
		} catch (RuntimeException ex) {
			// The failure message names the data type, not the tag.
			throw new TiffWriteException(StringUtil.concat(new String[] { "Unable to Write values for ",
					EnumBase.getName(TiffDataTypes.class, getDataType()), " Message : ",
					ex.getMessage() }));
		}
	}

	public abstract long getDataOffsetPlaceholder(BitStreamWriter dataStream);

	protected abstract void readValue(BitStreamWriter dataStream,
			long startPosition);

	protected abstract void writeValue(BitStreamWriter dataStream,
			long startPosition);

	/**
	 * Copies only the tag; subclasses add their own fields on top.
	 */
	protected void copyFieldsTo(PropertyValue target) {
		target.tag = tag;
	}

	protected abstract PropertyValue createInstance();

	private int tag;

	@Override
	public String toString() {
		String valueText = null;
		Object value = getValue();
		// An Array2 value renders as {a, b, c}: every element but the last is followed by ", ",
		// and the last one also appends the closing brace.
		if (TypeHelper.isOfType(value, Array2.class)) {
			ManagedStringBuilder result = new ManagedStringBuilder();
			result.append('{');

			Array2 objArray = TypeHelper.asType(value, Array2.class);
			for (int i = 0; i < objArray.getLength(); i++) {
				if (i < objArray.getLength() - 1) {
					result.appendFormat("{0}, ", new Object[] { objArray.getValue1D(i) });
				} else {
					result.append(objArray.getValue1D(i));
					result.append('}');
				}
			}

			valueText = result.toString();
		} else if (getValue() != null) {
			valueText = getValue().toString();
		}

		return StringUtil.concat(new String[] { "Tag: ",
				EnumBase.getName(TiffTags.class, getTagId()), " Type: ",
				EnumBase.getName(TiffDataTypes.class, getDataType()), " Count: ",
				LongFormatter.format(getCount()), " Value: ", valueText });
	}

}
