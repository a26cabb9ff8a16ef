/*
 * Collects the rest of the current line as plain text. It leases a pooled text builder, appends
 * each token's value until the next token is an end of line, and pushes the resulting string onto
 * the document builder. The condition always holds, so this processor accepts any unit.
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
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.util.TokenHelper;

@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.TextProcessor")
@ApiType
class TextProcessor  extends Processor {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.TextProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        return ConditionFactory.ALWAYS_TRUE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.TextProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {
        // The lease must be disposed in the finally block below, which happens whether reading or
        // pushing succeeds or throws.
        ObjectPool.Lease lease = PoolFactory.getStringBuilderPool().lease();
        try {
            // The pooled object is cast to TextBuilder2, so the pool returned by
            // getStringBuilderPool must hand out that type.
            TextBuilder2 builder = (TextBuilder2) lease.get();
            TokenCursor cursor = context.getSource();
            // The end-of-line token is only peeked, never consumed, so it stays on the cursor for
            // whatever reads next.
            while (!TokenHelper.isEndOfLine(cursor.peek())) {
                builder.append(cursor.next().getValue());
            }

            // Only the built string is pushed, so the pooled builder itself never leaves this
            // method.
            context.getBuilder().push(builder.toString());
        }
        finally {
            if (lease != null) {
                lease.dispose();
            }
        }
    }
}
