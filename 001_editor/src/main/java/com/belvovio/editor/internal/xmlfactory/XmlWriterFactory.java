/*
 * isNativeEnabled returns false, so create always returns a new StandardXmlHandler rather than the
 * shared XmlHandlers.shared instance.
 */
package com.belvovio.editor.internal.xmlfactory;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.StandardXmlHandler;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlHandler;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlHandlers;

public final class XmlWriterFactory
{
	private static boolean isNativeEnabled()
	{
		return false;
	}

	public static XmlHandler create()
	{
		if (isNativeEnabled())
		{
			return XmlHandlers.shared;
		}
		else
		{
			return new StandardXmlHandler();
		}
	}
}
