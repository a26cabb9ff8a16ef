package com.belvovio.editor.internal.c.a.pd.internal.tiff2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.detectors.FormatDetectors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.SubDataTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt16;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt32;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.SourcePositionException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ReadException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.TiffTag;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.FieldType;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UnsupportedTypeTag;
import com.belvovio.editor.internal.c.a.pd.internal.factory.InstanceRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataWriter;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Abstract base for TIFF tag entries.
 */
public abstract class TiffDataType2 implements Comparable<TiffDataType2> {
    private int tag;

    /**
     * Constructor accepting the TIFF tag identifier as signed 16-bit number. As per TIFF specification, values above
     * 0x8000 are interpreted as unsigned values
     *
     * @param tag The signed 16-bit value identifying the TIFF tag
     */
    protected TiffDataType2(int tag) {
        // Keeps only the low 16 bits, so a sign-extended short such as -1 is stored as 65535 and
        // ids above 0x7FFF compare and match by their unsigned value.
        this.tag = tag & 0xffff;
    }

    /**
     * Leaves the tag at 0 until copyInstanceData or a subclass sets it.
     */
    public TiffDataType2() {
    }

    /**
     * Gets the number of values.
     *
     * @return Count of values
     */
    public abstract long getCount();

    /**
     * Gets the 16-bit value that identifies the TIFF tag
     *
     * @return 16-bit value that identifies the TIFF tag
     */
    public int getId() {
        return this.tag;
    }

    /**
     * Gets the 16-bit value that identifies the TIFF tag
     *
     * @return the tag identifier
     */
    public int getTagId() {
        return this.tag;
    }

    /**
     * Gets the field type of the tag.
     *
     * @return the tag type
     */
    public abstract int getTagType();

    /**
     * Padded to multiple of 4 length for tag value
     *
     * @return the size of the data, in bytes
     */
    public long getAlignedDataSize() {
        // Rounds the raw size up to the next multiple of 4. For example, 5 bytes gives 8, and 8
        // stays 8.
        return GeometryUtils.padToMultipleOf4(this.getDataSize());
    }

    /**
     * Gets the size of the data, in bytes. This value does not reflect the padded to multiple of 4 length for tag value
     *
     * @return the size of the data, in bytes
     */
    public abstract long getDataSize();

    /**
     * Gets the value of the tag.
     *
     * @return the value
     */
    public abstract Object getValue();

    /**
     * Sets the value of the tag.
     */
    public abstract void setValue(final Object sourceValue2);

    /**
     * Validates the tag, at minimum, this must have a count greater than 0 in order to satisfy the minimum
     * requirements of the TIFF specification.
     *
     * @return true if valid, false otherwise
     */
    public boolean isValid() {
        // The count is taken as unsigned 32-bit. A count whose low 32 bits are all zero, such as
        // 0x1_0000_0000, is judged invalid.
        return (this.getCount() & 0xFFFFFFFFL) > 0;
    }

    /**
     * Standard tags range from 1-32767 as per TIFF specification. Values above 0x8000 are interpreted as unsigned values.
     *
     * @return True if the tag id is greater than 32768, false otherwise
     */
    public boolean isPrivateTag() {
        // The comparison is strict, so tag 32768 (0x8000) itself returns false.
        return (this.tag & 0xffff) > 32768;
    }

    /**
     * Reads a tag entry from the stream.
     *
     * @return the tag read from the stream
     */
    public static TiffDataType2 readTag(DataReader dataStream, long startPosition) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long valueOffset = 0;
        int id = 0;
        int fieldType = 0;

        try {
            // The entry layout is tag id and field type as two unsigned shorts, then the count at
            // +4, then the value or its offset at +8.
            int[] data = dataStream.readUShorts(startPosition, 2);
            id = data[0];
            fieldType = data[1];
            long count = dataStream.readLong(startPosition + 4);
            valueOffset = startPosition + 8;

            TiffDataType2 instance = null;

            // The registry yields null for type/id pairs it has no class for. Those become
            // UnsupportedTypeTag, which keeps the raw value field.
            instance = InstanceRegistry.create(fieldType, id);


            if (instance == null) {
                long data2 = dataStream.readLong(valueOffset);
                instance = new UnsupportedTypeTag(dataStream, fieldType, id, count, data2);
            } else {
                // The count is passed on as an unsigned 32-bit number.
                instance.readData(dataStream, valueOffset, count & 0xFFFFFFFFL);

                // Sub-data tags hold an offset in the value field, and the data it points to is
                // detected only after the entry itself is read.
                if (instance instanceof SubDataTag) {
                    readSubData((SubDataTag) instance, dataStream, valueOffset);
                }
            }

            return instance;
        }
        // Turn IndexOutOfBoundsExceptions into SourcePositionExceptions
        catch (IndexOutOfBoundsException ex) {
            throw new SourcePositionException(ex.getMessage(), ex);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new ArgumentFormatException(
                    StringUtils.concat(new String[]{"InstantiationException for tag type : ", UInt16.toString((int) fieldType), ". ", ex.getMessage()}), ex);
        }
    }

    @Override
    public int compareTo(TiffDataType2 obj) {
        // A null argument throws instead of sorting first or last.
        if (obj == null) {
            throw new CodedException("Expected TiffDataType type.");
        }

        // Both ids are 0..65535, so the difference cannot overflow an int. For example, 2 - 65535
        // = -65533.
        return (this.tag & 0xffff) - (obj.tag & 0xffff);
    }

    @Override
    public int hashCode() {
        // Hashing and equality use only the tag id, so entries with the same id but different
        // values are equal and a hash set keeps one per id.
        return this.tag;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TiffDataType2)) {
            return false;
        }

        TiffDataType2 other = (TiffDataType2) obj;
        return this.tag == other.tag;
    }

    /**
     * Creates and populates a copy of this instance.
     *
     * @return a copy of this instance
     */
    public TiffDataType2 deepClone() {
        // The order matters: createInstance gives an empty object that copyInstanceData then fills
        // in.
        TiffDataType2 copy = this.createInstance();

        this.copyInstanceData(copy);

        return copy;
    }

    /**
     * Writes the tag entry to the stream.
     *
     * @param dataStream The stream to write to
     */
    public void writeTag(DataWriter dataStream, long predictOffset) {

        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        try {
            // Writes the same layout readTag expects: 16-bit tag, 16-bit field type, count, then
            // the value or its offset.
            dataStream.writeIntAsShort(this.tag);
            dataStream.writeIntAsShort(this.getTagType());
            dataStream.writeLong(this.getCount());
            this.writeTagValueOrOffset(dataStream, predictOffset);
        } catch (RuntimeException e) {
            // Any runtime failure while writing is reported with the field type name in the
            // message.
            throw new ReadException(
                    StringUtils.concat(new String[]{"Unable to Write values for ", EnumBase.getName(FieldType.class, this.getTagType()), " Message : ",
                            e.getMessage()}));
        }
    }

    /**
     * Writes the data that does not fit into the tag entry.
     *
     * @param dataStream The stream to write to
     * @return The number of bytes written
     */
    public abstract long writeAdditionalData(DataWriter dataStream);

    /**
     * Writes a human readable representation of this instance's tag, count, and type
     *
     * @return a human readable representation of this instance's tag, count, and type
     */
    @Override
    public String toString() {
        String value = StringUtils.EMPTY;

        Object data2;
        if ((data2 = this.getValue()) != null) {
            final Object arr = data2;

            // List values are shown as "{a, b, c}". For example, 1, 2, 3 gives "{1, 2, 3}".
            if (arr instanceof java.util.List) {
                TextBuilder sb = new TextBuilder();
                sb.append('{');
                java.util.List list = (java.util.List) arr;
                int listLength = list.size();

                for (int i = 0; i < listLength; i++) {
                    if (i < listLength - 1) {
                        sb.appendFormat("{0}, ", new Object[]{list.get(i)});
                    } else {
                        sb.append(list.get(i));
                        sb.append('}');
                    }
                }

                value = sb.toString();
            } else if (arr.getClass().isArray()) {
                value = ArrayHelper2.arrayToString(arr);
            } else if (this.getValue() != null) {
                value = arr.toString();
            }
        }

        return StringUtils.concat(new String[]{"Tag: ", TiffTag.toString(TiffTag.class, this.tag),
                " Type: ", FieldType.toString(FieldType.class, this.getTagType()),
                " Count: ", UInt32.toString(this.getCount()), " Value: ", value});
    }

    /**
     * Reads the raw data using the proper bitwise conversions.
     *
     * @param dataStream  The source stream to read from
     * @param startOffset The position in the stream to begin reading
     * @param count       The number of elements to read
     */
    protected abstract void readData(DataReader dataStream, long startOffset, long count);

    /**
     * Writes the tag value, or the offset to it, to the stream.
     *
     * @param dataStream The stream to write to
     * @param writeTo    The position in the stream to begin writing
     */
    protected abstract void writeTagValueOrOffset(DataWriter dataStream, long writeTo);

    /**
     * Subclasses override this to copy their own values. They must also call this method, or the
     * copy keeps tag 0.
     */
    protected void copyInstanceData(TiffDataType2 copy) {
        copy.tag = this.tag;
    }

    /**
     * Creates an empty instance that {@link #deepClone() } populates using
     * {@link #copyInstanceData(TiffDataType2)}.
     *
     * @return a new instance which can be populated with this instance's data
     */
    protected abstract TiffDataType2 createInstance();

    private static void readSubData(SubDataTag entry, DataReader dataStream, long startOffset) {
        // The value field is read as an unsigned 32-bit offset to the sub-data.
        long pos = dataStream.readLong(startOffset) & 0xffffffffL;
        entry.setData(FormatDetectors.detect(dataStream, pos));
    }
}
