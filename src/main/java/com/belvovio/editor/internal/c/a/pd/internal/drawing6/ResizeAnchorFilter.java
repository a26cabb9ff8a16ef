/*
 * Pipeline stage that cuts a window of the target size out of a source image delivered in
 * rectangular chunks, with the window placed by an anchor chosen in the constructor. Each filter
 * call copies the pixels of its chunk that fall inside the current block into the pending buffer.
 * Once a block is complete, the call pushes it to the filter from getSource() and moves a cursor
 * right, then down, through the window. The cursor only moves forward, and after the last block
 * pending becomes null, so later calls return at once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowFilter;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

class ResizeAnchorFilter extends Resampler
{
	public ResizeAnchorFilter(int resizeType, int targetWidth, int targetHeight, int sourceWidth, int sourceHeight, IndexedRowFilter source)
	{
		super(targetWidth, targetHeight, sourceWidth, sourceHeight, source);
		destRect = new Rectangle2();
		pending = ImageHelper.createRasterData(new Rectangle2(0, 0, getTargetWidth(), getTargetHeight()));
		currentRect = new Rectangle2();
		relativeRect = new Rectangle2();
		// destRect is the window in source coordinates; centred with a 100x80 source and a 60x40
		// target, it is (20, 20, 60, 40). A target larger than the source gives negative offsets
		// for anchors 2 to 5, and any other resizeType throws.
		switch (resizeType)
		{
			case 1: // top-left
				destRect = new Rectangle2(0, 0, getTargetWidth(), getTargetHeight());
				break;
			case 2: // top-right
				destRect = new Rectangle2(getSourceWidth() - getTargetWidth(), 0, getTargetWidth(), getTargetHeight());
				break;
			case 3: // bottom-right
				destRect = new Rectangle2(getSourceWidth() - getTargetWidth(), getSourceHeight() - getTargetHeight(), getTargetWidth(), getTargetHeight());
				break;
			case 4: // bottom-left
				destRect = new Rectangle2(0, getSourceHeight() - getTargetHeight(), getTargetWidth(), getTargetHeight());
				break;
			case 5: // centered
				destRect = new Rectangle2((getSourceWidth() - getTargetWidth()) / 2, (getSourceHeight() - getTargetHeight()) / 2, getTargetWidth(), getTargetHeight());
				break;
			default:
				throw new ArgumentOutOfRangeException2("resizeType", "The resize type is not supported.");
		}
		cursorX = destRect.getLeftEdge();
		cursorY = destRect.getTopEdge();
	}
	
	@Override
	public void filter(Rectangle2 outputSourceRect, int[] buffer, Point2 bufferSourceOffset, Point2 bufferDestOffset)
	{
		if (pending == null)
		{
			return;
		}
		
		boolean done;
		do
		{
			done = false;
			// A new block is chosen only when none is in progress. At the left edge with a
			// full-width pending buffer, it spans all of pending's rows, clipped to destRect's
			// bottom; otherwise it is the rest of one row. With the example window and the cursor
			// at (20, 20), the first block is (20, 20, 60, 40), relative (0, 0).
			if (currentRect.isEmpty())
			{
				int destStartX = cursorX;
				int destEndX = destStartX + pending.getState().getWidth();
				
				if (cursorX == destRect.getLeftEdge() && destEndX == destRect.getRight())
				{
					int destEndY = cursorY + pending.getState().getHeight();
					
					if (destEndY > destRect.getBottom()) destEndY = destRect.getBottom();
					
					currentRect = new Rectangle2(destStartX, cursorY, pending.getState().getWidth(), destEndY - cursorY);
				}
				else
				{
					if (destEndX > destRect.getRight()) destEndX = destRect.getRight();
					
					currentRect = new Rectangle2(destStartX, cursorY, destEndX - destStartX, 1);
				}
				relativeRect = new Rectangle2(currentRect.getLeftEdge() - destRect.getLeftEdge(), currentRect.getTopEdge() - destRect.getTopEdge(), currentRect.getWidth(), currentRect.getHeight());
			}
			
			// Only the overlap of this chunk and the block is copied; source rows step by the
			// chunk width, and pending rows step by the block width.
			Rectangle2 temp = Rectangle2.intersect(outputSourceRect.copy(), currentRect.copy()).copy();
			
			if (temp.getWidth() > 0 && temp.getHeight() > 0)
			{
				Point2 ofs = temp.getLocation().copy();
				
				//
				// Transpose src position to our local relative space
				//
				int ofsX = ofs.getXCoord() - outputSourceRect.getLeftEdge();
				int ofsY = ofs.getYCoord() - outputSourceRect.getTopEdge();
				temp.offset(-currentRect.getLeftEdge(), -currentRect.getTopEdge());
				
				//
				// Transpose to our space
				//
				int[] dest = pending.getPixels();
				
				for (int y = temp.getTopEdge(); y < temp.getBottom(); ++y)
				{
					int src = ofsX + (ofsY + y - temp.getTopEdge()) * outputSourceRect.getWidth();
					
					for (int x = temp.getLeftEdge(); x < temp.getRight(); ++x)
					{
						int k = buffer[src++];
						dest[x + y * relativeRect.getWidth()] = k;
					}
				}
			}
			// temp is reused for the block clipped to the source bounds. The block is complete
			// when that clipped area is empty, since no chunk can supply it, or when this chunk
			// reaches its bottom-right corner.
			Rectangle2.intersect(new Rectangle2(0, 0, getSourceWidth(), getSourceHeight()), currentRect.copy()).copyTo(temp);
			
			if (temp.getWidth() == 0 || temp.getHeight() == 0 || (temp.getRight() <= outputSourceRect.getRight() && temp.getBottom() <= outputSourceRect.getBottom()))
			{
				getSource().filter(relativeRect.copy(), pending.getPixels(), relativeRect.getLocation().copy(), new Point2(relativeRect.getRight(), relativeRect.getBottom()));
				
				cursorX += currentRect.getWidth();
				
				if (cursorX == destRect.getRight())
				{
					cursorY += currentRect.getHeight();
					cursorX = destRect.getLeftEdge();
				}
				Rectangle2.getEmpty().copyTo(currentRect);
				Rectangle2 newRect = new Rectangle2();
				
				if (cursorX == destRect.getLeftEdge())
				{
					newRect = new Rectangle2(0, 0, destRect.getWidth(), destRect.getBottom() - cursorY);
				}
				else
				{
					newRect = new Rectangle2(0, 0, destRect.getRight() - cursorX, 1);
				}
				
				if (newRect.getWidth() <= 0 || newRect.getHeight() <= 0)
				{
					pending = null;
					break;
				}
				else
				{
					pending = ImageHelper.createRasterData(newRect.copy());
				}
				
				// The loop repeats while done is true. That happens when the cursor still lies
				// inside this chunk, so the next block can be filled from the same buffer, or when
				// this chunk ends at the source's bottom-right corner, so the remaining blocks get
				// flushed.
				if (cursorY >= outputSourceRect.getBottom() || cursorX >= outputSourceRect.getRight())
				{
					if (outputSourceRect.getBottom() == getSourceHeight() && outputSourceRect.getRight() == getSourceWidth())
					{
						done = true;
					}
				}
				else
				{
					done = true;
				}
			}
		}
		while (done);
	}
	
	private Rectangle2 destRect;
	private Rectangle2 currentRect;
	private Rectangle2 relativeRect;
	private RasterData pending;
	private int cursorX;
	private int cursorY;
}
