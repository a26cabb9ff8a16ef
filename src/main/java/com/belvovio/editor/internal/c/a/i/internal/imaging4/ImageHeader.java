/*
 * Holds header values taken from a WmfHeader in short and int fields, each of which can be read
 * and overwritten after construction.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.wmf.header.WmfHeader;

public final class ImageHeader
{
    private short type;

    public short getType()
    {
        return type;
    }

    public void setType(short value)
    {
        type = value;
    }

    private short subtype;

    public short getSubtype()
    {
        return subtype;
    }

    public void setOffset(int value)
    {
        offset = value;
    }

    public void setSubtype(short value)
    {
        subtype = value;
    }

    private short version;

    public short getVersion()
    {
        return version;
    }

    public void setVersion(short value)
    {
        version = value;
    }

    private int size;

    public int getSize()
    {
        return size;
    }

    public void setSize(int value)
    {
        size = value;
    }

    private short index;

    public short getIndex()
    {
        return index;
    }

    public void setIndex(short value)
    {
        index = value;
    }

    private int offset;

    public int getOffset()
    {
        return offset;
    }

    private short count;

    public short getCount()
    {
        return count;
    }

    public void setCount(short value)
    {
        count = value;
    }

    /**
     * Fields are filled crosswise: type from getVersion, version from getType, subtype from
     * recordWords, offset from getMaxRecord, index from getObjects and count from getReserved.
     * Only size reads the getter of the same name.
     */
    public ImageHeader(WmfHeader wmfHeader)
    {
        this.type = wmfHeader.getVersion();
        this.version = wmfHeader.getType();
        this.size = wmfHeader.getSize();
        this.subtype = wmfHeader.recordWords();
        this.offset = wmfHeader.getMaxRecord();
        this.index = wmfHeader.getObjects();
        this.count = wmfHeader.getReserved();
    }
}
