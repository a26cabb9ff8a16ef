/*
 * Holds the CfRule objects read from "cat" child elements and writes each one back as a dgm:cat
 * element inside this element. There is only one child kind, so the list stores the objects
 * directly with no name tag. getCategories exposes the entries as an array.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.util.TypeChecks;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DiagramCategories extends TextElementBase
{
	public DiagramCategories(XmlReader2 reader)
	{
		initCategories();
		
		// Only "cat" at index 0 is accepted; any other child returns false and adds nothing.
		readChildren(reader, new NodeFilter2() { @Override public boolean accept(XmlReader2 node) { switch (categoryNames.indexOf(reader.getLocalName()))
		{
			case 0:
				{
					CfRule rule = new CfRule(reader);
					categories.addItem(rule);
					return true;
				}

			default:
				return false;
		}}});
	}

	public DiagramCategories()
	{
		initCategories();
	}
	
	private void initCategories()
	{
		categories=new List<CfRule>();
	}
	
	private List<CfRule> categories;
	/**
	 * Contains only "cat", so indexOf can match nothing but position 0.
	 */
	private static final NameIndex categoryNames=new NameIndex("cat");

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);

		Iterator iterator = categories.iterator();
		try
		{
			// Each entry is written with the fixed prefix "dgm" and the fixed name "cat", whatever
			// prefix the caller passed for this element.
			while (iterator.hasNext())
				((CfRule) iterator.next()).writeElement("dgm", writer, "cat");
		}
		finally
		{
			// release the iterator if it holds resources
			if (TypeChecks.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		writer.writeEndElement();
	}

	public final CfRule[] getCategories()
	{
		// The array is built by toArray from the list in read order.
		return categories.toArray(new CfRule[0]);
	}
}
