/*
 * Holds the relationship type URIs for the parts of an Open XML package as public string
 * constants, one per kind of part. The class has no instance state or methods, and callers
 * reference each value statically. All but two values sit under the same officeDocument
 * relationships namespace and differ only in their last path segment; CORE_PROPERTIES and
 * CUSTOMIZATIONS do not.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.OpenXmlDocumentRelationshipTypes")
public class OpenXmlRelationshipTypes {
    /**
     * These are static final String constants, so javac inlines their values into the classes that
     * reference them, and changing one means recompiling those classes too. This one, like
     * core-properties, ends in a hyphenated segment where most others use camelCase.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlDocumentRelationshipTypes.App")
    public static final String EXTENDED_PROPERTIES = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties"; ///< URI of the 'extended-properties' relationship
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlDocumentRelationshipTypes.Comments")
    public static final String COMMENTS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments"; ///< URI of the 'comments' relationship
    /**
     * Lives under the package-level metadata relationships path, not the officeDocument one, so it
     * cannot be built by swapping the last segment of the other URIs.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlDocumentRelationshipTypes.CoreProperties")
    public static final String CORE_PROPERTIES = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties"; ///< URI of the 'core-properties' relationship
    /**
     * This is the only value outside the shared schema host used by the rest, and its last segment
     * is keyMapCustomizations rather than a form of the constant's name.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlDocumentRelationshipTypes.Customizations")
    public static final String CUSTOMIZATIONS = "http://schemas.microsoft.com/office/2006/relationships/keyMapCustomizations"; ///< URI of the 'customizations' relationship
    /**
     * Java String equality is case-sensitive, so any code comparing relationship types against
     * these with equals needs camelCase segments such as officeDocument spelled exactly.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlDocumentRelationshipTypes.Document")
    public static final String DOCUMENT = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument"; ///< URI of the 'document' relationship
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlDocumentRelationshipTypes.Endnotes")
    public static final String ENDNOTES = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/endnotes"; ///< URI of the 'endnotes' relationship
    /**
     * FONT and FONT_TABLE differ only in their final segment, font versus fontTable, so they are
     * easy to swap by mistake.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlDocumentRelationshipTypes.Font")
    public static final String FONT = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/font"; ///< URI of the 'font' relationship
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlDocumentRelationshipTypes.FontTable")
    public static final String FONT_TABLE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/fontTable"; ///< URI of the 'fontTable' relationship
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlDocumentRelationshipTypes.Footnotes")
    public static final String FOOTNOTES = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/footnotes"; ///< URI of the 'footnotes' relationship
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlDocumentRelationshipTypes.Image")
    public static final String IMAGE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image"; ///< URI of the 'image' relationship
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlDocumentRelationshipTypes.Numbering")
    public static final String NUMBERING = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/numbering"; ///< URI of the 'numbering' relationship
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlDocumentRelationshipTypes.Settings")
    public static final String SETTINGS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/settings"; ///< URI of the 'settings' relationship
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlDocumentRelationshipTypes.Styles")
    public static final String STYLES = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles"; ///< URI of the 'styles' relationship
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.OpenXmlDocumentRelationshipTypes.WebSettings")
    public static final String WEB_SETTINGS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/webSettings"; ///< URI of the 'webSettings' relationship
}
