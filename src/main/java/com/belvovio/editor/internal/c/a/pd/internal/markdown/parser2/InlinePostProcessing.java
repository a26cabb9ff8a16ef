package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markers.Mapped;

/**
 Provides the functionality to post-process the Markdown inline.
 */
@Mapped
@ApiMember
@DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlinePostProcessing")
public interface InlinePostProcessing
{
    /**
     Post-processes the inline using the given context.
     @param context The inline post-processing context.
     @return The {@link InlineParsingInstruction} to apply.
     */
    @Mapped
    @DocReference(exact = true, kind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", member = "", overload = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlinePostProcessing.Process(#1)", property = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlinePostProcessing.Process", alias = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlinePostProcessing.Process(IInlinePostProcessingContext)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlinePostProcessing.Process(IInlinePostProcessingContext)")
    InlineParsingInstruction process(InlinePostProcessingContext context);
}
