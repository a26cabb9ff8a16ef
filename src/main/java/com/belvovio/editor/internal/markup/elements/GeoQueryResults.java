/*
 * Groups up to four optional geo query result children. The reader constructor sends each child,
 * by local name, into its field. writeElement writes the non-null ones in the fixed table order
 * under the cx prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class GeoQueryResults extends TextElementBase
{
	private GeoLocationQueryResults geoLocationResults;
	private GeoDataEntityQueryResults geoDataEntityResults;
	private GeoDataQueryResults geoDataPointResults;
	private GeoChildEntityList geoChildEntitiesResults;

	/**
	 * Table position equals the case number in the constructor's switch; the case comments use the
	 * field names, while the strings matched are these element names.
	 */
	private static final NameIndex attributeNames = new NameIndex(
		"geoLocationQueryResults",
		"geoDataEntityQueryResults",
		"geoDataPointToEntityQueryResults",
		"geoChildEntitiesQueryResults");

	public GeoQueryResults(final XmlReader2 reader)
	{
		// A child with any other name is reported as unhandled; a repeated known child overwrites
		// the earlier one, so only the last is kept.
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (attributeNames.indexOf(reader.getLocalName())) {
					case 0: // geoLocationResults
						geoLocationResults = new GeoLocationQueryResults(reader);
						break;
					case 1: // geoDataEntityResults
						geoDataEntityResults = new GeoDataEntityQueryResults(reader);
						break;
					case 2: // geoDataPointResults
						geoDataPointResults = new GeoDataQueryResults(reader);
						break;
					case 3: // geoChildEntitiesResults
						geoChildEntitiesResults = new GeoChildEntityList(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	/**
	 * Leaves every result null, so writing such an instance produces the element with no children.
	 */
	public GeoQueryResults()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// Output order is set here and does not follow input order, so children read in another
		// order are written back in table order.
		if (this.geoLocationResults != null)
			this.geoLocationResults.writeElement("cx", writer, "geoLocationQueryResults");
		if (this.geoDataEntityResults != null)
			this.geoDataEntityResults.writeElement("cx", writer, "geoDataEntityQueryResults");
		if (this.geoDataPointResults != null)
			this.geoDataPointResults.writeElement("cx", writer, "geoDataPointToEntityQueryResults");
		if (this.geoChildEntitiesResults != null)
			this.geoChildEntitiesResults.writeElement("cx", writer, "geoChildEntitiesQueryResults");

		writer.writeEndElement();
	}
}
