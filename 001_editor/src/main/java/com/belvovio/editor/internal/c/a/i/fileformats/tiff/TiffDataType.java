package com.belvovio.editor.internal.c.a.i.fileformats.tiff;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageSaveException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.StreamReadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffDataTypes;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffTags;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamWriter;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.instancefactory.TiffTagFactory;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.tifftagtypes.TiffUnknownType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.signatures.SignatureScanner;
import com.belvovio.editor.internal.c.a.i.internal.util.ArrayFormatter;
import com.belvovio.editor.internal.c.a.i.internal.hT.ImageCursor;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ValueFormatter;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.List;

/**
 * Tags are ordered, hashed and compared for equality by tag id alone, so two tags with the same id
 * but different types count as equal.
 */
public abstract class TiffDataType implements Comparable<TiffDataType> {
	private int tagId;

	protected TiffDataType(int tagId) {
		this.tagId = tagId;
	}

	public TiffDataType() {

	}

	/**
	 * Gets the size of the tag element.
	 * 
	 * @return Returns the tag element size in bytes.
	 */
	public byte getElementSize() {
		return 1;
	}

	/**
	 * Gets the size of the data.
	 * 
	 * @return Returns the size of the data in bytes.
	 */
	public long getDataSize() {
		// Count times the unsigned element size. For example, 3 elements of 4 bytes give 12.
		return TiffDataType.multiply(getCount(), Byte.toUnsignedInt(getElementSize()));
	}

	public abstract long getCount();// Get count to read from current tag

	public final int getId() {
		return tagId;
	}

	/**
	 * Gets the tag id.
	 * 
	 * @return Returns the tag id.
	 */
	public int getTagId() {
		return tagId;
	}

	/**
	 * Gets the type of the tag.
	 * 
	 * @return Returns type of the tag
	 */

	public abstract int getTagType();

	/**
	 * Returns 0 when the data fits within the alignment, since it then takes no separate data
	 * space. Larger data is rounded up to the next multiple. With alignment 4, size 6 gives 8,
	 * size 8 stays 8, and size 3 gives 0. The alignment is read unsigned and must be nonzero once
	 * the data exceeds it.
	 */
	public final long getAlignedDataSize(byte alignment) {
		long dataSize = getDataSize();
		if (dataSize <= Byte.toUnsignedInt(alignment)) {
			return 0;
		}

		if (dataSize % Byte.toUnsignedInt(alignment) == 0) {
			return dataSize;
		}
		return dataSize + (Byte.toUnsignedInt(alignment) - dataSize % Byte.toUnsignedInt(alignment));
	}

	/**
	 * Gets the size of the additional data.
	 *
	 * @param tiffOptimalDataOffset Specifies the optimal data offset.
	 * @return Returns the size of the additional data.
	 */
	public long getAdditionalDataSize(byte tiffOptimalDataOffset) {
		// Uses the same threshold as getAlignedDataSize but returns the size without rounding it
		// up.
		long dataSize = getDataSize();
		if (dataSize <= Byte.toUnsignedInt(tiffOptimalDataOffset)) {
			return 0;
		}
		return dataSize;
	}

	/**
	 * Retrieves data associated with the tag.
	 * 
	 * @return Returns data associated with the tag.
	 */

	public abstract Object getValue();

	public abstract void setValue(Object value);

	/**
	 * Determines if Tiff Data Type is valid.
	 * 
	 * @return Returns true if Tiff Data Type is valid; otherwise false.
	 */
	public boolean isValid() {
		// A tag with zero elements is not valid and is not counted by countValid.
		return getCount() > 0;
	}

	/**
	 * The method creates a tiff data type from data stream.
	 * 
	 * @param dataStream The source to read from
	 * @param offset     The offset of the tag entry.
	 * @return The read tag type
	 */
	public static TiffDataType readTag(TiffStreamReader dataStream, long offset) {
		// Declared before the try so the catch message can report the type. It still shows 0 if
		// reading fails before the type is read.
		int type = 0;

		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}

		try {
			// The entry starts with two unsigned shorts, the id and then the type. The count field
			// follows at offset + 4.
			int[] idTypeArray = dataStream.readUShortArray(offset, 2);

			// reading data from current tag adding tag and type to offset
			long currentOffset = offset + 4;
			int id = idTypeArray[0];
			type = idTypeArray[1];
			long countToRead = dataStream.readCount(currentOffset);

			// moving past the count field
			currentOffset += Byte.toUnsignedInt((byte) new com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2(dataStream).getAlignment());

			TiffDataType tagType = TiffTagFactory.createInstance(type, id);

			// An id/type pair with no factory mapping is kept as a raw offset and is not decoded.
			if (tagType == null) {
				long dataOffset = dataStream.readOffset(currentOffset);
				tagType = new TiffUnknownType(dataStream, type, id, countToRead, dataOffset);
			} else {
				tagType.readData(dataStream, currentOffset, countToRead);

				// For cursor tags, the value field holds a pointer to a signature table that is
				// read separately.
				if (tagType instanceof ImageCursor) {
					applyData((ImageCursor) tagType, dataStream, currentOffset);
				}
			}

			return tagType;
		} catch (java.lang.IndexOutOfBoundsException e) {
			throw new StreamReadException(e.getMessage(), e);
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.lang.Throwable e) {
			throw new FrameworkException(
					StringHelper.concat(new String[] { "Failed to init a tag type : ", ValueFormatter.format(type), ". ", e.getMessage() }), e);
		}
	}

	/**
	 * Compares the current instance with another object of the same type by
	 * tag id.
	 * 
	 * @param obj TiffDataType
	 * @return A negative value, zero or a positive value as this tag id is less
	 *         than, equal to or greater than the other one.
	 */
	@Override
	public int compareTo(TiffDataType obj) {
		if (obj == null) {
			throw new TiffImageException("Expected TiffDataType type.");
		}

		// Ids are compared as unsigned 16-bit values, so 0x8769 sorts after 0x0100. Both operands
		// lie in 0..65535, so the subtraction cannot overflow.
		return (this.tagId & 0xFFFF) - (obj.tagId & 0xFFFF);
	}

	@Override
	public int hashCode() {
		return this.tagId;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof TiffDataType)) {
			return false;
		}

		TiffDataType data = (TiffDataType) other;
		return this.tagId == data.tagId;
	}

	/**
	 * A full copy depends on each subclass's copyInstanceData also copying its own fields after
	 * this class copies the id.
	 */
	public TiffDataType deepClone() {
		TiffDataType result = createInstance();
		copyInstanceData(result);
		return result;
	}

	/**
	 * Writes tag.
	 * 
	 * @param dataStream A single stream resource.
	 * @param baseStart  Base file start offset.
	 */
	public void writeTag(TiffStreamWriter dataStream, long baseStart) {
		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}

		// Writing standard tag values
		try {
			// The field order is id, type, count, then the value or offset, matching what readTag
			// expects.
			dataStream.writeUShort(tagId);
			dataStream.writeUShort(getTagType());
			dataStream.writeCount(getCount());

			writeTagValueOrOffset(dataStream, baseStart);
		} catch (java.lang.RuntimeException e) {
			throw new com.belvovio.editor.internal.c.a.i.coreexceptions.ImageSaveException(StringHelper
					.concat(new String[] { "Unable to Write values for ",
							com.belvovio.editor.internal.c.a.i.system.Enum.getName(TiffDataTypes.class, getTagType()),
							" Message : ", e.getMessage() }));
		}
	}

	public abstract long writeAdditionalData(TiffStreamWriter dataStream);// Return total written bytes

	@Override
	public String toString() {
		String arrayValue = StringHelper.EMPTY;
		Object value = getValue();
		if (value != null) {
			if (value instanceof Array2) {
				TextBuilder2 bld = new TextBuilder2();
				bld.append('{');
				Array2 array = (Array2) value;
				int count = array.size();
				for (int i = 0; i < count; i++) {
					if (i < count - 1) {
						bld.appendFormat("{0}, ", new Object[] { array.get(i) });
					} else {
						bld.append(array.get(i));
						bld.append('}');
					}
				}

				arrayValue = bld.toString();
			} else if (value.getClass().isArray()) {
				arrayValue = ArrayFormatter.toArrayString(value);
			} else if (getValue() != null) {
				arrayValue = value.toString();
			}
		}

		return StringHelper.concat(new String[] { "Tag: ", TiffTags.toString(TiffTags.class, (int) tagId), " Type: ",
				TiffDataTypes.toString(TiffDataTypes.class, getTagType()), " Count: ", Long.toString(getCount()), " Value: ",
				arrayValue });
	}

	protected abstract void readData(TiffStreamReader reader, long offset, long count);

	/**
	 * Writes the tag header and the value if the length of the value matches the
	 * length of the pointer to value, or the pointer to value pointing to the data
	 * toward end of the file.
	 *
	 * @param stream Input stream.
	 * @param offset The offset.
	 */

	protected abstract void writeTagValueOrOffset(TiffStreamWriter stream, long offset);

	protected void copyInstanceData(TiffDataType clone) {
		clone.tagId = this.tagId;
	}

	protected abstract TiffDataType createInstance();

	protected static long multiply(long a, long b) {
		return a * b;
	}

	/**
	 * Writes padding bytes if necessary.
	 *
	 * @param stream     Input stream.
	 * @param dataOffset The data offset.
	 * @return Number of written padding bytes.
	 */

	public static byte writePadding(TiffStreamWriter stream, long dataOffset) {
		byte alignment = new com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2(stream).getAlignment();
		// Pads to the next alignment boundary with zero bytes. With alignment 4, offset 10 gets 2
		// bytes and offset 12 gets none. The count fits in a byte because it is always less than
		// the alignment.
		boolean pad = dataOffset % Byte.toUnsignedInt(alignment) > 0;
		byte num = (byte) (pad ? (int) (Byte.toUnsignedInt(alignment) - (int) (dataOffset % Byte.toUnsignedInt(alignment))) : 0);
		if (pad) {
			for (int i = 0; i < num; i++) {
				stream.writeSByte((byte) 0);
			}
		}
		return num;
	}

	/**
	 * Checks the tag to be known and valid.
	 *
	 * @param tag The tag.
	 * @return true if the tag is known and valid; otherwise false.
	 */

	public static boolean isKnownValid(TiffDataType tag) {
		// A null tag gives false, because instanceof is false for null and the null check runs
		// before isValid.
		return !(tag instanceof TiffUnknownType) && tag != null && tag.isValid();
	}

	/**
	 * Return count of known and valid tags.
	 *
	 * @param tags The list of tags.
	 * @return The amount of known and valid tags.
	 */

	public static int countValid(List<?> tags) {
		if (tags == null) {
			return 0;
		} else {
			int val = 0;
			for (Object obj : tags) {
				TiffDataType tag = (TiffDataType) TypeHelper.castTo(obj, TiffDataType.class);
				val += isKnownValid(tag) ? 1 : 0;
			}
			return val;
		}
	}

	private static void applyData(ImageCursor imageCursor, TiffStreamReader dataStream, long thisOffset) {
		// The stored offset is read from the value field of this entry.
		long signatureOffset = dataStream.readOffset(thisOffset);
		imageCursor.setSignatures(SignatureScanner.readEntries(dataStream, signatureOffset));
	}
}
