/*
 * Keeps an unrecognized structure as its type key plus raw bytes, so it can be written back
 * without interpreting its content. Unlike the other structures here, its key comes from the
 * constructor rather than a constant, and getKey returns that stored number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.ClassID;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.OSTypeStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ByteConverter;

final public class UnknownStructure extends OSTypeStructure {
    /**
     * Type code as read, returned by getKey and written first by writeData.
     */
    private final int key;

    private byte[] data;

    public UnknownStructure(ClassID classID, int key) {
        super(classID);
        this.key = key;
    }

    @Override
    public int getKey() {
        return this.key;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    @Override
    public int getLength() {
        // Starts at the header size and grows by the data length; with null data the result is
        // just the header.
        int headerLength = this.getHeaderLength();
        if (this.data != null)
            headerLength += this.data.length;
        return headerLength;
    }

    /**
     * Saves structure data.
     *
     * @param streamContainer Stream container.
     */
    @Override
	protected void writeData(StreamContainer streamContainer) {
        streamContainer.write(ByteConverter.toBytes(this.key));
        // The bytes are written as they are, with no length prefix, unlike RawDataStructure.
        streamContainer.write(this.data);
    }
}
