/*
 * Prepares markdown text for reading. The constructor converts the string to characters and
 * normalizes them through InputConverter. It then passes them through preprocessing, which copies
 * them one for one into a TextBuilder2. During the copy, NUL becomes U+FFFD and form feed becomes
 * a newline. Since no character is added or removed in that step, text length and indices match
 * the normalized input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.SourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.input.InputConverter;

/// <summary>
/// Markdown source text.
/// </summary>
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Parser.MarkdownSourceReader")
@ApiType
public class MarkdownSourceReader extends SourceReader {
    /// <summary>
    /// Initializes a new instance of the <see cref='MarkdownSourceReader' /> class containing the specified string.
/// </summary>
    /// <param name='text'>The source text.</param>
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownSourceReader.#ctor(string)")
    public MarkdownSourceReader(String text) {
        // Normalization runs first, so preprocessing sees its output and still replaces any NUL or
        // form feed it leaves.
        super(MarkdownSourceReader.preprocessing(InputConverter.normalize(InputConverter.toChars(text))));
    }

    /// <summary>
    /// Prepares the source text for parsing.
/// </summary>
    /// <param name='source'>The source text.</param>
    /// <returns>Prepared text.</returns>
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownSourceReader.Preprocessing(char[])")
    @ApiField
    private static TextBuilder2 preprocessing ( char[] source )
    {
        // The capacity equals the input length because exactly one character is appended per input
        // character.
        TextBuilder2 tb = new TextBuilder2(source.length);
        for (int i = 0; i < source.length; i++)
            {
                char c;
                switch (source[i])
                    {
                        case 0:
                            c = '\uFFFD';
                            break;
                        // A form feed is treated as a line break, so "x\fy" spans two lines.
                        case '\f':
                            c = '\n';
                            break;
                        default:
                            c = source[i];
                            break;
                    }

                tb.append(c);
            }

        return tb;
    }

}
