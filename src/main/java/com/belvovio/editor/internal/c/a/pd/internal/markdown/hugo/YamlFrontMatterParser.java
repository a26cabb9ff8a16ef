package com.belvovio.editor.internal.c.a.pd.internal.markdown.hugo;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IBlockParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.LineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownBlockParser;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxToken;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReaderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;

@ApiType
@DocReference(reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.Hugo.YamlBasedFrontMatterParser")
public class YamlFrontMatterParser extends MarkdownBlockParser {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.Hugo.YamlBasedFrontMatterParser.CanParse(IBlockParsingContext)")
    public boolean canParse(IBlockParsingContext context) {
        SourceTextReader reader = context.getReader();
        int start = reader.getPosition();

        // The opening fence must start the line and be followed only by whitespace
        SourceTextReader lineReader = reader.getLineReader();
        try {
            if (lineReader.getPosition() != 0) {
                return failAt(reader, start);
            }

            TextSpan fenceSpan = SourceTextReaderExtensions.consumeIfAny(lineReader, new char[] { }).copy();
            if (fenceSpan.getLength() != 3) {
                return failAt(reader, start);
            }

            if (!SourceTextReaderExtensions.isWhiteSpaceOrEmpty(lineReader)) {
                return failAt(reader, start);
            }

            lineReader.reset(lineReader.getSource().getLength());
        } finally {
            if (lineReader != null) {
            	lineReader.dispose();
            }
        }

        // Look for the closing fence; an empty line ends the search
        while (reader.peek() != '\u0000') {
            lineReader = reader.getLineReader();
            try {
                TextSpan fenceSpan = SourceTextReaderExtensions.consumeIfAny(lineReader, new char[] { }).copy();
                if (fenceSpan.getLength() == 3) {
                    if (SourceTextReaderExtensions.isWhiteSpaceOrEmpty(lineReader)) {
                        return succeedAt(reader, start);
                    }
                    return failAt(reader, start);
                }

                if (fenceSpan.getLength() != 0) {
                    lineReader.reset(0);
                }

                if (SourceTextReaderExtensions.isWhiteSpaceOrEmpty(lineReader)) {
                    return failAt(reader, start);
                }

                lineReader.reset(lineReader.getSource().getLength());
            } finally {
                if (lineReader != null) {
                	lineReader.dispose();
                }
            }
        }

        return failAt(reader, start);
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.Hugo.YamlBasedFrontMatterParser.False(SourceTextReader,int)")
    private boolean failAt(SourceTextReader reader, int start) {
        reader.reset(start);
        return false;
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.Hugo.YamlBasedFrontMatterParser.True(SourceTextReader,int)")
    private boolean succeedAt(SourceTextReader reader, int start) {
        reader.reset(start);
        return true;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.Hugo.YamlBasedFrontMatterParser.Parse(IBlockParsingContext)")
    public LineParsingInstruction parse(IBlockParsingContext context) {
        SourceTextReader reader = context.getReader();
        SourceText source = context.getReader().getSource();
        int start = reader.getPosition();

        // Read fence
        MarkdownSyntaxToken frontMatterOpening;

        SourceTextReader lineReader = reader.getLineReader();
        try {
            TextSpan fenceSpan = SourceTextReaderExtensions.consumeIfAny(lineReader, new char[] { }).copy();

            frontMatterOpening = context.getSyntaxFactory().token(lineReader.getSource(), fenceSpan.copy());
            frontMatterOpening.getTrailingTrivia().add(context.getSyntaxFactory().trivia(lineReader.getSource(), TextSpan.create(fenceSpan.getEnd(), lineReader.getSource().getLength() - fenceSpan.getEnd()).copy()));

            lineReader.reset(lineReader.getSource().getLength());
        } finally {
            if (lineReader != null) {
            	lineReader.dispose();
            }
        }

        // Read frontmatter body
        int contentStart = reader.getPosition();

        MarkdownSyntaxToken frontMatterClosing;

        while (reader.peek() != '\u0000') {
            lineReader = reader.getLineReader();
            try {
                TextSpan fenceSpan = SourceTextReaderExtensions.consumeIfAny(lineReader, new char[] { }).copy();
                if (fenceSpan.getLength() == 3) {
                    frontMatterClosing = context.getSyntaxFactory().token(lineReader.getSource(), fenceSpan.copy());
                    frontMatterClosing.getTrailingTrivia().add(context.getSyntaxFactory().trivia(lineReader.getSource(), TextSpan.create(fenceSpan.getEnd(), lineReader.getSource().getLength() - fenceSpan.getEnd()).copy()));

                    // We found a valid front matter block
                    TextSpan span = TextSpan.createFromStartEnd(contentStart, reader.getPosition() - 3).copy();
                    context.push(context.getSyntaxFactory().hugoYamlBasedFrontMatter(
                            frontMatterOpening,
                            context.getSyntaxFactory().text(source, span.copy()),
                            frontMatterClosing)).close();

                    return LineParsingInstruction.nextLine;
                }

                lineReader.reset(lineReader.getSource().getLength());
            } finally {
                if (lineReader != null) {
                	lineReader.dispose();
                }
            }
        }

        return noMatchAt(reader, start);
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.Hugo.YamlBasedFrontMatterParser.None(SourceTextReader,int)")
    private LineParsingInstruction noMatchAt(SourceTextReader reader, int start) {
        reader.reset(start);
        return LineParsingInstruction.none;
    }

}
