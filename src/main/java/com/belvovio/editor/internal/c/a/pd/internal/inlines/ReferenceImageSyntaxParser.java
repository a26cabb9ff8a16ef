/*
 * Parses Markdown reference images of the form ![alt][label]. parse pushes a delimiter run for the
 * two characters "![" onto the inline context. process runs as post-processing. It matches the
 * current character to that opener and reads an optional bracketed label. It then builds a
 * ReferenceImageSyntaxNode whose children are the inline nodes after the opener. If a link
 * reference definition exists for the label, that node replaces those nodes and the opener. Each
 * rejection goes through none, which rewinds the reader to where process started and returns NONE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inlines;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReaderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;
import com.belvovio.editor.internal.markdown.parser.leafblocks.LinkParsingUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.InlineParsingHelper;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.DelimiterRun;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IInlineParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlinePostProcessing;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlinePostProcessingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownInlineSyntaxParser;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.DelimiterRunSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.InlineContainerSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.InlineSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.ReferenceImageSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.SyntaxNodeExtensions;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.LinkedListNode;
import com.belvovio.editor.internal.c.a.e.system.Predicate;

@ApiType
@DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.ReferenceImageSyntaxParser")
public class ReferenceImageSyntaxParser extends MarkdownInlineSyntaxParser implements InlinePostProcessing {

    /**
     * The reader, the content list and the delimiter list are shared with the other inline parsers
     * through context. On success the consumed text becomes one image node and the delimiters from
     * the opener onward are removed.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.ReferenceImageSyntaxParser.Process(IInlinePostProcessingContext)")
    public final InlineParsingInstruction process(InlinePostProcessingContext context) {
        SourceTextReader reader = context.getReader();
        SourceText source = reader.getSource();
        int openerPosition = reader.getPosition();

        // The single character consumed here becomes the node's label token.
        TextSpan labelSpan = SourceTextReaderExtensions.consume(reader).copy();
        // Walk back to the nearest delimiter that ends with '['.
        final LinkedListNode[] opener = {context.getDelimiters().getLast()};
        while (null != opener[0] && (('[' != SyntaxNodeExtensions.getLastSymbol((DelimiterRun) opener[0].getValue()))))
            opener[0] = opener[0].getPrevious();

        if (null == opener[0]) {
            return none(reader, openerPosition);
        }

        // Only a run of exactly the two characters "![" qualifies; if the nearest '[' opener is
        // anything else, this parser steps aside.
        if (((DelimiterRun) opener[0].getValue()).getLength() != 2 || ((DelimiterRun) opener[0].getValue()).getText().charAt(0) != '!'
                || ((DelimiterRun) opener[0].getValue()).getText().charAt(1) != '[') {
            return none(reader, openerPosition);
        }

        context.setOpenedDelimiter((DelimiterRun) opener[0].getValue());

        // Bit 1 of the run's state must be set; runs pushed by parse start with state 5, and 5 & 1
        // == 1.
        if ((((DelimiterRun) opener[0].getValue()).getState() & 1) != 1) {
            return none(reader, openerPosition);
        }

        // All three spans stay empty when no '[' follows. That later yields null reference tokens
        // and no label node.
        TextSpan reference1 = TextSpan.createEmpty().copy();
        TextSpan reference2 = TextSpan.createEmpty().copy();
        TextSpan reference3 = TextSpan.createEmpty().copy();

        // Optional bracketed reference label after the closing bracket.
        if ('[' == reader.peek()) {
            SourceTextReaderExtensions.consume(reader).copyTo(reference1);

            LinkParsingUtils.ConsumeLabelText(reader).copyTo(reference2);

            // An unclosed label such as "![a][b" with no ']' rejects the whole image.
            if (']' != reader.peek()) {
                return none(reader, openerPosition);
            }

            SourceTextReaderExtensions.consume(reader).copyTo(reference3);
        }

        InlineContainerSyntaxNode labelNode = null;
        if (!reference2.isEmpty()) {
            labelNode = context.getSyntaxFactory().inlineContainer();
            labelNode.appendChild(context.getSyntaxFactory().text(source, reference2.copy()));
        }

        // processEmphasis runs on the nodes after the opener before they are copied, and its
        // effect stays even if the method later returns NONE.
        InlineParsingHelper.processEmphasis(context, (DelimiterRun) opener[0].getValue());

        // Matching is by reference identity with the opener's DelimiterRun, not by text.
        int openerIndex = context.getContent().findIndex(new Predicate<InlineSyntaxNode>() {
            @Override
            public boolean invoke(InlineSyntaxNode node) {
                DelimiterRunSyntaxNode n = TypeHelper.tryCast(node, DelimiterRunSyntaxNode.class);
                return n != null && n.getDelimiter() == opener[0].getValue();
            }
        });

        InlineContainerSyntaxNode altNode = context.getSyntaxFactory().inlineContainer();
        for (int i = openerIndex + 1; i <= context.getContent().size() - 1; i++) {
            altNode.appendChild(SyntaxNodeExtensions.normalize(context.getContent().get_Item(i)));
        }

        // The node gets the opener token and the label token, plus the optional '[' token, label
        // container and ']' token; each empty span becomes null.
        ReferenceImageSyntaxNode referenceImageNode = context.getSyntaxFactory().referenceImage(
                context.getSyntaxFactory().token(source, ((DelimiterRun) opener[0].getValue()).getSpan().copy()),
                context.getSyntaxFactory().token(source, labelSpan.copy()),
                ((reference1.isEmpty())) ? null : context.getSyntaxFactory().token(source, reference1.copy()),
                labelNode,
                ((reference3.isEmpty())) ? null : context.getSyntaxFactory().token(source, reference3.copy()));

        MarkdownSyntaxNode.IContainer altContainer = (MarkdownSyntaxNode.IContainer) referenceImageNode.getChildren();

        // Each content node after the opener is normalized and added as a child. Example: with
        // openerIndex 2 and size 5, items 3 and 4 are added.
        for (int i = openerIndex + 1; i <= context.getContent().size() - 1; i++) {
            altContainer.addChild(SyntaxNodeExtensions.normalize(context.getContent().get_Item(i)));
        }

        // If no definition matches the node's label, the image is rejected and only the reader
        // position is restored.
        if (!context.containsLinkReferenceDefinition(referenceImageNode.getLabel())) {
            return none(reader, openerPosition);
        }

        // Replace everything from the opener onward with the image node.
        context.getContent().removeRange(openerIndex, context.getContent().size() - openerIndex);
        // With openerIndex 2 and size 5, the removeRange call above drops three items, so the
        // image node ends up at index 2.
        context.getContent().addItem(referenceImageNode);


        // Drop the opener and all delimiters after it.
        LinkedListNode next = opener[0].getNext();
        // Each pass removes the delimiter right after the opener until none are left. After that
        // the opener itself goes and the opened-delimiter mark is cleared.
        while ((next = opener[0].getNext()) != null) {
            context.getDelimiters().remove(next);
        }
        context.getDelimiters().remove(opener[0]);
        context.setOpenedDelimiter(null);
        return InlineParsingInstruction.HANDLED;

    }

    /**
     * Looks two characters ahead without consuming; true only for '!' followed by '['.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.ReferenceImageSyntaxParser.CanParse(IInlineParsingContext)")
    public boolean canParse(IInlineParsingContext context) {
        return '!' == context.getReader().peek() && '[' == context.getReader().peek(1);
    }

    /**
     * Consumes exactly the two characters canParse saw and records them as a delimiter run with
     * state 5. No node is built until process matches a closer to it.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.ReferenceImageSyntaxParser.Parse(IInlineParsingContext)")
    public InlineParsingInstruction parse(IInlineParsingContext context) {
        SourceTextReader reader = context.getReader();

        int state = 5;
        TextSpan span = SourceTextReaderExtensions.consume(reader, 2).copy();
        context.push(new DelimiterRun(context.getSource(), span.copy(), state));
        return InlineParsingInstruction.HANDLED;
    }

    /**
     * Restores only the reader position; the delimiter list, the content and the opened delimiter
     * set earlier are left as they are.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.ReferenceImageSyntaxParser.None(SourceTextReader,int)")
    private InlineParsingInstruction none(SourceTextReader reader, int openerPosition) {
        reader.reset(openerPosition);
        return InlineParsingInstruction.NONE;
    }

}
