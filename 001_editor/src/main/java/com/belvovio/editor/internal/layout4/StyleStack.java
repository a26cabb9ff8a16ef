package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

final class StyleStack
{
    private ObjectStack<BackgroundStyle> stack = new ObjectStack<BackgroundStyle>();

    /**
     * Receives a new {@code RangeBase} instance and pushes the style to the stack.
    */
    final void pushStyle(RangeBase range)
    {
        if (range == null)
            return;

        RangeBase rangeParent = range;

        ColorValue bgColor;

        // The property is read from the range's first sub-range. A transparent background counts
        // as no color.
        if ((bgColor = MapUtil.safeCast((rangeParent.getRangeAt(0)).getProperty("background-color"), ColorValue.class)) != null && bgColor.getValue().isEqual(CssValue.TRANSPARENT))
            bgColor = null;

        // html and body ranges never add a color of their own; they inherit the current background
        // and border.
        boolean blockOrInline = "html".equals(rangeParent.owner.getTagName()) || "body".equals(rangeParent.owner.getTagName());

        ColorValue background = currentStyle().getBackground();
        ColorValue border = currentStyle().getBorder();

        if (!blockOrInline && bgColor != null)
        {
            // An active range takes the color as its background and drops the border. An inactive
            // range uses it only as the border and keeps the inherited background.
            if (rangeParent.active)
            {
                background = bgColor;
                border = null;
            }
            else
                border = bgColor;
        }

        // A style is pushed even when nothing changed, so every push pairs with exactly one pop.
        BackgroundStyle style = new BackgroundStyle(background, border, blockOrInline, currentStyle(), isBlockBoundary(rangeParent));

        this.stack.push(style);
    }

    /**
     * Pops out the style of the last element.
    */
    final void popStyle()
    {
        // Popping an empty stack is ignored.
        if (this.stack.size() == 0)
            return;

        this.stack.pop();
    }

    /**
     * Checks whether the range represents a block boundary range.
    */
    private static boolean isBlockBoundary(RangeBase range)
    {
        // body is always a block boundary. Any other range is one only when its length is 5 or 13.
        if (!"body".equals(range.owner.getTagName()))
        {
            if (((range.length != 5) && (range.length != 13)))
                return false;
        }

        return true;
    }

    /**
     * Gets the {@code BackgroundStyle} instance used for resolving the current the style properties.
    */
    final BackgroundStyle currentStyle()
    {
        // An empty stack, or an empty style on top, falls back to the default style.
        if (this.stack.size() == 0 ? true : this.stack.peek().isEmpty())
            return BackgroundStyle.getDefault();

        return this.stack.peek();
    }
}
