package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Angle;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.ByteFontDataItem;
import com.belvovio.editor.internal.support.internal.FontStreamSource;

/**
* Represents a font source implemented as a byte array. 
*/
public class MemoryFontSource extends FontSourceBase implements FontStreamSource
{
    /**
     * The array passed in is kept by reference and returned as is by getFontData, so later changes
     * by the caller are seen here.
     */
    private byte[] fontData;
    /**
     * Remains null unless the three-argument constructor is used.
     */
    private String cacheKey;

    /**
    * Initializes a new instance of the MemoryFontSource class. 
    * 
    * @param fontData
    * Font data as a byte array.
    */
    public MemoryFontSource(byte[] fontData)
    {
        this.fontData = fontData;
    }

    /**
    * Initializes a new instance of the MemoryFontSource class. 
    * 
    * @param fontData
    * Font data as a byte array.
    * @param priority
    * Specifies the priority with which this instance will be loaded.
    */
    public MemoryFontSource(byte[] fontData, int priority)
    {
        super(priority);
        this.fontData = fontData;
    }

    /**
    * Initializes a new instance of the MemoryFontSource class. 
    * 
    * @param fontData
    * Font data as a byte array.
    * @param priority
    * Specifies the priority with which this instance will be loaded.
    * @param cacheKey
    * A key for identifying the cached font.
    */
    public MemoryFontSource(byte[] fontData, int priority, String cacheKey)
    {
        super(priority);
        this.fontData = fontData;
        this.cacheKey = cacheKey;
    }

    /**
    * Gets font data as a byte array. 
    */
    public byte[] getFontData()
    {
        return this.fontData;
    }

    /**
    * Gets a key for identifying the cached font. 
    */
    public String getCacheKey()
    {
        return this.cacheKey;
    }

    ///
    ///<summary>
    ///Gets the font source type.
    ///</summary>
    ///
    @Override
    public int getType()
    {
        // This is the same constant for every instance and does not depend on the font data.
        return 2;
    }

    ///
    ///<summary>
    ///Gets the font data items.
    ///</summary>
    ///
    @Override
    @ReservedForInternalUse
    @Deprecated
    public Iterable<Angle> getFontDataInternal()
    {
        // With no data, the source yields an empty sequence instead of failing.
        if (this.fontData == null) return ArrayUtil2.toIterable(new Angle[0]);
        // Builds a single new item on each call, carrying both the data and the cache key.
        return ArrayUtil2.toIterable(new Angle[] { new ByteFontDataItem(this.fontData, this.getCacheKey()) });
    }

}
