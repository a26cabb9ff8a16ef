package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Signature policy used by the signer.
 * 
 */
public class SignaturePolicy extends TextElementBase
{
	// region Children
	private java.lang.String policy;
	// endregion

	// region AttributeNames
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("SignaturePolicyImplied");
	// endregion

	// region Constructors
	public SignaturePolicy(final XmlReader2 xmlReader)
	{
		// child elements initialization
		readChildren(xmlReader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 xmlReader)
			{
				switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName()))
				{
					// region SignaturePolicyImplied
					case 0:
					{
						// The element's text is read first. An empty element has no end tag to
						// wait for, so it returns at once.
						policy = xmlReader.readString();
						if (xmlReader.isEmptyElement())
						{
							return true;
						}

						// append content up to the end tag (node type 15)
						while (xmlReader.getNodeType() != 15)
						{
							xmlReader.read();
							policy = StringHelper.concat(policy, xmlReader.readString());
						}
						return true;
					}
					// endregion

					default:
					{
						// Any other child is left to the base reader and is not stored.
						return false;
					}
				}
			}
		});
	}

	/**
	 * policy stays null until setPolicy is called.
	 */
	public SignaturePolicy()
	{
	}

	// endregion

	// region Methods
	@Override
	public void writeElement(String namespace, OoxmlUriWriter xmlWriter, String elementName)
	{
		xmlWriter.writeAttributeValue(namespace, elementName, /* in */(String) null);

		// SignaturePolicyImplied is passed to writeTextElement on every write, with prefix "xd",
		// whether or not policy was set.
		writeTextElement("xd", xmlWriter, "SignaturePolicyImplied", policy, false);

		xmlWriter.writeEndElement();
	}

	// endregion

	// region Properties
	public final void setPolicy(java.lang.String value)
	{
		policy = value;
	}
	// endregion
}
