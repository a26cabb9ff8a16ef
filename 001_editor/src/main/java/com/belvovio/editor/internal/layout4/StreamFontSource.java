package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Angle;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.FontStreamSource;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.io.InputStream;

/**
 * Base for font sources whose data comes from a stream that a subclass supplies. The source is
 * also its own single Angle entry.
 */
public abstract class StreamFontSource extends FontSourceBase implements Angle, FontStreamSource
{
    /**
     * Initializes a new instance of the {@link StreamFontSource} class.
     */
    protected StreamFontSource()
    {
    }

    protected StreamFontSource(int type)
    {
        super(type);
    }

    protected StreamFontSource(int type, String key)
    {
        super(type);
        // Only this constructor sets the cache key. The others leave it null.
        mCacheKey = key;
    }

    /**
     * Returns the key used to identify this font source in caches.
     *
     * @return Font resource cache key or the null reference.
     */
    public String getCacheKey()
    {
        return mCacheKey;
    }

    private String mCacheKey;

    @Override
    public final int getType()
    {
        // Always returns 4, whatever type was passed to the constructor.
        return 4;
    }

    /**
     * Opens a stream that provides access to font data.
     */
    public abstract InputStream openFontDataStream() throws Exception;


    /**
     * Opens a data stream that the layout engine will use to access font data.
     */
    @Override
    public com.belvovio.editor.internal.support.internal.DataStream openStream() throws Exception
    {
        // openFontDataStream is called anew on every openStream and getFontBytes call, and the
        // result is closed here. Implementations must therefore return a fresh stream each time.
        com.belvovio.editor.internal.support.internal.DataStream stream =
                com.belvovio.editor.internal.support.internal.DataStream.wrap(openFontDataStream());
        try
        {
            com.belvovio.editor.internal.support.internal.ByteStream2 ms = new com.belvovio.editor.internal.support.internal.ByteStream2();
            // The whole font is copied into memory so the source stream can be closed before
            // returning. The copy is rewound to 0 so readers start at the first byte.
            MapUtil.copyTo(stream, ms);
            ms.seek(0L);
            // getSize reports this value. It stays 0 until openStream has run, and getFontBytes
            // does not update it.
            mSize = (int)ms.getLength();
            return ms;
        }
        finally
        {
            if (stream != null)
                stream.close();
        }
    }

    /**
     * Stream size
     */
    private int mSize;

    /// <summary>
    /// Internal use only.
    /// </summary>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSize()
    {
        return mSize;
    }

    /// <summary>
    /// Internal use only.
    /// </summary>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public String getFilePath()
    {
        // Stream-based sources have no file path.
        return null;
    }

    /// <summary>
    /// Internal use only.
    /// </summary>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public String getCacheKeyInternal()
    {
        return mCacheKey;
    }

    /// <summary>
    /// Internal use only.
    /// </summary>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public byte[] getFontBytes() throws Exception
    {
        com.belvovio.editor.internal.support.internal.DataStream stream =
                com.belvovio.editor.internal.support.internal.DataStream.wrap(openFontDataStream());
        try
        {
            return MapUtil.readAllBytes(stream);
        }
        finally
        {
            if (stream != null)
                stream.close();
        }
    }

    /**
     * Internal use only.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public Iterable<Angle> getFontDataInternal()
    {
        // Returns a one-element sequence holding this source.
        return ArrayUtil2.asIterable(new Angle[] { this });
    }
}
