package com.belvovio.editor.internal.c.a.i.xmp;

/**
 * A value of the XMP packet that writes itself as XML.
 */
public interface IXmlValue
{
	/**
	 * Gets the XML text of this value.
	 *
	 * @return The XML text.
	 */
	String getXmlValue();
}
