/*
 * Holds a short version and three floats (exposure, offset and gamma) in a 16-byte buffer kept by
 * CurveBase. Each getter and setter reads or writes the buffer at a fixed offset instead of
 * caching values in fields. Version sits at offset 0 and the floats at 2, 6 and 10, so the
 * accessors never touch bytes 14 and 15.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.imaging.engine.api.internal.buffers.endian.ByteArrayWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;

public class ExpaResource extends CurveBase
{
    public static final int typeCode = 0x65787041;

    public ExpaResource()
    {
        // The buffer must exist before the setters below run, because each one writes straight
        // into getData().
        setData(new byte[16]);

        // A new resource starts at version 1, zero exposure and offset, and gamma 1.
        setVersion((short) 1);
        setExposure(0);
        setOffset(0);
        setGamma(1);
    }

    public ExpaResource(float exposure, float offset, float gamma)
    {
        // this() first fills in the version and defaults, and then the arguments overwrite the
        // three floats.
        this();
        setExposure(exposure);
        setOffset(offset);
        setGamma(gamma);
    }

    public ExpaResource(byte[] data)
    {
        // Only exactly 16 bytes are accepted, so the fixed offsets below always fall inside the
        // buffer; a null array fails here with NullPointerException.
        if (data.length != 16)
        {
            throw new InvalidValueException("Invalid Expa Resource data");
        }
        setData(data);
    }

    public final short getVersion()
    {
        return ByteConverter2.toInt16(getData(), 0);
    }

    private void setVersion(short version)
    {
        ByteArrayWriter.write(version, getData(), 0);
    }

    public final float getExposure()
    {
        return ByteConverter2.toSingle(getData(), 2);
    }

    public final void setExposure(float value)
    {
        ByteArrayWriter.write(value, getData(), 2);
    }

    public final float getOffset()
    {
        return ByteConverter2.toSingle(getData(), 6);
    }

    public final void setOffset(float value)
    {
        ByteArrayWriter.write(value, getData(), 6);
    }

    public final float getGamma()
    {
        return ByteConverter2.toSingle(getData(), 10);
    }

    public final void setGamma(float value)
    {
        ByteArrayWriter.write(value, getData(), 10);
    }

    @Override
    public int getTypeId() {return typeCode;}

    @Override
    public int getDataSize()
    {
        // A null buffer counts as zero bytes before alignment.
        int dataSize = 0;

        if (getData() != null)
        {
            dataSize += getData().length;
        }

        // The raw buffer length is passed through AlignmentUtil.alignUp rather than reported as
        // is.
        dataSize = AlignmentUtil.alignUp(dataSize);
        return dataSize;
    }

    @Override
    public int getResourceType()
    {
        return 4;
    }
}
