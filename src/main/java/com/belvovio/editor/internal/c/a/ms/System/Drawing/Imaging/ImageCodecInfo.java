package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/// 
/// Provides the necessary storage members and methods to retrieve all pertinent information about the installed image encoders and decoders (called codecs).
/// 
public final class ImageCodecInfo
{
    private final Guid2 clsid;
    private final Guid2 formatID;
    private final String codecName;

    public ImageCodecInfo(Guid2 clsid, Guid2 formatID, String codecName)
    {
        this.clsid = clsid;
        this.formatID = formatID;
        this.codecName = codecName;
    }

    /// 
    /// Gets or sets a Guid structure that contains a GUID that identifies a specific codec.
    /// 
    public Guid2 getClsid()
    {
        return clsid;
    }

    /// 
    /// Gets or sets a Guid structure that contains a GUID that identifies the codec's format.
    /// 
    public Guid2 getFormatID()
    {
        return formatID;
    }

    /// 
    /// Gets or sets a string that contains the name of the codec.
    /// 
    public String getCodecName()
    {
        return codecName;
    }
}
