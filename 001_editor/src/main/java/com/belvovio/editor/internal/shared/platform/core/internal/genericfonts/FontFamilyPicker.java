package com.belvovio.editor.internal.shared.platform.core.internal.genericfonts;

import com.belvovio.editor.internal.c.a.e.internal.fontregistry.FontInfo2;
import com.belvovio.editor.internal.shared.platform.core.internal.fontsources.DefaultFontSource;
import com.belvovio.editor.internal.shared.platform.core.internal.panose.PanoseInfo;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FontFamily;

import java.util.HashMap;

/**
 * 
 * Utility class that can return the font families that will be used to replace 
 * the sans-serif, serif and monospace 'generic' font families.
 * 
 */
public class FontFamilyPicker
{
	// -- Field(s)

	/**
	 * Holds suitable replacements for the following generic font families: sans-serif, serif, and monospace.
	 */
	private static HashMap<Integer, FontFamily> familyCache;

	// -- Interface(s)

	/**
	 * Returns suitable substitute font family.
	 * @param position		an implementation specific value identifying the font family that is being substituted
	 * @return replacement font family
	 */
	public static FontFamily getFamilyByKey(Integer position)
	{
		// Any missing key triggers a full scan. After one scan, keys 0, 1 and 2 are always
		// present, possibly as null, so they are not rescanned. Any other key rescans on every
		// call and returns null.
		if (!familyCache.containsKey(position))
		{
			fillDefaults();
		}
		return familyCache.get(position);
	}
	
	/**
	 * Static constructor.
	 */
	static
	{
		familyCache = new HashMap<Integer, FontFamily>(3);
	}

	// -- Helper method(s)
	
	/**
	 * Locate default font family replacements found in the font table.
	 */
	private static void fillDefaults()
	{
		DefaultFontSource source = new DefaultFontSource();

		int fillCount = 0;
		// Each slot takes the first qualifying family, in the order getFamilies returns them.
		for (FontFamily family : source.getFamilies())
		{
			FontInfo2 fi = source.getFontTable().getFont(family.getFamilyName(), 0);
			if (fi != null)
			{
				// Use the family type information found in PANOSE table to determine if the font is serif or sans-serif.
				PanoseInfo panose = new PanoseInfo(fi.getData());
				// The monospace test is independent of the serif test, so one family can fill slot
				// 2 and also slot 1 or slot 0.
				if (panose.getProportion() == 9 && !familyCache.containsKey(2))
				{ //monospaced
					familyCache.put(2, family);
					fillCount++;
				}

				// Serif style 1 fills neither slot 1 nor slot 0.
				if (panose.getSerifStyle() == 11 || panose.getSerifStyle() == 12 || panose.getSerifStyle() == 13)
				{//sans-serif
					if (!familyCache.containsKey(1))
					{
						familyCache.put(1, family);
						fillCount++;
					}
				}
				else if (panose.getSerifStyle() != 1)

				{ //any other serif style
					if (!familyCache.containsKey(0))
					{
						familyCache.put(0, family);
						fillCount++;
					}
				}
			}

			// fillCount counts distinct slots filled, so 3 means every slot is set and the scan
			// can stop.
			if (fillCount >= 3)
				break;
		}

		// Families that could not be resolved are cached as null.
		if (fillCount < 3)
		{
			if (!familyCache.containsKey(2))
				familyCache.put(2, null);
			if (!familyCache.containsKey(1))
				familyCache.put(1, null);
			if (!familyCache.containsKey(0))
				familyCache.put(0, null);			
		}
	}

}
