/*
 * Normalizes CSS source text before it is read. A string is converted to chars and passed through
 * Preprocessing, and the resulting builder is handed to the SourceReader base. The private char[]
 * constructor exists so that this preprocessing can run inside the super call.
 */
package com.belvovio.editor.internal.css.parser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.input.InputConverter;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.SourceReader;
import com.belvovio.editor.internal.encoding.TextBuilder2;

@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.Sources.CSSSourceReader")
@ApiType
public class CSSSourceReader extends SourceReader {

    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Sources.CSSSourceReader.#ctor(char[])")
    private CSSSourceReader(char[] code) {
        // Preprocessing must be static because it is called before the superclass constructor has
        // run.
        super(Preprocessing(code));
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Sources.CSSSourceReader.#ctor(string)")
    public CSSSourceReader(String code) {
        this(InputConverter.toChars(code));
    }

    /**
     * Replaces NUL characters with U+FFFD and turns form feeds, CR and CRLF into LF.
     */
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.Sources.CSSSourceReader.Preprocessing(char[])")
    @ApiField
    private static TextBuilder2 Preprocessing(char[] code) {
        // The input length is used as capacity because each input char yields at most one output
        // char.
        TextBuilder2 tb = new TextBuilder2(code.length);
        for (int i = 0; i < code.length; i++) {
            char current = code[i];
            switch (current) {
                case '\0':
                    current = '\uFFFD';
                    break;

                case '\f':
                    current = '\n';
                    break;

                case '\r':
                    int index = i + 1;
                    // For example, "a\r\nb" becomes "a\nb", because advancing i skips the LF that
                    // follows the CR. A lone CR, including one at the very end, also becomes a
                    // single LF.
                    if (index < code.length && '\n' == code[index])
                        i++;

                    current = '\n';
                    break;

                default:
            }

            // Characters that no case handles are appended unchanged.
            tb.append(current);
        }

        return tb;
    }

}
