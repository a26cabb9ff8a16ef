package com.belvovio.editor.internal.html.rendering.xps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Namespaces used in XPS documents.
 */
@ApiStatic
@DocReference(value = "T:Aspose.Html.Rendering.Xps.XpsNamespaces")
public class XpsNamespaces {

    /**
     * Represents the namespace of the content types.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Xps.XpsNamespaces.ContentTypes")
    public static final String contentTypes = "http://schemas.openxmlformats.org/package/2006/content-types";

    /**
     * Represents the namespace of the Core Properties part.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Xps.XpsNamespaces.CoreProperties")
    public static final String coreProperties = "http://schemas.openxmlformats.org/package/2006/metadata/core-properties";

    /**
     * Represents the namespace of digital signatures.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Xps.XpsNamespaces.DigitalSignatures")
    public static final String digitalSignatures = "http://schemas.openxmlformats.org/package/2006/digital-signature";

    /**
     * Represents the namespace of the discard control part.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Xps.XpsNamespaces.DiscardControl")
    public static final String discardControl = "http://schemas.microsoft.com/xps/2005/06/discard-control";

    /**
     * Represents the namespace of a document structure part.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Xps.XpsNamespaces.DocumentStructure")
    public static final String documentStructure = "http://schemas.microsoft.com/xps/2005/06/documentstructure";

    /**
     * Represents the namespace of a Fixed Document part.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Xps.XpsNamespaces.FixedDocument")
    public static final String fixedDocument = "http://schemas.microsoft.com/xps/2005/06";

    /**
     * Represents the namespace of a Fixed Document Sequence part.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Xps.XpsNamespaces.FixedDocumentSequence")
    public static final String fixedDocumentSequence = "http://schemas.microsoft.com/xps/2005/06";

    /**
     * Represents the namespace of a Fixed Page part.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Xps.XpsNamespaces.FixedPage")
    public static final String fixedPage = "http://schemas.microsoft.com/xps/2005/06";

    /**
     * Represents the print schema framework namespace.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Xps.XpsNamespaces.PrintSchemaFramework")
    public static final String printSchemaFramework = "http://schemas.microsoft.com/windows/2003/08/printing/printsche maframework";

    /**
     * Represents the print schema keywords namespace.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Xps.XpsNamespaces.PrintSchemaKeywords")
    public static final String printSchemaKeywords = "http://schemas.microsoft.com/windows/2003/08/printing/printsche makeywords";

    /**
     * Represents the namespace for relationships.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Xps.XpsNamespaces.Relationships")
    public static final String relationships = "http://schemas.openxmlformats.org/package/2006/relationships";

    /**
     * Represents the namespace of a resource dictionary part.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Xps.XpsNamespaces.ResourceDictionary")
    public static final String resourceDictionary = "http://schemas.microsoft.com/xps/2005/06/resourcedictionary-key";

    /**
     * Represents the namespace of the signature definitions part.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Xps.XpsNamespaces.SignatureDefinitions")
    public static final String signatureDefinitions = "http://schemas.microsoft.com/xps/2005/06/signature-definitions";

    /**
     * Represents the namespace of a story fragments part.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Xps.XpsNamespaces.StoryFragments")
    public static final String storyFragments = "http://schemas.microsoft.com/xps/2005/06/documentstructure";

}
