package com.belvovio.editor.internal.shared.platform.core.internal.genericfonts;

import com.belvovio.editor.internal.shared.platform.core.internal.fonts.FontFactory;
import com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FontFamily;
import com.belvovio.editor.internal.shared.platform.core.internal.sources.HeaderParser;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 
 * Retrieve the platform specific sans-serif, serif and monospace fonts that replace 
 * the generic font families.
 * 
 */
public class LinuxGenericFamilies
{
	// -- Field(s)

	/**
	 * Caches the resulting font family for the generic families.
	 */
	private static HashMap<String, FontFamily> familyCache;

	// -- Interface(s)

	/**
	 * Static constructor.
	 */
	static
	{
		familyCache = new HashMap<String, FontFamily>(3);
	}

	/**
	 * Return the platform specific font family that should be used in place of the specified generic font family.
	 * @param familyName		a font family enumeration
	 * @return font family to use
	 */
	public static FontFamily getGenericFamily(int familyName)
	{

		String fontFamily;
		// Only 0 and 1 select serif and sans-serif. Every other value, including negatives, falls
		// to monospace.
		switch (familyName)
		{
			case 0: //Serif;
				fontFamily = "serif";
				break;
			case 1: //SansSerif;
				fontFamily = "sans-serif";
				break;
			case 2: //Monospace;
			default:
				fontFamily = "monospace";
				break;
		}
		
		return lookupFamily(fontFamily);
	}
	
	/**
	 * If the current generic family does not exist in the font cache, lookup its value. Puts resulting value into
	 * a cache.
	 * @param fontFamily		the generic family name
	 * @return the corresponding generic family
	 */
	private static FontFamily lookupFamily(String fontFamily)
	{
		// Each generic name is resolved at most once per process. Whatever createFont returns,
		// even when both lookups gave null, is cached and never retried.
		if (!familyCache.containsKey(fontFamily))
		{
			// Run the fc-match program to obtain the substitute font family for the current generic family.
			String substituteFamily = queryFcMatch(fontFamily);

			if (substituteFamily == null)
			{
				// If fc-match gave no result, search the fontconfig configuration files for aliases
				// of the generic family.
				substituteFamily = searchFontconfigConf(fontFamily);
			}
			// Create the font family and place in the cache
			familyCache.put(fontFamily, FontFactory.createFont(substituteFamily));
		}

		return familyCache.get(fontFamily);
	}

	// -- Helper method(s)

	/**
	 * Query fc-match to resolve the specified font family.
	 * @param familyToResolve		the font family to resolve
	 * @return the corresponding font family
	 */
	private static String queryFcMatch(String familyToResolve)
	{
		String substituteFamily = null;
		try
		{
			// Run the fc-match program to obtain the substitute font family for the current generic family.
			Process process;
			// exec(String) splits the command on whitespace, so familyToResolve stays one argument
			// only while it has no spaces. The three generic names have none.
			process = Runtime.getRuntime().exec("fc-match " + familyToResolve);

			// Output is read only after the process exits. A nonzero exit leaves the result null,
			// so the conf-file search runs.
			process.waitFor();
			if (process.exitValue() == 0)
			{
				BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String line = null;
				StringBuilder sb = new StringBuilder();
				while ((line = in.readLine()) != null)
				{
					// Lines are joined with no separator. Only the first colon and the first
					// quoted pair after it are used.
					sb.append(line);
				}
				
				if (sb.length() > 0)
				{
					String temp = sb.toString();
					// Example: the output file.ttf: "Some Sans" "Regular" yields Some Sans. No
					// colon, or a colon at index 0, gives null.
					if (temp.indexOf(":") > 0)
					{
						// The family name is the first quoted text after the colon.
						temp = temp.substring(temp.indexOf(":") + 1);
						int indQuote = -1;
						int instQuote = -1;
						
						for (int ind = 0; ind < temp.length(); ind++)
						{
							if (temp.charAt(ind) == '\"')
							{
								if (indQuote >= 0)
								{
									instQuote = ind;
									break;
								}
								indQuote = ind;
							}
						}
						// With fewer than two quotes after the colon, instQuote stays -1 and
						// substring throws. The catch-all below logs it and null is returned.
						substituteFamily = temp.substring(indQuote + 1, instQuote);
					}
				}
			}

		}
		catch (IOException e)
		{
			DebugLog.logMessage("Unexpected IOException in LinuxGenericFamilyHelper.getDefaultFontFamily." + e.getMessage());
		}
		catch (InterruptedException e)
		{
			DebugLog.logMessage("Unexpected InterruptedException in LinuxGenericFamilyHelper.getDefaultFontFamily." + e.getMessage());
		}
		catch (SecurityException e)
		{
			DebugLog.logMessage("Unexpected SecurityException in LinuxGenericFamilyHelper.getDefaultFontFamily." + e.getMessage());
		}
		catch (Exception e)
		{
			DebugLog.logMessage("Unexpected Exception in LinuxGenericFamilyHelper.getDefaultFontFamily." + e.getMessage());
		}

		return substituteFamily;
	}

	/**
	 * If fontconfig fails we'll attempt to parse the fontconfig configuration files ourselves.
	 * @param familyToResolve		the font family to resolve
	 * @return the corresponding font family
	 */
	private static String searchFontconfigConf(String familyToResolve)
	{
		// Load the matching fontconfig configuration files found in the conf.d directory.
		String substituteFamily = null;
		
		// Only conf.d files named like 6?-*.conf are read, in the order findFiles returns them.
		// The first file that yields a family wins.
		for (String fileName : HeaderParser.findFiles("/etc/fonts/conf.d/", "6?-*.conf"))
		{
			StreamReader reader = null;
			String line = null;
			String content = null;
			StringBuilder sb = new StringBuilder();
			
			reader = new StreamReader(fileName);
			while ((line = reader.readLine()) != null)
			{
				// Lines containing a DOCTYPE are dropped before parsing. The remaining lines are
				// joined without separators.
				if (line.contains("<!DOCTYPE"))
						continue;

				sb.append(line);
			}

			content = sb.toString();
			reader.close();
			
			// A new handler per file, so a match in one file never carries into the next. The
			// generic names passed here are lowercase, which the handler's comparison requires.
			FontconfigAliasHandler aliasHandler = new FontconfigAliasHandler(familyToResolve);
			aliasHandler.parseFontconfig(content);
			substituteFamily = aliasHandler.getResolvedFamily();
			
			if (substituteFamily != null)
				break;
		}
			// Null when no file resolves the family.
			return substituteFamily;
	}
}
