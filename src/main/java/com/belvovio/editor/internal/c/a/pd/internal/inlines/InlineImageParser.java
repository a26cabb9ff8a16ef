/*
 * Parses inline images in two phases that share the context's delimiter list and content list.
 * parse is called where canParse sees "!". It consumes those two characters and pushes a
 * DelimiterRun with state 5. process is called later, at the closing character of the image text.
 * It finds the nearest "["-ending delimiter, requires it to be "![" with bit 1 set, and then reads
 * "(", a destination, a title and ")". On success, everything after the opener in the content list
 * is moved into an InlineImageSyntaxNode, and the opener and every later delimiter are removed.
 * Any failure rewinds the reader to the closing character and returns NONE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inlines;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markdown.parser.leafblocks.LinkParsingUtils;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.LinkedListNode;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.DelimiterRun;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.InlineParsingHelper;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IInlineParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlinePostProcessing;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlinePostProcessingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownInlineSyntaxParser;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.ResultValue;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.DelimiterRunSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.InlineImageSyntaxNode;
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
 * Inline image parser.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.InlineImageSyntaxParser")
public class InlineImageParser extends MarkdownInlineSyntaxParser implements InlinePostProcessing {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.InlineImageSyntaxParser.Process(IInlinePostProcessingContext)")
    @Override
    public final InlineParsingInstruction process(InlinePostProcessingContext context) {
        final SourceTextReader reader = context.getReader();
        final SourceText source = reader.getSource();
        // The start is taken before the closing character is consumed, so none() also gives that
        // character back.
        final int start = reader.getPosition();

        final TextSpan contentClosing = SourceTextReaderExtensions.consume(reader).copy();

        // A one-element array is used because the opener is reassigned in the loop, while the
        // anonymous Predicate below can only capture effectively final locals.
        final LinkedListNode[] opener = new LinkedListNode[]{context.getDelimiters().getLast()};
        // The walk goes backwards from the newest delimiter. Both "[" and "![" end in '[', so the
        // nearest of either kind stops the loop.
        while (opener[0] != null && SyntaxNodeExtensions.getLastSymbol((DelimiterRun) opener[0].getValue()) != '[') {
            opener[0] = opener[0].getPrevious();
        }

        if (opener[0] == null) {
            return none(reader, start);
        }

        // The nearest opener must be exactly the two characters "!". A plain "[" opener ends image
        // parsing with NONE.
        if (((DelimiterRun) opener[0].getValue()).getLength() != 2 ||
                ((DelimiterRun) opener[0].getValue()).getText().charAt(0) != '!' ||
                ((DelimiterRun) opener[0].getValue()).getText().charAt(1) != '[') {
            return none(reader, start);
        }

        // The opener is recorded on the context before the state check, so it stays recorded even
        // when that check rejects it.
        context.setOpenedDelimiter((DelimiterRun) opener[0].getValue());
        // bit 1 of the state marks an opener that may still start a link
        if ((((DelimiterRun) opener[0].getValue()).getState() & 1) != 1) {
            return none(reader, start);
        }

        // The "(" must come directly after the closing character, with nothing between them.
        if ('(' != reader.peek()) {
            return none(reader, start);
        }

        final TextSpan destinationOpening = SourceTextReaderExtensions.consume(reader).copy();
        // Whitespace before the destination, including one line break, is kept as leading trivia
        // on the destination node instead of being dropped.
        final TextSpan leadingWhitespace = LinkParsingUtils.ConsumeWhitespaceIncludingLineBreak(reader).copy();
        final LinkDestinationSyntaxNode destination = LinkParsingUtils.ParseLinkDestination(reader, context.getSyntaxFactory(), context);

        // A null result means no destination could be read at this position.
        if (destination == null) {
            return none(reader, start);
        }

        if (!leadingWhitespace.isEmpty()) {
            destination.getLeadingTrivia().insert(0, context.getSyntaxFactory().trivia(source, leadingWhitespace.copy()));
        }

        final TextSpan trailingWhitespace = LinkParsingUtils.ConsumeWhitespaceIncludingLineBreak(reader).copy();
        if (!trailingWhitespace.isEmpty()) {
            destination.getTrailingTrivia().add(context.getSyntaxFactory().trivia(source, trailingWhitespace.copy()));
        }

        // Parsing continues only when the title result has no error and carries a value. Every
        // other outcome rewinds the whole image attempt.
        ResultValue titleResult = LinkParsingUtils.ParseLinkTitle(reader, context);
        if (!titleResult.hasError() && titleResult.hasValue()) {
            final TextSpan titleTrailingWhitespace = LinkParsingUtils.ConsumeWhitespaceIncludingLineBreak(reader).copy();
            if (!titleTrailingWhitespace.isEmpty()) {
                ((LinkTitleSyntaxNode) titleResult.getValue()).getTrailingTrivia().add(context.getSyntaxFactory().trivia(source, titleTrailingWhitespace.copy()));
            }
        } else {
            return none(reader, start);
        }

        // The ")" must follow right after the title and its trailing whitespace.
        if (')' != reader.peek()) {
            return none(reader, start);
        }

        final TextSpan closingParen = SourceTextReaderExtensions.consume(reader).copy();

        // The opener's index is looked up after this call, as ReferenceLinkParser also does, so
        // that the index matches the content list as it stands after emphasis processing.
        InlineParsingHelper.processEmphasis(context, (DelimiterRun) opener[0].getValue());
        // The match is by reference (==) on the DelimiterRun object, not by text. A different "!["
        // run elsewhere in the content is never mistaken for this opener.
        final int openerIndex = context.getContent().findIndex(new Predicate<InlineSyntaxNode>() {
            @Override
            public boolean invoke(InlineSyntaxNode node) {
                final DelimiterRunSyntaxNode delimiterNode = TypeHelper.tryCast(node, DelimiterRunSyntaxNode.class);
                return delimiterNode != null && delimiterNode.getDelimiter() == opener[0].getValue();
            }
        });

        final InlineImageSyntaxNode inlineImage = context.getSyntaxFactory().inlineImage(
                context.getSyntaxFactory().token(source, ((DelimiterRun) opener[0].getValue()).getSpan().copy()),
                context.getSyntaxFactory().token(source, contentClosing.copy()),
                context.getSyntaxFactory().token(source, destinationOpening.copy()),
                destination,
                (LinkTitleSyntaxNode) titleResult.getValue(),
                context.getSyntaxFactory().token(source, closingParen.copy())
        );

        MarkdownSyntaxNode.ChildrenBuilder builder = (MarkdownSyntaxNode.ChildrenBuilder) inlineImage.getChildren();
        // Every node after the opener becomes a normalized child of the image. For example, with
        // the opener at index 3 and a content size of 7, items 4, 5 and 6 are added.
        for (int i = openerIndex + 1; i <= context.getContent().size() - 1; i++) {
            builder.add(SyntaxNodeExtensions.normalize(context.getContent().get_Item(i)));
        }

        // removeRange(3, 4) in that example drops the opener node and its tail, and the single
        // image node is then appended in their place.
        context.getContent().removeRange(openerIndex, context.getContent().size() - openerIndex);
        context.getContent().addItem(inlineImage);

        LinkedListNode removed;
        // The delimiters after the opener are removed first, then the opener itself, so a later
        // closing character can no longer pair with any of them.
        while ((removed = opener[0].getNext()) != null) {
            context.getDelimiters().remove(removed);
        }
        context.getDelimiters().remove(opener[0]);

        context.setOpenedDelimiter(null);
        return InlineParsingInstruction.HANDLED;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.InlineImageSyntaxParser.CanParse(IInlineParsingContext)")
    @Override
    public boolean canParse(IInlineParsingContext context) {
        // canParse only peeks and consumes nothing. Consuming is left to parse.
        return context.getReader().peek() == '!' && context.getReader().peek(1) == '[';
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.InlineImageSyntaxParser.Parse(IInlineParsingContext)")
    @Override
    public InlineParsingInstruction parse(IInlineParsingContext context) {
        SourceTextReader reader = context.getReader();
        // Consumes exactly the two characters "!" and turns them into the delimiter's span.
        final TextSpan span = SourceTextReaderExtensions.consume(reader, 2).copy();
        // initial delimiter state flags
        context.push(new DelimiterRun(context.getSource(), span.copy(), 5));
        return InlineParsingInstruction.HANDLED;
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.InlineImageSyntaxParser.None(SourceTextReader,int)")
    private InlineParsingInstruction none(SourceTextReader reader, int position) {
        // Resets the reader to the given position so that a rejected attempt leaves no input
        // consumed.
        reader.reset(position);
        return InlineParsingInstruction.NONE;
    }
}
