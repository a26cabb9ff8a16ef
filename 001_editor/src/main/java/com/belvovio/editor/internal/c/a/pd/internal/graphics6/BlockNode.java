package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.VisitableNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Class represents the block node
 */
public class BlockNode extends GroupNode implements VisitableNode
{
    /**
     * The paint.
     */
    private Matrix2 paint;

    /**
     * @return the Matrix2.
     */
    public Matrix2 getPaint()
    {
        return paint;
    }

    /**
     * @param value the Matrix2 to set.
     */
    public void setPaint(Matrix2 value)
    {
        paint = value;
    }

    /**
     * Creates a new block with the same origin, anchor and paint.
     * 
     * @return the copied block.
     */
    public BlockNode copy()
    {
        // copying only important parameters
        BlockNode block = new BlockNode(origin, anchor.copy());
        // The copy shares origin and paint with this block, while the anchor is a separate copy.
        // Moving the shared origin moves both blocks.
        block.setPaint(paint);

        // content is not copied
        return block;
    }

    /**
     * Gets the content.
     */
    private TextLine content;

    public TextLine getContent()
    {
        return content;
    }

    public void setContent(TextLine value)
    {
        content = value;
    }

    /**
     * The anchor of the block.
     */
    private SizeF2 anchor = new SizeF2(-1f, -1f);

    /**
     * Gets the anchor of the block.
     */
    public SizeF2 getAnchor()
    {
        return anchor;
    }

    /**
     * Copies {@code point} into the anchor.
     * 
     * @param point the value to copy into the anchor.
     */
    public void setAnchor(SizeF2 point)
    {
        // Writes into the existing anchor object instead of replacing it. A reference returned by
        // getAnchor stays live and shows the new values. A null point throws.
        point.copyTo(anchor);
    }

    /**
     * Point corresponding to top-left corner of a block.
     */
    private PointF2 origin;

    /**
     * @return the PointF
     */
    public PointF2 getOrigin()
    {
        return origin;
    }

    /**
     * @param value the origin to set
     */
    public void setOrigin(PointF2 value)
    {
        origin = value;
    }

    /**
     * Leaves origin null and the anchor at (-1, -1). copy() then passes that null origin on.
     */
    public BlockNode()
    {
    }

    /**
     * Initializes a new instance of the {@link BlockNode} class.
     * @param origin the origin
     * @param size the size
     */
    public BlockNode(PointF2 origin, SizeF2 size)
    {
        this.origin = origin;
        // The size is copied into the anchor, so later changes to size do not affect this block.
        size.copyTo(anchor);
    }
}
