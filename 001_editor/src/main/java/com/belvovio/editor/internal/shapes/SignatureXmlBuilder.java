/*
 * Builds the XML-DSig parts of a package signature as ElementNode3 trees: KeyInfo, the Office
 * SignatureInfoV1 object, an optional XAdES QualifyingProperties object, single Reference
 * elements, SignedInfo and SignatureValue. initAlgorithms sets signatureAlgorithm, digestAlgorithm
 * and the shared DigestMethod element, so it has to run before any builder that hashes data or
 * emits DigestMethod. The Office object, the optional XAdES object and a package object are passed
 * to buildSignedInfo. It serializes each one, canonicalizes it under XmlCanonicalizer.syncRoot and
 * records its digest in a Reference. buildSignatureValue then canonicalizes that SignedInfo and
 * signs it with the signer. Every hash uses the current digestAlgorithm, so the URIs written and
 * the digests computed stay in step.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.bytestreams.util.DateFormatter;
import com.belvovio.editor.internal.bytestreams.util.RandomConfig;
import com.belvovio.editor.internal.shapes.system.core.Canvas;
import com.belvovio.editor.internal.shapes.system.core.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.system.core.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

/**
 * For creating XML part for document signing, which is compatible
 * with office documents. 
 */
class SignatureXmlBuilder
{
	/**
	 * Set once in the constructor from RandomConfig.mode. initAlgorithms copies it into
	 * signatureAlgorithm unless the caller passes 1.
	 */
	protected int defaultSignatureAlgorithm;

	/**
	 * Set once in the constructor, alongside defaultSignatureAlgorithm. initAlgorithms copies it
	 * into digestAlgorithm unless the caller passes 1.
	 */
	protected int defaultDigestAlgorithm;

	/**
	 * Never null after construction, because the constructor throws on a null collection.
	 */
	protected DigitalSignatureCollection signatures;

	/**
	 * Set by initAlgorithms. In signatureMethodUri, 1 selects the sha1 variant and 2 the sha256
	 * variant, and any other value throws. It is also handed to signData when the SignatureValue
	 * is produced.
	 */
	protected int signatureAlgorithm;

	/**
	 * Set by initAlgorithms. digestMethodUri maps 1 and 2 to the sha1 and sha256 URIs and throws
	 * for anything else, including the initial 0. Every hash call in this class passes it along.
	 */
	protected int digestAlgorithm;

	/**
	 * A single element created by initAlgorithms and added as a child to every Reference and to
	 * the XAdES CertDigest. It stays null until initAlgorithms has run.
	 */
	protected EmptyElement digestMethod;

	public SignatureXmlBuilder(DigitalSignatureCollection signatures) throws Exception 
	{
		// The null check happens before any field is set, so a builder is never left holding a
		// null collection.
		if (signatures == null)
			throw new CellsException(6,
									 "Signatures can not be null");

		this.signatures = signatures;

		// Mode 2 picks 2 for both defaults, which the URI methods map to the sha256 variants. Any
		// other mode picks 1, the sha1 variants.
		if (RandomConfig.mode == 2) {
			defaultSignatureAlgorithm = 2;
			defaultDigestAlgorithm = 2;
		}
		else {
			defaultSignatureAlgorithm = 1;
			defaultDigestAlgorithm = 1;
		}
	}

	/**
	 * The argument is the signer's key algorithm type, as buildSignedInfo passes it. Type 1
	 * returns the DSA-SHA1 URI whatever signatureAlgorithm holds. Type 3 returns ECDSA with SHA1
	 * or SHA256 according to signatureAlgorithm. Any other type returns RSA in the same way. A
	 * signatureAlgorithm other than 1 or 2 throws on the ECDSA and RSA paths. Example: type 3 with
	 * signatureAlgorithm 2 gives the ecdsa-sha256 URI.
	 */
	protected String signatureMethodUri(int digestAlgo) {
		if (digestAlgo == 1) {
			return "http://www.w3.org/2000/09/xmldsig#dsa-sha1";
		} else if (digestAlgo == 3) {
			if (signatureAlgorithm == 1) {
				return "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha1";
			} else if (signatureAlgorithm == 2) {
				return "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha256";
			} else {
				throw new IllegalArgumentException(
						"invalid signature method algorithm :"
								+ signatureAlgorithm);
			}
		} else if (signatureAlgorithm == 1) {
			// RSA algorithm
			return "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
		} else if (signatureAlgorithm == 2) {
			// RSA algorithm
			return "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";
		} else {
			throw new IllegalArgumentException(
					"invalid signature method algorithm :" + signatureAlgorithm);
		}
	}

	/**
	 * Reads only digestAlgorithm, so calling it before initAlgorithms throws. The same URI fills
	 * both DigestMethod and ManifestHashAlgorithm.
	 */
	protected String digestMethodUri() {
		if (digestAlgorithm == 1) {
			return "http://www.w3.org/2000/09/xmldsig#sha1";
		} else if (digestAlgorithm == 2) {
			return "http://www.w3.org/2001/04/xmlenc#sha256";
		} else {
			throw new IllegalArgumentException(
					"invalid signature method algorithm :" + signatureAlgorithm);
		}
	}

	/**
	 * An argument of 1 forces 1 for both algorithms, and any other value takes the constructor
	 * defaults. Example: argument 0 under mode 2 gives 2 and 2, so DigestMethod carries the sha256
	 * URI. A new DigestMethod element is created on each call, so References built earlier keep
	 * the element from before the call.
	 */
	protected void initAlgorithms(int signatureAlgo) {
		if (signatureAlgo == 1) {
			signatureAlgorithm = 1;
			digestAlgorithm = 1;
		} else {
			signatureAlgorithm = defaultSignatureAlgorithm;
			digestAlgorithm = defaultDigestAlgorithm;
		}

		// Created after both fields are assigned, because digestMethodUri reads digestAlgorithm.
		digestMethod = new EmptyElement("DigestMethod");
		ListUtil.add(digestMethod.attributes, new StringPair2(
				"Algorithm", digestMethodUri()));
	}

	/**
	 * Builds KeyInfo from the signer. It holds an optional KeyValue with the signer's public key
	 * XML, then an X509Data with the base64-encoded certificate bytes.
	 */
	protected ElementNode3 buildKeyInfo(DigitalSignature ds)
		throws Exception 
	{
		/*
		  <KeyInfo> 
			<KeyValue> 
			  <DSAKeyValue> 
				<P>...</P> 
				<Q>...</Q> 
				<G>...</G> 
				<Y>...</Y> 
				<J>...</J> 
				<Seed>...</Seed> 
				<PgenCounter>...</PgenCounter> 
			  </DSAKeyValue> 
			</KeyValue> 
			<X509Data> 
			  <X509Certificate>...</X509Certificate> 
			</X509Data>
		  </KeyInfo>
		 */

		// Build the KeyInfo node
		ElementNode3 keyInfo = new ElementNode3("KeyInfo", "");

		// Key algorithm type 3, the type signatureMethodUri maps to ECDSA URIs, gets no KeyValue,
		// so only the certificate is written.
		if(ds.getSigner().getKeyAlgorithmType()!= 3) {
			// Build the keyValue node
			String keyValue = (ds.getSigner()).getPublicKeyXml();

			ElementNode3 keyValueXml = new ElementNode3("KeyValue", keyValue);
			keyInfo.addChild(keyValueXml);
        }

		// Build the x509Cert node
		String base64Cert = AdjustValueConverter.toBase64String(ds.getSigner()
				.getCertificateBytes());
		ElementNode3 x509CertXml = new ElementNode3("X509Certificate",
				base64Cert);
		ElementNode3 x509DataXml = new ElementNode3("X509Data", "");
		x509DataXml.addChild(x509CertXml);
		keyInfo.addChild(x509DataXml);

		return keyInfo;
	}

	/**
	 * Builds a SignatureProperties node whose value is a SignatureProperty markup string targeting
	 * #idPackageSignature. The string holds the signing time in mdssi:Value, next to a fixed
	 * format description.
	 */
	protected ElementNode3 buildSignatureProperties(DigitalSignature ds) 
	{
		String ts = formatSigningTime(ds.getSignTime());

		// Build the signing properties node
		String xml =
			"<SignatureProperty Id=\"idSignatureTime\" Target=\"#idPackageSignature\">" +
			"<mdssi:SignatureTime>" +
			"<mdssi:Format>YYYY-MM-DDThh:mm:ssTZD</mdssi:Format>" +
			"<mdssi:Value>" + ts + "</mdssi:Value></mdssi:SignatureTime></SignatureProperty>";

		ElementNode3 signingPropertiesXml =
			new ElementNode3("SignatureProperties", xml);
		return signingPropertiesXml;
	}

	/**
	 * Builds the Object with Id idOfficeObject, which wraps SignatureInfoV1. SetupID, text, image,
	 * comments, provider id, provider details and signature type come from the DigitalSignature.
	 * The environment fields are fixed strings. ManifestHashAlgorithm repeats the current digest
	 * URI, so initAlgorithms must run first.
	 */
	protected ElementNode3 buildObject(DigitalSignature ds) 
	{
		// <Object Id="idOfficeObject">
		//   <SignatureProperties>
		//     <SignatureProperty Id="idOfficeV1Details" Target="#idPackageSignature">
		//	     <SignatureInfoV1 xmlns="http://schemas.microsoft.com/office/2006/digsig">
		// <SetupID>{A81C6A53-15C8-4530-9D5B-55F907B87143}</SetupID> --------------Elements
		// <SignatureText />
		// <SignatureImage>AQAAAGwAAAAAAA...</SignatureImage>
		// <SignatureComments />
		// <WindowsVersion>5.1</WindowsVersion>
		// <OfficeVersion>12.0</OfficeVersion>
		// <ApplicationVersion>12.0</ApplicationVersion>
		// <Monitors>1</Monitors>
		// <HorizontalResolution>1280</HorizontalResolution>
		// <VerticalResolution>800</VerticalResolution>
		// <ColorDepth>32</ColorDepth>
		// <SignatureProviderId>{5F66D976-7693-4ECC-9056-8423E443CD18}</SignatureProviderId>
		// <SignatureProviderUrl />
		// <SignatureProviderDetails>18</SignatureProviderDetails>
		// <ManifestHashAlgorithm>http://www.w3.org/2000/09/xmldsig#sha1</ManifestHashAlgorithm>
		// <SignatureType>1</SignatureType>
		//	     </SignatureInfoV1>
		//     </SignatureProperty>
		//   </SignatureProperties>
		// </Object>

		// ***********************Start building object elements*************************
		ElementNode3 objOfficeObjectSignature = new ElementNode3("Object", "");
		// 	/*/Object/@Id
		ListUtil.add(objOfficeObjectSignature.attributes, new StringPair2(
				"Id", "idOfficeObject"));
		// 	/Object/SignatureProperties
		ElementNode3 objSignatureProperties = new ElementNode3(
				"SignatureProperties", "");
		objOfficeObjectSignature.addChild(objSignatureProperties);

		// 		/SignatureProperties/SignatureProperty
		ElementNode3 objSignatureProperty = new ElementNode3(
				"SignatureProperty", "");
		// 			/SignatureProperty/@Id
		ListUtil.add(objSignatureProperty.attributes,
				new StringPair2("Id", "idOfficeV1Details"));
		// 			/SignatureProperty/@Target
		ListUtil.add(objSignatureProperty.attributes,
				new StringPair2("Target", "#idPackageSignature"));
		objSignatureProperties.addChild(objSignatureProperty);

		// 		/SignatureProperty/SignatureInfoV1
		ElementNode3 objSignatureInfoV1 = new ElementNode3(
				"SignatureInfoV1", "");
		// 			/SignatureInfoV1/@xmlns
		ListUtil.add(objSignatureInfoV1.attributes, new StringPair2(
				"xmlns", "http://schemas.microsoft.com/office/2006/digsig"));
		// SetupID is empty for Guid2.EMPTY and otherwise braced. Null or empty text and comments
		// become empty elements, and a null image gives an empty SignatureImage instead of base64.
		objSignatureProperty.addChild(objSignatureInfoV1);
		// 			/SignatureInfoV1/SetupID
		// {7C70EF1D-D30C-4a9d-A667-A6F4CAEC37C5}
		objSignatureInfoV1.addChild(new ElementNode3("SetupID",
				ds.getSetupId().equals(Guid2.EMPTY) ? 
				"" : "{"
						+ Canvas.toGuidString(ds.getSetupId())
						+ "}"));
		// 			/SignatureInfoV1/SignatureText
		objSignatureInfoV1.addChild(new ElementNode3("SignatureText",
				(StringHelper.isNullOrEmpty(ds.getText()) ? "" : ds
						.getText()) + ""));
		// 			/SignatureInfoV1/SignatureImage
		objSignatureInfoV1.addChild(new ElementNode3("SignatureImage",
				(ds.getImage() == null) ? "" : AdjustValueConverter.toBase64String(ds
						.getImage())));
		// 			/SignatureInfoV1/SignatureComments
		objSignatureInfoV1.addChild(new ElementNode3("SignatureComments",
				(StringHelper.isNullOrEmpty(ds.getComments()) ? "" : ds
						.getComments()) + ""));
		// 			/SignatureInfoV1/WindowsVersion
		objSignatureInfoV1.addChild(new ElementNode3("WindowsVersion", "5.1"));
		// 			/SignatureInfoV1/OfficeVersion
		objSignatureInfoV1.addChild(new ElementNode3("OfficeVersion", "12.0"));
		// 			/SignatureInfoV1/ApplicationVersion
		objSignatureInfoV1.addChild(new ElementNode3("ApplicationVersion", "12.0"));
		// 			/SignatureInfoV1/Monitors
		objSignatureInfoV1.addChild(new ElementNode3("Monitors", "1"));
		// 			/SignatureInfoV1/HorizontalResolution
		objSignatureInfoV1
				.addChild(new ElementNode3("HorizontalResolution", "1280"));
		// 			/SignatureInfoV1/VerticalResolution
		objSignatureInfoV1.addChild(new ElementNode3("VerticalResolution", "800"));
		// 			/SignatureInfoV1/ColorDepth
		objSignatureInfoV1.addChild(new ElementNode3("ColorDepth", "32"));
		// 			/SignatureInfoV1/SignatureProviderId
		// {f9e12bc7b-a203-464c-a35d-6de10452b89b}
		objSignatureInfoV1
				.addChild(new ElementNode3("SignatureProviderId", "{"
						+ Canvas.toGuidString(ds.getProviderId())
						+ "}"));
		// 			/SignatureInfoV1/SignatureProviderUrl
		objSignatureInfoV1.addChild(new ElementNode3("SignatureProviderUrl", ""));
		// 			/SignatureInfoV1/SignatureProviderDetails
		objSignatureInfoV1.addChild(new ElementNode3("SignatureProviderDetails",
				ValueConverter.format(ds.getProviderDetails())));
		// 			/SignatureInfoV1/ManifestHashAlgorithm
		objSignatureInfoV1.addChild(new ElementNode3("ManifestHashAlgorithm",
				digestMethodUri()));
		// 			/SignatureInfoV1/SignatureType
		objSignatureInfoV1.addChild(new ElementNode3("SignatureType",
				ValueConverter.format(ds.getSignatureType())));
		// ***********************End building object elements*************************

		return objOfficeObjectSignature;
	}

	/**
	 * Returns null when the XAdES type is 0, and buildSignedInfo then leaves out the
	 * SignedProperties reference. Otherwise it builds Object/xd:QualifyingProperties. The signed
	 * part holds the signing time, a certificate digest, issuer and serial, and an implied policy.
	 * The unsigned part is empty.
	 */
	protected ElementNode3 buildQualifyingProperties(DigitalSignature ds)
		throws Exception 
	{
		if (ds.getXAdESType() == 0)
			return null;

		CertificateSigner certificateSigner = ds
				.getSigner();

		// <Object>
		// 	   <xd:QualifyingProperties Target="#idPackageSignature" xmlns:xd="http://uri.etsi.org/01903/v1.3.2#">
		// 		 <xd:SignedProperties Id="idSignedProperties">
		// 			 <xd:SignedSignatureProperties>
		// <xd:SigningTime>...</xd:SigningTime> --------Elements
		// <xd:SigningCertificate>
		// 							<xd:Cert>
		// 								<xd:CertDigest>
		// 									<DigestMethod Algorithm="http://www.w3.org/2000/09/xmldsig#sha1"/>
		// 									<DigestValue>...</DigestValue>
		// 								</xd:CertDigest>
		// 								<xd:IssuerSerial>
		// 									<X509IssuerName>...</X509IssuerName>
		// 									<X509SerialNumber>...</X509SerialNumber>
		// 								</xd:IssuerSerial>
		// 							</xd:Cert>
		//                      </xd:SigningCertificate> 
		// <xd:SignaturePolicyIdentifier>
		//   <xd:SignaturePolicyImplied />
		// </xd:SignaturePolicyIdentifier>
		//     </xd:SignedSignatureProperties>
		//  </xd:SignedProperties>
		//  <xd:UnsignedProperties>
		//    <xd:UnsignedSignatureProperties />
		//  </xd:UnsignedProperties> 
		// 	  </xd:QualifyingProperties>
		// </Object>

		// Build the parent object
		ElementNode3 objXAdes = new ElementNode3("Object", "");

		// 	/Object/xd:QualifyingProperties
		ElementNode3 xadesQualifyingProperties = new ElementNode3(
				"xd:QualifyingProperties", "");
		// xd:QualifyingProperties/@Target
		ListUtil.add(xadesQualifyingProperties.attributes,
				new StringPair2("Target", "#idPackageSignature"));
		// xd:QualifyingProperties/attributes/xmlns:xd
		ListUtil.add(xadesQualifyingProperties.attributes,
				new StringPair2("xmlns:xd",
						"http://uri.etsi.org/01903/v1.3.2#"));
		// QualifyingProperties is the only child of the Object. buildSignedInfo relies on that
		// when it walks children.get(0) to reach SignedProperties.
		objXAdes.addChild(xadesQualifyingProperties);

		// 		xd:QualifyingProperties/xd:SignedProperties Id="idSignedProperties"
		ElementNode3 xadesSignedProperties = new ElementNode3(
				"xd:SignedProperties", "");
		// SignedProperties/@Id = "idSignedProperties"
		ListUtil.add(xadesSignedProperties.attributes,
				new StringPair2("Id", "idSignedProperties"));
		// SignedProperties must stay the first child, since buildSignedInfo takes child 0 of
		// QualifyingProperties. UnsignedProperties is added after it for that reason.
		xadesQualifyingProperties.addChild(xadesSignedProperties);

		// 		xd:QualifyingProperties/xd:SignedProperties/xd:SignedSignatureProperties
		ElementNode3 xadesSignedSignatureProperties = new ElementNode3(
				"xd:SignedSignatureProperties", "");
		xadesSignedProperties.addChild(xadesSignedSignatureProperties);

		// 			/xd:SignedSignatureProperties/xd:SigningTime
		String signTime = formatSigningTime(ds.getSignTime());
		// Uses the same pattern as SignatureTime in buildSignatureProperties, so one signature
		// carries the same time text in both places.
		xadesSignedSignatureProperties.addChild(new ElementNode3(
				"xd:SigningTime", signTime));

		// 			/xd:SignedSignatureProperties/xd:SigningCertificate
		ElementNode3 xadesSigningCertificate = new ElementNode3(
				"xd:SigningCertificate", "");
		xadesSignedSignatureProperties.addChild(xadesSigningCertificate);

		// 				/xd:SigningCertificate/xd:Cert
		ElementNode3 xadesCert = new ElementNode3("xd:Cert", "");
		xadesSigningCertificate.addChild(xadesCert);

		// 					/xd:Cert/xd:CertDigest
		ElementNode3 xadesCertDigest = new ElementNode3("xd:CertDigest",
				"");
		xadesCert.addChild(xadesCertDigest);

		// 						/xd:Cert/xd:CertDigest/DigestMethod
		xadesCertDigest.addChild(digestMethod);

		// 						/xd:Cert/xd:CertDigest/DigestValue
		byte[] certHash = CertificateSigner.decryptData(
				certificateSigner.getCertificateBytes(), digestAlgorithm);
		// The certificate bytes are hashed through CertificateSigner.decryptData with
		// digestAlgorithm, the same call computeDigest makes. The DigestMethod element added just
		// before therefore names the algorithm actually used.
		xadesCertDigest.addChild(new ElementNode3("DigestValue",
				AdjustValueConverter.toBase64String(certHash)));

		// 					/xd:Cert/xd:IssuerSerial
		ElementNode3 xadesIssuerSerial = new ElementNode3(
				"xd:IssuerSerial", "");
		xadesCert.addChild(xadesIssuerSerial);

		// 						/xd:Cert/xd:IssuerSerial/X509IssuerName
		xadesIssuerSerial.addChild(new ElementNode3("X509IssuerName",
				certificateSigner.getIssuerName()));

		// 						/xd:Cert/xd:IssuerSerial/X509SerialNumber
		xadesIssuerSerial.addChild(new ElementNode3("X509SerialNumber",
				certificateSigner.getSerialNumber()));

		// 			/xd:SignedSignatureProperties/xd:SignaturePolicyIdentifier
		ElementNode3 xadesSignaturePolicyIdentifier = new ElementNode3(
				"xd:SignaturePolicyIdentifier", "");
		xadesSignedSignatureProperties.addChild(xadesSignaturePolicyIdentifier);

		// 				/xd:SignaturePolicyIdentifier/xd:SignaturePolicyImplied
		EmptyElement xadesSignaturePolicyImplied = new EmptyElement(
				"xd:SignaturePolicyImplied");
		// An empty SignaturePolicyImplied means no explicit policy document is referenced.
		xadesSignaturePolicyIdentifier.addChild(xadesSignaturePolicyImplied);

		// UnsignedProperties sits outside SignedProperties, so the digest taken in buildSignedInfo
		// does not cover it.
		ElementNode3 xadesUnsignedProperties = new ElementNode3(
				"xd:UnsignedProperties", "");
		xadesQualifyingProperties.addChild(xadesUnsignedProperties);

		EmptyElement xadesUnsignedSignatureProperties = new EmptyElement(
				"xd:UnsignedSignatureProperties");
		xadesUnsignedProperties.addChild(xadesUnsignedSignatureProperties);

		return objXAdes;
	}

	/**
	 * The Z is a quoted literal in the pattern, so it is appended as text and not computed from
	 * the time value.
	 */
	private String formatSigningTime(DateTime ts) {
		return DateFormatter.format(ts,
				"yyyy-MM-dd'T'HH:mm:ss'Z'");
	}

	// Utility method for wrapping base64 string around at the 72nd character
	protected String wrapBase64(byte[] input) {
		// Splits the base64 text into chunks of at most 72 characters, each preceded by CRLF and
		// four spaces. Example: 150 characters give chunks of 72, 72 and 6, and the loop stops on
		// the 6-character chunk. For an empty input, or a length that is an exact multiple of 72,
		// the last chunk taken is empty, so the result ends with CRLF and indent alone.
		String basestr = AdjustValueConverter.toBase64String(input);
		String result = "";
		int j = 0;

		// Wrap base64 string at 72nd char
		while (true) {
			// Math.min keeps the end index inside the string on the last, shorter chunk.
			String chunk = basestr.substring(j,
					j + Math.min(72, basestr.length() - j));
			result += "\r\n    " + chunk;

			// if chunk length is less than max chunk size we are at end of the string
			if (chunk.length() < 72)
				break;

			j += chunk.length();
		}

		return result;
	}

	/**
	 * Serializes SignedInfo, canonicalizes it, encodes the result as UTF-8 and signs the bytes
	 * with signatureAlgorithm. The signature bytes become SignatureValue, wrapped by wrapBase64.
	 */
	protected ElementNode3 buildSignatureValue(DigitalSignature ds,
											   ElementNode3 signedInfo)
		throws Exception 
	{
		//get canonicalized string representation for SignedInfo Xml node
		String xml = "";
		String[] xmlHolder = {""};
		// applyValues writes its text into slot 0 of the array, which serves as an out parameter.
		signedInfo.applyValues(xmlHolder);
		String signedInfoXml = xmlHolder[0];

		String canonicalString;
		
		// the canonicalizer is shared, so its use is serialized
		synchronized (XmlCanonicalizer.syncRoot){
		    // reset clears state left by the previous transform. reset and transform share one
		    // synchronized block so another thread cannot run between them on the shared
		    // canonicalizer.
		    XmlCanonicalizer.reset();
		    String[] canonicalHolder = {xml};
		    XmlCanonicalizer.transform(signedInfoXml, canonicalHolder);
		    canonicalString = canonicalHolder[0];
		}
		// Generate the signature
		byte[] rawSignData = ds
				.getSigner()
				.signData(EntityCodec.utf8Encoding().getBytes(canonicalString),
						signatureAlgorithm);
		// Generate SignatureValue node
		ElementNode3 signedValue = new ElementNode3("SignatureValue",
				wrapBase64(rawSignData));
		return signedValue;
	}

	/**
	 * Digests up to three canonicalized parts and lists each as a Reference in SignedInfo: the
	 * package object (#idPackageObject), the Office object (#idOfficeObject), and the XAdES
	 * SignedProperties (#idSignedProperties) when it is present. SignedInfo also gets a fixed c14n
	 * CanonicalizationMethod and a SignatureMethod. Every Reference shares the digestMethod
	 * element.
	 */
	protected ElementNode3 buildSignedInfo(ElementNode3 referencedXmlPackageObject, 
										   ElementNode3 officeSignatures, 
										   ElementNode3 xmlQualifyingProperties, 
										   DigitalSignature ds) 
		throws Exception 
	{
		// <SignedInfo>
		//   <CanonicalizationMethod Algorithm="http://www.w3.org/TR/2001/REC-xml-c14n-20010315"/>
		//   <SignatureMethod Algorithm="http://www.w3.org/2000/09/xmldsig#rsa-sha1"/>
		//   <Reference URI="#idPackageObject" Type="http://www.w3.org/2000/09/xmldsig#Object">
		//     <DigestMethod Algorithm="http://www.w3.org/2000/09/xmldsig#sha1"/>
		//     <DigestValue>qqTjKOnoBzwrE5dSqSWDJYTbWvY=</DigestValue>
		//   </Reference>
		//   <Reference URI="#idOfficeObject" Type="http://www.w3.org/2000/09/xmldsig#Object">
		// 	 <DigestMethod Algorithm="http://www.w3.org/2000/09/xmldsig#sha1"/>
		// 	 <DigestValue>hbiA5v+BBdjnx75F+RiQu/EQ9pw=</DigestValue>
		//   </Reference>
		//   <Reference URI="#idSignedProperties" Type="http://uri.etsi.org/01903#SignedProperties">
		// 	 <Transforms>
		// 		<Transform Algorithm="http://www.w3.org/TR/2001/REC-xml-c14n-20010315" />
		// 	 </Transforms>
		// 	 <DigestMethod Algorithm="http://www.w3.org/2000/09/xmldsig#sha1"/>
		// 	 <DigestValue>SLrfb+HyTCUVMwwsTn0joroZ268=</DigestValue>
		//   </Reference>
		// </SignedInfo>

		//hash the package
		//get canonicalized string representation for xml of package object
		String xml = "";
		String[] xmlHolder = {""};
		referencedXmlPackageObject.applyValues(xmlHolder);
		String packageXml = xmlHolder[0];

		String canonicalString;
		
		synchronized (XmlCanonicalizer.syncRoot){
			    XmlCanonicalizer.reset();
			    String[] canonicalHolder = {xml};
			    XmlCanonicalizer.transform(packageXml, canonicalHolder);
			    canonicalString = canonicalHolder[0];
		}
			
		// This digest of the canonical package XML becomes the DigestValue of the first Reference.
		byte[] dataPkg = computeDigest(canonicalString);

		//hash the office signatures
		xml = "";
		// The holder array is reused, so its slot is cleared before officeSignatures writes into
		// it.
		xmlHolder[0] = xml;
		officeSignatures.applyValues(xmlHolder);
		String officeXml = xmlHolder[0];
		
		synchronized (XmlCanonicalizer.syncRoot){
			    XmlCanonicalizer.reset();
			    String[] canonicalHolder = {xml};
			    XmlCanonicalizer.transform(officeXml, canonicalHolder);
			    canonicalString = canonicalHolder[0];
		}
		byte[] dataOfficeSign = computeDigest(canonicalString);

		byte[] dataQualifyProperties = null;

		// Null means buildQualifyingProperties produced no XAdES object. In that case neither this
		// digest nor the third Reference exists.
		if (xmlQualifyingProperties != null) {
			//get inner text of signedproperties node of the xades element
			ElementNode3 signedPropertiesElement = (ElementNode3) ((ElementNode3) xmlQualifyingProperties.children
					.get(0)).children.get(0);
			String[] propertiesHolder = {""};
			signedPropertiesElement.applyValues(propertiesHolder);
			// Offset 20 is the length of the text <xd:SignedProperties, so the xd namespace
			// declaration goes right after that tag name. SignedProperties is digested apart from
			// QualifyingProperties, where xd is otherwise declared.
			String xadesSignedProperties =
					StringHelper.insert(propertiesHolder[0], 20,
						" xmlns:xd=\"http://uri.etsi.org/01903/v1.3.2#\"");

			String qpCanonicalString;
			synchronized (XmlCanonicalizer.syncRoot){
			    XmlCanonicalizer.reset();
			    String[] canonicalHolder = {""};
			    XmlCanonicalizer.transform(xadesSignedProperties, canonicalHolder);
			    qpCanonicalString = canonicalHolder[0];
			}
		    dataQualifyProperties = computeDigest(qpCanonicalString);
		}

		ElementNode3 signedInfo = new ElementNode3("SignedInfo", "");
		EmptyElement canonicalizationMethod = new EmptyElement(
				"CanonicalizationMethod");
		ListUtil.add(canonicalizationMethod.attributes,
				new StringPair2("Algorithm",
						"http://www.w3.org/TR/2001/REC-xml-c14n-20010315"));

		signedInfo.addChild(canonicalizationMethod);

		// The signer's key algorithm type chooses DSA, ECDSA or RSA, and signatureAlgorithm then
		// chooses the hash variant.
		EmptyElement signatureMethod = new EmptyElement("SignatureMethod");
		ListUtil.add(signatureMethod.attributes, new StringPair2(
				"Algorithm", signatureMethodUri(ds.getSigner().getKeyAlgorithmType())));

		signedInfo.addChild(signatureMethod);

		//    reference for package(without xades etc.)
		ElementNode3 refDocSig = new ElementNode3("Reference", "");
		ListUtil.add(refDocSig.attributes,
				new StringPair2("URI", "#idPackageObject"));
		ListUtil.add(refDocSig.attributes, new StringPair2("Type",
				"http://www.w3.org/2000/09/xmldsig#Object"));

		refDocSig.addChild(digestMethod);
		refDocSig.addChild(new ElementNode3("DigestValue", AdjustValueConverter
				.toBase64String(dataPkg)));

		signedInfo.addChild(refDocSig);

		//     reference for office signatures
		ElementNode3 reference = new ElementNode3("Reference", "");
		ListUtil.add(reference.attributes, new StringPair2("URI",
				"#idOfficeObject"));
		ListUtil.add(reference.attributes, new StringPair2("Type",
				"http://www.w3.org/2000/09/xmldsig#Object"));

		reference.addChild(digestMethod);
		reference
				.addChild(new ElementNode3("DigestValue", AdjustValueConverter
						.toBase64String(dataOfficeSign)));

		signedInfo.addChild(reference);

		//    reference for XAdES element
		if (xmlQualifyingProperties != null) {
			ElementNode3 xadesRef = new ElementNode3("Reference", "");
			ListUtil.add(xadesRef.attributes,
					new StringPair2("URI", "#idSignedProperties"));
			ListUtil
					.add(xadesRef.attributes,
							new StringPair2("Type",
									"http://uri.etsi.org/01903#SignedProperties"));

			// Only the XAdES reference carries Transforms. It names the same c14n method used when
			// dataQualifyProperties was computed.
			ElementNode3 xadesTransforms = new ElementNode3("Transforms", "");
			xadesRef.addChild(xadesTransforms);

			EmptyElement xadesTransform1 = new EmptyElement("Transform");
			ListUtil.add(xadesTransform1.attributes,
					new StringPair2("Algorithm",
							"http://www.w3.org/TR/2001/REC-xml-c14n-20010315"));

			xadesTransforms.addChild(xadesTransform1);

			xadesRef.addChild(digestMethod);
			xadesRef.addChild(new ElementNode3("DigestValue",
					AdjustValueConverter.toBase64String(dataQualifyProperties)));

			signedInfo.addChild(xadesRef);
		}

		return signedInfo;
	}

	/**
	 * Hashes the whole stream with digestAlgorithm and returns a Reference with the given URI, the
	 * shared DigestMethod and a base64 DigestValue. Unlike the references in buildSignedInfo, it
	 * has no Type attribute.
	 */
	protected ElementNode3 buildReference(InputStreamSource stream,
			String uri) throws Exception 
		{
		byte[] hashBytes = CertificateSigner.decryptStream(
				stream, digestAlgorithm);
		ElementNode3 elemReference = new ElementNode3("Reference", "");
		ListUtil.add(elemReference.attributes,
				new StringPair2("URI", uri));
		elemReference.addChild(digestMethod);
		elemReference.addChild(new ElementNode3("DigestValue", AdjustValueConverter
				.toBase64String(hashBytes)));
		return elemReference;
	}

	/**
	 * Passes the UTF-8 bytes of the string, with digestAlgorithm, to
	 * CertificateSigner.decryptData. The callers base64-encode the result as a DigestValue.
	 */
	protected byte[] computeDigest(String str) {
		return CertificateSigner.decryptData(
				EntityCodec.utf8Encoding().getBytes(str), digestAlgorithm);
	}

}
