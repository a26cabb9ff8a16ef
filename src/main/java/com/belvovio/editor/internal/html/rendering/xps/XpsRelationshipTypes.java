/*
 * Relationship-type strings that tag links between the parts of an XPS package. Each value must
 * match the standard's text exactly, because readers recognize a relationship by this string
 * alone.
 */
package com.belvovio.editor.internal.html.rendering.xps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(reference = "T:Aspose.Html.Rendering.Xps.XpsDocumentRelationshipTypes")
public class XpsRelationshipTypes {
    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsDocumentRelationshipTypes.CoreProperties")
    @ConstantField
    @ApiMember
    public static final String CoreProperties = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";

    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsDocumentRelationshipTypes.DigitalSignatureDefinitions")
    @ConstantField
    @ApiMember
    public static final String DigitalSignatureDefinitions = "http://schemas.microsoft.com/xps/2005/06/signature-definitions";

    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsDocumentRelationshipTypes.DiscardControl")
    @ConstantField
    @ApiMember
    public static final String DiscardControl = "http://schemas.microsoft.com/xps/2005/06/discard-control";

    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsDocumentRelationshipTypes.DocumentStructure")
    @ConstantField
    @ApiMember
    public static final String DocumentStructure = "http://schemas.microsoft.com/xps/2005/06/documentstructure";

    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsDocumentRelationshipTypes.PrintTicket")
    @ConstantField
    @ApiMember
    public static final String PrintTicket = "http://schemas.microsoft.com/xps/2005/06/printticket";

    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsDocumentRelationshipTypes.RequiredResource")
    @ConstantField
    @ApiMember
    public static final String RequiredResource = "http://schemas.microsoft.com/xps/2005/06/required-resource";

    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsDocumentRelationshipTypes.RestrictedFont")
    @ConstantField
    @ApiMember
    public static final String RestrictedFont = "http://schemas.microsoft.com/xps/2005/06/restricted-font";

    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsDocumentRelationshipTypes.StartPart")
    @ConstantField
    @ApiMember
    public static final String StartPart = "http://schemas.microsoft.com/xps/2005/06/fixedrepresentation";

    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsDocumentRelationshipTypes.StoryFragments")
    @ConstantField
    @ApiMember
    public static final String StoryFragments = "http://schemas.microsoft.com/xps/2005/06/storyfragments";
}
