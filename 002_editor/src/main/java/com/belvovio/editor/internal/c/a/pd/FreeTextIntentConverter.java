/*
 * Converts between FreeTextIntent values and their names: formatIntent and getIntentName give a
 * value's name, and parseIntent maps a name back, returning Undefined for any name outside
 * intentNames.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
class
FreeTextIntentConverter
{
	private static final StringSwitchMap intentNames
			= new StringSwitchMap("FreeTextCallout", "FreeTextTypeWriter");

	public static String formatIntent(FreeTextIntent intent)
	{
		switch (intent)
		{
			case Undefined:
				return "Undefined";
			case FreeTextCallout:
				return "FreeTextCallout";
			case FreeTextTypeWriter:
				return "FreeTextTypeWriter";
			default:
				// A null intent throws NullPointerException at the switch before reaching here.
				throw new UnsupportedOperationException("Unknown enum element");
		}
	}

	public static String getIntentName(FreeTextIntent intent)
	{
		return FreeTextIntentConverter.formatIntent(intent);
	}

	public static FreeTextIntent parseIntent(String intentName)
	{
		// "Undefined" is not in the lookup, but it still parses to Undefined through the fallback.
		switch (intentNames.indexOf(intentName))
		{
			case 0:
				return FreeTextIntent.FreeTextCallout;
			case 1:
				return FreeTextIntent.FreeTextTypeWriter;
		}
		return FreeTextIntent.Undefined;
	}
}
