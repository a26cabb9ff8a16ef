/*
 * Java Pattern flag values meant to be combined with |. IgnoreCase also folds non-ASCII case,
 * while Compiled, None and Singleline add no flag.
 */
package com.belvovio.editor.internal.c.a.ms.System.Text.RegularExpressions;

import java.util.regex.Pattern;

public final class RegexOptions
{
	public final static int IgnoreCase = Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
	public final static int Multiline = Pattern.MULTILINE;
	public final static int IgnorePatternWhitespace = Pattern.COMMENTS;
	public final static int Compiled = 0;
	public final static int None = 0;
	public final static int Singleline = 0; 

	
}
