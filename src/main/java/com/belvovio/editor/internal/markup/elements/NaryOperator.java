/*
 * Holds an n-ary operator's optional properties and its sub, sup and e parts, read from children
 * matched by local name. writeElement emits them in the fixed order naryPr, sub, sup, e, whatever
 * the input order. It calls the three parts without null checks, so they must be present. The
 * no-argument constructor supplies empty ones, while the reading constructor sets only the parts
 * that appear.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/*
* Specifies an nary operator.
*/
public class NaryOperator extends TextElementBase
{
	/**
	 * Optional: writeElement writes naryPr only when this is set.
	 */
	private MathNaryPr naryProperties;
	private AccentElement subscript;
	private AccentElement superscript;
	private AccentElement body;
	
	private static final NameIndex keys = new NameIndex("naryPr", "sub", "sup", "e");
	
	public NaryOperator(XmlReader2 reader)
	{
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch(keys.indexOf(reader.getLocalName()))
				{
					case 0:
						naryProperties = new MathNaryPr(reader);
						break;
						
					case 1:
						subscript = new AccentElement(reader);
						break;
						
					case 2:
						superscript = new AccentElement(reader);
						break;
	
					case 3:
						body = new AccentElement(reader);
						break;
	
					default:
						// Other children are refused; a repeated known child replaces the part
						// read before it.
						return false;
				}
				
				return true;
			}
		});
	}

	public NaryOperator()
	{
		this.subscript = new AccentElement();
		this.superscript = new AccentElement();
		this.body = new AccentElement();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) 
	{
		writer.writeAttributeValue(prefix, name, null);
		
		if(this.naryProperties != null)
			this.naryProperties.writeElement("m", writer, "naryPr");
		
		this.subscript.writeElement("m", writer, "sub");
		this.superscript.writeElement("m", writer, "sup");
		this.body.writeElement("m", writer, "e");
		
		writer.writeEndElement();
	}

	public final void setNaryProperties(MathNaryPr value)
	{
		naryProperties = value;
	}

	public final MathNaryPr getNaryProperties()
	{
		return naryProperties;
	}

	public final AccentElement getSubscript()
	{
		return subscript;
	}

	public final AccentElement getSuperscript()
	{
		return superscript;
	}

	public final AccentElement getBody()
	{
		return body;
	}
}
