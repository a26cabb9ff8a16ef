package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

/// 
/// Encapsulates a metadata property to be included in an image file.
/// 
public final class PropertyItem
{
    private int id;
    private int len;
    private short type;
    private byte[] value;

    /// 
    /// Gets or sets the ID of the property.
    /// 
    public int getId()
    {
        return id;
    }

    public void setId(int value)
    {
        id = value;
    }

    /// 
    /// Gets or sets the length (in bytes) of the value property.
    /// 
    public int getLen()
    {
        return len;
    }

    public void setLen(int value)
    {
        len = value;
    }

    /// 
    /// Gets or sets an integer that defines the type of data contained in the value property.
    /// 
    public short getType()
    {
        return type;
    }

    public void setType(short value)
    {
        type = value;
    }

    /// 
    /// Gets or sets the value of the property item.
    /// 
    public byte[] getValue()
    {
        return value;
    }

    public void setValue(byte[] value)
    {
        this.value = value;
    }
}
