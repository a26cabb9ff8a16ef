package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/** 
 Właściwości elementu matematycznego z elementami podrzędnymi <m:chr>, <m:pos>, <m:vertJc> i <m:ctrlPr>.
*/
public class MathPropertiesElement extends TextElementBase
{
	/** 
	 Opcjonalny element podrzędny <m:chr>.
	 @see #getCharacter()
	 @see #setCharacter(MathCharValue)
	*/
	private MathCharValue character;

	/** 
	 Opcjonalny element podrzędny <m:pos>.
	 @see #getPosition()
	 @see #setPosition(MathValue4)
	*/
	private MathValue4 position;

	/** 
	 Opcjonalny element podrzędny <m:vertJc>.
	 @see #getVerticalJustification()
	 @see #setVerticalJustification(MathValue4)
	*/
	private MathValue4 verticalJustification;

	/** 
	 Opcjonalny element podrzędny <m:ctrlPr>.
	 @see #getControlProperties()
	*/
	private RunElement controlProperties;

	/**
	 * The case numbers in the constructor are positions in this list. Children are matched by
	 * local name, so any prefix is accepted.
	 */
	private static final NameIndex KEYS = new NameIndex("chr", "pos", "vertJc", "ctrlPr" );

	public MathPropertiesElement()
	{
	}

	public MathPropertiesElement(XmlReader2 reader)
	{
		final XmlReader2 reader2 = reader;
		readChildren(reader, new NodeFilter2() { @Override public boolean accept(XmlReader2 arg1){
			switch (KEYS.indexOf(reader2.getLocalName())) {
		
				case 0:
					MathPropertiesElement.this.character = new MathCharValue(reader2);
					break;
		
				case 1:
					MathPropertiesElement.this.position = new MathValue4(reader2);
					break;
		
				case 2:
					// pos and vertJc share the type MathValue4; only the field chosen here keeps
					// them apart.
					MathPropertiesElement.this.verticalJustification = new MathValue4(reader2);
					break;
		
				case 3:
					MathPropertiesElement.this.controlProperties = new RunElement(reader2);
					break;
		
				default:
					// Unknown children return false and are left to readChildren.
					return false;
			}
		
			return true;
	
		} }  );
	}


	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// Children are written in the fixed order chr, pos, vertJc, ctrlPr, whatever order they
		// were read in, and null ones are skipped.
		if (this.character != null)
		{
			this.character.writeElement("m", writer, "chr");
		}
		if (this.position != null)
		{
			this.position.writeElement("m", writer, "pos");
		}
		if (this.verticalJustification != null)
		{
			this.verticalJustification.writeElement("m", writer, "vertJc");
		}
		if (this.controlProperties != null)
		{
			this.controlProperties.writeElement("m", writer, "ctrlPr");
		}
		writer.endElement();
	}

	/** 
	 Ustawia opcjonalny element podrzędny <m:chr>.
	 Istniejąca wartość zostanie zastąpiona.
	 @see #getCharacter()
	*/
	public final void setCharacter(MathCharValue character)
	{
		// Null is accepted and removes <m:chr> from the output.
		this.character = character;
	}

	/**
	 * Same contract as setCharacter: this replaces any existing value, and null omits <m:pos>.
	 */
	public final void setPosition(MathValue4 value)
	{
		this.position = value;
	}

	public final void setVerticalJustification(MathValue4 value)
	{
		this.verticalJustification = value;
	}

	/** 
	 Dodaje element podrzędny <m:ctrlPr>.
	 Będzie zgłaszany wyjątek, jeżeli taki element już został dodany.
	 @see #getControlProperties()
	*/
	public final RunElement addControlProperties()
	{
		// ctrlPr has no setter, so once present, whether parsed or added, it cannot be replaced
		// through this class.
		if (this.controlProperties != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <ctrlPr> element can be added.");
		}
		this.controlProperties = new RunElement();
		return this.controlProperties;
	}

	/** 
	 Pobiera opcjonalny element podrzędny <m:chr>.
	 @see #setCharacter(MathCharValue)
	*/
	public final MathCharValue getCharacter()
	{
		return this.character;
	}

	public final MathValue4 getPosition()
	{
		return this.position;
	}

	public final MathValue4 getVerticalJustification()
	{
		return this.verticalJustification;
	}

	/** 
	 Pobiera opcjonalny element podrzędny <m:ctrlPr>.
	 @see #addControlProperties()
	*/
	public final RunElement getControlProperties()
	{
		return this.controlProperties;
	}
}
