/*
 * Collects ConditionalRule2 children named constr and writes them back in order under the dgm
 * prefix inside one wrapper element. Both constructors create the empty list first, so the reading
 * path can append to it as children arrive.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class ConstraintsElement extends TextElementBase
{
	private List<ConditionalRule2> constraints;

	public ConstraintsElement(XmlReader2 reader)
	{
		super();

		this.initialize();
		this.readChildren(
			reader,
			new NodeFilter2()
			{
				@Override
				public boolean accept(XmlReader2 current)
				{
					switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
					{
		            case 0:
		                // Each constr child becomes a new rule appended at the end, so duplicates
		                // are kept and document order is preserved.
		                ConditionalRule2 constr = new ConditionalRule2(reader);
						ConstraintsElement.this.constraints.addItem(constr);
						return true;
		            default:
						return false;
					}
				}
			}
		);
	}

	public ConstraintsElement()
	{
		super();

		this.initialize();
	}

	private void initialize()
	{

		this.constraints = new List<ConditionalRule2>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		Iterator iterator = this.constraints.iterator();
		try
		{
			while (iterator.hasNext())
				((ConditionalRule2)iterator.next()).writeElement("dgm", writer, "constr");
		}
		finally
		{
			// The iterator is disposed in the finally block only when it implements IDisposable,
			// so cleanup runs even if writing a rule throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		writer.endElement();
	}

	public final ConditionalRule2[] getConstraints()
	{
		// Returns the rules as an array in list order; an element with no constr children yields
		// an empty array.
		return this.constraints.toArray(new ConditionalRule2[0]);
	}

	private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"constr"
	);
}
