/*
 * Rule that sends lines through TagHandler.rawLine and also buffers Text nodes to write later.
 * Entering tries the HTML-block-end handler first, then passes any other token to rawLine and
 * writes a break. Exiting reacts to a fence or an ATX heading. addText queues texts in order, and
 * emitTexts writes them to the writer and clears the queue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodeRules;

import com.belvovio.editor.internal.c.a.pd.internal.parsing4.ParseContext;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markdown.parser.CompositeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.parser.MarkupRule;
import com.belvovio.editor.internal.markdown.parser.TagHandler;

import java.util.Iterator;

public class TextRunBuffer extends RuleBase {
    /**
     * Both handler arrays are static, so every instance shares them, and the getters return the
     * same arrays each time.
     */
    private static final TagHandler[] exitRules = new TagHandler[]
    {
        new CompositeProcessor(MarkupRule.backtickFence.or(MarkupRule.tildeFence), new IAction<ParseContext>() {
            @Override
            public void invoke(ParseContext context) {
        }
        }),
        TagHandler.atxHeading
    };
    private static final TagHandler[] enterRules = new TagHandler[]
    {
        TagHandler.htmlBlockEnd,
        new CompositeProcessor(MarkupRule.anyToken, new IAction<ParseContext>() {
                @Override
                public void invoke(ParseContext context) {
            TagHandler.rawLine.apply(context);
                }
        }, new IAction<ParseContext>() {
                // The second action writes a break element after the raw line.
                @Override
                public void invoke(ParseContext context) {
                    context.getWriter().write(MarkdownElement.breakTag);
                }
        })
    };

    /**
     * Holds texts in the order they were added until emitTexts runs; each instance has its own
     * list.
     */
    private final GenericList<Text> pendingTexts = new GenericList<>();

    public TextRunBuffer(Element node) {
        super(node);
    }

    @Override
    public TagHandler[] getEnterRules() {
        return enterRules;
    }

    @Override
    public TagHandler[] getExitRules() {
        return exitRules;
    }

    public final void addText(Text text) {
        this.pendingTexts.addItem(text);
    }

    // Writes each buffered text followed by a line break, then empties the buffer.
    public final void emitTexts(ParseContext context) {
        // For two buffered texts A and B, the writer receives A, break, B, break, and an empty
        // buffer writes nothing. The iterator is disposed in the finally block even if a write
        // throws, but clear is then skipped and the texts stay buffered.
        Iterator iterator = this.pendingTexts.iterator();
        try {
            while (iterator.hasNext()) {
                Text text = (Text) iterator.next();
                context.getWriter().writeText(text);
                context.getWriter().write(MarkdownElement.breakTag);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        this.pendingTexts.clear();
    }
}
