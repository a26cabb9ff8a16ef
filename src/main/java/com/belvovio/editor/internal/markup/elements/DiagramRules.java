/*
 * Keeps the rule children of a diagram element as DiagramPointElement objects. Reading turns each
 * child named rule into one entry, and writing emits them back under the dgm prefix in list order.
 * getRules exposes them as an array. Children with other names are not stored.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DiagramRules extends TextElementBase
{
	private List<DiagramPointElement> rules;

	private static final NameIndex ATTRIBUTES = new NameIndex("rule");

	public DiagramRules(XmlReader2 reader)
	{
		initRules();

		readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// Each rule child adds one more entry, and nothing limits the count. An element
				// with no rule children leaves the list empty.
				switch (ATTRIBUTES.indexOf(reader.getName()))
				{
					case 0:
						final DiagramPointElement diagramPoint = new DiagramPointElement(reader);
						rules.addItem(diagramPoint);
						return true;

					default:
						return false;

				}
			}
		});
	}

	public DiagramRules()
	{
		initRules();
	}

	private void initRules()
	{
		this.rules = new List<DiagramPointElement>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(prefix, elementName, null);

		Iterator<DiagramPointElement> rulesIter =  rules.iterator();

		try 
		{
			while (rulesIter.hasNext())
			{
				final DiagramPointElement rulesNext = rulesIter.next();
				rulesNext.writeElement("dgm", writer, "rule");
			}
		} 
		finally 
		{
			// Disposal runs in the finally block, so a disposable iterator is released even if a
			// rule fails to write.
			if (TypeHelper.isDisposableIterator(rulesIter, IDisposable.class))
	        {
				final IDisposable disposable = (IDisposable)rulesIter;
	            disposable.dispose();
	        }
		}

		writer.endElement();
	}

	/**
	 * Only the reader constructor fills the list, so an instance from the no-arg constructor
	 * returns no rules here.
	 */
	public final DiagramPointElement[] getRules()
	{
		return rules.toArray(new DiagramPointElement[0]);
	}
}
