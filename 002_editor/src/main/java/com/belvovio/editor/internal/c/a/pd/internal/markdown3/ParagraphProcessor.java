/*
 * Starts a paragraph. The condition accepts a unit that matches NOT_EMPTY and does not match
 * CARRIAGE_RETURN. process pushes a ParagraphState around the paragraph element obtained from the
 * builder, then passes the same context to InlineProcessor for the line's content.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.state.ParagraphState;

@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ParagraphProcessor")
@ApiType
class ParagraphProcessor extends Processor {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.ParagraphProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        // Both parts must hold, so a unit that matches CARRIAGE_RETURN is rejected even when it is
        // not empty.
        return Specification.<UnitCompilationContext>and(ConditionFactory.NOT_EMPTY,
                Specification.<UnitCompilationContext>not(ConditionFactory.CARRIAGE_RETURN));
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ParagraphProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {
        // The paragraph state is pushed before the inline pass, which then works on the same
        // builder and cursor.
        context.getBuilder().push(new ParagraphState
                (context.getBuilder().findAncestor(HtmlTag.fromName(MarkdownElement.PARAGRAPH))));
        InlineProcessor.process(context);
    }
}
