/*
 * Maps a font name from document text, which may carry a prefix ending in '+', to a display font
 * name. resolveFont first strips that prefix through stripSubsetPrefix. It then scans the keys of
 * the static fontAliases table for one that the name starts or ends with. If none matches, it
 * falls back to defaultFont. The static initializer fills the table once, all state is static and
 * shared, and the constructors only call an empty init hook.
 */
package com.belvovio.editor.internal.c.a.pd.internal.text2;

import com.belvovio.editor.internal.c.a.pd.internal.collections.StringMap;
import com.belvovio.editor.internal.c.a.pd.internal.iterators.ValueIterator;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class FontResolver extends BaseObject
{
	/**
	 * Returned by resolveFont when no alias key matches; it is public and mutable, so a change
	 * affects every later call.
	 */
	public static String defaultFont = "Times New Roman";

	/**
	 * Keys are name fragments written without spaces and values are the names handed back to
	 * callers; the static block below fills it before any method can run.
	 */
	public static StringMap<String> fontAliases
			= null;

	/**
	 * For "ABCDEF+Helvetica-Bold", the prefix is stripped to "Helvetica-Bold", which starts with
	 * the key Helvetica and yields Arial. When several keys match, the result is whichever key the
	 * iterator yields first: SegoeUISymbol, for instance, also starts with SegoeUI and ends with
	 * Symbol.
	 */
	public static String resolveFont(String s)
	{
		s = FontResolver.stripSubsetPrefix (s);
		ValueIterator keys = new ValueIterator<> (FontResolver.fontAliases);

		while (ValueConverter.toBool ((Boolean) ValueConverter.callMethod (keys, "hasNext", null)))
		{
			String k = ValueConverter.toStr (ValueConverter.callMethod (keys, "next", null));

			// This test sits inside the loop, so it runs only while the table has a key, which the
			// static block guarantees. It does not depend on k, so any name containing Narrow
			// returns on the first pass, whatever alias it would also match.
			if (StringHelper.indexOf(s, "Narrow", null) != -1)
			{
				return "Arial Narrow";
			}

			if (s.startsWith(k) || s.endsWith(k))
			{
				return ValueConverter.toStr (FontResolver.fontAliases.get(k));
			}
		}

		return FontResolver.defaultFont;
	}

	public static String stripSubsetPrefix(String s)
	{
		// A name without '+' comes back unchanged. Otherwise the length passed is one less than
		// the whole name, which is at least as many characters as remain after the first '+'.
		if (StringHelper.indexOf(s, "+", null) > -1)
		{
			s = StringHelper.substring (s, (StringHelper.indexOf(s, "+", null) + 1) ,  (s.length () - 1));
		}

		return s;
	}

	protected static void init(FontResolver f)
	{
	}

	public FontResolver(Context c)
	{
	}

	public FontResolver()
	{
		init (this);
	}

	static
	{
		FontResolver.fontAliases = new StringMap<String> ();
		FontResolver.fontAliases.put ("Arial", "Arial");
		FontResolver.fontAliases.put ("Helvetica", "Arial");
		FontResolver.fontAliases.put ("TimesNewRoman", "Times New Roman");
		FontResolver.fontAliases.put ("Times", "Times New Roman");
		FontResolver.fontAliases.put ("Tahoma", "Tahoma");
		FontResolver.fontAliases.put ("CourierNew", "Courier New");
		FontResolver.fontAliases.put ("Courier", "Courier");
		FontResolver.fontAliases.put ("Calibri", "Calibri");
		FontResolver.fontAliases.put ("SansSerif", "MS Sans Serif");
		FontResolver.fontAliases.put ("Georgia", "Georgia");
		FontResolver.fontAliases.put ("Consolas", "Consolas");
		FontResolver.fontAliases.put ("LucidaConsole", "Lucida Console");
		FontResolver.fontAliases.put ("SymbolFonts", "Symbol Fonts");
		FontResolver.fontAliases.put ("CambriaMath", "Cambria Math");
		FontResolver.fontAliases.put ("Marlett", "Marlett");
		FontResolver.fontAliases.put ("SegoeUISymbol", "Segoe UI Symbol");
		FontResolver.fontAliases.put ("SegoeUI", "Segoe UI");
		FontResolver.fontAliases.put ("Symbol", "Symbol");
		FontResolver.fontAliases.put ("Cambria", "Cambria");
		FontResolver.fontAliases.put ("Candara", "Candara");
		FontResolver.fontAliases.put ("ComicSansMS", "Comic Sans MS");
		FontResolver.fontAliases.put ("Constantia", "Constantia");
		FontResolver.fontAliases.put ("Corbel", "Corbel");
		FontResolver.fontAliases.put ("EstrangeloEdessa", "Estrangelo Edessa");
		FontResolver.fontAliases.put ("FranklinGothicMedium", "Franklin Gothic Medium");
		FontResolver.fontAliases.put ("Gautami", "Gautami");
		FontResolver.fontAliases.put ("Gabriola", "Gabriola");
		FontResolver.fontAliases.put ("Impact", "Impact");
		FontResolver.fontAliases.put ("Latha", "Latha");
		FontResolver.fontAliases.put ("LucidaSansUnicode", "Lucida Sans Unicode");
		FontResolver.fontAliases.put ("Modern", "Modern");
		FontResolver.fontAliases.put ("MSSerif", "MS Serif");
		FontResolver.fontAliases.put ("MVBoli", "MV Boli");
		FontResolver.fontAliases.put ("PalatinoLinotype", "Palatino Linotype");
		FontResolver.fontAliases.put ("Roman", "Times New Roman");
		FontResolver.fontAliases.put ("Script", "Script");
		FontResolver.fontAliases.put ("SmallFonts", "Small Fonts");
		FontResolver.fontAliases.put ("Sylfaen", "Sylfaen");
		FontResolver.fontAliases.put ("TrebuchetMS", "Trebuchet MS");
		FontResolver.fontAliases.put ("Tunga", "Tunga");
		FontResolver.fontAliases.put ("Verdana", "Verdana");
		FontResolver.fontAliases.put ("Webdings", "Webdings");
		FontResolver.fontAliases.put ("MyanmarText", "Myanmar Text");
		FontResolver.fontAliases.put ("Wingdings", "Wingdings");
		FontResolver.fontAliases.put ("Meiryo", "Meiryo");
		FontResolver.fontAliases.put ("Gothic", "MS Gothic");
	}
}
