package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.internal.CharLookup;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

/** 
 Unescaper of strings in XML
*/
final class XmlUnescaper
{
	/** 
	 Known entities for replacement. Keys are entity names. Values are
	 characters to replace.
	*/
	private static CharLookup entities;
	
	/** 
	 Fills entities
	*/
	static
	{
		entities = new CharLookup();

		entities.put("quot", '\"');

		entities.put("amp", '&');

		entities.put("apos", '\'');

		entities.put("lt", '<');

		entities.put("gt", '>');
	}
	
	/** 
	 Unescape string
	 
	 @param source String to unescape
	 @return Unescaped string
	*/
	static String unescape(String source)
	{
		// Null comes back as null and an empty string comes back unchanged.
		if (source == null)
			return null;
	
		if (source.length() == 0)
			return source;
	
		// Output is never longer than the source, so its length is a sufficient capacity.
		StringBuilder dest = new StringBuilder(source.length());
	
		int state = 0; // 0 - outside entity, 1 - inside entity
	
		StringBuilder candidate = new StringBuilder(10);
	
			for (int i = 0; i < source.length(); i++)
			{
			if (state == 0)
			{
			switch (source.charAt(i))
			{
			case '&':
				state = 1;
				break;
	
			default:
				dest.append(source.charAt(i));
			}
			}
			else
			{
			switch (source.charAt(i))
			{
			// The new '&' keeps the state inside an entity and starts a fresh candidate.
			case '&':
				// Previous '&' found no entity
	
				MapUtil.appendBuilder(dest.append('&'), candidate);
				candidate.setLength(0);
				break;
	
			case ';':
				// Try to replace entity
	
				if (candidate.length() == 0)
				{
					// Empty entity. Report as string.
	
					MapUtil.appendText(dest, "&;");
				}
			else
			{
				// Check entity for #dd or #xdd pattern
	
			if (candidate.charAt(0) == '#')
			{
				try
				{
				// A lone "#" makes charAt(1) throw, and the catch below writes "&#;" back. For
				// "&#x41;" the text passed on is "41"; for "&#65;" it is "65".
				if (candidate.charAt(1) == 'x' || candidate.charAt(1) == 'X')
				{
					dest.append((char)NumberFormatter.parseHex(candidate.substring(2, 2 + (candidate.length() - 2))));
				}
			else
			{
				dest.append((char)Int32Helper.parse(candidate.substring(1, 1 + (candidate.length() - 1))));
			}
			}
			catch (Exception e)
			{
					// Invalid [xX]\d+ pattern; leave escape sequence as is
					MapUtil.appendBuilder(dest.append('&'), candidate).append(';');
			}
			}
			else
			{
				// Got entity name. Find in dictionary
	
				char chr;
	
				// A name not among the five known entities is reported missing by the lookup.
				if (CharLookup.isMissing(chr = entities.get(candidate.toString())))
				{
					// Invalid entity name; leave escape sequence as is
	
					MapUtil.appendBuilder(dest.append('&'), candidate).append(';');
				}
			else
			{
				// Entity found
	
				dest.append(chr);
			}
			}
	
					// Clear entity data
	
			candidate.delete(0, 0 + candidate.length());
			}
	
				state = 0;
				break;
	
			default:
				{
				candidate.append(source.charAt(i));
	
				// A candidate of ten characters is abandoned: "&" and the text so far are emitted
				// as is, and scanning resumes outside an entity. A stray '&' therefore never
				// swallows the rest of the input.
				if (candidate.length() > 9)
				{
					// Too long entity
	
					state = 0;
	
					MapUtil.appendBuilder(dest.append('&'), candidate);
					candidate.setLength(0);
				}
	
					break;
				}
			}
			}
			}
	
		// Input that ends inside an entity is kept as is: "a&b" gives "a&b".
		if (state != 0)
		{
			MapUtil.appendBuilder(dest.append('&'), candidate);
		}
	
		return dest.toString();
	}
	
}
