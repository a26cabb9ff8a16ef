/*
 * Builds inline links of the form "[text](destination title)" in two steps. parse only consumes a
 * '[' and pushes it as a delimiter run. process is called with the reader at the closing character
 * and walks back through the shared delimiter list to the nearest '[' opener. It parses the
 * parenthesised destination and title, then replaces the opener and every content node after it
 * with one inlineLink node holding those nodes as children. Afterwards earlier '[' openers are
 * made inactive, and the opener and all later delimiters are removed. Every failure path goes
 * through none, which rewinds the reader to the closing character.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inlines;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.markdown.parser.leafblocks.LinkParsingUtils;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.DelimiterRun;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IInlineParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlinePostProcessing;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.InlineParsingHelper;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlinePostProcessingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownInlineSyntaxParser;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.ResultValue;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.LinkedListNode;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.DelimiterRunSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.InlineLinkSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.InlineSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.LinkDestinationSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.LinkTitleSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.SyntaxNodeExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReaderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;

/**
 * Represents parser for inline links.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.InlineLinkSyntaxParser")
public class InlineLinkSyntaxParser extends MarkdownInlineSyntaxParser implements InlinePostProcessing {
    /**
     * {@inheritDoc}
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.InlineLinkSyntaxParser.Process(IInlinePostProcessingContext)")
    public final InlineParsingInstruction process(final InlinePostProcessingContext context) {
        SourceTextReader reader = context.getReader();
        SourceText source = reader.getSource();
        int start = reader.getPosition();

        // The current character is consumed as the closing bracket token, and start keeps its
        // position for rewinding.
        TextSpan close = SourceTextReaderExtensions.consume(reader).copy();

        // Searches back from the newest delimiter for the nearest run whose last symbol is '[';
        // the one-element array lets the predicate further down read the result.
        final LinkedListNode[] previous = {context.getDelimiters().getLast()};
        while ((previous[0] != null) && (SyntaxNodeExtensions.getLastSymbol((DelimiterRun) previous[0].getValue()) != '[')) {
            previous[0] = previous[0].getPrevious();
        }

        if (previous[0] == null) {
            return none(reader, start);
        }

        // Only a single-character opener is accepted.
        if (((DelimiterRun) previous[0].getValue()).getLength() != 1)
            return none(reader, start);

        /* Remember the opener; an inactive one yields no link */

        context.setOpenedDelimiter((DelimiterRun) previous[0].getValue());

        // Bit 1 of the state marks an active opener; parse creates openers with state 5, which has
        // this bit set.
        if ((((DelimiterRun) previous[0].getValue()).getState() & 1) != 1) {
            return none(reader, start);
        }

        // The parenthesis must follow the closing bracket directly, so "[a] (b)" fails here.
        if ('(' != reader.peek())
            return none(reader, start);

        /* Inline link: ( destination title ) */

        TextSpan openParen = SourceTextReaderExtensions.consume(reader).copy();

        // Whitespace after '(', possibly with a line break, is kept as leading trivia at index 0
        // of the destination, so the source text stays in the tree.
        TextSpan linePrefix = LinkParsingUtils.ConsumeWhitespaceIncludingLineBreak(reader).copy();

        final LinkDestinationSyntaxNode destination = LinkParsingUtils.ParseLinkDestination(reader, context.getSyntaxFactory(), context);
        if (destination == null) {
            return none(reader, start);
        }

        if (!linePrefix.isEmpty()) {
            destination.getLeadingTrivia().insert(0, context.getSyntaxFactory().trivia(source, linePrefix.copy()));
        }

        // Whitespace after the destination is attached to it as trailing trivia.
        TextSpan lineSuffix = LinkParsingUtils.ConsumeWhitespaceIncludingLineBreak(reader).copy();
        if (!lineSuffix.isEmpty()) {
            destination.getTrailingTrivia().add(context.getSyntaxFactory().trivia(source, lineSuffix.copy()));
        }

        // A title result that has an error or has no value rejects the whole link.
        ResultValue title = LinkParsingUtils.ParseLinkTitle(reader, context);
        if (title.hasError() || !title.hasValue())
            return none(reader, start);

        TextSpan titleSuffix = LinkParsingUtils.ConsumeWhitespaceIncludingLineBreak(reader).copy();
        if (!titleSuffix.isEmpty()) {
            ((LinkTitleSyntaxNode) title.getValue()).getTrailingTrivia().add(context.getSyntaxFactory().trivia(source, titleSuffix.copy()));
        }

        // After the title and its trailing whitespace only ')' is accepted.
        if (')' != reader.peek())
            return none(reader, start);

        TextSpan closeParen = SourceTextReaderExtensions.consume(reader).copy();

        // Emphasis is processed for the opener's run before openerIndex is looked up and the
        // content is moved into the link.
        InlineParsingHelper.processEmphasis(context, (DelimiterRun) previous[0].getValue());

        // Finds the content node that wraps the opener, matched by identity of its delimiter.
        int openerIndex = context.getContent().findIndex(new Predicate<InlineSyntaxNode>() {
            @Override
            public boolean invoke(InlineSyntaxNode node) {
                DelimiterRunSyntaxNode c = TypeHelper.tryCast(node, DelimiterRunSyntaxNode.class);
                return (c != null) && (c.getDelimiter() == previous[0].getValue());
            }
        });

        InlineLinkSyntaxNode link = context.getSyntaxFactory().inlineLink(
                context.getSyntaxFactory().token(source, ((DelimiterRun) previous[0].getValue()).getSpan().copy()),
                context.getSyntaxFactory().token(source, close.copy()),
                context.getSyntaxFactory().token(source, openParen.copy()),
                destination,
                (LinkTitleSyntaxNode) title.getValue(),
                context.getSyntaxFactory().token(source, closeParen.copy()));

        MarkdownSyntaxNode.IContainer linkContainer = (MarkdownSyntaxNode.IContainer) link.getChildren();
        // Every node after the opener is normalized and added, in order, as a child of the link.
        for (int i = openerIndex + 1; i <= context.getContent().size() - 1; i++) {
            linkContainer.addChild(SyntaxNodeExtensions.normalize((InlineSyntaxNode) context.getContent().get_Item(i)));
        }
        // Removes the opener node together with the moved nodes and then appends the link; content
        // [text, "[", "foo"] with openerIndex 1 becomes [text, link].
        context.getContent().removeRange(openerIndex, context.getContent().size() - openerIndex);
        context.getContent().addItem(link);

        /* Once a link is built, all earlier '[' openers are deactivated */
        LinkedListNode earlier = previous[0];
        // Clearing bit 1 makes the active check reject these openers, so a later closing bracket
        // that reaches one of them returns NONE.
        while ((earlier = earlier.getPrevious()) != null) {
            if ((((DelimiterRun) earlier.getValue()).getLength() == 1) && (((DelimiterRun) earlier.getValue()).getText().charAt(0) == '[')) {
                ((DelimiterRun) earlier.getValue()).setState(((DelimiterRun) earlier.getValue()).getState() & ~1);
            }
        }

        /* Drop the opener and every delimiter after it */
        LinkedListNode next = previous[0].getNext();
        // Each removal makes the following delimiter the opener's next node, so the loop ends once
        // the opener is last; the opener itself is removed afterwards.
        while ((next = previous[0].getNext()) != null) {
            context.getDelimiters().remove(next);
        }
        context.getDelimiters().remove(previous[0]);

        // Clears the opener recorded earlier now that the link is complete.
        context.setOpenedDelimiter(null);

        return InlineParsingInstruction.HANDLED;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.InlineLinkSyntaxParser.CanParse(IInlineParsingContext)")
    public boolean canParse(IInlineParsingContext context) {
        // Every '[' is accepted; whether it becomes a link is decided later in process.
        return '[' == context.getReader().peek();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.InlineLinkSyntaxParser.Parse(IInlineParsingContext)")
    public InlineParsingInstruction parse(IInlineParsingContext context) {
        SourceTextReader reader = context.getReader();

        /* '[' is pushed as an active opening delimiter; the link itself is built in process */

        TextSpan open = SourceTextReaderExtensions.consume(reader).copy();

        // State 5 has bit 1 set, so the run starts active for the check in process.
        context.push(new DelimiterRun(context.getSource(), open.copy(), 5));

        return InlineParsingInstruction.HANDLED;
    }

    /**
     * Rewinds to the closing character so that a rejected link consumes nothing, then returns
     * NONE; each failure path in process ends here.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.InlineLinkSyntaxParser.None(SourceTextReader,int)")
    private InlineParsingInstruction none(SourceTextReader reader, int start) {
        reader.reset(start);
        return InlineParsingInstruction.NONE;
    }

}
