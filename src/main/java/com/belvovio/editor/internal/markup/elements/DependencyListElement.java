/*
 * Collects the "dependency" child elements in document order and writes them back, each under the
 * "table" prefix, inside an element with the given prefix and name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DependencyListElement extends TextElementBase
{
	private List<DependencyElement> dependencies;

	private static final NameIndex attributeNames = new NameIndex(
			"dependency");
	public DependencyListElement(final XmlReader2 reader)
	{
		// The list must exist before readChildren runs, because the filter appends to it; the
		// no-argument constructor also creates it, so an empty instance writes no children.
		this.initDependencies();
		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 child)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:
						DependencyElement element = new DependencyElement(reader);
						dependencies.addItem(element);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public DependencyListElement()
	{
		this.initDependencies();
	}

	private void initDependencies()
	{
		this.dependencies = new List<DependencyElement>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		Iterator iterator = this.dependencies.iterator();
		try
		{
			while (iterator.hasNext())
				((DependencyElement)iterator.next()).writeElement("table", writer, "dependency");
		}
		finally
		{
			// Disposal happens in finally, so an iterator that implements IDisposable is released
			// even if writing a child throws.
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		writer.writeEndElement();
	}
}
