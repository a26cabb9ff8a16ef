/*
 * Builds a signature reference over the relationships part of a package part, or of the package
 * itself when no part is given. Each internal relationship is listed in the relationship transform
 * unless its target counts as a signature part. Canonicalization is then added as a second
 * transform. Signature parts are named with the first free index, and the origin part has a fixed
 * path. The signature stream itself is produced by SignatureXmlBuilder, while certificate part
 * naming is rejected.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PackageReader;
import com.belvovio.editor.internal.support.internal.Relationship;
import com.belvovio.editor.internal.support.internal.RelationshipCollection;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;

final class SignatureOriginPart extends DigitalSignatureWriter
{
	private static ArrayList<String> ignoredParts = new ArrayList<String>();
	static
	{
		ListUtil.add(ignoredParts, "/[Content_Types].xml");
		ListUtil.add(ignoredParts, "/docProps/app.xml");
		ListUtil.add(ignoredParts, "/docProps/core.xml");
	}

	SignatureOriginPart(PackageReader reader)
	{
		super(reader, true);
	}

	@Override
	protected final void writeContent(PackageReader reader, EmbeddedFontPart currentPart,
			MathElementCollection references)
	{
		// A null part passes an empty name, which pairs with the package-level relationships read
		// below.
		XmlSignatureReference sigRef = new XmlSignatureReference(
				PackageReader.relationshipPartName(currentPart == null ? "" : currentPart.getName()),
				"application/vnd.openxmlformats-package.relationships+xml");
		references.add(sigRef);
		RelationshipsSerializer relTransform = (RelationshipsSerializer)RelationshipTransform.create(
				"http://schemas.openxmlformats.org/package/2006/RelationshipTransform");
		sigRef.getTransforms().add(relTransform);

		RelationshipCollection relationships = currentPart == null ?
				reader.getRelationships() : currentPart.getRelationships();

		for (Relationship rel : relationships)
		{
			if (!rel.isExternal())
			{
				// At package level a relationship target is made absolute by adding a leading
				// slash, while a part resolves its own relative targets.
				EmbeddedFontPart relPart = currentPart == null ?
						reader.getPart(StringFormatter.format("/{0}", rel.getTarget())) :
						reader.getPart(currentPart.resolveTarget(rel));

				// Skipping signature and ignored parts keeps their relationships out of the signed
				// source ids.
				if (!this.isSignaturePart(relPart))
				{
					relTransform.addSourceId(rel.getId());
				}
			}
		}

		// This transform is added after the relationship transform, so the list keeps the order
		// relationship transform first and canonicalization second.
		sigRef.getTransforms().add(RelationshipTransform.create(
				"http://www.w3.org/TR/2001/REC-xml-c14n-20010315"));
	}

	@Override
	protected final String newOriginPartName()
	{
		return "/_xmlsignatures/origin.sigs";
	}

	@Override
	protected final String newSignaturePartName(PackageReader reader)
	{
		// Probes full paths from sig1 upward, so with sig1.xml and sig2.xml present it stops at 3
		// and returns the bare name sig3.xml.
		int index = 1;
		while (true)
		{
			if (reader.getPart(StringFormatter.format("/_xmlsignatures/sig{0}.xml", Integer.valueOf(index))) == null)
			{
				break;
			}
			index += 1;
		}

		return StringFormatter.format("sig{0}.xml", Integer.valueOf(index));
	}

	@Override
	protected final String newCertificatePartName(PackageReader reader)
	{
		throw new UnsupportedOperationException("Should not be called.");
	}

	@Override
	protected final ByteStream2 createSignatureStream(MathElementCollection references,
			DigitalSignature sig) throws Exception
	{
		SignatureXmlBuilder builder = new SignatureXmlBuilder();
		ByteStream2 stream = builder.buildSignature(references, sig);
		return stream;
	}

	@Override
	protected final boolean isSignaturePart(EmbeddedFontPart part)
	{
		// The content-types part and both docProps parts are treated like signature parts, which
		// leaves them out of the relationship transform.
		if (ignoredParts.contains(part.getName()))
		{
			return true;
		}
		// Any other part counts only when its content type is the xmlsignature type or the
		// signature origin type.
		if (!"application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml"
				.equals(part.getContentType()) &&
			!"application/vnd.openxmlformats-package.digital-signature-origin"
				.equals(part.getContentType()))
		{
			return false;
		}
		return true;
	}
}
