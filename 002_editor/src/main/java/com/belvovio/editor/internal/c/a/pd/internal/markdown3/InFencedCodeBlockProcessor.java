/*
 * Writes one line of a fenced code block as escaped literal text. Leading white-space is reduced
 * by the fence's indent, taken from the FenceContext builder state. The remaining tokens are
 * copied with their backslashes restored, the result goes through TextEscaper.escape, and a BREAK
 * follows when a type 2 token ends the line.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.ObjectPool;
import com.belvovio.editor.internal.c.a.pd.internal.common.PoolFactory;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.TextEscaper;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.TokenHelper;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.statecontexts.FenceContext;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;

/**
 * A processor for fenced code blocks.
 *
 */
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.InFencedCodeBlockProcessor")
@ApiType
class InFencedCodeBlockProcessor extends Processor {

    /**
     * Gets the condition that must be met.
     *
     * @return The condition that must be met.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.InFencedCodeBlockProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        // This processor is always selected. Nothing in process pops the builder, so leaving the
        // fence is not decided here.
        return ConditionFactory.alwaysTrue;
    }


    /**
     * Processes the unit.
     *
     * @param context The compiler context for the unit
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.InFencedCodeBlockProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {
        final ObjectPool.Lease lease = PoolFactory.getStringBuilderPool().lease();
        try {
            final TextBuilder2 sb = (TextBuilder2) lease.getValue();
            final TokenCursor tokens = context.getSource();

            if (tokens.peek().getType() == 1) {
                // Leading white-space
                final IToken ws = tokens.next();
                // The state is read only when the line has leading white-space, and it must then
                // be a FenceContext or the cast throws.
                final FenceContext betaBlocks = (FenceContext) context.getBuilder().getState();
                // Only indentation beyond the fence's own is kept, counted in characters of the
                // token value. With an indent of 2, a five-character run gives 3 spaces, and a run
                // of 2 or fewer gives none.
                if (ws.getValue().length() > betaBlocks.getIndent()) {
                    sb.append(' ', ws.getValue().length() - betaBlocks.getIndent());
                }
            }

            while (!TokenHelper.isLineEnd(tokens.peek())) {
                final IToken token = tokens.next();

                // A backslashed string token gets its backslash back, so the code content shows
                // the escape literally.
                if (token.getType() == 3 && ((MarkdownToken.StringToken) token).getBackslashed()) {
                    sb.append('\\');
                }
                sb.append(token.getValue());
            }

            // Escaping runs once over the whole line, after the backslashes are restored, so those
            // backslashes go through the same escaping as the rest.
            context.getBuilder().append(TextEscaper.escape(sb.toString()));

            // Add line-break
            if (tokens.peek().getType() == 2) {
                context.getBuilder().append(MarkdownElement.BREAK);
            }
        } finally {
            if (lease != null) {
                lease.dispose();
            }
        }
    }

}
