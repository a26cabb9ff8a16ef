/*
 * Loads font files at run time and makes them available both to the Java graphics environment and
 * to a shared FontCache. The constructor seeds a GlyphProvider with every font source from the
 * FontConfigLoader configuration, builds the cache from FontMapFactory's default map, and
 * initializes it with families built from that map. loadFont resolves a path into font sources and
 * passes each one through loadFontFile, which parses the stream and hands the Font to addFontFile.
 * That method registers the font and rebuilds the cache's families while holding a lock on the
 * cache. After releaseResources clears the handle, addFontFile rejects further fonts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsource.FontConfigLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsource.FontHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.FontFileEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.FontInfo3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.FontSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.FontSourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.FontsContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.GlyphProvider;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Iterator;

/**
 * The font file loader
 */
final class FontFileLoader extends FontHolder
{
	/**
	 * Collects every font source seen so far, from configuration and from loaded files; the cache
	 * is re-initialized with this same provider after each addition.
	 */
	private GlyphProvider glyphProvider;

	public FontFileLoader()
	{
		glyphProvider = new GlyphProvider(new FontSource[] {});
		this.handle = new FontCache(FontMapFactory.createDefaultFontMap());
		Iterator iterator = ((FontsContainer) new FontConfigLoader().getConfiguration().getFontsContainer()).getFontCollection().getFontInfos().getValues().iterator();
		while (iterator.hasNext())
		{
			FontInfo3 fontInfo = (FontInfo3) iterator.next();
			glyphProvider.addSource(fontInfo.getSource());
		}

		// Runs after the loop so the provider handed to the cache already holds every configured
		// source.
		this.handle.initialize(FontFamilyUtils.createFontFamilies(this.handle.getFontMap(), this), glyphProvider);
	}

	/**
	 * Loads the font.
	 * 
	 * @param filePath
	 *            The file path.
	 * @throws FileNotFoundException
	 */
	public void loadFont(String filePath) throws FileNotFoundException
	{
		String fullPath = PathUtils.getFullPath(filePath);
		FontFileEntry fontEntry = new FontFileEntry(fullPath);
		try
		{
			for (FontSource fontSource : new FontSourceReader().read(fontEntry))
				loadFontFile(fontSource);

		}
		catch (Exception err)
		{
			// Failures from loadFontFile, already wrapped once, are caught here and wrapped again,
			// so the caller sees a message naming the full path with the earlier failure as its
			// cause.
			throw new FileNotFoundException(StringUtils.format("The specified font '{0}' is not supported or the font file cannot be found", new Object[] { fullPath }), err);
		}
	}

	private void loadFontFile(FontSource fontSource)
	{
		try
		{
			Stream stream = null;
			try
			{
				stream = fontSource.openStream();
				addFontFile(FontFileParser.parse(stream.toInputStream()), fontSource);
			}
			finally
			{
				// The stream is disposed whether parsing succeeds or throws; the null check covers
				// openStream failing before the assignment.
				if (stream != null)
					stream.dispose();
			}
		}
		catch (Exception e)
		{
			String errorMsg = fontSource instanceof FontFileEntry ? StringUtils.format("The specified font '{0}' is not supported or the font file cannot be found", new Object[] { ((FontFileEntry) fontSource).getPath() }) : "File not found";
			throw new FileNotFoundException(errorMsg, e);
		}
	}

	private void addFontFile(Font newFont, FontSource fontSource)
	{
		if (this.handle != null)
		{
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			ge.registerFont(newFont);
			// add to our custom font mapping also
			synchronized (this.handle)
			{
				// registerFont replaces the map entry for the font's normalized family, so the
				// families must be rebuilt from the updated map, which the next two lines do while
				// the lock is still held.
				this.handle.registerFont(newFont);
				glyphProvider.addSource(fontSource);
				this.handle.initialize(FontFamilyUtils.createFontFamilies(this.handle.getFontMap(), this), glyphProvider);
			}
		}
		else
		{
			throw new ArgumentException("Parameter is not valid");
		}
	}

	@Override
	protected void releaseResources(boolean disposing)
	{
		// With the handle cleared, a later addFontFile takes the else branch and throws
		// ArgumentException.
		handle = null;
		super.releaseResources(disposing);
	}
}
