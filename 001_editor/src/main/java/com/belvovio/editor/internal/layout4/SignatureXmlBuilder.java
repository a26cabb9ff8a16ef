/*
 * Builds the XML Object elements of a package signature, each as its own byte stream.
 * buildSignatureObjects returns the manifest object first and the signature-info object second,
 * and adds a third qualifying-properties object only when the certificate's key type is 2. Each
 * builder opens an XmlWriter on a fresh ByteStream2, writes its elements, closes them in reverse
 * order of opening, flushes and returns the writer's stream. The SignatureProperty and
 * QualifyingProperties elements all point their Target at #idPackageSignature.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.SignatureUtils;
import com.belvovio.editor.internal.support.internal.XmlWriter;
import com.belvovio.editor.internal.support.internal.XmlWriterOptions;

final class SignatureXmlBuilder extends XmlSignatureSerializer
{
	@Override
	final ByteStream2 buildSignature(MathElementCollection references, DigitalSignature signature)
		throws Exception 
	{
		// All the work is done by the inherited buildObject; this override only fixes its third
		// argument to true.
		return buildObject(references, signature, true);
	}

	@Override
	protected final ByteStream2[] buildSignatureObjects(MathElementCollection references, DigitalSignature signature) 
		throws Exception
	{
		byte signatureType = SignatureUtils.getKeyType(signature.getCertificate());
		// A third object carries the qualifying properties for key type 2.
		ByteStream2[] objects = new ByteStream2[signatureType == 2 ? 3 : 2];
		// Array order is fixed: index 0 is the manifest, index 1 the signature info and index 2,
		// when present, the qualifying properties.
		objects[0] = buildManifestObject(references, signature);
		objects[1] = buildSignaturePropertiesObject(signature);
		if (signatureType == 2) 
		{
			objects[2] = buildQualifyingPropertiesObject(signature);
		}
		return objects;
	}

	private static ByteStream2 buildManifestObject(MathElementCollection references, DigitalSignature signature)
		throws Exception 
	{
		// Each object gets its own ByteStream2, so no output is shared between objects, and the
		// cast at the return expects getStream to give back this stream.
		XmlWriter writer = new XmlWriter(new ByteStream2(), new XmlWriterOptions(false), false);
		writer.writeStartElement("Object");
		writer.writeAttribute("Id", "idPackageObject");
		// The mdssi prefix is declared here on Object, so the mdssi:SignatureTime, Format and
		// Value elements written further down resolve against namespace entry 12 of the registry.
		writer.writeAttribute("xmlns:mdssi", NamespaceRegistry.lookupNamespace(12, false));
		writer.writeStartElement("Manifest");
		// The key length is read from the certificate once, before the loop, and every reference
		// receives the same value in writeTo.
		int keyLength = SignatureUtils.getKeyLength(signature.getCertificate());
		// An empty collection still writes a Manifest element, just with no children.
		for (XmlSignatureReference item : references) 
		{
			XmlSignatureReference reference = item;
			reference.writeTo(writer, keyLength);
		}
		writer.writeEndElement("Manifest");
		writer.writeStartElement("SignatureProperties");
		writer.writeStartElement("SignatureProperty");
		writer.writeAttribute("Id", "idSignatureTime");
		writer.writeAttribute("Target", "#idPackageSignature");
		writer.writeStartElement("mdssi:SignatureTime");
		// Format is a fixed pattern string, while Value comes from formatDateTime, the same
		// formatter that later fills xd:SigningTime.
		writer.writeElement("mdssi:Format", "YYYY-MM-DDThh:mm:ssTZD");
		writer.writeElement("mdssi:Value", NumberFormatter.formatDateTime(signature.getSignTimeInfo()));
		writer.writeEndElement("mdssi:SignatureTime");
		writer.writeEndElement("SignatureProperty");
		writer.writeEndElement("SignatureProperties");
		writer.writeEndElement("Object");
		// The flush pushes buffered output into the stream before it is returned.
		writer.flush();
		return (ByteStream2) writer.getStream();
	}

	private static ByteStream2 buildSignaturePropertiesObject(DigitalSignature signature)
		throws Exception 
	{
		XmlWriter writer = new XmlWriter(new ByteStream2(), new XmlWriterOptions(false), false);
		writer.writeStartElement("Object");
		writer.writeAttribute("Id", "idOfficeObject");
		writer.writeStartElement("SignatureProperties");
		writer.writeStartElement("SignatureProperty");
		writer.writeAttribute("Id", "idOfficeV1Details");
		writer.writeAttribute("Target", "#idPackageSignature");
		writer.writeStartElement("SignatureInfoV1");
		writer.writeAttribute("xmlns", NamespaceRegistry.lookupNamespace(13, false));
		// hasSetupId decides three outputs. With an empty digest OID, SetupID is empty,
		// SignatureImage is empty and SignatureType is "1". Otherwise SetupID holds the OID in
		// format B, upper-cased, and SignatureType is "2".
		boolean hasSetupId = !signature.getDigestOid().equals(Guid2.empty);
		if (hasSetupId) 
		{
			writer.writeElement("SetupID", signature.getDigestOid().format("B").toUpperCase());
		}
		else 
		{
			writer.writeEmptyElement("SetupID");
		}
		writer.writeEmptyElement("SignatureText");
		// The image is embedded as Base64 only when a setup id exists and the image byte array has
		// elements; every other case writes an empty element.
		if (hasSetupId && ArrayUtil.hasElements(signature.getImageBytes()))
		{
			writer.writeElement("SignatureImage", MapUtil.toBase64(signature.getImageBytes()));
		}
		else 
		{
			writer.writeEmptyElement("SignatureImage");
		}
		writer.writeElement("SignatureComments", signature.getComments());
		// These environment details are fixed literals, not read from the running machine.
		writer.writeElement("WindowsVersion", "6.1");
		writer.writeElement("OfficeVersion", "12.0");
		writer.writeElement("ApplicationVersion", "12.0");
		writer.writeElement("Monitors", "1");
		writer.writeElement("HorizontalResolution", "1920");
		writer.writeElement("VerticalResolution", "1200");
		writer.writeElement("ColorDepth", "32");
		// An empty signature OID is written as a fixed literal; any other OID is formatted with B
		// and upper-cased, the same way as SetupID.
		writer.writeElement("SignatureProviderId", signature.getSignatureOid().equals(Guid2.empty) ? "{00000000-0000-0000-0000-000000000000}" : signature.getSignatureOid().format("B").toUpperCase());
		writer.writeEmptyElement("SignatureProviderUrl");
		writer.writeElement("SignatureProviderDetails", "9");
		writer.writeElement("ManifestHashAlgorithm", "http://www.w3.org/2000/09/xmldsig#sha1");
		// This must match the SetupID branch above, since both are driven by hasSetupId.
		writer.writeElement("SignatureType", hasSetupId ? "2" : "1");
		writer.writeEndElement("SignatureInfoV1");
		writer.writeEndElement("SignatureProperty");
		writer.writeEndElement("SignatureProperties");
		writer.writeEndElement("Object");
		writer.flush();
		return (ByteStream2) writer.getStream();
	}

	private static ByteStream2 buildQualifyingPropertiesObject(DigitalSignature signature)
		throws Exception
	{
		// Only this builder declares the xd prefix, and it is placed on QualifyingProperties, so
		// every xd element comes below that one.
		XmlWriter writer = new XmlWriter(new ByteStream2(), new XmlWriterOptions(false), false);
		writer.writeStartElement("Object");
		writer.writeStartElement("xd:QualifyingProperties");
		writer.writeAttribute("xmlns:xd", "http://uri.etsi.org/01903/v1.3.2#");
		writer.writeAttribute("Target", "#idPackageSignature");
		writer.writeStartElement("xd:SignedProperties");
		writer.writeAttribute("Id", "idSignedProperties");
		writer.writeStartElement("xd:SignedSignatureProperties");
		// The signing time uses the same formatDateTime call as the manifest's mdssi:Value.
		writer.writeElement("xd:SigningTime", NumberFormatter.formatDateTime(signature.getSignTimeInfo()));
		writer.writeStartElement("xd:SigningCertificate");
		writer.writeStartElement("xd:Cert");
		writer.writeStartElement("xd:CertDigest");
		writer.writeStartElement("DigestMethod");
		writer.writeAttribute("Algorithm", "http://www.w3.org/2001/04/xmlenc#sha256");
		writer.writeEndElement("DigestMethod");
		int keyLength;
		// The certificate's key length selects the digest algorithm, that algorithm hashes the
		// certificate's public key, and the hash is Base64-encoded as the digest value.
		writer.writeElement("DigestValue", MapUtil.toBase64(SignatureUtils.computeHash(SignatureUtils.getDigestAlgorithm(keyLength = SignatureUtils.getKeyLength(signature.getCertificate())), SignatureUtils.getPublicKey(signature.getCertificate()))));
		writer.writeEndElement("xd:CertDigest");
		writer.writeStartElement("xd:IssuerSerial");
		// Issuer name and serial number both come from the same certificate that was hashed above.
		writer.writeElement("X509IssuerName", signature.getCertificate().getIssuer().getName());
		writer.writeElement("X509SerialNumber", SignatureUtils.getSerialNumber(signature.getCertificate()));
		writer.writeEndElement("xd:IssuerSerial");
		writer.writeEndElement("xd:Cert");
		writer.writeEndElement("xd:SigningCertificate");
		// The policy identifier carries only an implied-policy element, and no explicit policy is
		// written.
		writer.writeStartElement("xd:SignaturePolicyIdentifier");
		writer.writeEmptyElement("xd:SignaturePolicyImplied ");
		writer.writeEndElement("xd:SignaturePolicyIdentifier");
		writer.writeEndElement("xd:SignedSignatureProperties");
		writer.writeEndElement("xd:SignedProperties");
		writer.writeEndElement("xd:QualifyingProperties");
		writer.writeEndElement("Object");
		writer.flush();
		return (ByteStream2) writer.getStream();
	}
}
