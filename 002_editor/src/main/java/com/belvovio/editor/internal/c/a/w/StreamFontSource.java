/*
 * Font source whose data comes from a stream that a subclass supplies through openFontDataStream.
 * openStream copies that stream into an in-memory buffer and records its length, while
 * getFontBytes reads a fresh stream on each call; both close the stream they open.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.ByteArrayOutput;
import com.belvovio.editor.internal.cmap.FontDataUtil;
import com.belvovio.editor.internal.cmap.IFontData;
import com.belvovio.editor.internal.cmap.IFontSource;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.cmap.RandomAccessStream;
import java.io.InputStream;

public abstract class StreamFontSource extends FontSourceBase implements IFontSource, IFontData {
    /**
     * Byte length of the last buffer made by openStream; it stays 0 until openStream has run, and
     * getFontBytes does not update it.
     */
    private int size;
    /**
     * Null when a constructor without a key is used.
     */
    private String cacheKey;

    public String getCacheKey() {
        return this.cacheKey;
    }

    protected StreamFontSource() {
    }

    protected StreamFontSource(int flags) {
        super(flags);
    }

    protected StreamFontSource(int flags, String cacheKey) {
        super(flags);
        this.cacheKey = cacheKey;
    }

    @Override
    public final int getType() {
        return 4;
    }

    public abstract InputStream openFontDataStream() throws Exception;

    @Override
    public RandomAccessStream openStream() throws Exception {
        RandomAccessStream source = RandomAccessStream.wrapStream(openFontDataStream());
        try {
            // buffer the font data so its size is known and it can be reread
            ByteArrayOutput buffer = new ByteArrayOutput();
            ObjectHelper.copy(source, buffer);
            buffer.setPosition(0L);
            this.size = (int) buffer.getLength();
            return buffer;
        } finally {
            if (source != null)
                source.close();
        }
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSize() {
        return this.size;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public String getFilePath() {
        // Null because the data is read from a stream, not from a file path.
        return null;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public String getCacheKeyInternal() {
        return this.cacheKey;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public byte[] getFontBytes() throws Exception {
        RandomAccessStream source = RandomAccessStream.wrapStream(openFontDataStream());
        try {
            return ObjectHelper.readAllBytes(source);
        } finally {
            if (source != null)
                source.close();
        }
    }

    @Override
    public boolean isEmbedded() {
        return false;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public Iterable<IFontData> getFontDataInternal() {
        IFontData[] fontData;
        return FontDataUtil.toIterable(fontData = new IFontData[]{this});
    }
}
