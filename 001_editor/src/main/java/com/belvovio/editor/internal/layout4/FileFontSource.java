package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Angle;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.layout4.internal.FontFileEntry;
import com.belvovio.editor.internal.support.internal.FontStreamSource;

/** 
 Represents a font file that can be loaded into a document.
*/
public class FileFontSource extends FontSourceBase implements FontStreamSource
{
	/** 
	 Initializes a new instance of the <see cref="T:BelvoVio.Editor.FileFontSource" /> class.
	*/
	public FileFontSource(String filePath)
	{
		// No cache key is set here, so getFontDataInternal falls back to the file path as the key.
		this.filePath = filePath;
	}

	/** 
	 Initializes a new instance of the <see cref="T:BelvoVio.Editor.FileFontSource" /> class.
	*/
	public FileFontSource(String filePath, int fontSettings)
	{
		super(fontSettings);
		this.filePath = filePath;
	}

	/** 
	 Initializes a new instance of the <see cref="T:BelvoVio.Editor.FileFontSource" /> class.
	*/
	public FileFontSource(String filePath, int fontSettings, String cacheGroupKey)
	{
		super(fontSettings);
		this.filePath = filePath;
		// With a group key, sources for different paths can share one cache key.
		this.cacheKey = cacheGroupKey;
	}

	/** 
	 The path to a font file.
	*/
	private String filePath;

	public String getFilePath()
	{
		return filePath;
	}

	/** 
	 Gets the cache key of this font source.
	*/
	public String getCacheKey()
	{
		return cacheKey;
	}

	/** 
	 Gets the type of this font source.
	*/
	@Override
	public int getType()
	{
		return 0;
	}

	/** 
	 Gets the font data of this source. For internal use only.
	*/
	@Override
	@ReservedForInternalUse
	@Deprecated
	public Iterable<Angle> getFontDataInternal()
	{
		// Yields exactly one entry. Its key is the cache key when set, otherwise the file path, so
		// two keyless sources for the same path get the same key.
		return ArrayUtil2.toIterable(new Angle[]
		{
			new FontFileEntry(filePath, getCacheKey() != null ? getCacheKey() : filePath)
		});
	}

	private String cacheKey;
}
