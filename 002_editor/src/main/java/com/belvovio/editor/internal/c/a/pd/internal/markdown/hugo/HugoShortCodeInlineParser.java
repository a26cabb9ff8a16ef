/*
 * Recognises a Hugo shortcode inside inline text and emits it as a syntax node. canParse checks a
 * disposable line reader for "{{" followed by '%' or '<' and a name start, without moving the
 * context reader. parse reads the shortcode directly from the live reader and pushes the resulting
 * node onto the inline context. If the read fails, parse rewinds the reader, so other inline
 * parsers see the original input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.hugo;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownInlineSyntaxParser;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IInlineParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.extensions3.HugoShortCodeSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReaderExtensions;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

@ApiType
@DocReference(api = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.Hugo.HugoShortCodeInlineParser")
public class HugoShortCodeInlineParser extends MarkdownInlineSyntaxParser {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(api = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.Hugo.HugoShortCodeInlineParser.CanParse(IInlineParsingContext)")
    public boolean canParse(final IInlineParsingContext context) {
        // A separate line reader keeps this check free of side effects on the context reader. It
        // is disposed in the finally block.
        final SourceTextReader reader = context.getReader().getLineReader(false);
        try {
            SourceTextReaderExtensions.consumeIfAny(reader, new char[]{}).copy();

            // A shortcode opens with "{{%" or "{{<"
            if (reader.next() != '{') {
                return false;
            }

            if (reader.next() != '{') {
                return false;
            }

            final char ch = reader.next();
            if (ch != '%' && ch != '<') {
                return false;
            }

            SourceTextReaderExtensions.consumeIfAny(reader, new char[]{});

            // The start rule matches the block parser's: a letter, a quote, or '/' for a closing
            // tag. For example "{{< /x" passes and "{{< 1" fails.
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
    @DocReference(api = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.Hugo.HugoShortCodeInlineParser.Parse(IInlineParsingContext)")
    public InlineParsingInstruction parse(final IInlineParsingContext context) {
        final SourceTextReader reader = context.getReader();
        final SourceText source = reader.getSource();
        // Remembered so the reader can be restored when tryRead finds no complete shortcode.
        int startPos = reader.getPosition();

        // Unlike the block parser, no leading characters are consumed first, so the read starts at
        // the current position.
        final HugoShortCodeSyntaxNode node = HugoShortCodeReader.tryRead(source, reader, context.getSyntaxFactory());
        if (node != null) {
            // On success the node joins the inline output, and HANDLED reports that this parser
            // consumed the input.
            context.push(node);
            return InlineParsingInstruction.HANDLED;
        }

        // Rewinding before NONE leaves the input exactly as it was for the next inline parser.
        reader.reset(startPos);
        return InlineParsingInstruction.NONE;
    }
}
