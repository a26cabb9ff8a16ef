/*
 * Rule for a list item that feeds the blank-line state shared with EmptyLineTracker. A blank line
 * moves NOT_FIRST_LINE to MET_EMPTY_LINE and is then handled by the usual blank-line handler. An
 * item marker marks the enclosing list loose outright and sets NOT_FIRST_LINE. The remaining block
 * handlers follow, and exiting uses noOpRule.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodeRules;

import com.belvovio.editor.internal.c.a.pd.internal.parsing4.ParseContext;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.ListElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.markdown.parser.CompositeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.parser.MarkupRule;
import com.belvovio.editor.internal.markdown.parser.TagHandler;

public class ParentMarkerRule extends RuleBase {
    public ParentMarkerRule(Element node) {
        super(node);
    }

    @Override
    public TagHandler[] getEnterRules() {
        return new TagHandler[]
        {
            new CompositeProcessor(TagHandler.blankLine.getRule(), new IAction<ParseContext>() {
                @Override
                public void invoke(ParseContext context) {
                    // Only NOT_FIRST_LINE is promoted; in INITIAL the state stays put, so a blank
                    // line before any continuation cannot lead EmptyLineTracker to mark the list
                    // loose.
                    if (context.getState() == EmptyLineTracker.EmptyLineState.NOT_FIRST_LINE) {
                        context.setState(EmptyLineTracker.EmptyLineState.MET_EMPTY_LINE);
                    }
                    TagHandler.blankLine.apply(context);
                }
            }),

            new CompositeProcessor(MarkupRule.itemMarker, new IAction<ParseContext>() {
                // The element's parent must be a ListElement, or the cast throws
                // ClassCastException.
                @Override
                public void invoke(ParseContext context) {
                    ((ListElement)ParentMarkerRule.this.getElement().getParentNode()).setLoose(true);
                    context.setState(EmptyLineTracker.EmptyLineState.NOT_FIRST_LINE);
                }
            }),

            TagHandler.atxHeading, TagHandler.fencedCode, TagHandler.indentedCode, TagHandler.paragraph,
            TagHandler.blockQuote, TagHandler.bulletList, TagHandler.orderedList, TagHandler.thematicBreak,
            TagHandler.htmlBlock, TagHandler.table, TagHandler.linkReference, TagHandler.footnote,
            TagHandler.hardBreak, TagHandler.textLine
        };
    }

    @Override
    public TagHandler[] getExitRules() {
        return new TagHandler[] { noOpRule };
    }
}
