package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PackageReader;
import com.belvovio.editor.internal.support.internal.SignatureUtils;

/**
 * Writes digital signature on the package.
 */
abstract class DigitalSignatureWriter
{
	private PackageReader opcPackage;
	// If this option is enabled, the certificate part is not written.
	private boolean omitCertificate;

	protected DigitalSignatureWriter(PackageReader pkg, boolean omitCertificate)
	{
		this.opcPackage = pkg;
		this.omitCertificate = omitCertificate;
	}

	/**
	 * Sign the package.
	 *
	 * @param signature Digital signature model.
	 * @throws Exception
	 */
	final void sign(DigitalSignature signature) throws Exception
	{
		// Collects one reference for each part that the signature covers.
		MathElementCollection references = new MathElementCollection(new FontResolverAdapter(opcPackage));

		// A null part means the package-level relationships, which are handled before any part.
		writeContent(opcPackage, null, references);

		for (EmbeddedFontPart part : opcPackage.getParts())
		{
			// Signature parts are left out of the reference list.
			if (isSignaturePart(part))
				continue;
			// Relationship parts are not referenced on their own. A part's relationships go
			// through writeContent at line 229 instead.
			if ("application/vnd.openxmlformats-package.relationships+xml".equals(part.getContentType()))
				continue;

			if (part.getRelationships().getCount() > 0)
				writeContent(opcPackage, part, references);

			references.add(new XmlSignatureReference(part.getName(), part.getContentType()));
		}

		// The name is computed even when an existing origin part is reused and the name goes
		// unused.
		String originPartName = newOriginPartName();
		// An origin part already present in the package is reused.
		EmbeddedFontPart originPart = getOrCreateOriginPart(
			opcPackage, originPartName, "http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin");

		String digSigPartName = newSignaturePartName(opcPackage);
		// The signature part hangs off the origin part through the signature relationship.
		EmbeddedFontPart digSigPart = opcPackage.addPart(
			originPart, digSigPartName, "application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml",
			"http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/signature");

		ByteStream2 memStream = createSignatureStream(references, signature);
		// Rewinds so the copy starts from the first byte written to the stream.
		memStream.setPosition(0L);
		MapUtil.copyStream(memStream, digSigPart.getStream());

		if (!omitCertificate)
		{
			String certificatePartName = newCertificatePartName(opcPackage);
			// The certificate part is related from the signature part, not from the origin part.
			EmbeddedFontPart certificatePart = opcPackage.addPart(
				digSigPart, certificatePartName, "application/vnd.openxmlformats-package.digital-signature-certificate",
				"http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/certificate");
			byte[] certificateBytes = SignatureUtils.getEncoded(signature.getCertificate());
			certificatePart.getStream().write(certificateBytes, 0, certificateBytes.length);
		}

		// Flushed last, after every new part has been created and filled.
		opcPackage.flush();
	}

	protected abstract String newOriginPartName();

	protected abstract String newSignaturePartName(PackageReader pkg);

	protected abstract ByteStream2 createSignatureStream(MathElementCollection references, DigitalSignature signature)
		throws Exception;

	protected abstract String newCertificatePartName(PackageReader pkg);

	protected abstract boolean isSignaturePart(EmbeddedFontPart part);

	protected abstract void writeContent(
		PackageReader pkg, EmbeddedFontPart contentPart, MathElementCollection referenceCollection);

	/**
	 * Returns the Origin part of the specified package, adding it if there is none.
	 *
	 * @param pkg Package to look up or add the part.
	 * @param partPath Part name.
	 * @param relationType Relationship type.
	 * @return Existing or added part.
	 * @throws Exception
	 */
	private static EmbeddedFontPart getOrCreateOriginPart(PackageReader pkg, String partPath, String relationType) throws Exception
	{
		// A null source looks the relationship up at package level.
		EmbeddedFontPart originPart = pkg.getPart(null, relationType);
		if (originPart == null)
			originPart = pkg.addPart(null, partPath, "application/vnd.openxmlformats-package.digital-signature-origin", relationType);

		return originPart;
	}
}
