/*
 * Turns the rest of the current line into one escaped text node. Tokens are read up to, but not
 * including, the end-of-line token. They are rebuilt into a pooled TextBuilder2, passed through
 * TextEscaper.escape and added to the builder. Its condition is ConditionFactory.alwaysTrue, so it
 * accepts any context.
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
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.encoding.TextBuilder2;

@DocReference(id = "T:Aspose.Html.Markdown.Compiler.Processors.DecodedTextProcessor")
@ApiType
class DecodedTextProcessor
        extends Processor {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.DecodedTextProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        return ConditionFactory.alwaysTrue;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.DecodedTextProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {
        // The lease is disposed in the finally block, so the pooled builder must not be kept or
        // used after this method returns.
        ObjectPool.Lease lease = PoolFactory.getStringBuilderPool().lease();
        try {
            TextBuilder2 builder = (TextBuilder2) lease.getValue();
            TokenCursor cursor = context.getSource();
            while (!TokenHelper.isEndOfLine(cursor.peek())) {
                IToken token = cursor.next();
                // A string token that has an entity appends that entity instead of its raw value.
                // This test runs first, so a token with both an entity and the backslash flag
                // takes this branch.
                if (token.getType() == 3 && ((MarkdownToken.StringToken) token).getEntity() != null) {
                    builder.append(((MarkdownToken.StringToken) token).getEntity());
                } else if (token.getType() == 3 && ((MarkdownToken.StringToken) token).getBackslashed()) {
                    // A backslashed string token gets its backslash back, so a token with value
                    // "*" is appended as "\*" before escaping.
                    builder.append("\\");
                    builder.append(token.getValue());
                } else {
                    builder.append(token.getValue());
                }
            }
            // If the line has no tokens before its end, the loop never runs and an escaped empty
            // string is still added.
            context.getBuilder().add(TextEscaper.escape(builder.toString()));
        } finally {
            if (lease != null)
                lease.dispose();
        }
    }
}
