/*
 * Handles the hspace and vspace commands by reading exactly one braced length and parsing it with
 * TextHelper.parseLength. It passes the length to document.setCurrentLine with a flag that is true
 * only for vspace, then hands the text after the argument back as the remaining text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.tex.parser.TexException;

import java.util.List;
import java.util.Map;

public class SpaceCommand extends TokenParser
{
    /**
     * findCommand checks these names in order, and the first prefix match wins.
     */
    private static final String[] commandNames = new String[] { "\\hspace", "\\vspace" };

    public SpaceCommand(DocumentContext documentContext, Document2 document2D)
    {
        super(documentContext, document2D);
    }

    /**
     * Returns the matching command name, or null when the token starts with neither name.
     */
    private static String findCommand(String token)
    {
        for (String s : commandNames)
        {
            if (StringUtil.startsWith(token, s))
            {
                return s;
            }
        }

        return null;
    }

    @Override
    public boolean canParse(String token)
    {
        return findCommand(token) != null;
    }

    @Override
    @SuppressWarnings("UnusedAssignment")
    public SceneNode parse(String token)
    {
        String command = findCommand(token);
        // Strips the command name so splitParts sees only the arguments, such as "{2em} rest".
        String arg = token.substring(command.length());

        String[] _arg = new String[] { arg };
        List<String> elements = parser.splitParts(_arg, TextHelper.Delimiter.BRACES);
        arg = _arg[0];

        // Having no braced argument, or more than one, raises a TexException.
        if (elements.size() != 1)
        {
            throw new TexException(StringUtil.concat(new String[] { command, ": Invalid lenght argument." }));
        }

        // The argument is trimmed before parsing, so "{ 2em }" is read as "2em".
        document.setCurrentLine(TextHelper.parseLength(elements.get(0).trim()), command.startsWith("\\vspace"));

        setText(TextHelper.firstParagraph(arg));

        return null;
    }

    @Override
    public void registerTokens(Map<String, TokenParser> tokenParsers)
    {
        for (String commandName : commandNames)
        {
            tokenParsers.put(commandName, this);
        }
    }

}
