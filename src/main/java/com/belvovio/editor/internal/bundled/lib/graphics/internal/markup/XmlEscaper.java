package com.belvovio.editor.internal.bundled.lib.graphics.internal.markup;

/**
 * Escapes text for an XML document: element content escapes &amp;, &lt; and &gt;; an attribute
 * value also escapes both quote characters.
 */
public final class XmlEscaper
{
	private XmlEscaper()
	{
	}

	public static String escape(String value, boolean attribute)
	{
		if (value == null)
		{
			return null;
		}

		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append(attribute ? "&quot;" : "\""); break;
				case '\'': sb.append(attribute ? "&apos;" : "'"); break;
				default: sb.append(c); break;
			}
		}
		return sb.toString();
	}
}
