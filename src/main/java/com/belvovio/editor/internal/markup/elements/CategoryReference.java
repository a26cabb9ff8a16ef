/*
 * Reads and writes an element holding a formula string, an optional multi-level string cache and
 * an optional extension list. The reading constructor dispatches each child by its local name
 * through attributeNames. writeElement emits the children in a fixed order: formula, then cache,
 * then extensions. createMultiLevelCache lets a caller add the cache once when building an element
 * from scratch.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class CategoryReference extends TextElementBase
{
	private String formula;
	private PivotFieldItems multiLevelCache;
	private ExtensionList2 extensionList;
	
	public CategoryReference(final XmlReader2 reader)
	{
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(final XmlReader2 childReader)
			{
				// Case numbers follow the order of names in attributeNames, so reordering that
				// table changes which branch runs.
				switch(attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						formula = reader.getValue();
						if (!reader.isEmptyElement())
						{
							// The formula text may span several nodes; each one's value is
							// appended in turn until the reader reports node type 15.
							while (reader.getNodeType() != 15)
							{
								reader.read();
								formula = StringHelper.concat(formula, reader.getValue());
							}
						}
						break;
					}
					case 1:
					{
						multiLevelCache = new PivotFieldItems(reader);
						break;
					}
					case 2:
					{
						extensionList = new ExtensionList2(reader);
						break;
					}
					default:
					{
						return false;
					}
				}
				return true;
			}
		});
	}
	
	public CategoryReference()
	{}
	
	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		writeTextElement("c", writer, "f", formula, false);
		if (multiLevelCache != null)
		{
			multiLevelCache.writeElement("c", writer, "multiLvlStrCache");
		}
		if (extensionList != null)
		{
			extensionList.writeElement("c", writer, "extLst");
		}
		writer.writeEndElement();
	}
	
	public final PivotFieldItems createMultiLevelCache()
	{
		// Throws when a cache already exists, so an existing one is never silently replaced.
		if (multiLevelCache != null)
			throw new Exception("Only one <multiLvlStrCache> element can be added.");
		
		multiLevelCache = new PivotFieldItems();
		return multiLevelCache;
	}
	
	public final String getFormula()
	{
		return formula;
	}
	public final void setFormula(final String value)
	{
		formula = value;
	}
	public final PivotFieldItems getMultiLevelCache()
	{
		return multiLevelCache;
	}
	
	public final ItemGroup getExtensionList()
	{
		return extensionList;
	}
	
	private static final NameIndex attributeNames = new NameIndex
	(
		"f",
		"multiLvlStrCache",
		"extLst"
	);
}
