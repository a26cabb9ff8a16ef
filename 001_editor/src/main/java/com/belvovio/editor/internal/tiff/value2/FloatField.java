package com.belvovio.editor.internal.tiff.value2;

import com.belvovio.editor.internal.c.a.pd.internal.datastreams.BitStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ArrayHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

/**
 * Float(Single precision) property value.
 */
public final class FloatField extends TiffValue {
    /**
     * Property value.
     */
    private float[] values;

    /**
     * Initializes a new instance of the FloatField class.
     *
     * @param tag Tag identifier.
     */
    public FloatField(int tag) {
        super(tag);
    }

    /**
     * Gets the property value.
     *
     * @return The property value.
     */
    public float[] getValues() {
        return this.values;
    }

    /**
     * Sets the property value.
     *
     * @param value The property value.
     */
    public void setValues(float[] value) {
        this.values = value;
    }

    /**
     * Gets the size of the element.
     *
     * @return The size of the element.
     */
    @Override
    public long getElementSize() {
        return 4;
    }

    /**
     * Gets the data view.
     *
     * @return The data view.
     */
    @Override
    public Array2 getDataView() {
        return Array2.fromFloats(this.values);
    }

    /**
     * Gets the type of the value.
     *
     * @return The type of the value.
     */
    @Override
    public int getType() {
        return 11;
    }

    /**
     * Gets the data.
     *
     * @return The data.
     */
    @Override
    public Object getData() {
        return this.values;
    }

    /**
     * Sets the data.
     *
     * @param value The data.
     */
    @Override
    public void setData(Object value) {
        if (value != null && !TypeHelper.isInstanceOf(value, float[].class)) {
            throw new ArgumentException2("Only float array is supported.");
        }

        this.values = TypeHelper.safeCast(value, float[].class);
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

        long bytesWritten = 0;
        if (this.values != null && this.values.length > 1) {
            dataStream.writeFloats(this.values);
            bytesWritten = TypeHelper.castToLong(TypeHelper.castToLong(TypeHelper.castToLong(this.values.length, 9), 10) * 4, 10);
        }

        return bytesWritten;
    }

    /**
     * Reads data from the data stream.
     *
     * @param dataStream The data stream.
     * @param dataSize   Size of the data in bytes.
     */
    @Override
    protected void readData(BitStreamWriter dataStream, long dataSize) {
        if (TypeHelper.unboxToLong(Long.valueOf(dataSize), 10) == 1) {
            this.values = dataStream.readFloatValues(1);
        } else {
            dataStream.seek(TypeHelper.castToInt32(Long.valueOf(dataStream.readUInt32()), 10), 0);
            this.values = dataStream.readFloatArray(dataSize);
        }
    }

    /**
     * Creates a new instance with the same tag.
     *
     * @return The clone.
     */
    @Override
    protected PropertyValue createInstance() {
        return new FloatField(this.getTagId());
    }

    /**
     * The cloneCore.
     *
     * @param clone The clone.
     */
    @Override
    protected void cloneCore(PropertyValue clone) {
        ((FloatField) clone).values = ArrayHelper.cloneFloats(this.values);
        super.cloneCore(clone);
    }

    /**
     * Writes the data.
     *
     * @param dataStream The data stream.
     */
    @Override
    protected void writeData(BitStreamWriter dataStream) {
        dataStream.writeFloats(this.values);
        dataStream.writeBytes(new byte[4 - this.values.length * 4]); // Write value padding.
    }
}
