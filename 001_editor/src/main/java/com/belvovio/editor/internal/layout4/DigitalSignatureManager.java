package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PackageReader;
import com.belvovio.editor.internal.support.internal.Relationship;
import com.belvovio.editor.internal.support.internal.RelationshipCollection;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.XmlNames;

import java.util.ArrayList;

/**
 * Signs only relationship parts, each filtered by a relationship transform. Signature, origin and
 * certificate parts, plus the excluded names, are never signed themselves.
 */
final class DigitalSignatureManager extends DigitalSignatureWriter {
    /**
     * Matched with exact, case-sensitive string comparison against part names. Listed parts count
     * as signature parts, so relationships that point at them are left out of the signature.
     */
    private static ArrayList<String> excludedPartNames = new ArrayList<>();

    static {
        ListUtil.add(excludedPartNames, "/[Content_Types].xml");
        ListUtil.add(excludedPartNames, "/docProps/app.xml");
        ListUtil.add(excludedPartNames, "/docProps/core.xml");
        ListUtil.add(excludedPartNames, "/Annotations.xml");
    }

    DigitalSignatureManager(PackageReader dataSource) {
        super(dataSource, false);
    }

    /// <summary>
    /// Writes the indexed content for the package or the specific part.
    /// </summary>
    /// <param name="source">The package reader.</param>
    /// <param name="part">The package part.</param>
    /// <param name="uris">The signature references collection.</param>
    @Override
    @SuppressWarnings("RedundantThrows")
    protected final void writeContent(PackageReader source, EmbeddedFontPart part, MathElementCollection uris) {
        // Only relationship references are written.
        String relationshipURI = PackageReader
            .relationshipPartName(part == null ? "" : part.getName());

        // A null part selects the package-level relationships and the package's relationship part.
        XmlSignatureReference reference
            = new XmlSignatureReference(relationshipURI, "application/vnd.openxmlformats-package.relationships+xml");

        // The cast relies on this transform URI producing a RelationshipsSerializer.
        RelationshipsSerializer relTransform
            = (RelationshipsSerializer) RelationshipTransform.create("http://schemas.openxmlformats.org/package/2006/RelationshipTransform");
        reference.getTransforms().add(relTransform);

        // Copy relationship types.
        RelationshipCollection relationships = part == null ? source.getRelationships() : part.getRelationships();
        int count = 0;
        // Package-level targets are made absolute by prefixing "/", while part targets are
        // resolved by the part. External relationships are skipped. So are targets that are
        // signature or excluded parts, or that getPart returns as null, since isSignaturePart
        // treats null as a signature part.
        for (Relationship rel : relationships) {
            if (!rel.isExternal() && !isSignaturePart(part == null
                ? source.getPart(StringFormatter.format("/{0}", rel.getTarget()))
                : source.getPart(part.resolveTarget(rel)))) {
                relTransform.addSourceType(rel.getRelationshipType());
                count++;
            }
        }

        // Add standard relationship types:
        XmlNames xmlNames = XmlNames.create(false);
        CorePropertiesWriter propNames = new CorePropertiesWriter(false);

        // XPS fixed documents and pages always get extra source types. These are not counted, so
        // they alone never cause the reference to be added.
        if (part != null) {
            if ("application/vnd.ms-package.xps-fixeddocument+xml".equals(part.getContentType())) {
                relTransform.addSourceType(xmlNames.getRequiredResourceRelationship());
                relTransform.addSourceType(xmlNames.getRestrictedFontRelationship());
            } else if ("application/vnd.ms-package.xps-fixedpage+xml".equals(part.getContentType())) {
                relTransform.addSourceType(propNames.getRequiredResourceRelationship());
            }
        }

        // Canonicalization is appended after the relationship transform; the transforms apply in
        // list order.
        reference.getTransforms()
            .add(RelationshipTransform.create("http://www.w3.org/TR/2001/REC-xml-c14n-20010315"));
        // Only added when at least one relationship survived the filter. Otherwise the reference
        // is built and discarded.
        if (count > 0) {
            uris.add(reference);
        }
    }

    /// <summary>
    /// Gets the new name for the part with digital origin.
    /// </summary>
    @Override
    protected final String newOriginPartName() {
        return "/package/services/digital-signature/origin.psdsor";
    }

    /// <summary>
    /// Returns the new relative URI for signature part.
    /// </summary>
    /// <param name="reader">The package reader.</param>
    /// <returns>
    /// The new unique URI value for signature part.
    /// </returns>
    @Override
    protected final String newSignaturePartName(PackageReader reader) {
        // Takes the lowest free index, starting at 1. If sig1 and sig2 exist the result is sig3;
        // if only sig2 exists, sig1 is reused.
        int i = 1;
        while (reader.getPart(StringFormatter.format(
            "/package/services/digital-signature/xml-signature/sig{0}.psdsxs", i)) != null) {
            i++;
        }
        return StringFormatter.format(
            "/package/services/digital-signature/xml-signature/sig{0}.psdsxs", i);
    }

    @Override
    @SuppressWarnings("RedundantThrows")
    protected final ByteStream2 createSignatureStream(MathElementCollection signatures,
            DigitalSignature digitalSignature)
            throws Exception {
        DigitalSignatureBuilder builder;
        return (builder = new DigitalSignatureBuilder()).createSignature(signatures, digitalSignature);
    }

    /// <summary>
    /// Gets the new URI for the signature certificate.
    /// </summary>
    /// <param name="reader">The package reader.</param>
    /// <returns>The URI for the digital signature certificate.</returns>
    @Override
    protected final String newCertificatePartName(PackageReader reader) {
        // Same lowest-free-index rule as signature parts, so a certificate index can differ from
        // its signature's index.
        int i = 1;
        while (reader.getPart(StringFormatter.format("/package/services/digital-signature/certificate/sig{0}.cer", i)) != null) {
            i++;
        }
        return StringFormatter.format("/package/services/digital-signature/certificate/sig{0}.cer", i);
    }

    /// <summary>
    /// Returns <c>true</c> if specified part is signature part.
    /// </summary>
    /// <param name="part">The part to verify.</param>
    /// <returns><c>true</c> if the specified part is signature part.</returns>
    @Override
    protected final boolean isSignaturePart(EmbeddedFontPart part) {
        // Null is treated as a signature part, so callers skip missing targets.
        if (part == null) {
            return true;
        }

        // Verify excluded part list:
        if (excludedPartNames.contains(part.getName())) {
            return true;
        }

        // Exclude signature parts:
        if ("application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml".equals(part.getContentType())
            || "application/vnd.openxmlformats-package.digital-signature-origin".equals(part.getContentType())
            || "application/vnd.openxmlformats-package.digital-signature-certificate".equals(part.getContentType())) {
            return true;
        }

        return false;
    }
}
