package com.belvovio.editor.internal.c.a.pd.internal.text2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class XmlEscaper extends BaseObject
{
	public static String placeholder = "\u0000";

	public static String escapeXml(String s)
	{
		return ((ObjectList) StringHelper.wrap (((ObjectList) StringHelper.wrap (((ObjectList) StringHelper.wrap (((ObjectList) StringHelper.wrap (((ObjectList) StringHelper.wrap (((ObjectList) StringHelper.wrap (s, "&"))
				.replace ("&amp;"), "\""))
				.replace ("&quot;"), "\'"))
				.replace ("&apos;"), ">"))
				.replace ("&gt;"), "<"))
				.replace ("&lt;"), XmlEscaper.placeholder))
				.replace ("");
	}

	public static boolean isXmlSafe(String s)
	{
		return TextUtils.containsSubstring (s, ">")
				|| TextUtils.containsSubstring (s, "<")
				|| TextUtils.containsSubstring (s, "&")
				|| TextUtils.containsSubstring (s, "\"")
				|| TextUtils.containsSubstring (s, "\'")
				|| TextUtils.containsSubstring (s, XmlEscaper.placeholder);
	}

	public static String formatFixed(double d, int i)
	{
		double d2 = (int) Math.round (d * Math.pow (10, i));
		String s = "" + ValueConverter.toStr(d2);
		int j = s.length ();

		if (j <= i)
		{
			while (j < i)
			{
				j++;
				s = ("0") + s;
			}

			s = ("0") + ("." + s);
		}
		else
		{
			int k = s.length () - i;
			s = (StringHelper.substring (s, 0 ,  k)) + ("." + (StringHelper.substring (s, (s.length () - i) ,  null)));
		}

		return s;
	}

	protected static void init(XmlEscaper x)
	{
	}

	public XmlEscaper(Context c)
	{
	}

	public XmlEscaper()
	{
		init (this);
	}
}
