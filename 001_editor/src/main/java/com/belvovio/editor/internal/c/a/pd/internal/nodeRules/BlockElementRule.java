/*
 * Rule for a block node whose content is read as inline text. Entering applies
 * TagHandler.inlineContent. The exit list pairs the setext-underline handler with a processor that
 * matches any of the block-starting markers. The constructor only hands the element to RuleBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodeRules;

import com.belvovio.editor.internal.c.a.pd.internal.parsing4.ParseContext;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.markdown.parser.CompositeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.parser.MarkupRule;
import com.belvovio.editor.internal.markdown.parser.TagHandler;

public class BlockElementRule extends RuleBase {
    /**
     * Built once and shared by every instance, and getExitRules returns this same array each time,
     * so callers must not change it. The second entry joins the fence, heading, quote, list,
     * thematic-break, HTML, table, link-label, line-end, indentation and setext rules with or,
     * then applies sequence; its action does nothing itself.
     */
    private static final TagHandler[] exitRules = new TagHandler[]
    {
        TagHandler.setextUnderline,
        new CompositeProcessor(MarkupRule.backtickFence.or(MarkupRule.fenceClose).or(MarkupRule.tildeFence).or(MarkupRule.headingMarker).or(MarkupRule.quoteMarker)
                                            .or(MarkupRule.bulletMarker).or(MarkupRule.orderedMarker).or(MarkupRule.thematicMarker).or(MarkupRule.htmlTag)
                                            .or(MarkupRule.tableRow).or(MarkupRule.linkLabel).or(MarkupRule.lineEnd).or(MarkupRule.indentation)
                                            .or(MarkupRule.setextMarker).sequence(), new IAction<ParseContext>() {
        @Override
        public void invoke(ParseContext context) {
        }
    })
    };

    @Override
    public TagHandler[] getEnterRules() {
        return new TagHandler[]
        {
            TagHandler.inlineContent
        };
    }

    @Override
    public TagHandler[] getExitRules() {
        return exitRules;
    }
    public BlockElementRule(Element node) {
        super(node);
    }
}
