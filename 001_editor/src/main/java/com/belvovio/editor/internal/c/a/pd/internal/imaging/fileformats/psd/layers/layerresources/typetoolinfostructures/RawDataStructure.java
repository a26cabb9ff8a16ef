/*
 * Wraps an opaque byte array under a fixed type key and writes it as a four-byte length prefix
 * followed by the bytes. A null array is allowed and is written as a zero length with no data.
 * getLength therefore counts four bytes plus the array length, or just four when the array is
 * null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.ClassID;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.OSTypeStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ByteConverter;

final public class RawDataStructure extends OSTypeStructure {
    public static final int STRUCTURE_KEY = 1952740449;

    private byte[] data;

    public RawDataStructure(ClassID key) {
        super(key);

    }

    @Override
    public int getKey() {
        return STRUCTURE_KEY;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    @Override
    public int getLength() {
        return getHeaderLength() + 4 + ((this.getData() != null) ? this.getData().length : 0);
    }

    /**
     * Saves structure data.
     *
     * @param streamContainer Stream container.
     */
    @Override
	protected void writeData(StreamContainer streamContainer) {
        //structure key
        streamContainer.write(ByteConverter.toBytes(STRUCTURE_KEY));

        if (this.getData() != null) {
            streamContainer.write(ByteConverter.toBytes(this.getData().length));
            // Example: a three-byte array gives a prefix encoding 3 followed by those three bytes,
            // seven bytes after the key.
            streamContainer.write(this.getData());
        } else {
            // Four zero bytes stand for a count of zero, keeping the prefix as wide as in the
            // non-null case.
            streamContainer.write(new byte[4]);
        }
    }
}
