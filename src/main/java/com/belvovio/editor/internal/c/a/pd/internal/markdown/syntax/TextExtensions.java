package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringBuilderWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;

@ApiMember
@ApiStatic
@DocReference(reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.TextExtensions")
public class TextExtensions {
    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextExtensions.Escape(string)")
    public static String escape(String text) {
        String remaining = Strings.replace(text, "&", "&amp;");
        remaining = Strings.replace(remaining, "\"", "&quot;");
        remaining = Strings.replace(remaining, "<", "&lt;");
        remaining = Strings.replace(remaining, ">", "&gt;");
        return remaining;
    }

    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextExtensions.EscapeUri(string)")
    public static String escapeUri(String text) {
        String remaining = text;
        remaining = Strings.replace(Uri.escapeUriString(remaining), "[", "%5B");
        remaining = Strings.replace(remaining, "]", "%5D");
        return remaining;
    }

    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextExtensions.GetNormalizedLabel(string)")
    public static String getNormalizedLabelText(String label) {
        return Regex.replace(Strings.trim(label, ' ', '\t', '\n', '\r'), "\\s+", " ");
    }

    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextExtensions.GetNormalizedLabel(MarkdownSyntaxNode)")
    public static String getNormalizedLabel(MarkdownSyntaxNode node) {
        MarkdownWriter writer = new MarkdownWriter(new StringBuilderWriter());
        try {
            node.writeTo(writer);
            return getNormalizedLabelText(writer.toString());
        } finally {
            writer.dispose();
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextExtensions.GetWhitespaceCount(SourceText)")
    public static int getWhitespaceCount(SourceText source) {
        int count = 0;
        SourceTextReader reader = new SourceTextReader(source);
        try {
            char token;
            while ((token = reader.next()) != (char) 0) {
                if (token == '\u0009' || token == '\u000B') {
                    // tabs advance to the next multiple of 4 columns
                    count += (4 - (count % 4));
                    continue;
                } else {
                    if (CharUtils.isWhitespace(token)) {
                        ++count;
                        continue;
                    }
                    break;
                }
            }
            return count;
        } finally {
            reader.dispose();
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextExtensions.GetWhitespaceCount(WhitespaceSyntaxNode)")
    public static int getWhitespaceCount(WhitespaceSyntaxNode node) {
        SourceText text = node.getSource().getText(node.getSpan().copy());
        try {
            return getWhitespaceCount(text);
        } finally {
            if (text != null) {
                text.dispose();
            }
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.TextExtensions.GetCodeIndentionMarker(WhitespaceSyntaxNode,int)")
    public static String getCodeIndentionMarker(WhitespaceSyntaxNode node, int margin) {
        int column = margin;
        int indent = 0;
        StringBuilderWriter writer = new StringBuilderWriter();
        String result;
        try {
            SourceText text = node.getSource().getText(node.getSpan().copy());
            try {
                SourceTextReader reader = new SourceTextReader(text);
                try {
                    int col = 0;
                    char token;
                    while ((token = reader.next()) != (char) 0) {
                        if (token == '\u0009' || token == '\u000B') {
                            col = (column % 4);
                            column += (4 - col);
                            ++indent;
                        } else if (CharUtils.isWhitespace(token)) {
                            ++column;
                            ++indent;
                        } else {
                            break;
                        }
                        // stop once the code indentation of 4 columns is reached,
                        // keeping the part of a tab that goes beyond it as spaces
                        if (column == 4) {
                            if (col != 0) {
                                writer.write(Strings.repeat(' ', col));
                            }
                            break;
                        }
                    }
                    TextSpan span = TextSpan.createFromStartEnd(TextSpan.create(node.getSpan().getStart(), indent).copy().getEnd(), node.getSpan().getEnd()).copy();
                    writer.write(node.getSource().getText(span.copy()));
                    result = writer.toString();
                } finally {
                    reader.dispose();
                }
            } finally {
                if (text != null) {
                    text.dispose();
                }
            }
        } finally {
            writer.dispose();
        }
        return result;
    }
}
