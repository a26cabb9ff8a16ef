/*
 * Rule for a container whose enter list offers the block handlers, from blank line and headings
 * through lists, tables and footnotes to hard breaks, with the plain text-line handler last. Its
 * exit list is the document-end handler, followed by an end-of-input processor that closes open
 * nodes until the writer reaches the root.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodeRules;

import com.belvovio.editor.internal.c.a.pd.internal.parsing4.ParseContext;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.markdown.parser.CompositeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.parser.MarkupRule;
import com.belvovio.editor.internal.markdown.parser.TagHandler;

public class InlineElementRule extends RuleBase {
    public InlineElementRule(Element node) {
        super(node);
    }

    @Override
    public TagHandler[] getEnterRules() {
        // A new array is built on each call, so a caller may keep or change it without affecting
        // later calls.
        return new TagHandler[]
        {
                TagHandler.blankLine, TagHandler.atxHeading, TagHandler.fencedCode, TagHandler.indentedCode,
                TagHandler.paragraph, TagHandler.blockQuote, TagHandler.bulletList, TagHandler.orderedList,
                TagHandler.thematicBreak, TagHandler.htmlBlock, TagHandler.table, TagHandler.linkReference, TagHandler.footnote,
                TagHandler.hardBreak, TagHandler.textLine
        };
    }

    @Override
    public TagHandler[] getExitRules() {
        return new TagHandler[]
        {
                TagHandler.documentEnd,
                new CompositeProcessor(MarkupRule.endOfInput, new IAction<ParseContext>() {
                    @Override
                    public void invoke(ParseContext context) {
                        // Close every open block down to the root.
                        while (!context.getWriter().isAtRoot())
                        context.getWriter().closeCurrent();
                    }
                })
        };
    }
}
