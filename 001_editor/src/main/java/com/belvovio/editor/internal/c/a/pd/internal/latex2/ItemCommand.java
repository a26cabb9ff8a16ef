/*
 * Handles \item inside itemize, enumerate and description lists. It reads optional bracketed
 * labels, makes sure a list level exists and sets margins from the nesting depth. It then either
 * detaches the pending content as the item node, or renders the labels through the main parser
 * with the document's index and mode changed for the duration. The text remaining after the labels
 * becomes the parser's next input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.FormulaNodeFactory;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.ListLevel2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 *  The parser that creates items in the lists. No matter what list environment it is.
 */
public class ItemCommand extends TokenParser {

    /**
     * Per-depth item indent and hang, looked up by nesting depth minus one; at depth 2 the entry
     * at index 1 gives indent 4.0 and hang 2.0.
     */
    private static float[] ITEM_INDENTS = new float[] {8.0F, 4.0F, 2.0F};
    private static float[] ITEM_HANGS = new float[] {4.0F, 2.0F, 0.0F};

    public ItemCommand(DocumentContext context, Document2 parser) {
        super(context, parser);
    }

    @Override
    public SceneNode parse(String text) {
        text = StringUtil.substringFrom(text, "\\item".length());
        // Delimiter
        String[] remainder = {text};
        // splitParts takes the text in a one-element array, writes back what follows the bracket
        // groups, and returns the group contents.
        List<String> delimiters = parser.splitParts(remainder, TextHelper.Delimiter.BRACKETS);
        text = remainder[0];
        if (!document.getState().isEnabled()) document.enterList();
        ListLevel2 currentLevel = document.getCurrentListLevel();
        // Reached when no list level exists, even after enterList may have run.
        if (currentLevel == null)
            throw new ArgumentException2("\\item command outsite of a list environment.");

        float parIndent = document.getParagraphIndent();
        float hang = TextHelper.valueAtOrLast(ITEM_HANGS, document.getNestingDepth() - 1);
        if (currentLevel.getCounter() == 0) {
            // First item of the level: Float.MIN_VALUE counts as no paragraph indent, and with
            // indent 10 and hang 4 the first call gets 6, never below zero.
            document.setLeftMargin(Math.max((Single.isEqual(parIndent, Float.MIN_VALUE) ? 0.0F : parIndent) - hang, 0.0F));
            document.setLeftMargin(hang);
        } else {
            document.setLeftMargin(TextHelper.valueAtOrLast(ITEM_INDENTS, document.getNestingDepth() - 1) - hang);
            document.setLeftMargin(hang);
        }

        // Check if the list style allows items
        ListLevel2.ListType listType = document.getListType();
        SceneNode result = null;
        if (listType == ListLevel2.ListType.ITEMIZE || listType == ListLevel2.ListType.ENUMERATE || listType == ListLevel2.ListType.DESCRIPTION) {
            // With no bracket label, except in description lists, the detached tail itself becomes
            // the item node.
            if (delimiters.size() <= 0 && listType != ListLevel2.ListType.DESCRIPTION) {
                result = document.detachTail((List) null);
            } else {
                // Append a space in math mode to the item label
                delimiters.add("$\\ $");
                document.detachTail((List) null);
                // Create and collect itemized text
                int iLevel = document.getIndex();
                int oldMode = document.getMode();
                // Index and mode are saved, set to 1 while the labels are parsed, and then
                // restored.
                document.setIndex(1, true);
                document.setMode(1);
                parser.parse(delimiters);
                document.setIndex(iLevel, true);
                document.setMode(oldMode);

                if (!document.getState().isEnabled())
                    result = document.flattenNode(document.getState().getLayout());
            }
        } else {
            throw new IllegalArgumentException(StringUtil.concat(new Object[] {"Current list structure type ", listType, " can't be parsed. Perhaps the list environment is missed"}));
        }

        if (result != null) {
            List<SceneNode> nodes = new LinkedList<SceneNode>(Arrays.asList(result));
            document.getState().setEnabled(false);
            // Only the detachTail branch can get here with no labels, since the other branch
            // always appends the math-mode space.
            if (delimiters.size() == 0) {
                document.setChildren(nodes);
                if (nodes.size() > 0)
                    return FormulaNodeFactory.toNode(result);
            }
        }

        setText(TextHelper.firstParagraph(text));
        return null;
    }

    @Override
    public final boolean canParse(String text) {
        return text.startsWith("\\item");
    }

    @Override
    public void registerTokens(Map<String, TokenParser> tokens) {
        tokens.put("\\item", this);
    }
}
