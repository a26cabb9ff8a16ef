package com.belvovio.editor.internal.c.a.s;

/**
 * Represents a border box math object within an OfficeMath object.
 */
public interface IMathBorderBox extends IMathElement {
    /**
     * This is the enclosed element. The flags below only change how the box around it is drawn.
     */
    IMathElement getBase();

    /**
     * Gets or sets a value indicating whether to hide the top border of the
     * element.
     */
    boolean getHideTop();
    /**
     * Each hide and strikethrough flag is independent of the others.
     */
    void setHideTop(boolean value);

    /**
     * Gets or sets a value indicating whether to hide the bottom border of the
     * element.
     */
    boolean getHideBottom();
    void setHideBottom(boolean value);

    /**
     * Gets or sets a value indicating whether to hide the left border of the
     * element.
     */
    boolean getHideLeft();
    void setHideLeft(boolean value);

    /**
     * Gets or sets a value indicating whether to hide the right border of the
     * element.
     */
    boolean getHideRight();
    void setHideRight(boolean value);

    /**
     * Gets or sets a value indicating whether to strikethrough the base of the
     * border box horizontally.
     */
    boolean getStrikethroughHorizontal();
    void setStrikethroughHorizontal(boolean value);

    /**
     * Gets or sets a value indicating whether to strikethrough the base of the
     * border box vertically.
     */
    boolean getStrikethroughVertical();
    void setStrikethroughVertical(boolean value);

    /**
     * Gets or sets a value indicating whether to strikethrough the base of the
     * border box from bottom-left to top-right.
     */
    boolean getStrikethroughBottomLeftToTopRight();
    /**
     * In toBorderBox, the top-left-to-bottom-right flag comes before this one, which is the
     * reverse of the order declared here.
     */
    void setStrikethroughBottomLeftToTopRight(boolean value);

    /**
     * Gets or sets a value indicating whether to strikethrough the base of the
     * border box from top-left to bottom-right.
     */
    boolean getStrikethroughTopLeftToBottomRight();
    void setStrikethroughTopLeftToBottomRight(boolean value);
}
