/*
 * A descriptor entry holding text, written as the type key, a four-byte byte count and the text's
 * ASCII bytes. getLength supplies the count both for sizing and for the written length field, so
 * the two always agree.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public final class StringItem extends ResourceItem {
    public static final int TYPE_KEY = 1634494835;

    /**
     * May be null, in which case getLength reports 0.
     */
    private String text;

    public StringItem(ClassIdentifier key) {
        super(key);
    }

    @Override
    public int getSignature()
    {
        return TYPE_KEY;
    }

    /**
     * Byte count of the text in the US-ASCII encoding, for example 3 for "abc"; a null text gives
     * 0.
     */
    public int getLength()
    {
        int length = 0;
        if (text != null)
            length = Encoding.getEncoding("us-ascii").getByteCount(text);
        return length;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String value)
    {
        text = value;
    }

    @Override
    public int getDataLength()
    {
        // 4 for the length, and the ASCII bytes of the text
        return getTotalLength() + 4 + getLength();
    }

    @Override
    protected void writeContent(StreamContainer streamContainer) {
        streamContainer.write(ByteConverter2.getBytes(TYPE_KEY));
        streamContainer.write(ByteConverter2.getBytes(getLength()));
        streamContainer.write(PsdIoHelper.toAsciiBytes(text));
    }
}
