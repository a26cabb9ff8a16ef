/*
 * Handles the emph command by toggling the emphasis bit of the document's font weight and
 * rendering the braced content with that weight. It then restores the previous weight and point
 * size. The flag value is true only while the nested content is appended, and the text after the
 * argument is returned as the remaining text.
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

@SuppressWarnings({"UnusedAssignment", "PointlessBitwiseExpression"})
public class EmphCommand extends TokenParser
{
    public EmphCommand(DocumentContext documentContext, Document2 document2D)
    {
        super(documentContext, document2D);
    }

    @Override
    public SceneNode parse(String token)
    {
        // The current weight and size are saved first so the nested content does not leave its
        // style on the text that follows.
        int previousWeight = document.getFontWeight();
        int previoysSize = document.getPointSize();

        String text = StringUtil.substring(token, "\\emph".length());

        String[] _text = new String[] { text };
        List<String> elements = parser.splitParts(_text, TextHelper.Delimiter.BRACES);
        text = _text[0];

        if (elements.size() == 0)
        {
            throw new TexException("\\emph: Invalid content argument.");
        }

        // Toggle bit 2 of the current weight and keep bit 1
        int newWeight = (document.getFontWeight() & 2) == 2 ? 0 : 2;
        // For example, a weight of 3 becomes 1, and a weight of 0 becomes 2.
        if ((document.getFontWeight() & 1) == 1)
        {
            newWeight |= 1;
        }

        document.setFontWeight(newWeight, true);
        // The point size is set to the same new weight value before rendering and is restored
        // afterwards.
        document.setPointSize(newWeight);

        document.setFlagValue(true);

        // The content is parsed recursively here, so nested commands see the changed weight and
        // size.
        parser.appendNodes(elements);

        document.setFlagValue(false);

        document.setFontWeight(previousWeight, true);
        document.setPointSize(previoysSize);

        setText(text);

        return null;
    }

    @Override
    public final boolean canParse(String token)
    {
        return token.startsWith("\\emph");
    }

    @Override
    public void registerTokens(Map<String, TokenParser> tokenParsers)
    {
        tokenParsers.put("\\emph", this);
    }
}
