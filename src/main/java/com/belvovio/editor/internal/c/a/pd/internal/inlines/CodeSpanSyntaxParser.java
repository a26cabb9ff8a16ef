/*
 * Recognizes a code span: a run of backticks, then text, then a closing run of exactly the same
 * length. parse scans forward one backtick run at a time. At the first run whose length matches,
 * it builds a codeSpan node from the two runs and inserts the text between them as content through
 * InlineParsingHelper. It then pushes the node and returns HANDLED. If the text ends with no
 * match, the reader goes back to the start and NONE is returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inlines;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IInlineParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.InlineParsingHelper;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownInlineSyntaxParser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.CodeSpanSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReaderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;
import java.util.Arrays;

/**
 * Represents parser for code spans.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.CodeSpanSyntaxParser")
public class CodeSpanSyntaxParser extends MarkdownInlineSyntaxParser {
    /**
     * Character that makes up both the opening and the closing runs.
     */
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.CodeSpanSyntaxParser.Tag")
    private static final char tag = '`';

    /**
     * {@inheritDoc}
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.CodeSpanSyntaxParser.CanParse(IInlineParsingContext)")
    public boolean canParse(IInlineParsingContext context) {
        // Any backtick triggers an attempt; a run with no matching closer is rejected by parse
        // after a rewind.
        return '`' == context.getReader().peek();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.CodeSpanSyntaxParser.Parse(IInlineParsingContext)")
    public InlineParsingInstruction parse(IInlineParsingContext context) {
        SourceTextReader reader = context.getReader();
        SourceText source = context.getReader().getSource();
        int start = reader.getPosition();
        // True when the character before the run is also a backtick, so this position is inside a
        // longer run; the match below then never succeeds and parse ends with NONE.
        boolean openFollowing = reader.peek(-1) == '`';

        // The whole opening run is taken, so its length is the number of backticks a closing run
        // must equal.
        TextSpan open = SourceTextReaderExtensions.consumeIfAny(reader, new char[]{tag}).copy();

        // Each pass skips text up to the next backtick and then takes the run that follows; the
        // loop stops once peek yields '\0'.
        while (reader.peek() != '\0') {
            SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                @Override
                public Boolean invoke(Character ch) {
                    return ch != '`';
                }
            });
            // Runs of another length are passed over as text: in "``a`b``" the run "`" (length 1)
            // does not match the opener (length 2), and the scan goes on to "``".
            TextSpan close = SourceTextReaderExtensions.consumeIfAny(reader, new char[]{tag}).copy();

            /* An opening backtick run preceded by another backtick never forms a code span */
            if (open.getLength() == close.getLength() && !openFollowing) {

                CodeSpanSyntaxNode code = context.getSyntaxFactory().codeSpan(
                        context.getSyntaxFactory().token(source, open.copy()),
                        context.getSyntaxFactory().token(source, close.copy()));

                // The content runs from the end of the opener to the start of the closer, which is
                // "a`b" in the example above; the runs themselves become the node's tokens.
                SourceText codeContent = source.getText(TextSpan.create(open.getEnd(), (close.getStart() - open.getEnd())).copy().copy());

                InlineParsingHelper.insertContent(context, Arrays.asList(InlineParsingHelper.codeSpanTag), codeContent, code);

                context.push(code);

                return InlineParsingInstruction.HANDLED;
            }
        }

        // Without a matching closer the whole attempt is undone.
        reader.reset(start);
        return InlineParsingInstruction.NONE;
    }
}
