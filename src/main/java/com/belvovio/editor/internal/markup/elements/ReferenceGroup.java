/*
 * Reads and writes an element carrying an optional Id attribute and any number of Reference
 * children, each held as an XmlDsigReference. The reading constructor fills both from the reader,
 * and the no-argument constructor starts empty so the caller can build through addReference.
 * writeElement emits Id, then every reference under an empty prefix, then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Represents an element with an Id attribute and &lt;Reference&gt; children
 *
 */
public class ReferenceGroup extends TextElementBase 
{
	private String id;
	private List<XmlDsigReference> references;
	
	private static final NameIndex ATTRIBUTES =
		new NameIndex(
			"Id", "Reference"
		);

	/**
	 * Reads the element and its &lt;Reference&gt; children
	 * @param reader
	 */
	public ReferenceGroup(XmlReader2 reader) 
	{
		initReferences();
		
		readAttributes(
			reader,
			new AttributeHandler() {
				@Override
				public boolean handle(String name, String value)
				{
					switch (ATTRIBUTES.indexOf(name))
					{
						case 0:
							id = value;
							return true;
					}
					
					return false;
				}
			}
		);
		
		readChildren(
			reader,
			new NodeFilter2() {
				@Override
				public boolean accept(XmlReader2 child)
				{
					// Only children whose local name is Reference are taken, each appended to the
					// list; any other child is refused by returning false.
					switch (ATTRIBUTES.indexOf(reader.getLocalName()))
					{
						case 1:
							XmlDsigReference reference = new XmlDsigReference(reader);
							
							references.addItem(reference);
							return true;
					}
					
					return false;
				}
			}
		);
	}

	/**
	 * Creates an empty element
	 */
	public ReferenceGroup()
	{
		initReferences();
	}
	
	private void initReferences()
	{	
		this.references = new List<XmlDsigReference>();
	}

	@Override
	public void writeElement(
		String prefix, 
		OoxmlUriWriter writer, 
		String name
	)
	{
		writer.writeAttributeValue(prefix, name, null);
		
		if (this.id != null)
		{
			writer.writeAttributeUri("Id", this.id);
		}
		
		Iterator<XmlDsigReference> iterator = this.references.iterator();
		try
		{
			while (iterator.hasNext())
			{
				XmlDsigReference reference = (XmlDsigReference)iterator.next();
				// An empty prefix is passed so each Reference is written without one.
				reference.writeElement("", writer, "Reference");
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		
		writer.writeEndElement();
	}
	
	/**
	 * Appends a new empty reference and returns it for the caller to fill; it is written on the
	 * next writeElement call.
	 */
	public final XmlDsigReference addReference()
	{
		XmlDsigReference reference = new XmlDsigReference();
		
		this.references.addItem(reference);
		
		return reference;
	}
	
	public final XmlDsigReference[] getReferences()
	{
		// Returns the references as an array; new entries are added through addReference.
		return this.references.toArray(new XmlDsigReference[0]);
	}
}
