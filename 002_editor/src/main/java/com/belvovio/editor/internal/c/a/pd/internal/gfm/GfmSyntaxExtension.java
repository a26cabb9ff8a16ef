/*
 * Registers GitHub Flavored Markdown support with a Markdown parser builder by adding an inline
 * parser for automatic links and a block parser, all through the single setup override.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gfm;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IMarkdownParserBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownSyntaxExtension;

/**
 * Representing a GFM Syntax.
 * Github Flavored Markdown
 *
 */
@PreservedMember
@ApiMember
@DocReference(matched = true, matchKind = "origin", alias = "", countedSignature = "", nameOnly = "", fullSignature = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.GFM.GfmSyntaxExtension")
public class GfmSyntaxExtension extends MarkdownSyntaxExtension {

    /**
     * Passes parser classes, not instances, so the builder decides when and how to create them.
     * The block parser is registered on whatever object the inline registration call returns.
     */
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", countedSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.GFM.GfmSyntaxExtension.Setup(#1)", nameOnly = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.GFM.GfmSyntaxExtension.Setup", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.GFM.GfmSyntaxExtension.Setup(IMarkdownParserBuilder)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.GFM.GfmSyntaxExtension.Setup(IMarkdownParserBuilder)")
    @Override
    public void setup(IMarkdownParserBuilder builder) {
        builder
                .useInlineParser(GfmAutoLinkSyntaxParser.class)
                .useBlockParser(GfmBlockSyntaxParser.class);
    }
}
