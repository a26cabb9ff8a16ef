/*
 * Computes the size and offset of a box of content inside its container from the style's size
 * constraints. The constructor stores the content size and runs updateLayout at once. updateLayout
 * resolves fixed sizes from the target and source ranges and applies the two enumerator settings.
 * It may scale the content with scaleToFit, then uses fitSize and applyBounds to settle both
 * dimensions. The offset methods place the result, which is kept in resolvedSize, layoutQueue and
 * hasOverflow for the getters.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

import com.belvovio.editor.internal.c.a.s.internal.borders.LengthRange;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.markup.LayoutContext;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.layout.values.LengthLookup;
import com.belvovio.editor.internal.globalization.MathHelper;

public class LayoutEngine
{
	private LayoutContext style;
	private LengthLookup anchor;
	private Size2 contentSize = new Size2();
	/**
	 * Rectangle of the placed content: its offsets from getLeadingOffset and getTrailingOffset and
	 * the fitted content size.
	 */
	private RectangleF2 layoutQueue = new RectangleF2();
	/**
	 * Container size; the -1 in both dimensions lasts only until the constructor's updateLayout
	 * call replaces it.
	 */
	private Size2 resolvedSize = new Size2(-1, -1);
	private boolean hasOverflow;

	public LayoutEngine(LayoutContext style, LengthLookup anchor, Size2 contentSize)
	{
		this.style = style;
		this.anchor = anchor;
		contentSize.copyTo(this.contentSize);
		// Layout is computed eagerly, so the getters hold results as soon as construction returns;
		// updateLayout can be run again to recompute them.
		updateLayout();
	}

	protected final void updateLayout()
	{
		// -1 marks a dimension that is still unresolved; each later step only fills a -1, so a
		// maximum wins over a minimum and resolved values win over derived ones.
		int _r_width = -1;
		int _r_height = -1;

		//	Resolve maximum width
		ExtendedSizeProperties w = style.getTarget().getMax(anchor).getDimension();
		// A dimension of kind 9 is skipped; any other kind is resolved against the anchor.
		if (w.getKind() != 9)
		{
			_r_width = w.resolve(anchor);
		}

		//	Resolve minimum width
		w = style.getTarget().getMin(anchor).getDimension();
		// The minimum is consulted only when no maximum was resolved.
		if (_r_width == -1 && w.getKind() != 9)
		{
			_r_width = w.resolve(anchor);
		}

		//	Resolve maximum height
		ExtendedSizeProperties _r_height2 = style.getSource().getMax(anchor).getDimension();
		if (_r_height2.getKind() != 9)
		{
			_r_height = _r_height2.resolve(anchor);
		}

		//	Resolve minimum height
		ExtendedSizeProperties h = style.getSource().getMin(anchor).getDimension();
		if (_r_height == -1 && h.getKind() != 9)
		{
			_r_height = h.resolve(anchor);
		}

		// alteredHeight records that an enumerator of kind 125, 187 or 188 was seen, which sends
		// the content through scaleToFit before fitting.
		boolean alteredHeight = false;
		int _r_minHeight = -1;
		int _r_minHeight2 = -1;

		//	Compute target enumerator
		ExtendedSizeProperties i = style.getTargetEnumerator();
		if (i.getKind() != 9)
		{
			switch (i.getKind())
			{
				// Kind 125 takes the resolved height whenever there is one; 187 takes it only when
				// the content width exceeds it, and 188 only when the content width is below it.
				// Example: _r_height 100 and content width 150 give 100 under 187 but leave -1
				// under 188.
				case 125:
					if (_r_height != -1)
					{
						_r_minHeight = _r_height;
					}
					alteredHeight = true;
					break;
				case 187:
					if (_r_height != -1 && contentSize.getWidth() > _r_height)
					{
						_r_minHeight = _r_height;
					}
					alteredHeight = true;
					break;
				case 188:
					if (_r_height != -1 && contentSize.getWidth() < _r_height)
					{
						_r_minHeight = _r_height;
					}
					alteredHeight = true;
					break;
				// Any other kind is resolved directly as the size and does not trigger scaling.
				default:
					_r_minHeight = i.resolve(anchor);
					break;
			}
		}

		//	Compute source enumerator
		ExtendedSizeProperties j = style.getSourceEnumerator();
		if (j.getKind() != 9)
		{
			switch (j.getKind())
			{
				// Mirrors the block above, comparing the content height against the resolved
				// width.
				case 125:
					if (_r_width != -1)
					{
						_r_minHeight2 = _r_width;
					}
					alteredHeight = true;
					break;
				case 187:
					if (_r_width != -1 && contentSize.getHeight() > _r_width)
					{
						_r_minHeight2 = _r_width;
					}
					alteredHeight = true;
					break;
				case 188:
					if (_r_width != -1 && contentSize.getHeight() < _r_width)
					{
						_r_minHeight2 = _r_width;
					}
					alteredHeight = true;
					break;
				default:
					_r_minHeight2 = j.resolve(anchor);
					break;
			}
		}

		//	Compute temp size
		Size2 tempSize = new Size2();
		if (alteredHeight)
		{
			scaleToFit(contentSize.copy()).copyTo(tempSize);
		}
		else
		{
			contentSize.copyTo(tempSize);
		}

		//	Fit size
		Size2 fittedSize = fitSize(_r_minHeight, _r_minHeight2, tempSize.copy()).copy();

		//	Compute width and height
		int _r_minWidth = fittedSize.getWidth();
		int _r_minWidth2 = fittedSize.getHeight();

		// Dimensions still unresolved fall back to the fitted size, adjusted by the style's
		// optimum and minimum bounds.
		if (_r_height == -1)
		{
			_r_height = applyBounds(_r_minWidth, style.getSource(), style.getTargetEnumerator());
		}
		if (_r_width == -1)
		{
			_r_width = applyBounds(_r_minWidth2, style.getTarget(), style.getSourceEnumerator());
		}

		hasOverflow = false;
		// Style values 57 and 42 both mark the layout as overflowing; any other value leaves the
		// flag cleared.
		int overflowMode = style.getRight();
		if (overflowMode == 57)
		{
			hasOverflow = true;
		}
		else if (overflowMode == 42)
		{
			hasOverflow = true;
		}

		// Compute position
		int _r_x = getLeadingOffset(_r_height, _r_minWidth);
		int _r_y = getTrailingOffset(_r_width, _r_minWidth2);

		this.resolvedSize = new Size2(_r_height, _r_width);
		RectangleF2.fromBounds(new Rectangle2(_r_x, _r_y, _r_minWidth, _r_minWidth2)).copyTo(this.layoutQueue);
	}

	/**
	 * Adjusts a length by the range's bounds. The optimum raises it through max unless p has kind
	 * 188, and the minimum lowers it through min unless p has kind 187. Unresolved (-1) bounds are
	 * ignored. Example: length 80, optimum 100 and minimum 90 give max(80,100)=100, then
	 * min(100,90)=90.
	 */
	private int applyBounds(int minWidth2, LengthRange r, ExtendedSizeProperties p)
	{
		boolean minValue = p.getKind() != 187;
		boolean maxValue = p.getKind() != 188;

		// Optimum bounds
		ExtendedSizeProperties c = r.getOpt(anchor).getDimension();
		if (c.getKind() != 9)
		{
			int r_minHeight = c.resolve(anchor);
			if (r_minHeight != -1 && maxValue)
			{
				minWidth2 = MathHelper.max(minWidth2, r_minHeight);
			}
		}

		// Minimum bounds
		c = r.getMin(anchor).getDimension();
		if (c.getKind() != 9)
		{
			int r_minHeight = c.resolve(anchor);
			if (r_minHeight != -1 && minValue)
			{
				minWidth2 = MathHelper.min(minWidth2, r_minHeight);
			}
		}

		return minWidth2;
	}

	/**
	 * Bounds the content in both dimensions with applyBounds. When style.getTop() is 154 it keeps
	 * the aspect ratio by taking the tighter of the two ratios; otherwise it uses both bounded
	 * values directly.
	 */
	private Size2 scaleToFit(Size2 contentSize)
	{
		// Starts with the content's height as width and its width as height; under 154 with equal
		// ratios neither branch runs, so this size is returned.
		Size2 size = new Size2(contentSize.getHeight(), contentSize.getWidth());

		// Compute maximum width and height
		int maxWidth = applyBounds(contentSize.getWidth(), style.getSource(), style.getTargetEnumerator());
		int maxHeight = applyBounds(contentSize.getHeight(), style.getTarget(), style.getSourceEnumerator());

		if (style.getTop() == 154)
		{
			//	Fit
			double ratio1 = maxWidth / (double) contentSize.getWidth();
			double ratio2 = maxHeight / (double) contentSize.getHeight();

			// Example: content 200x100 with bounds 100 and 100 gives ratios 0.5 and 1.0, so the
			// result is 100 wide and 50 high.
			if (ratio1 < ratio2)
			{
				size.setWidth(maxWidth);
				size.setHeight(TypeHelper.toInt(ratio1 * contentSize.getHeight(), 14));
			}
			else if (ratio1 > ratio2)
			{
				size.setWidth(TypeHelper.toInt(ratio2 * contentSize.getWidth(), 14));
				size.setHeight(maxHeight);
			}
		}
		else
		{
			size.setWidth(maxWidth);
			size.setHeight(maxHeight);
		}

		return size;
	}

	/**
	 * Returns the requested width and height unchanged unless style.getTop() is 154 or one of them
	 * is -1. A -1 side is derived from the other through the content proportions, and both -1
	 * yield the content size. A zero content dimension yields 0 instead of a division.
	 */
	private Size2 fitSize(int width, int height, Size2 contentSize)
	{
		Size2 resultSize = new Size2(width, height);

		if (style.getTop() == 154 || width == -1 || height == -1)
		{
			if (width == -1 && height == -1)
			{
				resultSize.setWidth(contentSize.getWidth());
				resultSize.setHeight(contentSize.getHeight());
			}
			else if (width == -1)
			{
				if (contentSize.getHeight() == 0)
				{
					resultSize.setWidth(0);
				}
				else
				{
					// Example: content 200x100 and height 50 give width 200*50/100 = 100.
					resultSize.setWidth(TypeHelper.toInt((double) contentSize.getWidth() * height / contentSize.getHeight(), 14));
				}
			}
			else if (height == -1)
			{
				if (contentSize.getWidth() == 0)
				{
					resultSize.setHeight(0);
				}
				else
				{
					resultSize.setHeight(TypeHelper.toInt((double) contentSize.getHeight() * width / contentSize.getWidth(), 14));
				}
			}
			else
			{
				if (contentSize.getWidth() == 0 || contentSize.getHeight() == 0)
				{
					resultSize.setWidth(0);
					resultSize.setHeight(0);
				}
				else
				{
					double ratio1 = width / (double) contentSize.getWidth();
					double ratio2 = height / (double) contentSize.getHeight();

					// Only the side with the looser ratio shrinks: 100x100 requested for content
					// 200x100 gives ratios 0.5 and 1.0, so the height becomes 50 and the width
					// stays 100.
					if (ratio1 < ratio2)
					{
						resultSize.setHeight(TypeHelper.toInt(ratio1 * contentSize.getHeight(), 14));
					}
					else if (ratio1 > ratio2)
					{
						resultSize.setWidth(TypeHelper.toInt(ratio2 * contentSize.getWidth(), 14));
					}
				}
			}
		}

		return resultSize;
	}

	/**
	 * Returns 0 for any other style.getLeft() value, half the free space for 23 and all of it for
	 * 39. Example: container 300 and element 100 give 100 or 200; an element larger than the
	 * container gives a negative offset.
	 */
	public final int getLeadingOffset(int containerSize, int elementSize)
	{
		int leadingOffset = 0;

		switch (style.getLeft())
		{
			case 23:
				leadingOffset = (containerSize - elementSize) / 2;
				break;
			case 39:
				leadingOffset = containerSize - elementSize;
				break;
			default:
				break;
		}

		return leadingOffset;
	}

	/**
	 * Works like getLeadingOffset but is driven by style.getBottom(): 3 takes all the free space
	 * and 23 half of it.
	 */
	public final int getTrailingOffset(int containerSize, int elementSize)
	{
		int trailingOffset = 0;

		switch (style.getBottom())
		{
			case 3:
				trailingOffset = containerSize - elementSize;
				break;
			case 23:
				trailingOffset = (containerSize - elementSize) / 2;
				break;
			default:
				break;
		}

		return trailingOffset;
	}

	public final RectangleF2 getLayoutQueue()
	{
		return this.layoutQueue;
	}

	public final Size2 getResolvedSize()
	{
		return this.resolvedSize;
	}

	/**
	 * Reports the flag set from style.getRight() during updateLayout.
	 */
	public final boolean isDirty()
	{
		return hasOverflow;
	}
}
