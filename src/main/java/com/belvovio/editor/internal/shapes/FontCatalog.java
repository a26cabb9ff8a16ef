package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.HashMap;

import com.belvovio.editor.internal.support.internal.ListUtil;

/** 
* Font catalog that keeps font names.
*/
class FontCatalog
{
	float widthScale;
	float heightScale;

	private float fontSize;
	private HashMap fontMap;	
	
	private static ArrayList DEFAULT_FONTS;
	/**
	 * 
	 * Load default fonts for this catalog.
	 * 
	 */
	static 
	{
		// Built once when the class loads and shared by all catalogs.
		DEFAULT_FONTS = createDefaultFonts();
	}
	
	float depthScale;
	
	/**
	 * 
	 * Create new instance of FontCatalog with the default font names.
	 */
	public FontCatalog()
	{
		fontMap = new HashMap();
		// Only the keys matter here; each default name maps to null.
		for (String item : (ArrayList<String>)getDefaultFonts())
			fontMap.put(item, null);
	}

	/**
	 * 
	 * Creates the list of default font names.
	 */
	private static ArrayList createDefaultFonts()
	{
		ArrayList result = new ArrayList();
		
		ListUtil.add(result, "Arial");
		ListUtil.add(result, "Times");
		ListUtil.add(result, "Courier");
		
		return result;
	}
	
	/**
	 * Gets default fonts for catalog auto fill.
	 */
	public static ArrayList getDefaultFonts()
	{
		// The shared list is returned itself, so a caller that changes it changes the defaults of
		// every later catalog.
		return DEFAULT_FONTS;
	}
	
	/**
	 * 
	 * Gets font map with all fonts.
	 */
	public HashMap getFontMap()
	{
		// The live map is returned; changes by callers affect this catalog.
		return fontMap;
	}
	
	/**Current font size in catalog.*/
	public float getFontSize()
	{
		return fontSize;
	}
	
	/**
	 * Current font size in catalog.
	 */
	public void setFontSize(float value)
	{
		fontSize = value;
	}
}
