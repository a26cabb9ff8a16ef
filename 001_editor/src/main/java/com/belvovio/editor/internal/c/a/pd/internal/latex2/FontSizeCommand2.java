/*
 * Handles the fontsize command by reading the first braced value as a point size and applying it
 * to the document. It hands the text after the second braced group back as the remaining text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.Map;
import java.util.StringTokenizer;

/**
 * TeX/LaTeX FontSize Command
 */
public class FontSizeCommand2 extends TokenParser
{
    public FontSizeCommand2(DocumentContext documentContext, Document2 document2D)
    {
        super(documentContext, document2D);
    }

    @Override
    public SceneNode parse(String token)
    {
        String arg = token.substring("\\fontsize".length()).trim();
        // Only the first brace-delimited token is parsed, so "{12}{14}" sets 12 points, and a
        // non-numeric value throws NumberFormatException.
        float pointSize = Float.parseFloat(new StringTokenizer(arg, "{}").nextToken().trim());

        document.setFontSize(pointSize, true);

        // The offset is found within the trimmed argument, not within the whole token, so the
        // substring is taken from arg as well.
        setText(TextHelper.firstParagraph(arg.substring(
                TextHelper.indexOfDelimiter(arg, TextHelper.Delimiter.BRACES, 2))));

        return null;
    }

    @Override
    public final boolean canParse(String token)
    {
        return token.startsWith("\\fontsize");
    }

    @Override
    public void registerTokens(Map<String, TokenParser> tokenParsers)
    {
        tokenParsers.put("\\fontsize", this);
    }
}
