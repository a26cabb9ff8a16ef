package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markers.Mapped;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.LinkedList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.InlineSyntaxNode;

/**
 Provides part of state required to post-process Markdown inline.
 */
@Mapped
@ApiMember
@DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlinePostProcessingContext")
public interface InlinePostProcessingContext extends IInlineParsingContext
{
    /**
     Gets the currently opened delimiter.
     @return The currently opened delimiter.
     */
    @Mapped
    @ApiOverride
    @DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlinePostProcessingContext.OpenedDelimiter")
    DelimiterRun getOpenedDelimiter();

    /**
     * Lets a processor replace the run that getOpenedDelimiter returns. The argument type is a
     * DelimiterRun, whose span is copied on read and write, so the run's own span cannot change
     * through the instance that was passed in.
     */
    @Mapped
    @ApiOverride
    @DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlinePostProcessingContext.OpenedDelimiter")
    void setOpenedDelimiter(DelimiterRun value);

    /**
     Gets the currently closed delimiter.
     @return The currently closed delimiter.
     */
    @Mapped
    @ApiOverride
    @DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlinePostProcessingContext.ClosedDelimiter")
    DelimiterRun getClosedDelimiter();

    /**
     * The counterpart for the closing side of the pair. getContent returns a mutable List and
     * getDelimiters a collection, so processors can change the inline nodes and delimiter runs in
     * place, not only the two current delimiters.
     */
    @Mapped
    @ApiOverride
    @DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlinePostProcessingContext.ClosedDelimiter")
    void setClosedDelimiter(DelimiterRun value);

    /**
     Gets the inline content nodes.
     @return The content.
     */
    @Mapped
    @ApiOverride
    @DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlinePostProcessingContext.Content")
    List<InlineSyntaxNode> getContent();

    /**
     Gets the collection of delimiter runs.
     @return The delimiters.
     */
    @Mapped
    @ApiOverride
    @DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlinePostProcessingContext.Delimiters")
    LinkedList<DelimiterRun> getDelimiters();

    /**
     Checks whether the link reference definition with given label is already defined.
     @param label The label to check.
     @return true if the definition is already defined, false otherwise.
     */
    @Mapped
    @DocReference(exact = true, kind = "none|  matchedAsWithOrder| matchedAsWithoutParams", member = "", overload = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlinePostProcessingContext.ContainsLinkReferenceDefinition(#1)", property = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlinePostProcessingContext.ContainsLinkReferenceDefinition", alias = "", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlinePostProcessingContext.ContainsLinkReferenceDefinition(string)")
    boolean containsLinkReferenceDefinition(String label);
}
