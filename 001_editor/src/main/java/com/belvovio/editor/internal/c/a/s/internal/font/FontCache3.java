/*
 * Looks up font faces for the editor through the engine inherited from FontBase, using one shared
 * instance built from the installed font names. createScaledFont makes an EditorFont by name and,
 * if the name is rejected, builds it from a platform family with a style chosen by resolveStyle.
 * createFontForName tries a chain of lookups, first in this engine and then in the
 * FontDataCollection engine, and throws if all of them fail. getDefaultFont and getFallbackFont
 * share the cachedFont field, so whichever first finds a face fills it for both.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.fonts3.FontDirectoryProvider;
import com.belvovio.editor.internal.drawing5.GraphicsHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.FontFamilyProvider;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;

public class FontCache3 extends FontBase
{
	/**
	 * Filled lazily by getDefaultFont or getFallbackFont, and read by both.
	 */
	private FontFace cachedFont;

	private static final FontCache3 instance = new FontCache3();

	public static FontCache3 getInstance()
	{
		return instance;
	}

	@Override
	public EditorFont createScaledFont(String fontFamily, float emSize, int style)
	{
		EditorFont font;
		try
		{
			font = EditorFont.createByName(fontFamily, emSize, style);
		}
		catch (ArgumentException ex)
		{
			PlatformFontFamily platformFontFamily = new PlatformFontFamily(fontFamily);
			font = EditorFont.createByFamily(platformFontFamily, emSize,
					FontCache3.resolveStyle(platformFontFamily, style));
		}
		catch (RuntimeException exception)
		{
			font = null;
		}

		return font;
	}

	/**
	 * Returns the requested style if the family has it, then a style-specific substitute, then the
	 * first available of 0, 1, 2 and 3. For example, a request for 3 with 2 missing and 1 present
	 * returns 1, and a request for 1 with only 0 present returns 0.
	 */
	private static int resolveStyle(PlatformFontFamily family, int style)
	{
		if (family.isFontAvailable(style))
		{
			return style;
		}
		switch (style)
		{
			case 1:
				if (family.isFontAvailable(3))
				{
					return 3;
				}
				break;
			case 2:
				if (family.isFontAvailable(3))
				{
					return 3;
				}
				break;
			case 3:
				if (family.isFontAvailable(2))
				{
					return 2;
				}
				if (family.isFontAvailable(1))
				{
					return 1;
				}
				break;
		}

		if (family.isFontAvailable(0))
		{
			return 0;
		}

		if (family.isFontAvailable(1))
		{
			return 1;
		}

		if (family.isFontAvailable(2))
		{
			return 2;
		}

		if (family.isFontAvailable(3))
		{
			return 3;
		}

		// Reached only when the family has none of the styles checked, so the caller gets back the
		// style it asked for.
		return style;
	}


	@Override
	public FontFace createFont(String familyName, int style)
	{
		return this.getEngine().findFont(familyName, style, true);
	}


	/**
	 * Steps run in this order: the PostScript name, then the non-empty family name, then the
	 * engine default for the style, then the EditorFont-derived family. After that come the first
	 * two names again in FontDataCollection, then getDefaultFont and getFallbackFont. The first
	 * non-null face is returned.
	 */
	public final FontFace createFontForName(String postScriptName, int style, String familyName)
	{
		FontFace font = this.getEngine().findFont(postScriptName, style, false);
		if (font == null)
		{
			if (ArgumentGuard.isNotNullOrEmpty(familyName))
			{
				font = this.getEngine().findFont(familyName, style, false);
			}

			if (font == null)
			{
				font = this.getEngine().findDefaultFont(style);

				if (font == null)
				{
					// Size 10 plays no part in the search, because only getFamilyName of this
					// EditorFont is used.
					EditorFont emFont = new EditorFont(postScriptName, 10.0F);
					font = this.getEngine().findFont(emFont.getFamilyName(), style, false);

					if (font == null)
					{
						font = FontDataCollection.getInstance().getEngine().findFont(postScriptName, style, false);

						if (font == null)
						{
							if (ArgumentGuard.isNotNullOrEmpty(familyName))
							{
								font = FontDataCollection.getInstance().getEngine().findFont(familyName, style, false);
							}
							if (font == null)
							{
								font = this.getDefaultFont();
								if (font == null)
								{
									font = this.getFallbackFont();
									if (font == null)
									{
										throw new InvalidOperationException("Cannot find any fonts installed on the system.");
									}
								}
							}
						}
					}
				}
			}
		}

		return font;

	}


	/**
	 * Tries the style-0 default, then the FontFamilyProvider default family, then any face. A null
	 * result leaves the cache empty, so the next call searches again.
	 */
	public final FontFace getDefaultFont()
	{
		if (this.cachedFont == null)
		{
			FontFace font = this.getEngine().findDefaultFont(0);
			if (font == null)
			{
				font = this.getEngine().findFont(
						FontFamilyProvider.getInstance().getDefaultFamily().getName(), 0, false);
			}

			if (font == null)
			{
				font = this.getEngine().findAnyFont();
			}

			this.cachedFont = font;
		}

		return this.cachedFont;
	}


	/**
	 * Searches the FontDataCollection engine, but returns any face getDefaultFont already cached.
	 */
	public final FontFace getFallbackFont()
	{
		if (this.cachedFont == null)
		{
			FontFace font = FontDataCollection.getInstance().getEngine().findDefaultFont(0);
			if (font == null)
			{
				font = FontDataCollection.getInstance().getEngine().findAnyFont();
			}

			this.cachedFont = font;
		}

		return this.cachedFont;
	}

	@Override
	public FontEntry[] getFontTables()
	{
		return this.getEngine().getFontEntries();
	}

	@Override
	public FontFace getFont(String familyName, int style)
	{
		return this.getEngine().getFont(familyName, style, true);
	}

	@Override
	public FontFace loadFont(String familyName, int style)
	{
		return this.getEngine().findFont(familyName, style, true);
	}

	@Override
	public FontFace getFontAt(int style)
	{
		return this.getEngine().findDefaultFont(style);
	}

	private FontCache3()
	{
		// A null array from getInstalledFontNames is passed on as it is, and no font data is
		// supplied.
		super(getInstalledFontNames(), (byte[][])null);
	}


	private static String[] getInstalledFontNames() {
		try {
			return FontDirectoryProvider.getInstance().getNames();
		} catch (RuntimeException exception) {
			return null;
		}
	}


	@Override
	void addNames(IGenericDictionary<String, String> dictionary)
	{
		Dictionary<String, String> files = GraphicsHelper.getAvailableFontNames(dictionary);
		for (String fileName : files.getValues())
		{
			dictionary.set_Item(fileName, fileName);
			this.onFontName(fileName);
		}
		files.clear();

	}

}
