/*
 * Holds one layer resource block whose records and raw byte data are set from outside and returned
 * as given, while its id, version and signature are fixed constants. It can be read and measured
 * but not saved: writeContent always throws, so any save path that reaches an instance of it fails
 * with NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.CollectionMarker;

public class HdrChannelData extends ResourceBlock implements RawDataHolder 
{
    public static final int typeId = (int)1282552626;

    /**
     * Fixed at construction and returned by getLength as is; it is not derived from data, so
     * setting a different array does not change the reported length.
     */
    private final int size;
    private PsdLayer[] records;
    private byte[] data;

    public HdrChannelData(int size)
    {
        this.size = size;
    }

    @Override public int getId() 
    { 
        return (int)1282552626;
    }

    @Override public PsdLayer[] getRecords()
    {
        return records;
    }

    @Override public void setRecords(PsdLayer[] value)
    {
        records = value;
    }

    @Override public int getLength() 
    { 
        return size;
    }

    @Override public int getVersion8() 
    { 
        return 5;
    }

    @Override public int getSignature() 
    { 
        return 943868237;
    }

    @Override
    @CollectionMarker
    public final byte[] getData()
    {
        return data;
    }

    @Override
    @CollectionMarker
    public final void setData(byte[] value)
    {
        this.data = value;
    }

    @Override
    public void writeContent(StreamContainer2 streamContainer, int version)
    {
        throw new NotImplementedException("Saving of 32 bit channels is not implemented");
    }
}
