/*
 * Rule for a node whose lines are taken as literal code lines. A fence token of either kind, or a
 * closing fence, makes it skip to the end of the line and finish the block through the writer. Any
 * other token goes to TagHandler.codeLine, and in one token case a break element is written after
 * it. Its only exit rule is the shared noOpRule.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodeRules;

import com.belvovio.editor.internal.c.a.pd.internal.parsing4.ParseContext;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.markdown.parser.CompositeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.parser.MarkupRule;
import com.belvovio.editor.internal.markdown.parser.TagHandler;
import com.belvovio.editor.internal.c.a.pd.internal.parsing3.NodeStream;

public class ChildTextRule extends RuleBase {
    public ChildTextRule(Element node) {
        super(node);
    }

    @Override
    public TagHandler[] getEnterRules() {
        // The array is typed CompositeProcessor[], so only CompositeProcessor entries can be
        // stored in it; the fence processor is listed before the catch-all anyToken processor.
        return new CompositeProcessor[]
        {
            new CompositeProcessor(MarkupRule.tildeFence.or(MarkupRule.backtickFence).or(MarkupRule.fenceClose), new IAction<ParseContext>() {
                @Override
                public void invoke(ParseContext context) {
                    // Skip the rest of the line, then finish the block.
                    while (!NodeStream.isEmptyToken(context.getTokenizer().current()))
                    context.getTokenizer().advance();
                    context.getWriter().finishBlock();
                }
            }),
            new CompositeProcessor(MarkupRule.anyToken, new IAction<ParseContext>() {
                @Override
                public void invoke(ParseContext context) {
                    TagHandler.codeLine.apply(context);
                    // After codeLine has run, the type of the token now current decides whether a
                    // break element follows the line.
                    if (context.getTokenizer().current().getType() == 2) {
                        context.getWriter().write(MarkdownElement.breakTag);
                    }
                }
            })
        };
    }

    @Override
    public TagHandler[] getExitRules() {
        return new TagHandler[]
        {
            noOpRule
        };
    }
}
