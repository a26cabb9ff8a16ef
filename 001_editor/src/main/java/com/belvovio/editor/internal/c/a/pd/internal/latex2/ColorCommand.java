/*
 * Handles the color command by splitting off the braced arguments after the command name. It
 * passes the first argument to the document's setFontFamily and hands the text left after the
 * arguments back as the remaining text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.tex.parser.TexException;

import java.util.List;
import java.util.Map;

public class ColorCommand extends TokenParser
{
    public ColorCommand(DocumentContext documentContext, Document2 document2D)
    {
        super(documentContext, document2D);
    }

    @Override
    @SuppressWarnings("UnusedAssignment")
    public SceneNode parse(String token)
    {
        String arg = token.substring("\\color".length());

        // splitParts takes a one-element array so it can write back the unconsumed rest of the
        // string, which is read into arg after the call.
        String[] _arg = new String[] { arg };
        List<String> elements = parser.splitParts(_arg, TextHelper.Delimiter.BRACES);
        arg = _arg[0];

        // A token with no braced argument is rejected with a TexException.
        if (elements.size() == 0)
        {
            throw new TexException("\\color: Invalid argument.");
        }

        String name = elements.get(0);

        document.setFontFamily(name);

        setText(TextHelper.firstParagraph(arg));

        return null;
    }

    @Override
    public final boolean canParse(String token)
    {
        return token.startsWith("\\color");
    }

    @Override
    public void registerTokens(Map<String, TokenParser> tokenParsers)
    {
        tokenParsers.put("\\color", this);
    }
}
