/*
 * Supplies the parts of an XML digital signature that the base writer calls for: a
 * SignatureProperty object carrying the signing time, digested Reference entries for each signed
 * part and for that object, the signer's certificate in KeyInfo, and the Object wrapper. Two
 * random GUIDs chosen per writer name the property (ID_ plus signatureId) and the target it points
 * to (ID_ plus referenceId). The stream built in buildSignatureObjects is read as element 0 both
 * when it is digested and when it is copied into the Object.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.DatePropertyReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.RandomBytes;
import com.belvovio.editor.internal.support.internal.SignatureUtils;
import com.belvovio.editor.internal.layout4.internal.SignerCertificate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.XmlWriter;
import com.belvovio.editor.internal.support.internal.XmlWriterOptions;

final class SignaturePropertiesWriter extends SignatureWriterBase
{
	private Guid2 signatureId;
	
	/**
	 * Both GUIDs are fixed once per writer, so every id this instance writes stays the same across
	 * its calls.
	 */
	private Guid2 referenceId = RandomBytes.newGuid();
	
	SignaturePropertiesWriter()
	{
		this.signatureId = RandomBytes.newGuid();
	}
	
	@Override
	final ByteStream2 buildSignature(MathElementCollection collection2, DigitalSignature sig) throws Exception
	{
		return this.buildObject(collection2, sig, true);
	}
	
	@Override
	protected final ByteStream2[] buildSignatureObjects(MathElementCollection collection, DigitalSignature sig) throws Exception
	{
		XmlWriter xmlWriter = new XmlWriter(new ByteStream2(), new XmlWriterOptions(false), false);
		
		xmlWriter.writeStartElement("SignatureProperty");
		// This Id is what the final Reference in writeObjectReferences points to, as # followed by
		// ID_ and signatureId.
		xmlWriter.writeAttribute("Id", this.getSignatureIdValue());
		// Target is the reference id with a leading '#', as in "#ID_<guid>", so it has to stay in
		// step with getSignatureIdName.
		xmlWriter.writeAttribute("Target", StringFormatter.format("#{0}", this.getSignatureIdName()));
		
		// Set required date/time tag.
		xmlWriter.writeStartElement("dc:date");
		xmlWriter.writeAttribute("xmlns:dc", "http://purl.org/dc/elements/1.1/");
		xmlWriter.writeText(SignaturePropertiesWriter.formatSigningTime());
		xmlWriter.writeEndElement("dc:date");
		
		xmlWriter.writeEndElement("SignatureProperty");
		xmlWriter.flush();
		
		return new ByteStream2[] {(ByteStream2)xmlWriter.getStream()};
	}
	
	@Override
	protected final void writeObjectReferences(XmlWriter writer, ByteStream2[] references, MathElementCollection collection, byte hashAlgo) throws Exception
	{
		C14nWriter c14nWriter = new C14nWriter();
		for (XmlSignatureReference xmlSignatureReference : collection)
		{
			ByteStream2 content = xmlSignatureReference.getOwner().readContent(xmlSignatureReference);
			// Only parts whose extension passes the ordinal .xml test are canonicalized before
			// hashing; other parts are digested as read.
			boolean readContent = ((boolean) StringFormatter.endsWith(".xml", PathHelper.getExtension(xmlSignatureReference.getName()), StringComparison2.ORDINAL));
			
			if (readContent)
			{
				content = c14nWriter.apply(content);
			}
			
			String digest = SignaturePropertiesWriter.computeDigest(content, hashAlgo);
			// Transforms are written only for XML parts whose canonical form is not empty.
			boolean hasContent = readContent && content.getLength() != 0;
			
			SignaturePropertiesWriter.writeReference(writer, digest, xmlSignatureReference.getName(), hasContent, hashAlgo);
		}
		
		// The last reference digests the SignatureProperty built in buildSignatureObjects. It sits
		// inside this signature's Object, so it is canonicalized with the xmldsig namespace as
		// default.
		ByteStream2 content = references[0];
		// Setting the default namespace after the loop keeps it out of the per-part
		// canonicalization above.
		c14nWriter.setDefaultNamespace("http://www.w3.org/2000/09/xmldsig#");
		SignaturePropertiesWriter.writeReference(writer, SignaturePropertiesWriter.computeDigest(c14nWriter.apply(content), hashAlgo), StringFormatter.format("#{0}", this.getSignatureIdValue()), false, hashAlgo);
	}
	
	@Override
	protected final void writeKeyInfo(XmlWriter writer, DigitalSignature signature) throws Exception
	{
		SignerCertificate x509Certificate = signature.getCertificate();
		
		writer.writeStartElement("KeyInfo");
		writer.writeStartElement("X509Data");
		writer.writeStartElement("X509IssuerSerial");
		writer.writeElement("X509IssuerName", signature.getCertificate().getIssuer().getDistinguishedName());
		// The issuer name and serial number go in X509IssuerSerial. The full certificate then
		// follows as Base64 of its encoded form.
		writer.writeElement("X509SerialNumber", SignatureUtils.getSerialNumber(x509Certificate));
		writer.closeStartTag();
		writer.writeElement("X509Certificate", MapUtil.toBase64(SignatureUtils.getEncoded(x509Certificate)));
		writer.writeEndElement("X509Data");
		writer.writeEndElement("KeyInfo");
	}
	
	@Override
	protected final void writeKeyObjects(XmlWriter writer, ByteStream2[] objects) throws Exception
	{
		ByteStream2 stream = objects[0];
		
		writer.writeStartElement("Object");
		
		writer.writeStartElement("SignatureProperties");
		// Rewinds the stream so it is copied from its start, whatever position an earlier read
		// left it at.
		stream.seek(0L);
		writer.writeStream(stream, false);
		writer.writeEndElement("SignatureProperties");
		writer.writeEndElement("Object");
	}
	
	@Override
	protected final String getSignatureIdName()
	{
		return StringFormatter.format("ID_{0}", this.referenceId);
	}
	
	private static void writeReference(XmlWriter xmlWriter, String digest, String id, boolean writeTransform, byte hashAlgo)
	{
		xmlWriter.writeStartElement("Reference");
		xmlWriter.writeAttribute("URI", id);
		// When requested, transforms go between the URI attribute and DigestMethod.
		if (writeTransform)
		{
			writeTransforms(xmlWriter);
		}
		
		xmlWriter.writeStartElement("DigestMethod");
		xmlWriter.writeAttribute("Algorithm", DigitalSignatureUtil.getDigestAlgorithmUriFromCode(hashAlgo));
		// DigestMethod has no content, so its start tag is closed before DigestValue is written.
		xmlWriter.closeStartTag();
		xmlWriter.writeElement("DigestValue", digest);
		xmlWriter.writeEndElement("Reference");
	}
	
	private String getSignatureIdValue()
	{
		return StringFormatter.format("ID_{0}", this.signatureId);
	}
	
	private static String formatSigningTime()
	{
		// The invariant culture keeps the signing-time text independent of the system locale.
		return DatePropertyReader.getFormatter().format("yyyy-MM-ddTHH:mm:ss,ff", CultureInfo2.getInvariant());
	}
}
