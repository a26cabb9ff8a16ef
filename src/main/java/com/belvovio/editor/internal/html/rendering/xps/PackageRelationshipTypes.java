package com.belvovio.editor.internal.html.rendering.xps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Describes package-wide relationships.
 * 
  */
@ApiStatic
@DocReference("T:Aspose.Html.Rendering.Xps.XpsPackageWideRelationshipTypes")
public class PackageRelationshipTypes
{
	/**
	 * Thumbnail relationship.
	 */
	@ConstantField
	@ApiMember
	@DocReference("F:Aspose.Html.Rendering.Xps.XpsPackageWideRelationshipTypes.Thumbnail")
	public static final String thumbnail = "http://schemas.openxmlformats.org/package/2006/relationships/meta data/thumbnail";

	/**
	 * Core properties relationship.
	 */
	@ConstantField
	@ApiMember
	@DocReference("F:Aspose.Html.Rendering.Xps.XpsPackageWideRelationshipTypes.CoreProperties")
	public static final String coreProperties = "http://schemas.openxmlformats.org/package/2006/relationships/meta data/core-properties";

	/**
	 * Signature origin relationship.
	 */
	@ConstantField
	@ApiMember
	@DocReference("F:Aspose.Html.Rendering.Xps.XpsPackageWideRelationshipTypes.DigitalSignatureOrigin")
	public static final String digitalSignatureOrigin = "http://schemas.openxmlformats.org/package/2006/relationships/digit al-signature/origin";

	/**
	 * Signature relationship.
	 */
	@ConstantField
	@ApiMember
	@DocReference("F:Aspose.Html.Rendering.Xps.XpsPackageWideRelationshipTypes.DigitalSignature")
	public static final String digitalSignature = "http://schemas.openxmlformats.org/package/2006/relationships/digit al-signature/signature";

	/**
	 * Signature certificate relationship.
	 */
	@ConstantField
	@ApiMember
	@DocReference("F:Aspose.Html.Rendering.Xps.XpsPackageWideRelationshipTypes.DigitalSignatureCertificate")
	public static final String digitalSignatureCertificate = "http://schemas.openxmlformats.org/package/2006/relationships/digit al-signature/certificate";
}
