/*
 * Copies each line inside an HTML block into the builder verbatim and decides whether the block
 * continues. The line's tokens are joined in a pooled TextBuilder2 and appended, with a BREAK
 * added when a type 2 token ends the line. The text is then tested against the regex of the
 * HtmlBlockPattern held as builder state, and a line that fails the test pops the block.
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
import com.belvovio.editor.internal.c.a.pd.internal.helpers.TokenHelper;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.statecontexts.HtmlBlockPattern;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;

/**
 * A processor for HTML block in context.
 *
 */
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.HTMLBlockProcessorContent")
@ApiType
public class HTMLBlockProcessorContent extends Processor {

    /**
     * Gets the condition that must be met.
     *
     * @return The condition that must be met.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.HTMLBlockProcessorContent.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        // This processor is always selected. Whether the block goes on is decided inside process
        // by the pattern, not by this condition.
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
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.HTMLBlockProcessorContent.Process(UnitCompilationContext)")
    public void process(final UnitCompilationContext context) {
        // The builder state must be an HtmlBlockPattern here, or the cast throws before any token
        // is consumed.
        final HtmlBlockPattern pattern = (HtmlBlockPattern) context.getBuilder().getState();
        final ObjectPool.Lease lease = PoolFactory.getStringBuilderPool().lease();
        try {
            final TextBuilder2 sb = (TextBuilder2) lease.getValue();
            final TokenCursor tokens = context.getSource();
            while (!TokenHelper.isLineEnd(tokens.peek())) {
                sb.append(tokens.next().getValue());
            }
            final String value = sb.toString();
            // The pooled builder is emptied once its text has been captured in value.
            sb.setLength(0);
            // The line is appended before the pattern test, so a line that ends the block is still
            // emitted inside it.
            context.getBuilder().append(value);
            // Add line-break
            if (tokens.peek().getType() == 2) {
                context.getBuilder().append(MarkdownElement.BREAK);
            }
            // Leave the block when the pattern does not accept the line
            if (!pattern.regex.invoke(value).booleanValue()) {
                context.getBuilder().pop();
            }
        } finally {
            if (lease != null) {
                lease.dispose();
            }
        }
    }

}
