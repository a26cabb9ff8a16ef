/*
 * Holds the ink mapping read and write entry points, neither of which converts any data.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.markup.elements.XmlMapping2;

class MappingElementSerializer
{
	public static void loadMappingElementData(Ink ink, ReservedSeries reservedSeries, XmlMapping2 mappingElement)
	{
		// A null element returns quietly; any other element throws NotImplementedException, and
		// writeMappingData throws on every call.
		if (mappingElement == null) return;
		throw new NotImplementedException("LoadMappingElementData");
	}

	public static void writeMappingData(ReservedSeries reservedSeries, XmlMapping2 mappingElement)
	{
		throw new NotImplementedException("WriteMappingData");
	}
}
