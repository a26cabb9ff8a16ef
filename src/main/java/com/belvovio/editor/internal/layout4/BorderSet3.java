/*
 * Holds four border positions, per-side and inside visibility flags, width and height levels that
 * start at 1, and a cached flag that callers can set. getBorder picks a border by index.
 */
package com.belvovio.editor.internal.layout4;

final class BorderSet3
{
    private AnchorPosition top;
    private AnchorPosition left;
    private AnchorPosition bottom;
    private AnchorPosition right;
    private boolean topVisible;
    private boolean bottomVisible;
    private boolean leftVisible;
    private boolean rightVisible;
    private boolean insideVisible;
    private int widthLevel;
    private int heightLevel;
    private boolean cached;
    /**
     * Shared by the default constructor for all four sides, and returned by getBorder for any
     * index outside 0 to 3.
     */
    private static AnchorPosition DEFAULT_BORDER = AnchorPosition.of(ScalarValue.ZERO, 1, true);

    BorderSet3()
    {
        // The flags follow the second constructor's order, so only leftVisible and insideVisible
        // start true.
        this(DEFAULT_BORDER, DEFAULT_BORDER, DEFAULT_BORDER, DEFAULT_BORDER, false, false, true, false, true);
    }

    BorderSet3(AnchorPosition top, AnchorPosition left, AnchorPosition bottom, AnchorPosition right, boolean horzVisible, boolean insideHVisible, boolean vertVisible, boolean insideVVisible, boolean insideVisible)
    {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.widthLevel = 1;
        this.heightLevel = 1;
        // The five flag parameters are stored in order as top, bottom, left, right and inside
        // visibility.
        this.topVisible = horzVisible;
        this.bottomVisible = insideHVisible;
        this.leftVisible = vertVisible;
        this.rightVisible = insideVVisible;
        this.insideVisible = insideVisible;
    }

    final int getWidthLevel()
    {
        return widthLevel;
    }

    final void setWidthLevel(int value)
    {
        widthLevel = value;
    }

    final int getHeightLevel()
    {
        return heightLevel;
    }

    final void setHeightLevel(int value)
    {
        heightLevel = value;
    }

    final boolean getLeftVisible()
    {
        return leftVisible;
    }

    final boolean getTopVisible()
    {
        return topVisible;
    }

    final boolean getBottomVisible()
    {
        return bottomVisible;
    }

    final boolean getRightVisible()
    {
        return rightVisible;
    }

    final boolean getInsideVisible()
    {
        return insideVisible;
    }

    final boolean getCached()
    {
        return cached;
    }

    final void setCached(boolean value)
    {
        cached = value;
    }

    final AnchorPosition getBorder(int index)
    {
        // Index 0 is top, 1 is left, 2 is bottom and 3 is right; any other index returns
        // DEFAULT_BORDER instead of failing.
        switch (index)
        {
            case 0:
                return top;
            case 1:
                return left;
            case 2:
                return bottom;
            case 3:
                return right;
        }
        return DEFAULT_BORDER;
    }
}
