package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.XmlStringEncoder;

/**
  XmlText extention methods.
 
*/
public final class XmlTextUtil
{
	/// <summary>
	/// Prevents a default instance of the <see cref="XmlTextUtil" /> class from being created.
	/// </summary>
	private XmlTextUtil()
	{
	}

	/// <summary>
	/// Encodes xml node to string.
	/// </summary>
	/// <param name="xmlNode">The XML node.</param>
	/// <param name="encode">Not used.</param>
	/// <returns>Xml string.</returns>
	public static String encodeXmlString(String xmlNode, boolean encode)
	{
		return XmlStringEncoder.encodeXml(xmlNode);
	}

	/** 
	 Trims xmlns prefix.
	 
	 @param nodeName Name of the node.
	 @return Trimmed name.
	*/
	public static String trimXmlnsPrefix(String nodeName)
	{
		// Names without the exact "xmlns:" prefix, including a bare "xmlns", are returned
		// unchanged.
		if (StringUtils.startsWith(nodeName, "xmlns:"))
		{
			// The leading "xmlns" is dropped and the remaining parts are joined without colons.
			// For example, "xmlns:dc" gives "dc" and "xmlns:a:b" gives "ab".
			String[] chunks = StringUtils.split(nodeName, new char[] { ':' });

			String result = StringUtils.EMPTY;
			for (int i = 1; i < chunks.length; i++)
			{
				result = StringUtils.concat(result, chunks[i]);
			}

			return result;
		}

		return nodeName;
	}

	/** 
	 Escapes the xml text.
	 
	 @param text The text.
	 @return Escaped text.
	*/
	private static String escapeXmlText(String text)
	{
		// Null and empty input are returned unchanged. Otherwise each of & ' < > " becomes its
		// entity, so a<b&c gives a&lt;b&amp;c.
		if (StringUtils.isNullOrEmpty(text))
		{
			return text;
		}

		// Ampersands are escaped first so the entities added below stay intact.
		return StringUtils.replace(
			StringUtils.replace(
				StringUtils.replace(
					StringUtils.replace(
						StringUtils.replace(text, "&", "&amp;"),
					"'",
					"&apos;"),
				"<",
				"&lt;"),
			">",
				"&gt;"),
		"\"",
			"&quot;");
	}
}
