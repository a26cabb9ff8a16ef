/*
 * Holds an optional equation string, read from an eqn attribute, and writes it back out. The
 * reading constructor stores only eqn, reports every other attribute as unhandled by returning
 * false, then calls skipElement on the reader. writeElement adds eqn only when it has been set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents an element that carries an optional eqn attribute.
 */
public class EquationElement extends TextElementBase
{
	private String equation;
	
	public EquationElement(XmlReader2 reader)
	{
		this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value)
			{
				// Any name other than eqn falls through to return false, so it is left unhandled
				// here.
				switch (attributeNames.indexOf(name))
				{
					case 0: // eqn
						equation = value;
						return true;
				}
				
				return false;
			}
		});
		
		this.skipElement(reader);
	}
	public EquationElement()
	{
	}
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// This call is paired with writeEndElement below, so eqn has to be written between the
		// two.
		writer.writeAttributeValue(prefix, localName, null);
		
		if (this.equation != null)
		{
			writer.writeAttributeUri("eqn", this.equation); //NON-NLS
		}
		
		writer.writeEndElement();
	}
	
	public final String getEquation() {
		return equation;
	}
	/**
	 * Setting null removes the eqn attribute from the next write.
	 */
	public final void setEquation(String value) {
		equation = value;
	}
	
	private static final NameIndex attributeNames = new NameIndex("eqn"); //NON-NLS
}
