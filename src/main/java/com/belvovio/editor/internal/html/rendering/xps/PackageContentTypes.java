package com.belvovio.editor.internal.html.rendering.xps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Describes package-wide content types
 * 
  */
@ApiStatic
@DocReference("T:Aspose.Html.Rendering.Xps.XpsPackageWideContentTypes")
public class PackageContentTypes
{
	/**
	 * Core properties content type.
	 */
	@ConstantField
	@ApiMember
	@DocReference("F:Aspose.Html.Rendering.Xps.XpsPackageWideContentTypes.CorePropertiesPart")
	public static final String corePropertiesPart = "application/vnd.openxmlformats-package.core-properties+xml";

	/**
	 * Signature certificate content type.
	 */
	@ConstantField
	@ApiMember
	@DocReference("F:Aspose.Html.Rendering.Xps.XpsPackageWideContentTypes.DigitalSignatureCertificatePart")
	public static final String digitalSignatureCertificatePart = "application/vnd.openxmlformats-package.digital-signature-certificate";

	/**
	 * Signature origin content type.
	 */
	@ConstantField
	@ApiMember
	@DocReference("F:Aspose.Html.Rendering.Xps.XpsPackageWideContentTypes.DigitalSignatureOriginPart")
	public static final String digitalSignatureOriginPart = "application/vnd.openxmlformats-package.digital-signature-origin";

	/**
	 * Signature xml signature part content type.
	 */
	@ConstantField
	@ApiMember
	@DocReference("F:Aspose.Html.Rendering.Xps.XpsPackageWideContentTypes.DigitalSignatureXMLSignaturePart")
	public static final String digitalSignatureXmlSignaturePart = "application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml";

	/**
	 * Relationship part content type.
	 */
	@ConstantField
	@ApiMember
	@DocReference("F:Aspose.Html.Rendering.Xps.XpsPackageWideContentTypes.RelationshipsPart")
	public static final String relationshipsPart = "application/vnd.openxmlformats-package.relationships+xml";
}
