/*
 * Parses reference-style links in two phases that share the context's delimiter list and content
 * list. parse pushes a one-character DelimiterRun with state 5 at each "[". process runs at the
 * character that closes the link text. It finds the nearest "["-ending delimiter, requires a
 * single-character run with bit 1 set, and then optionally reads a bracketed label. The lookup key
 * is the explicit label. When that label is absent or empty, the key is the normalized text of the
 * content after the opener instead. The link is built only if the context holds a definition for
 * that key. On success the tail of the content list becomes a ReferenceLinkSyntaxNode, earlier "["
 * runs lose bit 1, and the opener and all later delimiters are removed.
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
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.DelimiterRunSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.InlineContainerSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.InlineSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.ReferenceLinkSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.SyntaxNodeExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.TextExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReaderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;

@ApiType
@DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.ReferenceLinkSyntaxParser")
public class ReferenceLinkParser extends MarkdownInlineSyntaxParser implements InlinePostProcessing {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.ReferenceLinkSyntaxParser.Process(IInlinePostProcessingContext)")
    @Override
    public final InlineParsingInstruction process(InlinePostProcessingContext context) {
        final SourceTextReader reader = context.getReader();
        final SourceText source = reader.getSource();
        // The start is taken before the closing character is consumed, so none() rewinds that
        // character too.
        final int start = reader.getPosition();
        final TextSpan contentClosing = SourceTextReaderExtensions.consume(reader).copy();

        // A one-element array lets the anonymous Predicates below read an opener that the loop
        // reassigns.
        final LinkedListNode[] opener = new LinkedListNode[]{context.getDelimiters().getLast()};
        while (opener[0] != null && SyntaxNodeExtensions.getLastSymbol((DelimiterRun) opener[0].getValue()) != '[') {
            opener[0] = opener[0].getPrevious();
        }

        if (opener[0] == null) {
            return none(reader, start);
        }

        // Only a one-character run passes. An "![" run ends in '[' but has length 2, so it is
        // rejected here.
        if (((DelimiterRun) opener[0].getValue()).getLength() != 1) {
            return none(reader, start);
        }

        context.setOpenedDelimiter((DelimiterRun) opener[0].getValue());
        // bit 1 of the state marks an opener that may still start a link
        if ((((DelimiterRun) opener[0].getValue()).getState() & 1) != 1) {
            return none(reader, start);
        }

        // All three spans start empty and stay empty when no "[" follows the closing character.
        final TextSpan labelOpening = TextSpan.createEmpty().copy();
        final TextSpan label = TextSpan.createEmpty().copy();
        final TextSpan labelClosing = TextSpan.createEmpty().copy();

        if ('[' == reader.peek()) {
            SourceTextReaderExtensions.consume(reader).copyTo(labelOpening);
            LinkParsingUtils.ConsumeLabelText(reader).copyTo(label);
            // A label that is not closed by "]" rewinds the whole attempt, including the closing
            // character.
            if (']' != reader.peek()) {
                return none(reader, start);
            }
            SourceTextReaderExtensions.consume(reader).copyTo(labelClosing);
        }

        InlineContainerSyntaxNode labelContainer = null;
        // An empty label, as in "[]", leaves labelContainer null. The key is then taken from the
        // link content, just as when no brackets follow.
        if (!label.isEmpty()) {
            labelContainer = context.getSyntaxFactory().inlineContainer();
            labelContainer.appendChild(context.getSyntaxFactory().text(source, label.copy()));
        }

        // This index is only used to collect the fallback label text. It is looked up again after
        // emphasis processing.
        final int openerIndex = context.getContent().findIndex(new Predicate<InlineSyntaxNode>() {
            @Override
            public boolean invoke(InlineSyntaxNode node) {
                final DelimiterRunSyntaxNode delimiterNode = TypeHelper.tryCast(node, DelimiterRunSyntaxNode.class);
                return delimiterNode != null && delimiterNode.getDelimiter() == opener[0].getValue();
            }
        });

        String normalizedLabel;
        if (labelContainer != null) {
            normalizedLabel = TextExtensions.getNormalizedLabel(labelContainer);
        } else {
            // Concatenates the normalized nodes after the opener. That string is then normalized
            // into a label key.
            final TextBuilder2 builder = new TextBuilder2();
            for (int i = openerIndex + 1; i <= context.getContent().size() - 1; i++) {
                builder.append(SyntaxNodeExtensions.normalize(context.getContent().get_Item(i)));
            }
            normalizedLabel = TextExtensions.getNormalizedLabelText(builder.toString());
        }

        // Up to this point neither the content list nor the delimiter list has changed, so
        // returning NONE needs only the reader rewind.
        if (!context.containsLinkReferenceDefinition(normalizedLabel)) {
            return none(reader, start);
        }

        InlineParsingHelper.processEmphasis(context, (DelimiterRun) opener[0].getValue());

        // Emphasis processing may change the content list, so the opener's position is searched
        // again by object identity.
        final int openerIndexAfterEmphasis = context.getContent().findIndex(new Predicate<InlineSyntaxNode>() {
            @Override
            public boolean invoke(InlineSyntaxNode node) {
                final DelimiterRunSyntaxNode delimiterNode = TypeHelper.tryCast(node, DelimiterRunSyntaxNode.class);
                return delimiterNode != null && delimiterNode.getDelimiter() == opener[0].getValue();
            }
        });

        final InlineContainerSyntaxNode contentContainer = context.getSyntaxFactory().inlineContainer();
        // Every node after the opener becomes a normalized child of the link content. For example,
        // with the opener at index 2 and a content size of 5, items 3 and 4 are added.
        for (int i = openerIndexAfterEmphasis + 1; i <= context.getContent().size() - 1; i++) {
            contentContainer.appendChild(SyntaxNodeExtensions.normalize(context.getContent().get_Item(i)));
        }

        // The label opening and closing tokens are passed as null when no bracketed label was
        // read.
        final ReferenceLinkSyntaxNode referenceLink = context.getSyntaxFactory().referenceLink(
                context.getSyntaxFactory().token(source, ((DelimiterRun) opener[0].getValue()).getSpan().copy()),
                contentContainer,
                context.getSyntaxFactory().token(source, contentClosing.copy()),
                !labelOpening.isEmpty() ? context.getSyntaxFactory().token(source, labelOpening.copy()) : null,
                labelContainer,
                !labelClosing.isEmpty() ? context.getSyntaxFactory().token(source, labelClosing.copy()) : null
        );

        // In the example above, this removes 3 items from index 2, and the link node is then
        // appended in their place.
        context.getContent().removeRange(openerIndexAfterEmphasis, context.getContent().size() - openerIndexAfterEmphasis);
        context.getContent().addItem(referenceLink);

        // Clears bit 1 on every earlier single "[" run so none of them can open a link of its own
        // afterwards.
        LinkedListNode node = opener[0];
        // The walk goes from the opener toward the head of the list. For example, state 5 & ~1
        // becomes 4. Runs of length 2 such as "!" are left unchanged.
        while ((node = node.getPrevious()) != null) {
            if (((DelimiterRun) node.getValue()).getLength() == 1 && ((DelimiterRun) node.getValue()).getText().charAt(0) == '[') {
                ((DelimiterRun) node.getValue()).setState(((DelimiterRun) node.getValue()).getState() & ~1);
            }
        }

        LinkedListNode removed;
        // The delimiters after the opener are removed first, then the opener itself, so none of
        // them can pair with a later closing character.
        while ((removed = opener[0].getNext()) != null) {
            context.getDelimiters().remove(removed);
        }
        context.getDelimiters().remove(opener[0]);

        // The recorded opener is cleared only on success. Failure paths return without clearing
        // it.
        context.setOpenedDelimiter(null);
        return InlineParsingInstruction.HANDLED;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.ReferenceLinkSyntaxParser.CanParse(IInlineParsingContext)")
    @Override
    public boolean canParse(IInlineParsingContext context) {
        // canParse only peeks at one character and consumes nothing.
        return context.getReader().peek() == '[';
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.ReferenceLinkSyntaxParser.Parse(IInlineParsingContext)")
    @Override
    public InlineParsingInstruction parse(IInlineParsingContext context) {
        final SourceTextReader reader = context.getReader();
        // Consumes the single "[" as the delimiter's span.
        final TextSpan span = SourceTextReaderExtensions.consume(reader).copy();
        // initial delimiter state flags
        context.push(new DelimiterRun(context.getSource(), span.copy(), 5));
        return InlineParsingInstruction.HANDLED;
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.ReferenceLinkSyntaxParser.None(SourceTextReader,int)")
    private InlineParsingInstruction none(SourceTextReader reader, int position) {
        // Resets the reader to the given position, so a rejected attempt consumes no input.
        reader.reset(position);
        return InlineParsingInstruction.NONE;
    }
}
