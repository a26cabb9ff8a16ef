package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.InlineSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.LinkReferenceDefinitionSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxFactory;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.NodeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.SyntaxNodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.TextExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.LinkedList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The state of one inline parsing pass over a block's text: the reader over the joined lines, the
 * inline nodes read so far, and the delimiter runs still waiting for a partner. InlineProcessing
 * creates one per block and hands it to the inline parsers and post-processors.
 */
public final class InlineParsingContext implements InlinePostProcessingContext {
    private final SourceText source;
    private final SourceTextReader reader;
    private final MarkdownSyntaxFactory syntaxFactory;
    private final MarkdownSyntaxNode owner;
    private final Iterable<MarkdownInlineSyntaxParser> inlineSyntaxParsers;
    private final List<InlineSyntaxNode> content = new List<InlineSyntaxNode>();
    private final LinkedList<DelimiterRun> delimiters = new LinkedList<DelimiterRun>();
    private DelimiterRun openedDelimiter;
    private DelimiterRun closedDelimiter;

    public InlineParsingContext(SourceText source, MarkdownSyntaxFactory syntaxFactory, MarkdownSyntaxNode owner,
            Iterable<MarkdownInlineSyntaxParser> inlineSyntaxParsers) {
        this.source = source;
        this.reader = new SourceTextReader(source);
        this.syntaxFactory = syntaxFactory;
        this.owner = owner;
        this.inlineSyntaxParsers = inlineSyntaxParsers;
    }

    public SourceText getSource() {
        return source;
    }

    public SourceTextReader getReader() {
        return reader;
    }

    public MarkdownSyntaxFactory getSyntaxFactory() {
        return syntaxFactory;
    }

    public MarkdownSyntaxNode getOwner() {
        return owner;
    }

    /**
     * The registered inline parsers, in their order; the post-processors are among them.
     */
    public Iterable<MarkdownInlineSyntaxParser> getInlineSyntaxParsers() {
        return inlineSyntaxParsers;
    }

    public void push(InlineSyntaxNode node) {
        content.addItem(node);
    }

    /**
     * A delimiter run stands in the content as its own node, so post-processors can find where it
     * is, and waits in the delimiter list for a partner.
     */
    public void push(DelimiterRun node) {
        content.addItem(syntaxFactory.delimiterRun(node));
        delimiters.addLast(node);
    }

    public DelimiterRun getOpenedDelimiter() {
        return openedDelimiter;
    }

    public void setOpenedDelimiter(DelimiterRun value) {
        openedDelimiter = value;
    }

    public DelimiterRun getClosedDelimiter() {
        return closedDelimiter;
    }

    public void setClosedDelimiter(DelimiterRun value) {
        closedDelimiter = value;
    }

    public List<InlineSyntaxNode> getContent() {
        return content;
    }

    public LinkedList<DelimiterRun> getDelimiters() {
        return delimiters;
    }

    /**
     * Looks for a link reference definition of the owner's document whose label, normalized,
     * equals the given label, normalized.
     */
    public boolean containsLinkReferenceDefinition(String label) {
        String normalized = TextExtensions.getNormalizedLabelText(label);
        NodeIterator iterator = new NodeIterator(owner.getTree(), SyntaxNodeFilter.ANY);
        try {
            MarkdownSyntaxNode node;
            while ((node = iterator.nextNode()) != null) {
                if (node instanceof LinkReferenceDefinitionSyntaxNode
                        && normalized.equals(TextExtensions.getNormalizedLabel(
                                ((LinkReferenceDefinitionSyntaxNode) node).getLabel()))) {
                    return true;
                }
            }
            return false;
        } finally {
            iterator.detach();
        }
    }
}
