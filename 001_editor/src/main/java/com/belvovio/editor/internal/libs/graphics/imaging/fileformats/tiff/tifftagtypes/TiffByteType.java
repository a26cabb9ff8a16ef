/*
 * Holds a TIFF BYTE tag (type 1) as a raw byte array, one byte per element. Arrays no longer than
 * the stream's offset size are read from and written into the directory entry itself, then padded.
 * Longer arrays are read from the offset the entry stores and written to the additional data area
 * by writeAdditionalData. copyInstanceData gives a clone its own values through
 * ArrayUtils.copyArray.
 */
package com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.tifftagtypes;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArrayUtils;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.offsets.OffsetSizeProvider;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;

public final class TiffByteType extends TiffCommonArrayType {
    private byte[] values;

    public byte[] getValues() {
        return this.values;
    }

    public void setValues(byte[] value) {
        this.values = value;
    }

    @Override
    public Array2 getValuesContainer() {
        return ArrayHelper2.wrap(this.values);
    }

    @Override
    public byte getElementSize() {
        return 1;
    }

    @Override
    public int getTagType() {
        return 1;
    }

    @Override
    public Object getValue() {
        return this.values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !(value instanceof byte[])) {
            throw new ArgumentException("Only byte array is supported.");
        } else {
            this.values = (byte[]) ((byte[]) value);
        }
    }

    public TiffByteType(int tagId) {
        super(tagId);
    }

    @Override
    public long writeAdditionalData(TiffStreamWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        } else {
            long written = 0L;
            long length = this.values.length;
            // Only arrays longer than the offset size are written here; shorter ones went inline
            // through writeTagValue, so 0 is returned for them. With an 8-byte offset, 10 bytes
            // are written and 10 returned, while 8 bytes return 0.
            if (length > (long) (new OffsetSizeProvider(dataStream).getOffsetSize() & 255)) {
                dataStream.write(this.values);
                written = length;
            }
            return written;
        }
    }

    @Override
    protected void readData(TiffStreamReader stream, long startPosition, long dataSize) {
        // In the inline case the bytes sit in the entry at startPosition. Otherwise the entry
        // holds an offset. If that offset plus dataSize passes the stream length, values keeps its
        // previous contents.
        if (dataSize <= (long) (new OffsetSizeProvider(stream).getOffsetSize() & 255)) {
            this.values = stream.readBytes(startPosition, dataSize);
        } else {
            long offset = stream.readOffset(startPosition);
            if (offset + dataSize <= stream.getLength()) {
                this.values = stream.readBytes(offset, dataSize);
            }
        }

    }

    @Override
    protected TiffDataType createInstance() {
        return new TiffByteType(this.getTagId());
    }

    @Override
    protected void copyInstanceData(TiffDataType dataType) {
        TiffByteType copy = (TiffByteType) dataType;
        copy.values = ArrayUtils.copyArray(this.values);
        super.copyInstanceData(dataType);
    }

    @Override
    protected void writeTagValue(TiffStreamWriter writer) {
        writer.write(this.values);
        // After the bytes, writePadding receives the data size and fills the rest of the inline
        // slot.
        this.writePadding(writer, (long) super.getDataSize());
    }
}
