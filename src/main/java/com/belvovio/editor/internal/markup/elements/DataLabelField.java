/*
 * Holds a chart data label field: a field GUID, a formula and an optional StringCache. The reading
 * constructor collects the txfldGUID and f texts and builds the cache from dlblFieldTableCache.
 * writeElement writes them back under the c prefix in that fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DataLabelField extends TextElementBase 
{
	/** 
	 Field GUID. 
	*/
	private String txfldGuid;
	public final String getTxfldGuid()
	{
		return txfldGuid;
	}
	
	private String formula;
	
	private StringCache tableCache;
	public final StringCache getTableCache()
	{
		return tableCache;
	}

	public DataLabelField(XmlReader2 reader)
	{
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (CHILD_NAMES.indexOf(reader.getValue()))
				{
					case 0:
						// The text may arrive in several pieces, and each read appends the next
						// piece until the reader reaches the end element; an empty element stops
						// after the first read.
						txfldGuid = reader.readString();
						if (reader.isEmptyElement()) break;
						// 15: end element node
						while (reader.getNodeType() != 15)
						{
							reader.read();
							txfldGuid = StringHelper.concat(txfldGuid, reader.readString());
						}
						break;
	
					case 1:
						// The formula is gathered the same way, piece by piece up to the end
						// element.
						formula = reader.readString();
						if (reader.isEmptyElement()) break;
						while (reader.getNodeType() != 15)
						{
							reader.read();
							formula = StringHelper.concat(formula, reader.readString());
						}
						break;
						
					case 2:
						tableCache = new StringCache(reader);
						return true;
						
					default:
						// Unknown children return false and are not stored.
						return false;
				}
				
				return true;				
			}
		});
	}
	
	public DataLabelField()
	{
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String nsUri)
	{
		writer.writeAttributeValue(prefix, nsUri, null);
		
		writeTextElement("c", writer, "txfldGUID", txfldGuid, false);
		writeTextElement("c", writer, "f", formula, false);
		// The cache is optional and is written only when present.
		if (tableCache != null) tableCache.writeElement("c", writer, "dlblFieldTableCache");
		
		writer.endElement();
	}
	
	private static final NameIndex CHILD_NAMES = new NameIndex(
		"txfldGUID",
		"f",
		"dlblFieldTableCache"
	);
}
