package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 Fonts defined. Thread safe.
 */
public class FontDataCollection extends FontCache
{
	/**
	 * All mutations lock this private object rather than the instance, so outside code cannot hold
	 * the lock.
	 */
	private final Object lockObject = new Object();
	/**
	 * Single shared collection; the private constructor starts it with no folders and no font
	 * data.
	 */
	private static final FontDataCollection instance = new FontDataCollection();

	/**
	 Adds path from where font data is loaded and refresh the cache.

	 @param fontsFolder The fonts folder.
	*/
	public final void addFontFolder(String fontsFolder)
	{
		if (fontsFolder == null)
		{
			throw new ArgumentNullException("fontsFolder");
		}

		synchronized (this.lockObject)
		{
			this.getFontNames().addItem(fontsFolder);
			// The cache is reset after each change so later lookups see the new folder.
			this.reset();
		}
	}


	/**
	 Adds font data and refresh the cache.

	 @param fontData The font data.
	*/
	public final void addFontData(byte[] fontData)
	{
		if (fontData == null)
		{
			throw new ArgumentNullException("fontData");
		}

		synchronized (this.lockObject)
		{
			// Data whose first four ASCII bytes are the OpenType "OTTO" tag is converted by
			// decodeBytes before being stored.
			if (!"OTTO".equals(com.belvovio.editor.internal.presentation.text.TextEncodings.getAscii().getString(fontData, 0, 4)))
			{
				this.getFontData().addItem(fontData);
			}
			else
			{
				fontData = com.belvovio.editor.internal.c.a.s.internal.drawingutils.FontSymbolUtils.decodeBytes(fontData);
				this.getFontData().addItem(fontData);
			}
			this.reset();
		}
	}


	/**
	 Resets collection to its original state.
	*/
	public final void clear()
	{
		synchronized (this.lockObject)
		{
			// Fresh lists are installed rather than emptied, then the cache is reset.
			this.setFontNames(new List<String>());
			this.setFontData(new List< byte[]>());
			this.reset();
		}
	}


	public static FontDataCollection getInstance()
	{
		return instance;
	}

	private FontDataCollection()
	{
		super(null, (byte[][])null);
	}

}
