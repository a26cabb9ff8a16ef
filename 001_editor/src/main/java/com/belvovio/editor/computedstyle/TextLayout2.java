/*
 * Reads text layout values, namely word wrapping and the four margins, from a stack of CSS
 * declaration blocks. The getters cache nothing, and each one scans the stack on every call. The
 * scan runs from the last block down to the first, and the first block holding either the longhand
 * or the "margin" shorthand decides the result. Within a single block, the longhand is checked
 * before the shorthand. When nothing matches, the getters fall back to false or
 * Length.UnitlessZero.
 */
package com.belvovio.editor.computedstyle;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.WordWrap;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Left;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.Margin2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginTop;

public class TextLayout2
{
    /**
     * The stack the getters read on every call; it is set once in the constructor.
     */
    private final DeclarationStack context;

    public TextLayout2(DeclarationStack context)
    {
        this.context = context;
    }

    /**
     * Gets the wrapText.
     *
     * @return The wrapText.
     */
    public final boolean getWrapText()
    {
        // True only when the topmost word-wrap equals BREAK_WORD. Any other value returns false at
        // once, without checking lower blocks.
        for (int i = context.getCount() - 1; i >= 0; i--)
        {
            CssDeclarationBlock block = (CssDeclarationBlock) context.getDeclarations().get_Item(i);
            if (block.containsKey("word-wrap"))
                return block.<WordWrap>getDeclaration(WordWrap.class).equalsValue(WordWrap.BREAK_WORD);
        }
        return false;
    }

    /**
     * Gets the marginTop.
     *
     * @return The marginTop.
     */
    public final Length getMarginTop()
    {
        // A block with the shorthand stops the search just as a longhand does. For a stack [X with
        // margin-top 5, Y with margin 2], i = 1 finds Y's shorthand and returns its top of 2, and
        // X is never checked.
        for (int i = context.getCount() - 1; i >= 0; i--)
        {
            CssDeclarationBlock block = (CssDeclarationBlock) context.getDeclarations().get_Item(i);
            if (block.containsKey("margin-top"))
                return block.<MarginTop>getDeclaration(MarginTop.class).getLength();
            else if (block.containsKey("margin"))
                return block.<Margin2>getDeclaration(Margin2.class).getTop().getLength();
        }
        // Returned when no block declares margin-top or margin.
        return Length.UnitlessZero;
    }

    /**
     * Gets the marginRight.
     *
     * @return The marginRight.
     */
    public final Length getMarginRight()
    {
        // Same search as getMarginTop, using margin-right or the right part of the margin
        // shorthand.
        for (int i = context.getCount() - 1; i >= 0; i--)
        {
            CssDeclarationBlock block = (CssDeclarationBlock) context.getDeclarations().get_Item(i);
            if (block.containsKey("margin-right"))
                return block.<MarginRight>getDeclaration(MarginRight.class).getLength();
            else if (block.containsKey("margin"))
                return block.<Margin2>getDeclaration(Margin2.class).getRight().getLength();
        }
        return Length.UnitlessZero;
    }

    /**
     * Gets the marginBottom.
     *
     * @return The marginBottom.
     */
    public final Length getMarginBottom()
    {
        // Same search as getMarginTop, using margin-bottom or the bottom part of the margin
        // shorthand.
        for (int i = context.getCount() - 1; i >= 0; i--)
        {
            CssDeclarationBlock block = (CssDeclarationBlock) context.getDeclarations().get_Item(i);
            if (block.containsKey("margin-bottom"))
                return block.<MarginBottom>getDeclaration(MarginBottom.class).getLength();
            else if (block.containsKey("margin"))
                return block.<Margin2>getDeclaration(Margin2.class).getBottom().getLength();
        }
        return Length.UnitlessZero;
    }

    /**
     * Gets the marginLeft.
     *
     * @return The marginLeft.
     */
    public final Length getMarginLeft()
    {
        // Same search as getMarginTop, using margin-left or the left part of the margin shorthand.
        for (int i = context.getCount() - 1; i >= 0; i--)
        {
            CssDeclarationBlock block = (CssDeclarationBlock) context.getDeclarations().get_Item(i);
            if (block.containsKey("margin-left"))
                return block.<Left>getDeclaration(Left.class).getLength();
            else if (block.containsKey("margin"))
                return block.<Margin2>getDeclaration(Margin2.class).getLeft().getLength();
        }
        return Length.UnitlessZero;
    }
}
