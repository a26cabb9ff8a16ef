/*
 * A frame block container that records its own width and height, and takes its border and box pair
 * from the environment while resolving layout. While resolving, it registers itself with a
 * ShiftedLayout grandparent if there is one, and then runs the base resolution. Its width and
 * height double as the relative offset, and its content offset adds the border and box pair to the
 * left position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.css2.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.css2.BoxPair;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.model.TextBlock;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FrameBox extends BlockContainerBox
{
    private int width;
    private int height;
    private Border2 border;
    private BoxPair boxPair;

    public FrameBox(TextBlock textBlock)
    {
        super(textBlock);
    }

    @Override
    public void resolveLayoutProperties()
    {
        // These are cached before the base resolution, and getContentOffset reads them, so it
        // needs this method to have run first.
        this.border = getEnvironment().getBorder();
        this.boxPair = getEnvironment().getBoxPair();
        // Only a grandparent that is a ShiftedLayout gets this frame set on it; any other parent
        // chain is left alone.
        ShiftedLayout shiftedLayout = TypeHelper.tryCast(getParent().getParent(), ShiftedLayout.class);
        if (shiftedLayout != null)
            shiftedLayout.setFrame(this);

        super.resolveLayoutProperties();
    }

    @Override
    protected Point2 computeRelativeOffset()
    {
        // The stored width and height are returned as the x/y offset, so the setters also move the
        // frame.
        return new Point2(this.width, this.height);
    }

    @Override
    public boolean isFrame()
    {
        return true;
    }

    public int getHeight()
    {
        return this.height;
    }

    public void setHeight(int value)
    {
        this.height = value;
    }

    public int getWidth()
    {
        return this.width;
    }

    public void setWidth(int value)
    {
        this.width = value;
    }

    public BoxPair getBoxPair()
    {
        return this.boxPair;
    }

    // Left position plus border width plus both parts of the box pair
    public int getContentOffset()
    {
        // For example, left 10, border 2 and box-pair parts 3 and 4 give 19; the border width is
        // asked for with false and this frame.
        return getLeftPosition().value + this.border.getWidth(false, this) + this.boxPair.first.getValue() + this.boxPair.second.getValue();
    }
}
