/*
 * Models one TIFF directory entry: its tag, field type, value count and values, moved to and from
 * binary streams. The static read parses the entry header and asks HandlerRegistry for a subclass
 * that matches type and tag. If there is none it falls back to UnknownTagEntry; otherwise the
 * subclass loads its own values through readValues. write emits the header and leaves the rest to
 * writeBody, and copy pairs createCopy with copyTo. Entries sort by tag number.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.FieldType;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.TiffTag;
import com.belvovio.editor.internal.presentation.internal.handlers.HandlerRegistry;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.UnknownTagEntry;
import com.belvovio.editor.internal.pixels3.RowPaddingUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpSchemaException;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class TiffDataType2 implements Comparable  {
	private int tag;

	protected TiffDataType2(int tag) {
		this.tag = tag;
	}

	public abstract long getCount();

	public final int getTag() {
		return tag;
	}

	/**
	 * Keeps only the low 16 bits, so a tag stored with higher bits set still reports its TIFF
	 * number.
	 */
	public final int getTagNumber() {
		return tag & 0xFFFF;
	}

	public abstract int getType();

	/**
	 * The size is derived from getDataSize, passed through padToFourBytes.
	 */
	public final long getByteSize() {
		return RowPaddingUtils.padToFourBytes(getDataSize());
	}

	public abstract long getDataSize();

	public abstract Object getValue();

	public abstract void setValue(Object value);

	/**
	 * The count is compared as an unsigned 32-bit value, so only its low 32 bits decide whether
	 * values exist.
	 */
	public final boolean hasValues() {
		return (getCount() & 0xFFFFFFFFL) > 0;
	}

	public static TiffDataType2 read(BinaryReader2 dataStream, long offset) {
		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}

		// The header begins with two unsigned 16-bit words, the tag and then the field type, which
		// fill four bytes. So an entry at offset 8 has its count at 12 and its value field at 16.
		int[] tagAndDataType = dataStream.readUInt16s(offset, 2);
		offset += 4;

		int tag = tagAndDataType[0];
		int dataType = tagAndDataType[1];

		try {
			long count = dataStream.readLong(offset);
			offset += 4;

			// A null from the registry means the type and tag pair has no handler. The bytes after
			// the count are then read as an offset for UnknownTagEntry.
			TiffDataType2 ret = HandlerRegistry.create(dataType, tag);
			if (ret == null) {
				long smc_offset = dataStream.readLong(offset);
				ret = new UnknownTagEntry(dataStream, dataType, tag, count, smc_offset);
			}
			// Set after construction so that the tag read from the stream is the one kept,
			// whichever path created the entry.
			ret.tag = tag;

			// UnknownTagEntry receives the stream in its constructor, so only registry-made
			// entries read values here. The count is masked to its unsigned 32-bit value first.
			if (!TypeHelper.isInstance2(ret, UnknownTagEntry.class)) {
				ret.readValues(dataStream, offset, count & 0xFFFFFFFFL);
			}
			return ret;
		} catch (RuntimeException ex) {
			throw ex;
		}
	}

	@Override
	public final int compareTo(Object other) {
		if (!TypeHelper.isInstance2(other, TiffDataType2.class)) {
			throw new IndexException("Expected TiffDataType type.");
		}

		TiffDataType2 otherEntry = (TiffDataType2) other;
		// Both operands lie in 0..65535, so the difference fits in an int without overflow. For
		// example, tag 256 against 257 gives -1.
		return (int) (this.tag & 0xFFFF) - (int) (otherEntry.tag & 0xFFFF);
	}

	/**
	 * Creates a copy of the current {@link TiffDataType2} object.
	 * 
	 * @return A copy of the current TiffDataType object.
	 */
	public TiffDataType2 copy() {
		// createCopy supplies a fresh instance of the subclass, and copyTo fills it; the base
		// copyTo transfers only the tag.
		TiffDataType2 ret = createCopy();
		copyTo(ret);
		return ret;
	}

	public final void write(BinaryWriter dataStream, long offset) {
		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}

		try {
			// The header goes out as tag, type and count in the same order read parses them, and
			// then writeBody adds the values.
			dataStream.writeUInt16(tag);
			dataStream.writeUInt16(getType() & 0xFFFF);
			dataStream.writeLong(getCount());
			writeBody(dataStream, offset);
		} catch (RuntimeException ex) {
			// Any runtime failure while writing is rethrown as an XmpSchemaException naming the
			// field type and the cause's message.
			throw new XmpSchemaException(StringHelper.concat(new String[] { "Unable to Write values for ",
					EnumFormatter.format(FieldType.class, getType()), " Message : ", ex.getMessage() }));
		}
	}

	public abstract long writeData(BinaryWriter writer);

	@Override
	public String toString() {
		String valueDescription = null;
		Object value = getValue();
		if (TypeHelper.isInstance2(value, Array2.class)) {
			final TextBuilder2 sb = new TextBuilder2();
			sb.append('{');
			Array2 array = TypeHelper.asType(value, Array2.class);
			// Array values render as a brace list. For example, {1, 2, 3}: every element but the
			// last is followed by ", ", and the closing brace comes after the last.
			for (int i = 0; i < array.getLength(); i++) {
				if (i < (array.getLength() - 1)) {
					sb.appendFormat("{0}, ", new Object[] { array.getValue(i) });
				} else {
					sb.append(array.getValue(i));
					sb.append('}');
				}
			}
			valueDescription = sb.toString();
		} else if (getValue() != null) {
			valueDescription = getValue().toString();
		}
		return StringHelper.concat(new String[] { "Tag: ", EnumFormatter.format(TiffTag.class, getTagNumber()), " Type: ",
				EnumFormatter.format(FieldType.class, getType()), " Count: ", InvariantConverter.toInvariantString(getCount()), " Value: ",
				valueDescription });
	}

	protected abstract void readValues(BinaryReader2 dataStream, long offset, long count);

	protected abstract void writeBody(BinaryWriter dataStream, long offset);

	/**
	 * Copies the contents of this instance to another one.
	 * 
	 * @param copy The object to copy this instance's contents into.
	 */
	protected void copyTo(TiffDataType2 copy) {
		// Subclasses that hold values extend this to copy them as well.
		copy.tag = this.tag;
	}

	protected abstract TiffDataType2 createCopy(); // Starting point for the
													// Copy infrastructure
}
