/*
 * Holds layer text as an encoded UTF-16 buffer that includes a length. setText encodes the string,
 * getText decodes the current buffer, and setData swaps in raw bytes without checking them.
 * writeContent emits the header and then the buffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;

/**
 * Text resource.
 */
public class TextResource extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock
{
    public static final int TYPE_ID = 0x6c756e69;

    private byte[] data;

    /**
     * Leaves the buffer null, so getLength returns 0 until setText or setData supplies bytes.
     */
    public TextResource()
    {
    }

    public TextResource(java.lang.String text)
    {
        setText(text);
    }

    public java.lang.String getText()
    {
        return StreamStringUtils.readUtf16StringFromBytes(data);
    }

    public void setText(java.lang.String value)
    {
        // The length is taken from this encoded buffer, so it includes whatever length prefix the
        // encoder adds.
        this.data = StreamStringUtils.encodeUtf16WithLength(value);
    }

    @Override
    public int getSignature()
    {
        return 943868237;
    }

    @Override
    public int getId()
    {
        return TYPE_ID;
    }

    @Override
    public int getLength()
    {     
        int l = 0;
        if(this.data != null)
        {
            l += this.data.length;
        }

        return l;
    }

    @Override
    public int getVersion8()
    {
        return 0;
    }

    byte[] getData()
    {
        return data;
    }

    public void setData(byte[] data)
    {
        this.data = data;
    }

    @Override
    public void writeContent(com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2 stream, int version)
    {
        write(stream);
        // The header goes first, then the stored bytes exactly as held.
        stream.write(data);
    }
}
