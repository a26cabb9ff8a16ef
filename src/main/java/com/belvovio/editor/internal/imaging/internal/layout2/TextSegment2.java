/*
 * Pairs a LineLayout cell with an offset; each getter except getOffset forwards to a cell method
 * under a different name (isSelected reads isAlignEnd, getCount reads getFlags, getScale reads
 * getAvailableSize). The no-argument constructor leaves the cell null, so those getters need a
 * segment built by another constructor.
 */
package com.belvovio.editor.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class TextSegment2
{
    private LineLayout cell;
    private float offset;

    public float getWidth()
    {
        return cell.getExtent();
    }

    public TextSegment2()
    {
    }

    public TextSegment2(LineLayout info, float offset)
    {
        this.cell = info;
        this.offset = offset;
    }

    /**
     * Builds the cell from the extent, the normalized margins and the flags.
     */
    public TextSegment2(float extent, float offset, RectangleF2 margins, byte flags)
    {
        this.cell = new LineLayout(extent, margins.toNormalized(), flags);
        this.offset = offset;
    }

    public float getOffset()
    {
        return offset;
    }

    public RectangleF2 getBounds()
    {
        return cell.getMargins();
    }

    public float getHeight()
    {
        return cell.getMarginSize();
    }

    public boolean isSelected()
    {
        return cell.isAlignEnd();
    }

    public boolean isLocked()
    {
        return cell.isAlignStart();
    }

    public boolean isEnabled()
    {
        return cell.isExtended();
    }

    public float getScale()
    {
        return cell.getAvailableSize();
    }

    public int getCount()
    {
        return cell.getFlags();
    }

    public boolean isRotated()
    {
        return cell.isAlignCenter();
    }

    public boolean isMirrored()
    {
        return cell.isAlignJustify();
    }
}
