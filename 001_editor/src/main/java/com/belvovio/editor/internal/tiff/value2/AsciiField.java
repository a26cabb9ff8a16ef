package com.belvovio.editor.internal.tiff.value2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.datastreams.BitStreamWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * ASCII string property value.
 */
public final class AsciiField extends PropertyValue {
    /**
     * String property value.
     */
    private String text;

    /**
     * Initializes a new instance of the AsciiField class.
     *
     * @param tag Tag identifier.
     */
    public AsciiField(int tag) {
        super(tag);
    }

    /**
     * Gets the property value text.
     *
     * @return The property value text.
     */
    public String getText() {
        return this.text;
    }

    /**
     * Sets the property value text.
     *
     * @param value The property value text.
     */
    public void setText(String value) {
        this.text = value;
    }

    /**
     * Gets the count.
     *
     * @return The count.
     */
    @Override
    public long getCount() {
        long dataSize = 1;
        if (this.text != null) {
            dataSize = TypeHelper.castToLong(TypeHelper.castToLong(dataSize, 10)
                    + TypeHelper.castToLong(TypeHelper.castToLong(
                    TextEncoding.getEncoding("Latin1").getByteCount(this.text), 9), 10), 10);
        }

        return dataSize;// Value count (each char = 1 byte)
    }

    /**
     * Gets the type of the value.
     *
     * @return The type of the value.
     */
    @Override
    public int getType() {
        return 2;
    }

    /**
     * Gets the size of the data stored outside the entry.
     *
     * @return The size of the external data, 0 if the data fits into the entry.
     */
    @Override
    public long getExternalDataSize() {
        long dataSize = this.getCount();
        if (TypeHelper.castToLong(dataSize, 10) <= 4) {
            dataSize = 0; // Stored in the entry itself
        }

        return dataSize;
    }

    /**
     * Gets the data.
     *
     * @return The data.
     */
    @Override
    public Object getData() {
        return this.text;
    }

    /**
     * Sets the data.
     *
     * @param value The data.
     */
    @Override
    public void setData(Object value) {
        if (value != null && !TypeHelper.isInstanceOf(value, String.class)) {
            throw new ArgumentException2("Only string is supported.");
        }

        this.text = TypeHelper.safeCast(value, String.class);
    }

    /**
     * Reads data from the data stream.
     *
     * @param dataStream The data stream.
     * @param dataSize   Size of the data in bytes.
     */
    @Override
    protected void readData(BitStreamWriter dataStream, long dataSize) {
        byte[] buffer;
        if (TypeHelper.castToLong(dataSize, 10) > 4) // If contains more than 4 bytes - value is pointer to data.
        {
            dataStream.seek(TypeHelper.castToInt32(Long.valueOf(dataStream.readUInt32()), 10), 0);
            buffer = dataStream.readBytes(dataSize);
        } else {
            buffer = new byte[4];
            dataStream.readInto(buffer);
        }
        if (buffer != null) {
            int count = TypeHelper.castLongToInt(dataSize, 10) - 1; // Remove zero terminating char.
            if (count >= 0) {
                this.text = TextEncoding.getEncoding("Latin1").getString(buffer, 0, count);
            }
        }

    }

    /**
     * Writes the data that does not fit into the entry.
     *
     * @param dataStream The data stream.
     * @return Number of bytes that were written.
     */
    @Override
    public long writeExternalData(BitStreamWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException2("dataStream");
        }

        long bytesRead = 0;
        if (TypeHelper.castToLong(this.getCount(), 10) > 4) {
            bytesRead = this.writeText(dataStream);
        }

        return bytesRead;
    }

    /**
     * Writes the entry value: the data offset if the text does not fit into 4 bytes, the text itself otherwise.
     *
     * @param dataStream The data stream where value need to be written.
     * @param intValue   The data offset.
     */
    @Override
    protected void writeEntryValue(BitStreamWriter dataStream, long intValue) {
        if (TypeHelper.castToLong(this.getCount(), 10) > 4) {
            dataStream.writeUInt32(intValue);
        } else {
            this.writeText(dataStream);
        }
    }

    /**
     * Creates a new instance with the same tag.
     *
     * @return The clone.
     */
    @Override
    protected PropertyValue createInstance() {
        return new AsciiField(this.getTagId());
    }

    /**
     * The cloneCore.
     *
     * @param clone The clone
     */
    @Override
    protected void cloneCore(PropertyValue clone) {
        ((AsciiField) clone).text = this.text;
        super.cloneCore(clone);
    }

    /**
     * Writes the text.
     *
     * @param dataStream The data stream.
     * @return Bytes written
     */
    private long writeText(BitStreamWriter dataStream) {
        long count = 0;
        if (this.text != null) {
            final boolean nullTerminated = true;
            byte[] textBytes = TextEncoding.getEncoding("Latin1").getBytes(this.text);
            dataStream.writeBytes(textBytes);
            int paddingLength = MathUtil.max(nullTerminated ? 1 : 0, 4 - textBytes.length);
            dataStream.writeBytes(new byte[paddingLength]); // Write padding.

            count = TypeHelper.castToLong(TypeHelper.castToLong(TypeHelper.castToLong(textBytes.length, 9), 10)
                    + TypeHelper.castToLong(TypeHelper.castToLong(paddingLength, 9), 10), 10);
        } else {
            dataStream.writeBytes(new byte[4]); // If text is not specified, write
            // 4 null bytes.
            count = 4;
        }

        return count;
    }
}
