/*
 * Wraps at most one control-properties child, read from or written as a "ctrlPr" element holding a
 * RunElement. Parsing builds the child from the reader when a "ctrlPr" node is met, while callers
 * building a new element use addControlProperties instead. Writing starts the element under the
 * given prefix and name, emits the child under the "m" prefix, then ends the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ControlPropertiesElement extends TextElementBase {
	private RunElement controlProperties;
	
	private static final NameIndex elementNames = new NameIndex("ctrlPr");

	public ControlPropertiesElement(XmlReader2 reader)
	{
		// Any other child name makes the filter return false, and a second "ctrlPr" replaces the
		// RunElement built for the first one.
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (elementNames.indexOf(reader.getLocalName()))
				{
					case 0:
						controlProperties = new RunElement(reader);
						return true;
				}
				return false;
			}
		});
	}
			
	public ControlPropertiesElement()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// With no child, only an empty element is written.
		if (controlProperties != null)
			controlProperties.writeElement("m", writer, "ctrlPr");
		writer.endElement();
	}

	/**
	 * Adds a new &lt;ctrlPr&gt; element. Only one such element can be added.
	 * @return New added &lt;ctrlPr&gt; element.
	 */
	public final RunElement addControlProperties()
	{
		// The guard keeps the single-child rule, so a second call fails rather than dropping the
		// first RunElement.
		if (controlProperties != null)
			throw new Exception("Only one <ctrlPr> element can be added.");
		controlProperties = new RunElement();
		return controlProperties;
	}
	
	/**
	 * The &lt;ctrlPr&gt; element, or null if there is none.
	 */
	public final RunElement getControlProperties() { return controlProperties; }
}
