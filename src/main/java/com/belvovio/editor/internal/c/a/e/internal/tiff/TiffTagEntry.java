package com.belvovio.editor.internal.c.a.e.internal.tiff;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffDataTypes;
import com.belvovio.editor.internal.c.a.i.internal.exif.ExifTag;
import com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors.TiffStructureException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.UnsignedIntHelper;
import com.belvovio.editor.internal.imaging.BytePadding;
import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.StreamFormatException;
import com.belvovio.editor.internal.c.a.e.internal.factory.ValueFactoryRegistry;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.UnknownTagType;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Base class for Tiff Tag entries.
 */
public abstract class TiffTagEntry implements Comparable {
    /**
     * Written only by the constructor, by read and by copyTo. compareTo orders entries by this id.
     */
    private int tag;

    /**
     * Constructor.
     *
     * @param tag Tag ID.
     */
    protected TiffTagEntry(int tag) {
        this.tag = tag;
    }

    /**
     * Gets the entry data type.
     *
     * @return Data type id.
     */
    abstract public int getDataType();

    /**
     * Gets the number of values in this tag.
     */
    public abstract long getCount();

    /**
     * Gets the padded size in bytes of this tag's data.
     */
    public long getByteSize() {
        // The size is padded by roundUpToFour, so a 6-byte value reports 8.
        return BytePadding.roundUpToFour(getSize());
    }

    /**
     * Gets the size in bytes of this tag's data.
     */
    public abstract long getSize();

    /**
     * Gets the value for this item.
     */
    public abstract Object getValue();

    public abstract void setValue(Object value);

    /**
     * Gets the Tag Id.
     */
    public int getTag() {
        return tag;
    }

    /**
     * Gets a value indicating if this tag contains values.
     */
    public boolean hasValues() {
        // A count of zero means the tag has no values.
        return TypeConverter.toLong(getCount(), 10) > 0;
    }

    /**
     * Gets the Tag Id.
     */
    public int getTagId() {
        return TypeConverter.toInt(Integer.valueOf(tag), 8);
    }

    /**
     * Reads the data for a tag entry in a Tiff Data Stream.
     *
     * @param dataStream Source Stream to read from.
     * @return The tag entry read.
     */
    public static TiffTagEntry read(TiffDataStream dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        TiffDataStream stream = dataStream;
        // An entry is read in a fixed order: tag, type and count, then the 4-byte value-or-offset
        // field. Changing the order misreads every entry that follows.
        int tag = stream.readUInt16();
        int type = stream.readUInt16();
        long count = stream.readUInt32();
        // The registry returns null for type and tag pairs it does not know. The offset is then
        // read here, and readData is skipped for UnknownTagType.
        TiffTagEntry item = ValueFactoryRegistry.create(type, tag);
        if (item == null) {
            long offset = stream.readUInt32();
            item = new UnknownTagType(dataStream, type, tag, count, offset);
        }
        // The id always comes from the stream, whatever the factory assigned.
        item.tag = tag;
        if (!TypeConverter.isInstanceOf(item, UnknownTagType.class)) {
            item.readData(dataStream, count);
        }
        return item;
    }

    /**
     * Compares this instance to a specified object and returns an indication of their relative sort order.
     *
     * @param obj An object to compare, or null.
     * @return A signed number indicating the relative values of this instance and the obj parameter:
     * - if this instance is less than obj, the return value is negative;
     * - if this instance is greater than obj, the return value is positive;
     * - if this instance is the same as obj, the return value is zero.
     */
    @Override
    public int compareTo(Object obj) {
        // Any object that is not a TiffTagEntry throws TiffStructureException instead of
        // ClassCastException.
        if (!TypeConverter.isInstanceOf(obj, TiffTagEntry.class)) {
            throw new TiffStructureException("Expected TiffDataType type.");
        }
        TiffTagEntry entry = (TiffTagEntry) obj;
        // Ids read by readUInt16 lie in 0..65535, so this difference cannot overflow.
        return TypeConverter.toInt(Integer.valueOf(tag), 8) - TypeConverter.toInt(Integer.valueOf(entry.tag), 8);
    }

    /**
     * Reads the data for a tag entry in a Tiff Data Stream.
     *
     * @param dataStream Source Stream to read from.
     * @param count      Number of values.
     */
    protected abstract void readData(TiffDataStream dataStream, long count);

    /**
     * Creates a copy of this tag.
     */
    public TiffTagEntry copy() {
        // The copy keeps its tag only because copyTo below sets it. Subclasses that override
        // copyTo must call the base version.
        TiffTagEntry tmp = newInstance();
        this.copyTo(tmp);
        return tmp;
    }

    /**
     * Copy properties from this instance to the destination instance.
     *
     * @param destination Entry that receives the properties.
     */
    protected void copyTo(TiffTagEntry destination) {
        destination.tag = this.tag;
    }

    /**
     * Creates a new instance of the Entry type.
     *
     * @return The new entry.
     */
    protected abstract TiffTagEntry newInstance();

    /**
     * Writes the data for a tag entry into a specified Tiff Data Stream.
     *
     * @param dataStream Destination stream.
     * @param offset     Offset in the data stream where the values for this tag will be written.
     */
    public void write(TiffDataStream dataStream, long offset) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        // Writes in the same order that read expects: tag, type and count, then writeData fills
        // the value-or-offset field.
        try {
            dataStream.writeUInt16(tag);
            dataStream.writeUInt16(getDataType());
            dataStream.writeUInt32(getCount());
            this.writeData(dataStream, offset);
        } catch (RuntimeException ex) {
            // Any RuntimeException is rethrown with the data type name; only its message is kept,
            // not the exception itself.
            throw new StreamFormatException(StringHelper.concat(new String[]{"Unable to Write values for ", Enum.getName(TiffDataTypes.class, getDataType()), " Message : ", ex.getMessage()}));
        }
    }

    /**
     * Writes the data for a tag entry into a specified Tiff Data Stream.
     *
     * @param dataStream Destination stream.
     * @param offset     Offset in the data stream where the values for this tag will be written.
     */
    protected abstract void writeData(TiffDataStream dataStream, long offset);

    /**
     * Reads the offset for this tag's data.
     *
     * @param dataStream Source Stream to read from.
     * @return The offset read.
     */
    public abstract long readOffset(TiffDataStream dataStream);

    /**
     * Returns a string that represents the current object.
     *
     * @return A string that represents the current object.
     */
    @Override
    public String toString() {
        String values = null;
        Object value = getValue();
        // An array prints as "{a, b, c}". An empty array leaves the builder unwritten, so no
        // braces are added.
        if (TypeConverter.isInstanceOf(value, Array2.class)) {
            TextBuilder2 builder = new TextBuilder2();
            builder.appendChar('{');
            Array2 arr = Array.wrap(value);
            for (int i = 0; i < arr.getLength(); i++) {
                if (i < (arr.getLength() - 1)) {
                    builder.appendFormat("{0}, ", arr.getValue(i));
                } else {
                    builder.appendObject(arr.getValue(i));
                    builder.appendChar('}');
                }
            }
            values = builder.toString();
        } else {
            // A null value leaves values null.
            if (getValue() != null) {
                values = getValue().toString();
            }
        }
        return StringHelper.concat(new String[]{"Tag: ", Enum.getName(ExifTag.class, getTagId()), " Type: ", Enum.getName(TiffDataTypes.class, getDataType()), " Count: ", UnsignedIntHelper.toUIntString(getCount()), " Value: ", values});
    }
}
