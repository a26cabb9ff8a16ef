/*
 * Maps legacy, regional or alias font names to a replacement face through one static table filled
 * once at class load. substitute returns the mapped name, or the input unchanged when there is no
 * entry.
 */
package com.belvovio.editor.internal.c.a.i.internal.fontfallback2;

import com.belvovio.editor.internal.c.a.i.internal.core.StringComparer4;

import java.util.Map;
import java.util.TreeMap;

public class FontSubstitutes 
{
	/**
	 * The TreeMap is ordered by the given comparator, so key lookups go through that comparator
	 * rather than equals and hashCode. Keys must stay distinct under it, or a later put replaces
	 * the earlier value.
	 */
	private static Map<String, String> substitutions = new TreeMap<String, String>(StringComparer4.invariantCultureIgnoreCase());

	static {
		substitutions.put("Arabic Transparent", "Arial");
		substitutions.put("Arabic Transparent Bold", "Arial Bold");
		substitutions.put("Arial Baltic", "Arial");
		substitutions.put("Arial CE", "Arial");
		substitutions.put("Arial Cyr", "Arial");
		substitutions.put("Arial Greek1", "Arial");
		substitutions.put("Arial TUR", "Arial");
		substitutions.put("Courier New Baltic", "Courier New");
		substitutions.put("Courier New CE", "Courier New");
		substitutions.put("Courier New Cyr", "Courier New");
		substitutions.put("Courier New Greek", "Courier New");
		substitutions.put("Courier New TUR", "Courier New");
		substitutions.put("Courier", "Courier New");
		substitutions.put("David Transparent", "David");
		substitutions.put("FangSong_GB2312", "FangSong");
		substitutions.put("Fixed Miriam Transparent", "Miriam Fixed");
		// Helv maps to MS Sans Serif, which is itself a key below. substitute does not follow that
		// chain, so Helv yields MS Sans Serif, not Microsoft Sans Serif.
		substitutions.put("Helv", "MS Sans Serif");
		substitutions.put("Helvetica", "Arial");
		substitutions.put("KaiTi_GB2312", "KaiTi");
		substitutions.put("Miriam Transparent", "Miriam");
		substitutions.put("MS Shell Dlg", "Microsoft Sans Serif");
		substitutions.put("MS Shell Dlg 2", "Tahoma");
		substitutions.put("Rod Transparent", "Rod");
		substitutions.put("Tahoma Armenian", "Tahoma");
		substitutions.put("Times", "Times New Roman");
		substitutions.put("Times New Roman Baltic", "Times New Roman");
		substitutions.put("Times New Roman CE", "Times New Roman");
		substitutions.put("Times New Roman Cyr", "Times New Roman");
		substitutions.put("Times New Roman Greek", "Times New Roman");
		substitutions.put("Times New Roman TUR", "Times New Roman");
		substitutions.put("Tms Rmn", "MS Serif");
		substitutions.put("MS Sans Serif", "Microsoft Sans Serif");
		
	}

	public static String substitute(String font)
	{
		// Only one lookup is made: Times yields Times New Roman, while a name with no entry, such
		// as Verdana, comes back as passed in.
		String intermediate = substitutions.get(font);
		return ((intermediate == null) ? font : intermediate);
	}
}
