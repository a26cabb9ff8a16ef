package com.belvovio.editor.internal.shared.platform.core.internal.genericfonts;

import com.belvovio.editor.internal.shared.platform.core.internal.fonts.FontFactory;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FontFamily;

import java.util.HashMap;

/**
 * 
 * Retrieve the Windows specific sans-serif, serif and monospace fonts that replace 
 * the generic font families.
 * 
 */
public class WindowsGenericFamilies
{
	// -- Field(s)

	// Caches the resulting font family for the generic families.
	private static HashMap<Integer, FontFamily> familyCache;

	// -- Interface(s)
	
	/**
	 * Static constructor.
	 */
	static
	{
		familyCache = new HashMap<Integer, FontFamily>(3);
	}

	/**
	 * Return the platform specific font family that should be used in place of the specified generic font family.
	 * @param familyName		a font family enumeration
	 * @return font family to use
	 */
	public static FontFamily getGenericFamily(int familyName)
	{
		// Each distinct int is cached separately, so every value other than 0 and 1 gets its own
		// monospace family.
		if (!familyCache.containsKey(familyName))
		{
			familyCache.put(familyName, createFamily(familyName));
		}

		return familyCache.get(familyName);
	}

	/**
	 * Create a new Windows generic font family.
	 * @param familyName			the font family name
	 * @return the interpretation of the font family name
	 */
	private static FontFamily createFamily(int familyName)
	{
		FontFamily family;
		// Same mapping as LinuxGenericFamilies: 0 serif, 1 sans-serif, anything else monospace.
		// Here the face names are fixed and no system query is made.
		switch (familyName)
		{
			case 1: //SansSerif;
				family = FontFactory.createFont("Microsoft Sans Serif");
				break;
			case 0: //Serif;
				family = FontFactory.createFont("Times New Roman");
				break;
			case 2: //Monospace;
			default:
				family = FontFactory.createFont("Courier New");
				break;
		}

		return family;
	}

}
