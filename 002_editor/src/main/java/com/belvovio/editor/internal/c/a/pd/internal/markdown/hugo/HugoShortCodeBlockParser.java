/*
 * Recognises a Hugo shortcode at the start of a block line and places it in a paragraph. canParse
 * checks a throwaway line reader for "{{" followed by '%' or '<' and a valid name start, and
 * leaves the context reader where it was. parse then takes the leading characters and reads the
 * shortcode from the live reader. It then runs the paragraph block parser so that a ParagraphNode
 * sits on top of the context. It appends any leading text and the shortcode node to that
 * paragraph.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.hugo;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.BlockParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IBlockParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.LineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownBlockParser;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.ParagraphNode;
import com.belvovio.editor.internal.c.a.pd.internal.extensions3.HugoShortCodeSyntaxNode;
import com.belvovio.editor.internal.markdown.parser.leafblocks.ParagraphBlockParser;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReaderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections.Enumerable;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

@ApiType
@DocReference(api = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.Hugo.HugoShortCodeBlockParser")
public class HugoShortCodeBlockParser extends MarkdownBlockParser {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(api = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.Hugo.HugoShortCodeBlockParser.CanParse(IBlockParsingContext)")
    public boolean canParse(final IBlockParsingContext context) {
        // Starts as null so the finally block skips dispose when getLineReader throws before
        // assigning it.
        SourceTextReader reader = null;
        try {
            // The probe runs on a separate line reader, so the context reader's position is
            // untouched. The finally block disposes it on every return path.
            reader = context.getReader().getLineReader(false);

            SourceTextReaderExtensions.consumeIfAny(reader, new char[]{}).copy();

            // A shortcode opens with "{{%" or "{{<"
            if (reader.next() != '{') {
                return false;
            }

            if (reader.next() != '{') {
                return false;
            }

            // The third character picks the delimiter form: "{{< figure" and "{{% note" pass this
            // check, while "{{x" is rejected here.
            final char ch = reader.next();
            if (ch != '%' && ch != '<') {
                return false;
            }

            SourceTextReaderExtensions.consumeIfAny(reader, new char[]{});

            // peek does not advance the reader. The name may start with a letter or a quote, and
            // '/' admits a closing tag such as "{{% /note %}}".
            final char first = reader.peek();
            return CharHelper.isLetter(first) || first == '"' || first == '\'' || first == '/';
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(api = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.Hugo.HugoShortCodeBlockParser.Parse(IBlockParsingContext)")
    public LineParsingInstruction parse(final IBlockParsingContext context) {
        final SourceTextReader reader = context.getReader();
        final SourceText source = reader.getSource();
        // Saved so that a failed read can put the reader back exactly where parsing began.
        int startPos = reader.getPosition();

        // The leading characters consumed here are kept as a span and later emitted as a text node
        // ahead of the shortcode.
        final TextSpan span = SourceTextReaderExtensions.consumeIfAny(reader, new char[]{}).copy();
        // tryRead works on the live reader, so on success the reader has moved past the whole
        // shortcode.
        final HugoShortCodeSyntaxNode node = HugoShortCodeReader.tryRead(source, reader, context.getSyntaxFactory());
        if (node != null) {
            // The shortcode is placed inside a paragraph opened by the paragraph block parser
            final MarkdownBlockParser blockParser = Enumerable.firstOrDefault(context.getBlockSyntaxParsers(),
                    new AsyncFunc1<MarkdownBlockParser, Boolean>() {
                        @Override
                        public Boolean invoke(final MarkdownBlockParser p) {
                            return TypeHelper.isOfType(p, ParagraphBlockParser.class);
                        }
                    });

            ((BlockParsingContext) context).push(blockParser);
            // The paragraph parser is pushed before it runs, so its node becomes the top of the
            // context. Its instruction is duplicated and returned as this parser's own, so the
            // rest of the line follows paragraph handling.
            final LineParsingInstruction resultInstruction = blockParser.parse(context).duplicate();
            // This cast relies on the paragraph parser having just left a ParagraphNode on top of
            // the context.
            final ParagraphNode paragraph = (ParagraphNode) context.peak().getNode();

            // An empty span adds no text node, so the paragraph holds only the shortcode.
            if (!span.isEmpty()) {
                paragraph.add(context.getSyntaxFactory().createText(context.getSource(), span.copy()));
            }

            // The shortcode is added after the leading text, which keeps the children in source
            // order.
            paragraph.add(node);
            return resultInstruction;
        }

        // With no shortcode read, the reader is rewound and none signals that another block parser
        // should try this line.
        reader.reset(startPos);
        return LineParsingInstruction.none;
    }
}
