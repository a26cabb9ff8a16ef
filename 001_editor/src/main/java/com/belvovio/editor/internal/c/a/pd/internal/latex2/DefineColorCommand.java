/*
 * Handles the definecolor command by splitting its argument on commas and braces into a name, a
 * model and the color components. It stores the name with a color through addTextRun and hands the
 * text after the third braced group back as the remaining text. Only the rgb and gray models are
 * accepted; any other model raises an IllegalArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.elements2.DefaultElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class DefineColorCommand extends TokenParser
{
    public DefineColorCommand(DocumentContext documentContext, Document2 document2D)
    {
        super(documentContext, document2D);
    }

    @Override
    @SuppressWarnings("UnusedAssignment")
    public SceneNode parse(String token)
    {
        String arg = token.substring("\\definecolor".length()).trim();

        // Commas and braces are all delimiters, so "{mine}{rgb}{1,0.5,0}" yields the tokens mine,
        // rgb, 1, 0.5 and 0, and adjacent delimiters such as "}{" produce no empty token.
        StringTokenizer elements = new StringTokenizer(arg, ",{}");
        // nextToken throws NoSuchElementException here if the name or the model is missing, and
        // that throw is outside the try block below.
        String name = elements.nextToken();
        String lang = elements.nextToken();

        if ("rgb".equals(lang))
        {
            try
            {
                // Each component is trimmed and parsed as a float; with fewer than three
                // components, nextElement throws and the catch below turns that into an
                // IllegalArgumentException.
                float rf = Float.parseFloat(((String) elements.nextElement()).trim());
                float gf = Float.parseFloat(((String) elements.nextElement()).trim());
                float bf = Float.parseFloat(((String) elements.nextElement()).trim());
                document.addTextRun(name, DefaultElementFactory.getInstance().createColorFloat(rf, gf, bf));
            }
            catch (NoSuchElementException e)
            {
                throw new IllegalArgumentException("Token has illegal color components: " + token, e.getCause());
            }
        }
        else if ("gray".equals(lang))
        {
            // The gray model reads no component value and stores the fixed GRAY color.
            document.addTextRun(name, Color2.GRAY);
        }
        else
        {
            throw new IllegalArgumentException(
                    "Specified color model: <" + lang + "> hasn't supported yet");
        }

        // The remaining text starts at the position that indexOfDelimiter reports for the third
        // brace group of the whole token.
        setText(TextHelper.firstParagraph(token.substring(
                TextHelper.indexOfDelimiter(token, TextHelper.Delimiter.BRACES, 3))));

        return null;
    }

    @Override
    public final boolean canParse(String token)
    {
        return token.startsWith("\\definecolor");
    }

    @Override
    public void registerTokens(Map<String, TokenParser> tokenParsers)
    {
        tokenParsers.put("\\definecolor", this);
    }
}
