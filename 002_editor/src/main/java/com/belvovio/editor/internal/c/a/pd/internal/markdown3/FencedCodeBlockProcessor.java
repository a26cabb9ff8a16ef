/*
 * Opens a fenced code block. It marks the builder's code tag as fenced and records the fence's
 * indent, length and character in a FenceContext. It then reads the following info string as a
 * language name, skips the rest of the line and pushes the FenceContext onto the builder. A
 * non-empty language becomes a "language-" class on the current element.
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
import com.belvovio.editor.internal.c.a.pd.internal.statecontexts.FenceContext;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.TokenHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownCodeElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.encoding.TextBuilder2;

@DocReference(id = "T:Aspose.Html.Markdown.Compiler.Processors.FencedCodeBlockProcessor")
@ApiType
class FencedCodeBlockProcessor
        extends Processor {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FencedCodeBlockProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        return ConditionFactory.fencedCodeBlock;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FencedCodeBlockProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {
        ObjectPool.Lease lease = PoolFactory.getStringBuilderPool().lease();
        try {
            MarkdownCodeElement codeElement = (MarkdownCodeElement) context.getBuilder().findTag(HtmlTag.fromName(MarkdownElement.CODE));
            codeElement.setFenced(true);
            FenceContext fenceContext = new FenceContext(codeElement);

            TextBuilder2 builder = (TextBuilder2) lease.getValue();
            TokenCursor cursor = context.getSource();
            IToken token = cursor.next();
            // The indent is reset to 0 so a fence with no leading whitespace still gets a defined
            // indent. A first token of type 1 sets the indent to that token's length, and the
            // fence is the token after it.
            fenceContext.setIndent(0);
            if (token.getType() == 1) {
                fenceContext.setIndent(token.getValue().length());
                token = cursor.next();
            }
            // The fence token must be non-empty, or charAt throws. For "  ```js", the indent is 2,
            // the fence length is 3 and the fence character is a backtick.
            fenceContext.setFenceLength(token.getValue().length());
            fenceContext.setFenceChar(token.getValue().charAt(0));

            // At most one token is skipped here, so the space between the fence and the info
            // string is not part of the language.
            if (cursor.peek().getType() == 1) {
                // skip space after fence start
                cursor.next();
            }

            // Tokens up to the end of the info string form the language. Any further tokens on the
            // line are then discarded up to the end-of-line token.
            while (!TokenHelper.isEndOfInfo(cursor.peek())) {
                builder.append(cursor.next().getValue());
            }
            while (!TokenHelper.isEndOfLine(cursor.peek())) {
                cursor.next();
            }
            context.getBuilder().add(fenceContext);
            String language = builder.toString();
            if (!Strings.isNullOrEmpty(language)) {
                // setAttribute runs after add, so it targets whatever element is current at that
                // point. A language of "js" gives the class "language-js".
                context.getBuilder().current().setAttribute("class", Strings.concat(new String[]{"language-", language}));
            }
        } finally {
            if (lease != null)
                lease.dispose();
        }
    }
}
