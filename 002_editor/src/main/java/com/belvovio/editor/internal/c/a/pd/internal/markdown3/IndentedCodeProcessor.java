/*
 * Handles a line that the indented-code condition accepts. It either continues an open code block
 * or opens a new one, then records the extra indentation. When the builder's current node is
 * already a MarkdownCodeElement, the line goes to that block's CodeBlockWrapper. Otherwise a new
 * code element flagged as indented is created, wrapped and pushed, so the next indented line finds
 * it as current. Either way, the next source token is then consumed as whitespace, and its width
 * minus four becomes the builder's indent.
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
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownCodeElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownToken;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.wrappers.CodeBlockWrapper;

/**
 * The indented code processor.
 */
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.IndentedCodeProcessor")
@ApiType
class IndentedCodeProcessor extends Processor {
    /**
     * Gets the condition.
     *
     * @return The condition.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.IndentedCodeProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        return ConditionFactory.indentedCode;
    }

    /**
     * Processes the specified context.
     *
     * @param context Context of compilation.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.IndentedCodeProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {
        // The test is on the current node rather than on a stored flag, so consecutive indented
        // lines join one block. The cast in this branch relies on the current wrapper being the
        // CodeBlockWrapper pushed by the other branch.
        if (TypeHelper.isOfType(context.getBuilder().getCurrent(), MarkdownCodeElement.class)) {
            ((CodeBlockWrapper) context.getBuilder().getCurrentWrapper()).appendLine(context);
        } else {
            MarkdownCodeElement code = (MarkdownCodeElement) context.getBuilder().createElement(HtmlTag.fromName(MarkdownElement.CODE));
            // Marking the element as indented is what tells it apart from a code element created
            // by any other route.
            code.setIndented(true);
            CodeBlockWrapper codeBlockWrapper = new CodeBlockWrapper(code);
            context.getBuilder().push(codeBlockWrapper);
        }

        // the leading whitespace beyond four columns belongs to the code
        IToken token = context.getSource().next();
        // The cast requires the next token to be a WhitespaceToken. Example: a whitespace token of
        // size 6 gives indent(2), while a size of exactly 4 gives indent(0).
        context.getBuilder().setIndent(indent(((MarkdownToken.WhitespaceToken) token).getSize() - 4));
    }
}
