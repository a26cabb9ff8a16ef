/*
 * Turns a heading line into a HeadingElement whose level is the length of its leading marker. The
 * heading is pushed so that InlineProcessor writes the line's content into it. Trailing
 * white-space, and a trailing '#' token that follows white-space, are then removed from the first
 * child span, and the heading is popped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.TokenHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.HeadingElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownTokenElement;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;

/**
 * A processor for headings.
 *
 */
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.HeadingProcessor")
@ApiType
class HeadingProcessor extends Processor {

    /**
     * Gets the condition that must be met.
     *
     * @return The condition that must be met.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.HeadingProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        return ConditionFactory.heading;
    }


    /**
     * Processes the unit.
     *
     * @param context The compiler context for the unit
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.HeadingProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {

        // The level is the marker's character count, so a marker of "###" gives level 3.
        int level = TokenHelper.readMarker(context.getSource()).getValue().length();
        final HeadingElement heading = (HeadingElement) context.getBuilder().createElement(HtmlTag.fromName(MarkdownElement.HEADING));
        heading.setLevel(level);
        // Pushing first makes the heading the current element, so the inline pass adds its
        // children to it. The pop at the end matches this push.
        context.getBuilder().push(heading);

        // Inline formatting
        InlineProcessor.process(context);

        // This cast relies on the inline pass having produced a MarkdownTokenElement as the first
        // element child. The cleanup below edits only that span's token list.
        final MarkdownTokenElement span = (MarkdownTokenElement) heading.getFirstElementChild();
        // Strip trailing white-space
        IToken last = Enumerable.lastOrDefault(IToken.class, span.getTokens());
        // At most one trailing type 1 token is dropped before the '#' check.
        if (last != null && last.getType() == 1) {
            span.getTokens().removeItem(last);
            last = Enumerable.lastOrDefault(IToken.class, span.getTokens());
        }
        // Strip trailing #-characters
        if (last != null && last.getType() == 4 && last.getValue().charAt(0) == '#') {
            // A closing '#' is removed only together with the white-space before it. For "## Title
            // #", the tokens Title, space and # shrink to Title. In "## Title#", the '#' follows
            // text and is kept.
            final IToken secondLast = Enumerable.elementAtOrDefault(IToken.class, span.getTokens(), span.getTokens().size() - 2);
            if (secondLast != null && secondLast.getType() == 1) {
                span.getTokens().removeItem(last);
                span.getTokens().removeItem(secondLast);
            }
        }
        // Remove the span when it is empty
        if (span.getTokens().size() == 0)
            span.remove();

        context.getBuilder().pop();
    }

}
