package com.belvovio.editor.internal.c.a.i.internal.fontfallback2;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;

import java.util.HashMap;

/**
 * Cache the fallback fonts for different generic font families here.
 */
public class FallbackFontCache 
{
	/**
	 * Keyed by the raw code, so codes 2 and 5 get separate entries even though both resolve to
	 * monospaced. The initial capacity of 3 is a sizing hint only.
	 */
	private static HashMap<Integer, FontFamily> fontCache = new HashMap<Integer, FontFamily>(3);
	
	/* Candidate lists for each generic font family. The first candidate that can be
	 * created is cached for that family.
	 */

	private static String[] sansSerifCandidates = {
		"Helvetica",
		"Helv",
		"Arial",
		"MS Sans Serif",
		"Microsoft Sans Serif",
		"Pragmatica",
		"Swiss 721",
		"Nimbus Sans",
		"Nimbus Sans L",
		"CNN Sans",
		"FreeSans",
		"CG Triumvirate",
		"Liberation Sans",
		"Europa Grotesk",		
		"Arial Narrow",
		"Arial Black"
	};
	
	private static String[] serifCandidates = {
		"Times New Roman",
		"Times",
		"Georgia",
		"Nimbus Roman",
		"Times Roman"
	};
	
	private static String[] monospaceCandidates = {
		"Courier New",
		"Courier",
		"Courier New Baltic",
		"Courier New CE",
		"Courier New Cyr",
		"Courier New Greek",
		"Courier New Tur",
		"Courier Final Draft",
		"Dark Courier",
		"Courier 10 Pitch BT",
		"Courier Prime",
		"Nimbus Mono L",
		"Nimbus Mono",
		"FreeMono",
		"Liberation Mono"
	};
	
	
	/**
	 * Get FontFamily corresponding to the Generic font. If a suitable family is not
	 * known in the cache, perform a lookup and cache the result.
	 */
	public static FontFamily getCachedFont(int family)
	{
		// A failed lookup is stored as null and containsKey stays true for it. It is never
		// retried, and this keeps returning null for that code.
		if(!fontCache.containsKey(family))
		{
			FontFamily ft = findInstalledFont(family);
			fontCache.put(family, ft);
		}
	    return fontCache.get(family);
	}
	
	private static FontFamily findInstalledFont(int family)
	{

		// Candidates are tried in array order and the first one created is returned. Code 0 is
		// serif, 1 is sans-serif, anything else is monospaced.
		switch (family)
		{
		case 0:
			for(String name : serifCandidates)
			{
				FontFamily ffn = FontUtils.tryCreateFontFamily(name);
				if (ffn != null)
				{
					return ffn;
				}
			}
			break;
		case 1:
			for (String name : sansSerifCandidates)
			{
				FontFamily ffn = FontUtils.tryCreateFontFamily(name);
				if (ffn != null)
				{
					return ffn;
				}
			}			
			break;
		default:
			for (String name : monospaceCandidates)
			{
				FontFamily ffn = FontUtils.tryCreateFontFamily(name);
				if (ffn != null)
				{
					return ffn;
				}
			}	
		}

		return null;
	}

}
