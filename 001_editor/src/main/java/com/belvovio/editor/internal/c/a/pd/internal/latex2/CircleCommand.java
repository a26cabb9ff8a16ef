/*
 * Handles a circle command token by reading the first comma-separated number in the braced
 * argument as a diameter. It adds a shape of that size to the document in the active style and
 * hands the text after the first closing brace back as the remaining text. A star after the
 * command name marks the shape as filled.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;

public class CircleCommand extends TokenParser
{
    public CircleCommand(DocumentContext documentContext, Document2 document2D)
    {
        super(documentContext, document2D);
    }

    @Override
    @SuppressWarnings("UnusedAssignment")
    public SceneNode parse(String token)
    {
        // Skips the command name plus one character, so for "\circle{10}" the argument starts at
        // "10}".
        String arg = token.substring("\\circle".length() + 1);
        boolean isFilled = false;

        if (token.startsWith("\\circle*"))
        {
            isFilled = true;
            // The starred form has one more character before the argument, so "\circle*{10}" also
            // yields "10}".
            arg = token.substring("\\circle".length() + 2);
        }

        String[] size = TextHelper.removeEmptyStrings(
                arg.substring(0, arg.indexOf('}')).trim().split("[,]"));

        // One or two values are accepted, but only the first is used, so "{4,6}" gives a diameter
        // of 4.
        switch (size.length)
        {
            case 1:
            case 2:
                float diameter = Float.parseFloat(size[0]);
                SceneNode circle = document.addRectangle(diameter, document.getActiveStyle(), isFilled);
                document.addNodes(new LinkedList<SceneNode>(Arrays.asList(circle)));

                // At top level or in compact mode, the shape is also appended directly to the
                // document's node list.
                if (document.isTopLevel() || document.isCompact())
                {
                    document.getNodes().add(circle);
                }

                setText(TextHelper.firstParagraph(token.substring(token.indexOf('}') + 1)));
                // Returns null because the output goes into the document, not the return value.
                return null;
            default:
                throw new IllegalArgumentException("Command \\circle should has one or two arguments");
        }
    }

    @Override
    public final boolean canParse(String token)
    {
        return token.startsWith("\\circle");
    }

    @Override
    public void registerTokens(Map<String, TokenParser> tokenParsers)
    {
        tokenParsers.put("\\circle", this);
    }
}
