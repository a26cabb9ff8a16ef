package com.belvovio.editor.internal.layout4;

/**
 The :link pseudo-class: matches an "a" element that has an href attribute.
 */
final class LinkSelector extends VersionedBase
{
	final boolean matches(XmlNode2 element, int itemIndex)
	{
		return "a".equals(element.getPrefix())
			&& (element.getAttribute("href") != null);
	}
	
	/**
	 * The pseudo name carries the leading colon; the tag name does not.
	 */
	final String toCssString()
	{
		return ":link";
	}
	
	protected final String getKey()
	{
		return "link";
	}
}
