/*
 * Models one node in a linked grid of border crossings: it holds a packed x/y position, four
 * borders, and links to parent, previous, sibling and next nodes. The border getters fall back to
 * Border.defaultBorder when a link is missing or a level rules the edge out. computeKind compares
 * those resolved borders in pairs to set flag bits and a kind code. splitBefore, splitAfter and
 * getRoot insert nodes into the parent/previous chain and walk it, keeping smaller x values toward
 * the root.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefBoolean;
import com.belvovio.editor.internal.support.internal.PointFactory;

final class BorderNode 
{

	// Flag bits
	private static final int B0 = 1 << 0;
	/**
	 * B0 through B3 are read back by hasLeftFlag, hasTopFlag, hasRightFlag and hasBottomFlag in
	 * that order, and computeKind always sets them in pairs.
	 */
	private static final int B1 = 1 << 1;
	private static final int B2 = 1 << 2;
	private static final int B3 = 1 << 3;

	// -----------------------------------------------------------------------
	// Instance properties
	// -----------------------------------------------------------------------

	// Packed position of this node
	private long offset;
	private Border leftBorder;
	private Border topBorder;
	private Border rightBorder;
	private Border bottomBorder;

	/**
	 * parent and previous form a chain ordered by x: splitAfter hangs a rootless node under a new
	 * root at a smaller x, and splitBefore inserts a node whose x lies between this node and its
	 * previous.
	 */
	private BorderNode parent;
	private BorderNode previous;
	private BorderNode sibling;
	private BorderNode next;
	/**
	 * Set only through setLevel; getRightBorder reads it on the next node, while getBottomBorder
	 * and the two find methods read it on the nodes they visit.
	 */
	private int level;
	/**
	 * Holds bits B0..B3 and is rebuilt from zero on each computeKind call.
	 */
	private int flags;

	/**
	 * Ranges from 0 to 4 as chosen by computeKind; kinds 1 and 2 count as visible, and 2 marks a
	 * compatible pair whose out value was set.
	 */
	private int kind;

	/**
	 * The packed value keeps x as float bits in its low 32 bits, read with
	 * Float.intBitsToFloat((int) offset), and y is read through PointFactory.getY.
	 */
	final long getOffset() 
	{ 
		return this.offset; 
	}
	final void setOffset(long value) 
	{ 
		this.offset = value; 
	}

	final boolean isRootless() 
	{ 
		return this.parent == null; 
	}
	final boolean hasNoPrevious() 
	{ 
		return this.previous == null; 
	}
	final boolean hasNoNext() 
	{ 
		return this.next == null; 
	}
	final boolean hasNoSibling() 
	{ 
		return this.sibling == null; 
	}

	final Border getLeftBorder() 
	{ 
		// A node with no parent reports the default border whatever value is stored.
		return isRootless() ? Border.defaultBorder : this.leftBorder; 
	}
	final void setLeftBorder(Border value) 
	{ 
		this.leftBorder = value; 
	}
	
	final Border getPreviousLeft() 
	{ 
		// Uses the previous node's resolved left border, so that node's own parent rule applies.
		return hasNoPrevious() ? Border.defaultBorder : this.previous.getLeftBorder(); 
	}
	
	final Border getTopBorder() 
	{ 
	    return hasNoNext() ? Border.defaultBorder : this.topBorder; 
	}
	final void setTopBorder(Border value) 
	{
	    this.topBorder = value; 
	}
	
	final Border getSiblingTop() 
	{ 
		return hasNoSibling() ? Border.defaultBorder : this.sibling.getTopBorder(); 
	}

	final Border getRightBorder()
	{
	    // Returns the default border when either horizontal neighbour is missing or the next node
	    // sits at level 1 or 2; otherwise it returns the stored border.
	    if (this.hasNoNext() || this.hasNoPrevious())
	    {
            return Border.defaultBorder;
	    }

	    if (this.next.level == 1 ||
	            this.next.level == 2)
	    {
	        return Border.defaultBorder;
	    }

	    return this.rightBorder;
	}
	final void setRightBorder(Border value) 
	{ 
	    this.rightBorder = value; 
	}
	
	final Border getBottomBorder() 
	{ 
	    if (this.hasNoSibling() || this.hasNoPrevious())
	    {
	        return Border.defaultBorder;
	    }

	    // Unlike getRightBorder, this tests the node's own level (2 or 3), not a neighbour's.
	    if (this.level == 3 || this.level == 2)
	    {
	        return Border.defaultBorder;
	    }

	    return this.bottomBorder; 
	}
	final void setBottomBorder(Border value) 
	{ 
	    this.bottomBorder = value; 
	}

    /**
     * Returns null unless both next and previous exist. Otherwise it starts at next and skips
     * forward over nodes at level 2 or 3 that have a next of their own. For example, a level-3
     * node followed by a level-1 node stops at the level-1 node. It then resolves the start of
     * that run with findFirstInRun.
     */
    final BorderNode findNextBorder()
    {
        if (this.hasNoNext() || this.hasNoPrevious())
        {
            return null;
        }

        BorderNode next = this.next;
        while (next != null && !next.hasNoNext())
        {
            if (next.level == 3 || next.level == 2)
            {
                // Walk to the end of this run
                next = next.next; 
            }
            else
            {
                // Reached the end of the run.
                break;
            }
        }

        return findFirstInRun(next);
    }

    /**
     * Returns null unless both sibling and previous exist. The walk starts at this node itself and
     * follows sibling links while the level is 1 or 2. The result is the sibling of the node
     * findFirstInRun returns, so it can be null even when a run start was found.
     */
    final BorderNode findPreviousBorder() 
    {
        if (this.hasNoSibling() || this.hasNoPrevious())
        {
            return null;
        }

        BorderNode sibling = this;
        while (sibling != null && !sibling.hasNoSibling()) 
        {
            if (sibling.level == 1 || sibling.level == 2)
            {
                // Walk to the end of this run.
                sibling = sibling.sibling;
            }
            else
            {
                // Reached the end of the run.
                break;
            }
        }

        BorderNode firstInRun = findFirstInRun(sibling);
        if (firstInRun != null)
            firstInRun = firstInRun.sibling;
        return firstInRun;
    }
	final BorderNode getParent() 
	{ 
		return this.parent; 
	}
	final void setParent(BorderNode value) 
	{ 
		this.parent = value; 
	}
	final BorderNode getPrevious() 
	{ 
		return this.previous; 
	}
	final void setPrevious(BorderNode value) 
	{ 
		this.previous = value; 
	}
	final void setNext(BorderNode value) 
	{ 
		this.next = value; 
	}
	
	final BorderNode getSibling() 
	{ 
		return this.sibling; 
	}
	final void setSibling(BorderNode value) 
	{ 
		this.sibling = value; 
	}
	/**
	 * Walks previous links and returns the first node that has no previous. It stops earlier,
	 * returning the previous node, as soon as that node has a sibling. A null start returns null.
	 */
	private static BorderNode findFirstInRun(BorderNode child)
	{
	    BorderNode node = child;
	    while (node != null)
	    {
	        if (node.previous == null)
	        {
	            return node;
	        }

	        if (node.previous.sibling != null)
	        {
	            return node.previous;
	        }

	        node = node.previous;
	    }

	    return node;
	}

	final void computeKind() 
	{
	    this.flags = 0;

        // forced border width calculation.
        boolean forced = false;
        boolean outRight = false;

        // One RefBoolean carries the out value through all four compatibility checks, and after
        // each check outRight takes whatever isCompatibleWith left in it.
        RefBoolean outBorderHalf = new RefBoolean(outRight);
        boolean compatibleTop = this.getLeftBorder().isCompatibleWith(this.getTopBorder(), outBorderHalf);
        outRight |= outBorderHalf.get();

        // The four checks run in a cycle: left with top, top with previous left, previous left
        // with sibling top, and sibling top with left. Each compatible pair sets two bits, and
        // forced takes the out value of the latest compatible pair, so a later pair can clear it.
        if (compatibleTop) 
        {
            this.flags |= B0;
            this.flags |= B2;
            forced = outRight;
        }

        outBorderHalf.set(outRight);
        boolean compatibleUp = this.getTopBorder().isCompatibleWith(this.getPreviousLeft(), outBorderHalf);
        outRight = outBorderHalf.get();

        if (compatibleUp) 
        {
            this.flags |= B2;
            this.flags |= B1;
            forced = outRight;
        }

        outBorderHalf.set(outRight);
        boolean compatibleRight = this.getPreviousLeft().isCompatibleWith(this.getSiblingTop(), outBorderHalf);
        outRight = outBorderHalf.get();

        if (compatibleRight)
        {
            this.flags |= B1;
            this.flags |= B3;
            forced = outRight;
        }

        outBorderHalf.set(outRight);
        boolean compatibleDown = this.getSiblingTop().isCompatibleWith(this.getLeftBorder(), outBorderHalf);
        outRight = outBorderHalf.get();

        if (compatibleDown) 
        {
            this.flags |= B3;
            this.flags |= B0;
            forced = outRight;
        }

        // Any compatible pair makes the kind 1, or 2 when forced holds.
        if (this.flags != 0)
        {
            this.kind = forced ? 2 : 1;
            return;
        }

        // With no compatible pair, matching left borders give kind 3 and matching top borders give
        // kind 4. When both match, kind 4 wins only if both share a line style and the top renders
        // wider, for example a top width of 2 against a left width of 1.
        if (this.getLeftBorder().isVisibleAndEqual(this.getPreviousLeft()))
        {
            this.kind = 3;
            if (this.getTopBorder().isVisibleAndEqual(this.getSiblingTop()))
            {
                // Look at the style 
                boolean isStyle0GreaterStyle1 = this.getTopBorder().getLineStyle() == this.getLeftBorder().getLineStyle() && 
                    this.getTopBorder().getRenderWidth() > this.getLeftBorder().getRenderWidth();
                if (isStyle0GreaterStyle1)
                {
                    this.kind = 4;
                }
            }
        }
        else if (this.getTopBorder().isVisibleAndEqual(this.getSiblingTop()))
        {
            this.kind = 4;
        }
        else
        {
            this.kind = 0;
        }
	}
	
	final boolean isKindTwo() 
	{
		return this.kind == 2;
	}
	final boolean isKindThree() 
	{
		return this.kind == 3;
	}
	final boolean isKindFour() 
	{
		return this.kind == 4;
	}
	final boolean isVisibleKind() 
	{
		return this.kind == 1 
		    || this.kind == 2;
	}
	
	/**
	 * Returns 0 for any kind other than 1 or 2. For example, if only the left/top pair was
	 * compatible, bits B0 and B2 are set and the count is 2.
	 */
	final int countFlags()
	{
	    if(!isVisibleKind())
	        return 0;
	
	    int count = 0;
	    if (hasLeftFlag())
	    	count++;
	    if (hasTopFlag())
	    	count++;
	    if (hasRightFlag())
	    	count++;
	    if (hasBottomFlag())
	    	count++;
	
	    return count;
	}
	
	final boolean hasLeftFlag() 
	{
		return (this.flags & B0) != 0;
	}
	final boolean hasTopFlag() 
	{
		return (this.flags & B1) != 0;
	}
	final boolean hasRightFlag() 
	{
		return (this.flags & B2) != 0; 
	}
	final boolean hasBottomFlag() 
	{ 
		return (this.flags & B3) != 0; 
	}

	final void translate(float x, float y) 
    { 
        // Unpacks x and y, adds the deltas and repacks them with PointFactory.create.
        this.offset = PointFactory.create(Float.intBitsToFloat((int) this.offset) + x, PointFactory.getY(this.offset) + y); 
    }
    
	/**
	 * Splits only when x lies strictly between this node's x and the previous node's x, or above
	 * this node's x when there is no previous. For example, with this at x=10 and previous at
	 * x=50, x=30 splits but x=60 returns null.
	 */
	final BorderNode splitBefore(float offset)
	{
	    BorderNode previous = this.previous;

	    // make sure we have rows before and after this offset.
	    boolean canSplit = Float.intBitsToFloat((int) this.offset) < offset && 
	        ((this.hasNoPrevious() || offset < Float.intBitsToFloat((int) previous.offset)));
	    if (!canSplit)
	    { 
	        return null;
	    }

	    BorderNode midNode = new BorderNode();
	    BorderNode n = midNode;
	    n.offset = PointFactory.create(offset, PointFactory.getY(this.offset));
	    // The new node becomes this node's previous and points back to this as its parent; the old
	    // previous is re-parented under it so the chain stays connected.
	    midNode.parent = this;

	    this.previous = midNode;

	    if (previous != null)
	    {
	        midNode.previous = previous;
	        previous.parent = midNode;
	    }

	    return midNode;
	}
	
	final BorderNode splitAfter(float offset)
	{
	    // A node that has a parent hands the split to that parent, so the new node lands between
	    // the parent and its previous.
	    if (!this.isRootless())
	    {
	        return this.parent.splitBefore(offset);
	    }

	    // make sure we have rows before and after this offset.
	    boolean canSplit = offset < Float.intBitsToFloat((int) this.offset);
	    if (!canSplit)
	    {
	        return null;
	    }

	    BorderNode n = new BorderNode();
	    BorderNode n1 = n;
	    n1.offset = PointFactory.create(offset, PointFactory.getY(this.offset));
	    this.parent = n;
	    n.previous = this;

	    return n;
	}
	/**
	 * Follows parent links to the topmost node; a node with no parent returns itself.
	 */
	final BorderNode getRoot() 
	{
	    BorderNode root = this;
	    BorderNode node = root;
	    while (root != null) 
	    {
	        node = root;
	        root = root.parent;
	    }

	    return node;
	}
	final void setLevel(int value) 
	{
		this.level = value; 
	}
}
