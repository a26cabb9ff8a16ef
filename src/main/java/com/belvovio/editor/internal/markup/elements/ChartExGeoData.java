/*
 * Reads and writes a geo data element holding at most one child-entities query and one
 * child-entities collection. The reading constructor passes each child element to the readChildren
 * filter, which builds the matching object. writeElement then emits the element with whichever
 * children were set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ChartExGeoData extends TextElementBase {

	private GeoEntity2 query;
	
	private GeoHierarchyCollection entities;
	
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"geoChildEntitiesQuery",
		"geoChildEntities"
	); 
	
	public ChartExGeoData(XmlReader2 reader) {
		this.readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 current) {
				// Child local names are matched against ATTRIBUTE_NAMES: index 0 builds the query,
				// 1 builds the collection, and any other name returns false so the filter reports
				// that child as unhandled.
				switch(ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					ChartExGeoData.this.query = new GeoEntity2(reader);
					break;
				case 1:
					ChartExGeoData.this.entities = new GeoHierarchyCollection(reader);
					break;
				default:
					return false;				
				}
				
				return true;				
			}
		});
	}

	public ChartExGeoData() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);
		
		if(this.query != null) {
			// Both children are written with the cx prefix, whatever prefix the caller passed for
			// this element.
			this.query.writeElement("cx", writer, "geoChildEntitiesQuery");
		}
		if(this.entities != null) {
			this.entities.writeElement("cx", writer, "geoChildEntities");
		}
		
		writer.writeEndElement();
	}
}
