/*
 * Holds two optional child elements, a geoLocationQuery and a geoLocations entry, read from
 * matching child names and written back under the cx prefix. Attributes on the element itself are
 * not read. Children absent from the input stay null and are skipped when writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class GeoLocationContainer extends TextElementBase
{
	private PostalAddress2 geoLocationQuery;
	private GeoLocationElement geoLocations;

	public GeoLocationContainer(XmlReader2 reader)
	{
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node){
				// Names match by position in knownAttributes, 0 for geoLocationQuery and 1 for
				// geoLocations; a repeated child replaces the earlier object.
				switch (knownAttributes.indexOf(reader.getName()))
				{

					case 0:
						geoLocationQuery = new com.belvovio.editor.internal.markup.elements.PostalAddress2(reader);
						return true;

					case 1:
						geoLocations = new com.belvovio.editor.internal.markup.elements.GeoLocationElement(reader);
						return true;

					default:
						return false;
				}
			}
		});
	}

	public GeoLocationContainer()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// Output order is fixed, query first, whatever order the source used.
		if (geoLocationQuery != null)
			geoLocationQuery.writeElement("cx", writer, "geoLocationQuery");
		if (geoLocations != null)
			geoLocations.writeElement("cx", writer, "geoLocations");
		writer.endElement();
	}

	private static final NameIndex knownAttributes = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex(
			"geoLocationQuery",
			"geoLocations"
	);
}
