package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathdata;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.PathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.PathRecordFactory;
import com.belvovio.editor.internal.c.a.pd.internal.vectorpaths.PathDataSource;

/**
 * Vector path data: an 8-byte header (version, inverted, not linked, disabled, one kept byte)
 * followed by 26-byte path records. Ported from the built shapes2.VectorPathData of the other PSD
 * engine.
 */
public final class PathData implements PathDataSource
{
    /**
     * Size of the data header.
     */
    public static final int HEADER_SIZE = 8;

    // Size of one path record.
    private static final int RECORD_SIZE = 26;

    private int version;
    private boolean inverted;
    private boolean notLinked;
    private boolean disabled;
    private ObjectList<PathRecord> records;
    private byte trailerByte;

    public PathData(byte[] data)
    {
        this.version = ByteConverter2.readInt32(data, 0);
        this.inverted = data[4] != 0;
        this.notLinked = data[5] != 0;
        this.disabled = data[6] != 0;
        // Kept only so that getBytes writes the same header byte back.
        this.trailerByte = data[7];

        // Trailing bytes short of a full record are dropped.
        int count = (data.length - HEADER_SIZE) / RECORD_SIZE;
        this.records = new ObjectList<PathRecord>(count);
        PathRecordFactory factory = new PathRecordFactory();
        for (int i = 0; i < count; i++)
        {
            byte[] recData = new byte[RECORD_SIZE];
            System.arraycopy(data, HEADER_SIZE + i * RECORD_SIZE, recData, 0, recData.length);
            this.records.addItem(factory.create(recData));
        }
    }

    public PathData()
    {
        this.records = new ObjectList<PathRecord>(0);
    }

    @Override
    public PathRecord[] getPaths()
    {
        return this.records.toArray(new PathRecord[0]);
    }

    @Override
    public void setPaths(PathRecord[] value)
    {
        // Null clears the records instead of failing.
        this.records = value != null ? new ObjectList<PathRecord>(value) : new ObjectList<PathRecord>(0);
    }

    @Override
    public int getVersion()
    {
        return this.version;
    }

    @Override
    public void setVersion(int value)
    {
        this.version = value;
    }

    @Override
    public boolean isDisabled()
    {
        return this.disabled;
    }

    @Override
    public void setDisabled(boolean value)
    {
        this.disabled = value;
    }

    @Override
    public boolean isNotLinked()
    {
        return this.notLinked;
    }

    @Override
    public void setNotLinked(boolean value)
    {
        this.notLinked = value;
    }

    @Override
    public boolean isInverted()
    {
        return this.inverted;
    }

    @Override
    public void setInverted(boolean value)
    {
        this.inverted = value;
    }

    /**
     * An odd record count adds 2 padding bytes, so the size is always a multiple of 4.
     */
    public int getLength()
    {
        return HEADER_SIZE + this.records.size() * RECORD_SIZE + (this.records.size() % 2 == 0 ? 0 : 2);
    }

    public byte[] getBytes()
    {
        // The padding bytes stay zero because the array is new.
        byte[] result = new byte[this.getLength()];
        ByteConverter2.writeInt32(this.version, result, 0);
        result[4] = (byte) (this.inverted ? 1 : 0);
        result[5] = (byte) (this.notLinked ? 1 : 0);
        result[6] = (byte) (this.disabled ? 1 : 0);
        result[7] = this.trailerByte;
        for (int i = 0; i < this.records.size(); i++)
        {
            System.arraycopy(this.records.get_Item(i).toBytes(), 0, result, HEADER_SIZE + i * RECORD_SIZE, RECORD_SIZE);
        }

        return result;
    }
}
