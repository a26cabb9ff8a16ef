/*
 * Keeps one FontDescriptor per font name and makes font lists share those instances. Fallback
 * rules and substitution collections pass through resolveDuplicates, which swaps each list entry
 * for a cached descriptor of the same name or caches the entry. getOrAddFont looks up or creates
 * descriptors by trimmed name, and findFonts returns cached descriptors ordered by PANOSE family
 * match.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class FontCache
{
	private Dictionary<String, FontDescriptor> fontsByName = null;


	/** 
	 Initializes instance of FontCache.
	 
	*/
	FontCache()
	{
		fontsByName = new Dictionary<String, FontDescriptor>();
	}

	

	final void addFallbackRule(FontFallBackRule fallbackRule)
	{
		resolveDuplicates(fallbackRule.getFontDescriptors());
	}


	final void addFontRules(ItemCollection2 fontSubsCollection)
	{
		resolveDuplicates(fontSubsCollection.getItems());
	}


	private void resolveDuplicates(List<FontDescriptor> fds)
	{
		int length = fds.size();

		for (int i = 0; i < length; i++)
		{
			FontDescriptor source = fds.get_Item(i);
			// The embedded flag marks descriptors already processed, so a descriptor appearing in
			// several lists is resolved only once; the flag is set even when the entry is then
			// replaced by the cached one.
			if (source.isEmbedded())
			{
				continue;
			}

			source.setEmbedded(true);
			FontDescriptor result[] = new FontDescriptor[] { null };
			if (fontsByName.tryGetValue(source.getFontName(), result))
			{
				fds.set_Item(i, result[0]);
			}
			else
			{
				addEntry(source);
			}
		}
	}


	private void addEntry(FontDescriptor fd)
	{
		fontsByName.addItem(fd.getFontName(), fd);
	}


	final FontDescriptor getOrAddFont(String fontName)
	{
		String fontNameMod = StringHelper.trim(fontName);

		// A whitespace-only name trims to empty, returns null and is never cached.
		if (StringHelper.isNullOrEmpty(fontNameMod))
		{
			return null;
		}
		else
		{
			FontDescriptor result[] = new FontDescriptor[] { null };
			if (fontsByName.tryGetValue(fontNameMod, result))
			{
				return result[0];
			}
			else
			{
				FontDescriptor result1 = new FontDescriptor(StringHelper.trim(fontName));
				fontsByName.addItem(fontNameMod, result1);

				return result1;
			}
		}
	}


	final List<FontDescriptor> findFonts(FontPanose panose, String titleName)
	{
		List findFontResult = new List();

		int i = 0;
		Iterator tempVar = fontsByName.iterator();
		try
		{
			while (tempVar.hasNext())
			{
				FontDescriptor fd = (FontDescriptor) ((KeyValuePair) tempVar.next()).getValue();

				// Descriptors without families are appended at the end, PANOSE matches are
				// inserted at the front in iteration order, and non-matching ones are dropped:
				// visiting A (no families), then B and C (both matching) gives B, C, A.
				if (fd.getFamilies().isEmpty())
				{
					findFontResult.addItem(fd);
					continue;
				}

				if (panose.findNearest(fd.getFamilies()))
				{
					findFontResult.insertItem(i, fd);
					i++;
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(tempVar, IDisposable.class))
			{
				((IDisposable) tempVar).dispose();
			}
		}

		return findFontResult;
	}
}
