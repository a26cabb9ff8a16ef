/*
 * Builds a markdown document from HTML text in two stages. The first stage reads tokens,
 * registering the enter rules of the top element-stack entry before each dispatch, until a type-2
 * token or end of input. It then consumes that token, snapshots the element stack into the
 * formatting list, pops back to the scope marker, and replays matching exit rules. The second
 * stage re-parses each token element's children in place, then gathers ref elements into the
 * document paragraph.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing4;

import com.belvovio.editor.internal.html.collections.HTMLCollection;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Token;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.ContainerNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownDocument;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.Paragraph;
import com.belvovio.editor.internal.c.a.pd.internal.inline.AutoLinkDocument;
import com.belvovio.editor.internal.c.a.pd.internal.inline.HtmlInput;
import com.belvovio.editor.internal.c.a.pd.internal.inline.TokenStream;
import com.belvovio.editor.internal.markdown.parser.TagHandler;
import com.belvovio.editor.internal.c.a.pd.internal.nodeRules.ElementRef;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/// <summary>
/// Parser of HTML documents.
/// </summary>
public class HtmlParser {

    /// <summary>
    /// Parses the input HTML as a complete document.
    /// </summary>
    /// <param name="source">Source HTML text.</param>
    /// <returns>Markdown document.</returns>
    public final MarkdownDocument parse(String source) {
        HtmlInput htmlInput = new HtmlInput(source);
        try {
            AutoLinkDocument tokens = new AutoLinkDocument(htmlInput);
            TokenStream tokenizer = new TokenStream(tokens);
            ParseContext context = new ParseContext(tokenizer);
            try {
                // The inner loop stops in front of a type-2 token without consuming it; the
                // advance below consumes it, and is also reached at end of input.
                while (context.getTokenizer().peek() != Token.EOF) {
                    do {
                        context.getInsertionModes().addRules(context.getWriter().peekElementStack().getEnterRules());
                        context.getInsertionModes().dispatch(context);
                    } while (context.getTokenizer().peek() != Token.EOF && context.getTokenizer().peek().getType() != 2);

                    context.getTokenizer().advance();
                    context.getWriter().rebuildFormattingList();
                    context.getWriter().popUntilNodeType();

                    // Each pass either moves the last formatting entry back onto the element stack
                    // and runs the first exit rule whose matcher accepts the context, or clears
                    // the whole list when no rule matches.
                    while (!context.getWriter().isFormattingEmpty()) {
                        boolean unhandledRule = true;
                        for (TagHandler rule : context.getWriter().getTopFormatting().getExitRules()) {
                            if (rule.getMatcher().matches(context)) {
                                context.getWriter().reopenFormatting();
                                rule.process(context);
                                unhandledRule = false;
                                break;
                            }
                        }

                        if (unhandledRule) {
                            context.getWriter().clearFormatting();
                        }
                    }
                }

                // All token elements are detached and wrapped before any processor runs, so none
                // of the elements found here is still in the tree when processing starts.
                GenericList<ParseContext> cLists = wrapElements(context.getDocument().getElementsByTagName(MarkdownElement.tokenTag.getName()), context);
                for (ParseContext c : cLists) {
                    TagHandler.preProcessors.apply(c);
                }

                // Post-processing starts only after every context has been pre-processed.
                for (ParseContext c : cLists) {
                    TagHandler.postProcessors.apply(c);
                }

                Paragraph paragraph = context.getDocument().getParagraph();
                // Each ref element moves to the end of the document paragraph; a paragraph parent
                // left without children is removed, while other empty parents stay.
                for (Element link : context.getDocument().getElementsByTagName(MarkdownElement.refTag.toString())) {
                    Element parent = link.getParentElement();
                    paragraph.appendChild(link);
                    if (parent.getFirstChild() == null && parent.getTag() == MarkdownElement.paragraphTag) {
                        parent.remove();
                    }
                }

                return context.getDocument();
            } finally {
                // Disposal runs even when parsing throws: the context first, then the input it
                // reads from.
                context.dispose();
            }
        } finally {
            htmlInput.dispose();
        }
    }

    /**
     * Gives each token element its own context that shares the document, inserts into the
     * element's parent and reads the element's children as tokens.
     */
    private GenericList<ParseContext> wrapElements(HTMLCollection tokens, ParseContext context) {
        // Elements are copied out first so that removing them below cannot change what is being
        // iterated.
        GenericList<Element> coll = new GenericList<Element>();
        for (Element token : tokens) {
            coll.add(token);
        }
        GenericList<ParseContext> cLists = new GenericList<ParseContext>();
        for (Element element : coll) {
            ContainerNode t = (ContainerNode) element;
            // Only null entries are skipped; an element that is not a ContainerNode already fails
            // the cast above.
            if (t != null) {
                ParseContext c = new ParseContext(new TokenStream(t.getChildren()), context.getDocument());
                // pushEntry does not append, so the parent becomes the insertion point without
                // being added to the tree again.
                c.getWriter().pushEntry(new ElementRef(t.getParentElement()));
                t.remove();
                cLists.add(c);
            }
        }
        return cLists;
    }
}
