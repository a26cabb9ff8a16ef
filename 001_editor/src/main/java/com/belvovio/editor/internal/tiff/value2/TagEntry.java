package com.belvovio.editor.internal.tiff.value2;

import com.belvovio.editor.internal.c.a.pd.internal.datastreams.BitStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tifftags.TiffTags;
import com.belvovio.editor.internal.c.a.pd.internal.tifftags.TiffTagType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.LongFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Tag entry.
 */
public final class TagEntry extends PropertyValue {
    private final BitStreamWriter dataStream;

    private final long count;

    private final long undefinedValue;

    private final int type;

    /**
     * Initializes a new instance of the TagEntry class.
     *
     * @param dataStream      The data stream.
     * @param type            The value type.
     * @param tag             The tag identifier.
     * @param count           The value count.
     * @param undefindedValue The undefined value.
     */
    public TagEntry(BitStreamWriter dataStream, int type, int tag, long count, long undefindedValue) {
        super(tag);
        this.dataStream = dataStream;
        this.count = count;
        this.type = type;
        this.undefinedValue = undefindedValue;
    }

    /**
     * Gets the count.
     *
     * @return The count.
     */
    @Override
    public long getCount() {
        return this.count;
    }

    /**
     * The undefined actual value
     *
     * @return The actual value
     */
    public long getUndefinedValue() {
        return undefinedValue;
    }

    /**
     * Data stream where value will be loaded from
     *
     * @return The data stream
     */
    public BitStreamWriter getDataStream() {
        return dataStream;
    }

    /**
     * Gets the type of the value.
     *
     * @return The type of the value.
     */
    @Override
    public int getType() {
        return TypeHelper.unboxToInt(Integer.valueOf(this.type), 8);
    }

    /**
     * Gets the size of the data stored outside the entry; not supported.
     *
     * @return Never returns.
     */
    @Override
    public long getExternalDataSize() {
        throw new NotSupportedException3();
    }

    /**
     * Gets the data; not supported.
     *
     * @return Never returns.
     */
    @Override
    public Object getData() {
        throw new NotSupportedException3();
    }

    /**
     * Sets the data; not supported.
     *
     * @param value The value.
     */
    @Override
    public void setData(Object value) {
        throw new NotSupportedException3();
    }

    /**
     * Writes the data that does not fit into the entry; not supported.
     *
     * @param dataStream The data stream.
     * @return Never returns.
     */
    @Override
    public long writeExternalData(BitStreamWriter dataStream) {
        throw new NotSupportedException3();
    }

    /**
     * Reads data from the data stream; not supported.
     *
     * @param dataStream The data stream.
     * @param dataSize   Size of the data in bytes.
     */
    @Override
    protected void readData(BitStreamWriter dataStream, long dataSize) {
        throw new NotSupportedException3();
    }

    /**
     * Writes the entry value; not supported.
     *
     * @param dataStream The data stream where value need to be written.
     * @param intValue   The data offset.
     */
    @Override
    protected void writeEntryValue(BitStreamWriter dataStream, long intValue) {
        throw new NotSupportedException3();
    }

    /**
     * Creates a new instance with the same settings.
     *
     * @return The clone.
     */
    @Override
    protected PropertyValue createInstance() {
        return new TagEntry(this.dataStream, this.type, this.getTagId(), this.count, this.undefinedValue);
    }

    @Override
    public String toString() {
        return StringUtil.concat(new String[]{
                "Tag: ",
                EnumBase.getName(TiffTags.class, getTagId()),
                " Type: ",
                EnumBase.getName(TiffTagType.class, getType()),
                " Count: ",
                LongFormatter.format(getCount()),
                " Undefined value: ",
                LongFormatter.format(undefinedValue)
        });
    }
}
