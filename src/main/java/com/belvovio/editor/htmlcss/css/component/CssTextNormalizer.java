package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Transform the CSS text according to the defined rules
 */
public class CssTextNormalizer
{
	/**
	 * Input preprocessing of the CSS text
	 * 
	 * @param content The CSS text
	 * @return A cursor over the normalized text
	 */
	public static StringCursor normalizeText(String content)
	{
		// The platform newline is replaced before lone '\r'. Where the newline is "\r\n", such a
		// pair yields one '\n'; otherwise it yields two.
		content = StringExtensions.trim(content);
		//Line breaks are replaced with single line feed characters
		content = StringExtensions.replace(content,Environment.get_NewLine(), Char.toString('\n'));
		//.. as well as carriage returns:
		content = StringExtensions.replace(content,'\r', '\n');
		//.. and form feed characters
		content = StringExtensions.replace(content,'\f', '\n');
		//.. as well as replacing the NULL character with the unused
		//Unicode stub chracter
		content = StringExtensions.replace(content,'\0', '\uFFFD');

		return new StringCursor(content);
	}
}
