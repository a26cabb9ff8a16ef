package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.UndefinedTagEntry;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.TiffTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagvalues.TagValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.raw.ImagingException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errorcodes.CodedImagingException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.GeometryHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt32;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/// <summary>
/// Abstraction for a type and count value pair within a TIFF file.
/// </summary>
public abstract class TiffDataType2 implements Comparable
{
    /**
     * Raw tag id, set by the constructor, by read() and by copyTagTo(); getTagId() returns it
     * unchanged, getTag() passes it through TypeHelper first.
     */
    private int tag;

    /// <summary>
    /// Gets the number of values.
    /// </summary>
    public abstract long getCount();

    public int getTagId() {
        return this.tag;
    }

    /// <summary>
    /// Gets the tag.
    /// </summary>
    public int getTag() {
        return TypeHelper.toUnsignedInt(Integer.valueOf(this.tag), 8);
    }

    /// <summary>
    /// Gets the type.
    /// </summary>
    public abstract int getType();

    public long getValueOffsetLong() {
        return com.belvovio.editor.internal.support.internal.MapUtil.toLong(getValueOffset());
    }

    /// <summary>
    /// Gets the value offset.
    /// </summary>
    public abstract long getValueOffset();

    /// <summary>
    /// Gets or sets the value.
    /// </summary>
    public abstract Object getValue();
    public abstract void setValue(Object value);

    /// <summary>
    /// Gets a value indicating whether this instance has count.
    /// </summary>
    public boolean hasCount()
    {
        // A count of zero gives false; the count goes through TypeHelper's unsigned conversion
        // before the comparison.
        return TypeHelper.toUnsignedLong(Long.valueOf(this.getCount()), 10) > 0L;
    }

    /// <summary>
    /// Gets a value indicating whether this instance is private/manufacturer-specific tag.
    /// </summary>
    boolean isPrivateTag() {
        // The comparison is strict, so tag 32768 itself does not count as private; only ids above
        // it do.
        return TypeHelper.toInt(Integer.valueOf(tag), 8) > 32768;
    }

    /// <summary>
    /// Read a value from a data stream.
    /// </summary>
    /// <param name="dataStream">The data stream.</param>
    /// <returns>TiffDataType2.</returns>
    /// <exception cref="ArgumentNullException">dataStream</exception>
    public static TiffDataType2 read(ByteSource dataStream)
    {
        // Entry layout: 2-byte tag id, 2-byte type, 4-byte count, then the 4-byte value or offset
        // field.
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }

        ByteSource reader = dataStream;
        int tagId = reader.readUInt16();
        int type = reader.readUInt16();
        long count = reader.readUInt32();

        // The factory returns null for a type/tag pair it has no class for. Such entries read
        // their value field here and keep the raw offset.
        TiffDataType2 value = TagValueFactory.createValue(type, tagId);
        if (value == null)
        {
            long valueOffset = reader.readUInt32();
            value = new UndefinedTagEntry(dataStream, type, tagId, count, valueOffset);
        }

        // Set after creation so the id read from the stream overrides whatever the factory stored.
        value.tag = tagId;

        // UndefinedTagEntry has already consumed the value field above. Calling readValue on it
        // would read past the entry.
        if (!TypeHelper.isInstanceOf(value, UndefinedTagEntry.class))
        {
            value.readValue(dataStream, count);
        }

        return value;
    }

    @Override
    public int compareTo(Object obj) {
        if (!TypeHelper.isInstanceOf(obj, TiffDataType2.class))
            throw new CodedImagingException("Expected TiffDataType type.");
        TiffDataType2 p = (TiffDataType2)obj;
        // Orders entries by tag. The difference cannot overflow while both tags fit in 16 bits, as
        // they do when they come from read().
        return TypeHelper.toUnsignedInt(Integer.valueOf(this.tag), 8) - TypeHelper.toUnsignedInt(Integer.valueOf(p.tag), 8);
    }


    /// <summary>
    /// Initializes the tag id.
    /// </summary>
    protected TiffDataType2(int tag) {
        this.tag = tag;
    }


    /**
    /// Copies this instance.
    /// </summary>
    /// <returns>A copy.</returns>
     */
    public TiffDataType2 copy() {
        // Only the tag is copied here. Value data reaches the copy only if the subclass's
        // copyTagTo copies it.
        TiffDataType2 clone = this.createEmpty();
        this.copyTagTo(clone);
        return clone;
    }

    /// <summary>
    /// Read structure and values into memory.
    /// </summary>
    /// <param name="dataStream">The data stream from which to read.</param>
    /// <param name="count">The value to initialize the count property.</param>
    protected abstract void readValue(ByteSource dataStream, long count);

    /// <summary>
    /// Writes the tag, type and count to the dataStream, then the value.
    /// </summary>
    /// <param name="dataStream">The data stream.</param>
    /// <param name="positionResolver">The position resolver.</param>
    public void write(ByteSource dataStream, long positionResolver)
    {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        try
        {
            // Same field order that read() consumes: tag, type, count, then the value written by
            // the subclass.
            dataStream.writeUInt16(this.tag);
            dataStream.writeUInt16(this.getType());
            dataStream.writeUInt32(this.getCount());

            this.writeValue(dataStream, positionResolver);
        }
        catch (RuntimeException exc)
        {
            // Only the message of the original exception is carried into the ImagingException,
            // together with the type name.
            throw new ImagingException(StringUtils.join(new String[] {"Unable to Write values for ", EnumBase.getName(com.belvovio.editor.internal.c.a.pd.internal.tiff.TiffDataType2.class, this.getType()), " Message : ", exc.getMessage()}));
        }
    }


    /**
    /// Writes a value to a data stream.
    /// </summary>
    /// <param name="dataStream">The data stream.</param>
    /// <param name="offsetAdjuster">The offset adjuster.</param>
     */
    protected abstract void writeValue(ByteSource dataStream, long offsetAdjuster);

    /**
    /// Calculates the size of the data.
    /// </summary>
    /// <param name="dataStream">The data stream.</param>
    /// <returns>The data size.</returns>
     */
    public abstract long getDataSize(ByteSource dataStream);

    /**
    /// Creates an empty instance.
    /// </summary>
    /// <returns>An empty instance.</returns>
     */
    protected abstract TiffDataType2 createEmpty();

    /**
    /// Copies the values from this instance to another.
    /// </summary>
    /// <param name="clone">The copy to receive the values.</param>
     */
    protected void copyTagTo(TiffDataType2 clone) {
        clone.tag = this.tag;
    }

    /**
    /// Returns a <see cref="System.String"/> that represents this instance.
    /// </summary>
    /// <returns>
    ///   <see cref="System.String"/> that represents this instance.
    /// </returns>
     */
    @Override
    public String toString() {
        String data = null;
        Object val = this.getValue();
        if (TypeHelper.isInstanceOf(val, Array2.class)) {
            TextBuilder2 builder = new TextBuilder2();
            // The closing brace is added with the last item, so three items give "{1, 2, 3}".
            builder.append('{');

            Array2 array = TypeHelper.asType(val, Array2.class);
            for (int i = 0; i < array.getLength(); ++i) {
                if (i < array.getLength() - 1) {
                    builder.appendFormat("{0}, ", new Object[] {array.getValue(i)});
                } else {
                    builder.append(array.getValue(i));
                    builder.append('}');
                }
            }

            data = builder.toString();
        } else if (this.getValue() != null) {
            data = this.getValue().toString();
        }

        return StringUtils.join(new String[] {"Tag: ", EnumBase.getName(TiffTag.class, this.getTag()), " Type: ", EnumBase.getName(com.belvovio.editor.internal.c.a.pd.internal.tiff.TiffDataType2.class, this.getType()), " Count: ", UInt32.toString(this.getCount()), " Value: ", data});
    }
}
