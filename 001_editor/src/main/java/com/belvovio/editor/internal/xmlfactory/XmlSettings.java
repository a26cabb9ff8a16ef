/*
 * Fixed XML settings: isDisabled and isLegacyMode both return false, so createWriter always
 * returns a new StandardXmlHandler and never null.
 */
package com.belvovio.editor.internal.xmlfactory;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.StandardXmlHandler;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlHandler;

public final class XmlSettings
{

	public static boolean isDisabled()
	{
		return false;
	}

	public static XmlHandler createWriter()
	{
		if (isDisabled())
		{
			return null;

		}
		else
		{
			return new StandardXmlHandler();
		}
	}

	public static boolean isLegacyMode()
	{
		return false;
	}
}
