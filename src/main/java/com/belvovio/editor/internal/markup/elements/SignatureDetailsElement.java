/*
 * Reads and writes an element that carries an optional Id attribute and at most one each of two
 * signed-property children. The reader constructor takes Id from the attributes and then builds
 * whichever children appear. When building from code, setId and the two add methods fill the same
 * fields. writeElement emits the attribute and then the children in a fixed order, skipping
 * anything still null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/** 
 Element z atrybutem "Id" i elementami podrzędnymi <xd:SignedSignatureProperties> oraz <xd:SignedDataObjectProperties>.
*/
public class SignatureDetailsElement extends TextElementBase
{
	/** 
	 Opcjonalny atrybut "Id".
	 @see #setId(String)
	*/
	private String id;

	/** 
	 Opcjonalny element podrzędny <xd:SignedSignatureProperties>.
	 @see #addSignedSignatureProperties()
	*/
	private SignatureProperties signedSignatureProperties;

	/** 
	 Opcjonalny element podrzędny <xd:SignedDataObjectProperties>.
	 @see #addSignedDataObjectProperties()
	*/
	private CommitmentTypeList signedDataObjectProperties;

	/**
	 * Position 0 is used only by the attribute handler, and positions 1 and 2 only by the child
	 * filter. A child named Id, or an attribute named like a child, is therefore reported as
	 * unhandled.
	 */
	private static final NameIndex KEYS = new NameIndex("Id", "SignedSignatureProperties", "SignedDataObjectProperties" );

	public SignatureDetailsElement()
	{
	}

	public SignatureDetailsElement(XmlReader2 reader)
	{
		final XmlReader2 reader2 = reader;
		readAttributes(reader, new AttributeHandler() { @Override public boolean handle(String attrName, String attrValue){
		switch (KEYS.indexOf(attrName))
		{
				case 0:
					SignatureDetailsElement.this.id = attrValue;
					return true;
				default:
					return false;
		}
	
		} }   /* Id */
		 );
		readChildren(reader, new NodeFilter2() { @Override public boolean accept(XmlReader2 arg1){
			switch (KEYS.indexOf(reader2.getLocalName())) {
		
				case 1:
					// A repeated child replaces the earlier one, so only the last is kept.
					SignatureDetailsElement.this.signedSignatureProperties = new SignatureProperties(reader2);
					break;
		
				case 2:
					SignatureDetailsElement.this.signedDataObjectProperties = new CommitmentTypeList(reader2);
					break;
		
				default:
					return false;
			}
		
			return true;
	
		} }  );
	}


	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		if (this.id != null)
		{
			/* Id */
			writer.writeAttributeUri("Id", this.id);
		}
		if (this.signedSignatureProperties != null)
		{
			this.signedSignatureProperties.writeElement("xd", writer, "SignedSignatureProperties");
		}
		if (this.signedDataObjectProperties != null)
		{
			this.signedDataObjectProperties.writeElement("xd", writer, "SignedDataObjectProperties");
		}
		writer.endElement();
	}

	/** 
	 Dodaje element podrzędny <SignedSignatureProperties>.
	 Będzie zgłaszany wyjątek, jeżeli taki element już został dodany.
	*/
	public final SignatureProperties addSignedSignatureProperties()
	{
		// The guard also sees children created by the reader constructor, so calling this on an
		// element that was read with SignedSignatureProperties throws.
		if (this.signedSignatureProperties != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <signedSignatureProperties> element can be added.");
		}
		// The new child starts empty and is already attached, so the caller fills it in place.
		this.signedSignatureProperties = new SignatureProperties();
		return this.signedSignatureProperties;
	}

	/** 
	 Dodaje element podrzędny <SignedDataObjectProperties>.
	 Będzie zgłaszany wyjątek, jeżeli taki element już został dodany.
	*/
	public final CommitmentTypeList addSignedDataObjectProperties()
	{
		if (this.signedDataObjectProperties != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <signedDataObjectProperties> element can be added.");
		}
		this.signedDataObjectProperties = new CommitmentTypeList();
		return this.signedDataObjectProperties;
	}

	/** 
	 Ustawia atrybut <Id>.
	*/
	public final void setId(String id)
	{
		// Passing null removes the attribute from output, since writeElement writes Id only when
		// it is non-null.
		this.id = id;
	}

}
