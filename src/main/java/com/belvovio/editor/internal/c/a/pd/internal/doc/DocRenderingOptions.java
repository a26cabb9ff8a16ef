/*
 * Rendering options for document output that add two int settings to the base RenderingOptions:
 * the output document format and the font embedding rule. Both constructors set the format to
 * DocumentFormat.DOCX. The rule comes from the argument, or from the no-argument constructor,
 * which passes 2, the value of FontEmbeddingRule.None. The setters store any int as given, with no
 * check against the declared constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;

@PreservedMember
@ApiMember
@DocReference(
        isPublic = true,
        matchKind = "origin",
        alternateName = "",
        nameWithOrder = "",
        nameWithoutParams = "",
        nameWithTruncatedParams = "",
        name = "T:Aspose.Html.Rendering.Doc.DocRenderingOptions"
)
public class DocRenderingOptions extends RenderingOptions {
    /**
     * Holds a DocumentFormat value as an int; both constructors set it to DOCX, which is 1.
     */
    private int documentFormat;
    /**
     * Holds a FontEmbeddingRule value as an int: 1 for Full or 2 for None when a declared constant
     * is used.
     */
    private int fontEmbeddingRule;

    /**
     * Returns whatever int was last stored, including values that are not DocumentFormat
     * constants.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(
            isPublic = true,
            matchKind = "origin",
            alternateName = "",
            nameWithOrder = "",
            nameWithoutParams = "",
            nameWithTruncatedParams = "",
            name = "P:Aspose.Html.Rendering.Doc.DocRenderingOptions.DocumentFormat"
    )
    public final int getDocumentFormat() {
        return this.documentFormat;
    }

    /**
     * Performs no range check; any int is accepted and is returned unchanged by the getter.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(
            isPublic = true,
            matchKind = "origin",
            alternateName = "",
            nameWithOrder = "",
            nameWithoutParams = "",
            nameWithTruncatedParams = "",
            name = "P:Aspose.Html.Rendering.Doc.DocRenderingOptions.DocumentFormat"
    )
    public final void setDocumentFormat(int value) {
        this.documentFormat = value;
    }

    /**
     * Returns the rule set by the constructor or by the last setter call.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(
            isPublic = true,
            matchKind = "origin",
            alternateName = "",
            nameWithOrder = "",
            nameWithoutParams = "",
            nameWithTruncatedParams = "",
            name = "P:Aspose.Html.Rendering.Doc.DocRenderingOptions.FontEmbeddingRule"
    )
    public final int getFontEmbeddingRule() {
        return this.fontEmbeddingRule;
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(
            isPublic = true,
            matchKind = "origin",
            alternateName = "",
            nameWithOrder = "",
            nameWithoutParams = "",
            nameWithTruncatedParams = "",
            name = "P:Aspose.Html.Rendering.Doc.DocRenderingOptions.FontEmbeddingRule"
    )
    public final void setFontEmbeddingRule(int value) {
        this.fontEmbeddingRule = value;
    }

    /**
     * Delegates with 2, so default options use FontEmbeddingRule.None together with the DOCX
     * format.
     */
    @PreservedMember
    @ApiMember
    @DocReference(
            isPublic = true,
            matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            alternateName = "",
            nameWithOrder = "",
            nameWithoutParams = "M:Aspose.Html.Rendering.Doc.DocRenderingOptions.#ctor",
            nameWithTruncatedParams = "M:Aspose.Html.Rendering.Doc.DocRenderingOptions.#ctor",
            name = "M:Aspose.Html.Rendering.Doc.DocRenderingOptions.#ctor()"
    )
    public DocRenderingOptions() {
        this(2);
    }

    /**
     * Passes the argument unchecked to the setter; for example, passing FontEmbeddingRule.Full
     * gives rule 1 and format 1.
     */
    @PreservedMember
    @ApiMember
    @DocReference(
            isPublic = true,
            matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alternateName = "",
            nameWithOrder = "M:Aspose.Html.Rendering.Doc.DocRenderingOptions.#ctor(#1)",
            nameWithoutParams = "M:Aspose.Html.Rendering.Doc.DocRenderingOptions.#ctor",
            nameWithTruncatedParams = "M:Aspose.Html.Rendering.Doc.DocRenderingOptions.#ctor(FontEmbeddingRule)",
            name = "M:Aspose.Html.Rendering.Doc.DocRenderingOptions.#ctor(FontEmbeddingRule)"
    )
    public DocRenderingOptions(int fontEmbeddingRule) {
        this.setFontEmbeddingRule(fontEmbeddingRule);
        this.setDocumentFormat(DocumentFormat.DOCX);
    }
}
