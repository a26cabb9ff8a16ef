/*
 * Expands \multiput(x,y)(dx,dy){n}{content} into n separate \put commands that are fed back
 * through the main parser, each shifted by one more step of (dx, dy). The four argument groups are
 * read in order from the same remainder array. Any count or format mismatch raises TexException
 * before anything is parsed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.tex.parser.TexException;

import java.util.List;
import java.util.Map;

public class MultiputCommand extends TokenParser {
    public MultiputCommand(DocumentContext document, Document2 parser) {
        super(document, parser);
    }

    @Override
    public boolean canParse(String text) {
        return StringUtil.startsWith(text, "\\multiput");
    }

    @Override
    public SceneNode parse(String text) {
        text = text.substring("\\multiput".length());
        // arguments
        String[] remainder = {text};
        // remainder[0] carries the unread text between calls, so each splitParts call starts after
        // the previous group.
        List<String> startingPoint = parser.splitParts(remainder, TextHelper.Delimiter.PARENTHESES);
        text = remainder[0];
        if (startingPoint.size() != 1)
            throw new TexException("\\multiput: Invalid argument (x, y).");
        // Empty pieces are dropped before counting, so exactly two non-empty coordinates must
        // remain.
        String[] splittedPoint = TextHelper.removeEmptyStrings(StringUtil.split(startingPoint.get(0), ','));
        if (splittedPoint.length != 2)
            throw new TexException("\\multiput: Invalid argument (x, y).");
        float x0 = Single.parse(StringUtil.trim(splittedPoint[0]));
        float y0 = Single.parse(StringUtil.trim(splittedPoint[1]));

        remainder[0] = text;
        List<String> deltas = parser.splitParts(remainder, TextHelper.Delimiter.PARENTHESES);
        text = remainder[0];
        if (deltas.size() != 1)
            throw new TexException("\\multiput: Invalid argument (dx, dy).");
        String[] splittedDelta = TextHelper.removeEmptyStrings(StringUtil.split(deltas.get(0), ','));
        if (splittedDelta.length != 2)
            throw new TexException("\\multiput: Invalid argument (dx, dy).");
        float dx = Single.parse(StringUtil.trim(splittedDelta[0]));
        float dy = Single.parse(StringUtil.trim(splittedDelta[1]));

        remainder[0] = text;
        List<String> nums = parser.splitParts(remainder, TextHelper.Delimiter.BRACES);
        text = remainder[0];
        if (nums.size() != 1)
            throw new TexException("\\multiput: Invalid argument {number}.");
        // The count is parsed as a float and the loop runs while i < num, so 2.5 yields three
        // copies, and zero or a negative count yields none.
        float num = Single.parse(nums.get(0));

        remainder[0] = text;
        List<String> content = parser.splitParts(remainder, TextHelper.Delimiter.BRACES);
        text = remainder[0];
        // At least one brace group is required for the content.
        if (content.size() == 0)
            throw new TexException("\\multiput: Invalid content argument.");
        String contentText = "";
        // Several brace groups are joined into one content string.
        for (int i = 0; i < content.size(); i++) {
            contentText += content.get(i);
        }
        String formula;

        for (int i = 0; i < num; i++) {
            // Float concatenation prints decimals: x0 0, dx 10 and i 2 give \put(20.0,...).
            formula = "\\put(" + (x0 + dx * i) + "," + (y0 + dy * i) + ")"
                    + "{" + contentText + "}";
            parser.parse(formula);
        }

        // The leftover text after the content groups is what parsing continues with.
        setText(TextHelper.firstParagraph(text));
        return null;
    }

    @Override
    public void registerTokens(Map<String, TokenParser> tokens) {
        tokens.put("\\multiput", this);
    }
}
