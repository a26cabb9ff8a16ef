/*
 * Looks up a chart part by a fixed identifier in an item group and, when it is found, builds a
 * VaryColors object from its dataDisplayOptions16 child. Each matching child is cut out as outer
 * XML and parsed again with a namespace-aware text reader. A null group or a missing part leaves
 * options unset, and a runtime failure while walking or parsing the part is swallowed.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.io.StringReader2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlTextReader;

public class DataDisplayOptions extends PartLookup
{
	private VaryColors options;
	private ChartPart part;

	private static final NameIndex elementNames = new NameIndex
	(
		"dataDisplayOptions16"
	);

	public DataDisplayOptions(final ItemGroup group)
	{
		if (group == null)
			return;
		part = findPart(group, "{56B9EC1D-385E-4148-901F-78D8002777C0}");
		if (part == null)
			return;
		try
		{
			for (final XmlNode xmlNode : (Iterable<XmlNode>)part.getXmlDocument().getDocumentElement())
			{
				switch (elementNames.indexOf(xmlNode.getLocalName()))
				{
				// When several matching children exist, each one replaces the previous options, so
				// the last one wins.
				case 0 /* dataDisplayOptions16 */:
					final StringReader2 reader = new StringReader2(xmlNode.getOuterXml());
					try
					{
						final XmlTextReader xmlReader = new XmlTextReader(reader);
						try
						{
							xmlReader.setNamespaces(true);
							// Steps past non-element nodes so that VaryColors starts on the
							// element itself; if no element is found, options keeps its earlier
							// value.
							while (!xmlReader.isAtEnd() && xmlReader.getNodeType() != 1 /* Element */)
								xmlReader.readNext();
							if (!xmlReader.isAtEnd())
								setOptions(new VaryColors(xmlReader));
						}
						finally { if (xmlReader != null) { xmlReader.dispose(); } }
					}
					finally { if (reader != null) { reader.dispose(); } }
					break;
				}
			}
		}
		catch (final RuntimeException e) { MiscUtils.ignoreException(e); }
	}

	public final VaryColors getOptions() { return options; }

	public final void setOptions(final VaryColors value) { options = value; }
}
