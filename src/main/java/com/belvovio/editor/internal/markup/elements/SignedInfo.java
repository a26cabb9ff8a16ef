/*
 * Models an XML-signature SignedInfo element: an optional Id attribute, a canonicalization method,
 * a signature method and a list of references. The reader constructor reads Id from the
 * attributes, then builds child objects chosen by local name. The no-argument constructor creates
 * empty method elements instead. writeElement emits Id if set, then both methods, then every
 * reference, always in that order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class SignedInfo extends TextElementBase
{
	private String id;

	/**
	 * Filled only by a CanonicalizationMethod child in the reader constructor, or created empty by
	 * the no-argument constructor.
	 */
	private AlgorithmElement2 canonicalizationMethod;

	private AlgorithmElement signatureMethod;

	private List<XmlDsigReference> references;

	/**
	 * One table serves both handlers: index 0 is the Id attribute, and indexes 1-3 are child
	 * element names.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("Id", "CanonicalizationMethod", "SignatureMethod", "Reference");

	/**
	 * Only references is created here; the two method fields stay null unless matching children
	 * appear, and writeElement requires both.
	 */
	public SignedInfo(XmlReader2 reader)
	{
		initReferences();
		

		this.readAttributes(reader, new TextElementBase.AttributeHandler()
        {
                     @Override
                     public boolean handle(String key, String value)
                     {
                         switch (ATTRIBUTE_NAMES.indexOf(key))
                         {
                             case 0:
                                 {
                                     id = value;
                                     return true;
                                 }

                             default:
                           return false;
                         }
                     }
        });
		this.readChildren(reader, new TextElementBase.NodeFilter2()
        {
                     @Override
                     public boolean accept(XmlReader2 reader1)
                     {
                         // The lookup and the child constructors use the constructor's reader, not
                         // the reader1 parameter.
                         switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                         {
                             case 1:
                                 {
                                     // A repeated child replaces the earlier one, so only the last
                                     // CanonicalizationMethod or SignatureMethod read is kept.
                                     canonicalizationMethod = new AlgorithmElement2(reader);
                                     break;
                                 }

                             case 2:
                                 {
                                         signatureMethod = new AlgorithmElement(reader);
                                     break;
                                 }

                             case 3:
                                 {
                                     XmlDsigReference reference = new XmlDsigReference(reader);
                                     // Every Reference child is appended to the list, so
                                     // duplicates are all kept.
                                     references.addItem(reference);
                                     break;
                                 }
                             default:
                                 return false;
                         }

                      // Reached only by the three known cases, each of which breaks out of the
                      // switch.
                      return true;
                     }
        });
	}

	/**
	 * Creates empty method elements so that writeElement can run without any children having been
	 * read.
	 */
	public SignedInfo()
	{
		initReferences();
		this.canonicalizationMethod = new AlgorithmElement2();
		this.signatureMethod = new AlgorithmElement();
	}

	private void initReferences()
	{
		this.references = new List<XmlDsigReference>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (this.id != null)
			writer.writeAttributeUri("Id", this.id);

		// Children are written with an empty prefix.
		this.canonicalizationMethod.writeElement("", writer, "CanonicalizationMethod");
		this.signatureMethod.writeElement("", writer, "SignatureMethod");
		Iterator<XmlDsigReference> tempVar = this.references.iterator();
		try
		{
			while (tempVar.hasNext())
			{
				XmlDsigReference item = tempVar.next();
				item.writeElement("", writer, "Reference");
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(tempVar, IDisposable.class))
			{
				((IDisposable)tempVar).dispose();
			}
		}

		writer.writeEndElement();
	}

	/**
	 * Appends a new empty reference and returns it for the caller to fill in; it is written after
	 * all existing references.
	 */
	public final XmlDsigReference addReference()
	{
		XmlDsigReference reference = new XmlDsigReference();
		this.references.addItem(reference);
		return (XmlDsigReference)reference;
		
	}

	/**
	 * Returns the held object itself, so changes made through it appear in the next writeElement.
	 */
	public final AlgorithmElement2 getCanonicalizationMethod()
	{
		return this.canonicalizationMethod;
		
	}

	public final AlgorithmElement getSignatureMethod()
	{
		return this.signatureMethod;
		
	}
}
