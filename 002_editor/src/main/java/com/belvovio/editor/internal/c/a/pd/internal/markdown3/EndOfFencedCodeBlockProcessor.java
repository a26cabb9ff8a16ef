/*
 * Closes a fenced code block. Once ConditionFactory.endOfFencedCodeBlock matches, it discards the
 * rest of the closing line and then pops the builder's current context, so none of the closing
 * fence text ends up in the output.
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
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;

@DocReference(id = "T:Aspose.Html.Markdown.Compiler.Processors.EndOfFencedCodeBlockProcessor")
@ApiType
class EndOfFencedCodeBlockProcessor
        extends Processor {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.EndOfFencedCodeBlockProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        return ConditionFactory.endOfFencedCodeBlock;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.EndOfFencedCodeBlockProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {
        TokenCursor cursor = context.getSource();
        // The fence characters and anything after them on that line are dropped, up to but not
        // including the end-of-line token, so none of them become code content.
        while (!TokenHelper.isEndOfLine(cursor.peek())) {
            cursor.next();
        }
        // Popping happens only after the line is consumed and ends the builder's current context.
        // FencedCodeBlockProcessor is the code here that pushes a FenceContext with add.
        context.getBuilder().pop();
    }
}
