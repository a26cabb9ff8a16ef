package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.po;
import com.belvovio.editor.internal.imaging.util.jb;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

// <summary>
// XML digital signature.
// </summary>
public class DigitalSignature2 extends w1
{
	// <summary>
	// Signature identifier. (Opt)
	// </summary>
	private String signatureId;

	// <summary>
	// Signed information element.
	// </summary>
	private a2 signedInfo;

	// <summary>
	// Signature value element.
	// </summary>
	private pv signatureValue;

	// <summary>
	// Key information element. (Opt)
	// </summary>
	private g1 keyInfo;

	// <summary>
	// XML signature object elements. (0..n)
	// </summary>
	private List<ai> objects;

	// <summary>
	// Attributes and elements.
	// </summary>
	private static final po attrNames = new po("Id", "SignedInfo", "SignatureValue", "KeyInfo", "Object");

	// <summary>
	// Initializes a new instance of the <see cref="DigitalSignature2"/> class.
	// </summary>
	// <param name="reader">XML reader.</param>
	public DigitalSignature2(final XmlReader2 reader)
	{
		// The objects list must exist before element parsing, because Object children are appended
		// to it.
		initLists();

		w9(reader, new w1.w9()
		{
			@Override
			public boolean w9(String name, String value)
			{
				switch (attrNames.w9(name))
				{
					case 0: // Id
						signatureId = value;
						break;
					default:
						return false;
				}

				return true;
			}
		});

		w9(reader, new w1.ky()
		{
			@Override
			public boolean w9(XmlReader2 node)
			{
				// A repeated SignedInfo, SignatureValue or KeyInfo replaces the earlier one. Only
				// Object elements accumulate.
				switch (attrNames.w9(reader.getLocalName()))
				{
					case 1: // SignedInfo
						signedInfo = new a2(reader);
						break;
					case 2: // SignatureValue
						signatureValue = new pv(reader);
						break;
					case 3: // KeyInfo
						keyInfo = new g1(reader);
						break;
					case 4: // Object
						ai obj = new ai(reader);
						objects.addItem(obj);
						break;
					default:
						return false;
				}

				return true;
			}
		});
	}

	public DigitalSignature2()
	{
		// SignedInfo and SignatureValue are created up front because w9 writes them without a null
		// check. KeyInfo stays optional.
		initLists();
		signedInfo = new a2();
		signatureValue = new pv();
	}

	private void initLists()
	{
		this.objects = new List<ai>();
	}

	// <summary>
	// Writes the element.
	// </summary>
	// <param name="prefix">Element prefix.</param>
	// <param name="writer">Output.</param>
	// <param name="qname">Element name.</param>
	@Override
	public void w9(String prefix, jb writer, String qname)
	{
		// The element is always written unprefixed in the XML-DSig namespace, and the prefix
		// argument is ignored.
		writer.w9("", qname, "http://www.w3.org/2000/09/xmldsig#");

		// The mdssi and xd namespaces are declared only when the writer's lookup for that
		// namespace yields null.
		if (writer.w9("http://schemas.openxmlformats.org/package/2006/digital-signature") == null)
			writer.dz("xmlns", "mdssi", null, "http://schemas.openxmlformats.org/package/2006/digital-signature");
		if (writer.w9("http://uri.etsi.org/01903/v1.3.2#") == null)
			writer.dz("xmlns", "xd", null, "http://uri.etsi.org/01903/v1.3.2#");

		if (signatureId != null)
			writer.ky("Id", signatureId);

		// Children follow the XML-DSig order: SignedInfo, SignatureValue, optional KeyInfo, then
		// any Object elements.
		signedInfo.w9("", writer, "SignedInfo");
		signatureValue.w9("", writer, "SignatureValue");

		if (keyInfo != null)
			keyInfo.w9("", writer, "KeyInfo");

		Iterator iterator = objects.iterator();
		try
		{
			while (iterator.hasNext())
				((ai)iterator.next()).w9("", writer, "Object");
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		writer.b4();
	}

	// <summary>
	// Creates key information element.
	// </summary>
	// <returns>New key information element.</returns>
	// <exception cref="Exception">Only one &lt;keyInfo&gt; element can be added.</exception>
	public final g1 createKeyInfo()
	{
		// At most one KeyInfo is allowed. A second call throws instead of replacing the existing
		// one.
		if (keyInfo != null)
			throw new Exception("Only one <keyInfo> element can be added.");

		keyInfo = new g1();
		return keyInfo;
	}

	// <summary>
	// Adds XML signature object.
	// </summary>
	// <returns>New XML signature object.</returns>
	public final ai addObject()
	{
		ai xmlSignature = new ai();
		objects.addItem(xmlSignature);
		return xmlSignature;
	}

	// <summary>
	// Sets signature identifier.
	// </summary>
	// <value>
	// The signature identifier.
	// </value>
	public final void setSignatureId(String value) {
		signatureId = value;
	}

	// <summary>
	// Gets signed information element.
	// </summary>
	// <value>
	// The signed information element.
	// </value>
	public final a2 getSignedInfo() {
		return signedInfo;
	}

	// <summary>
	// Gets signature value element.
	// </summary>
	// <value>
	// The signature value element.
	// </value>
	public final pv getSignatureValue() {
		return signatureValue;
	}

	// <summary>
	// Gets key information element.
	// </summary>
	// <value>
	// The key information element.
	// </value>
	public final g1 getKeyInfo() {
		return keyInfo;
	}

	// <summary>
	// Gets XML signature object elements.
	// </summary>
	// <value>
	// The XML signature object elements.
	// </value>
	public final ai[] getObjects() {
		return objects.toArray(new ai[0]);
	}
}
