/*
 * Lays out and draws a math paragraph. The constructor turns each block of the paragraph into a
 * MathNode through the builder, giving each block its own copy of the style state. layout
 * positions the nodes horizontally by an alignment code and stacks them vertically, then shifts
 * them all by the first node's offset and any percent line spacing, and caches the resulting size.
 * draw translates the fill colour by a given position and arranges the nodes. In ShapeStyle2
 * values, opacity is compared with the cell width and so is used as a width, while fill carries
 * the vertical bounds.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class MathParagraphLayout {
    /**
     * Replaced by layout through an out parameter and read back by getPosition.
     */
    private PointF position = new PointF();
    private ParagraphEffectiveData frame;

    public final ParagraphEffectiveData getFrame()
    {
        return frame;
    }

    public final void setFrame(ParagraphEffectiveData value)
    {
        frame = value;
    }
    final MathNode[] items;

    public final MathLayoutBuilder itemFactory;
    public final MathParagraph mathParagraph;
    StyleState styleContext = new StyleState();

    MathParagraphLayout(MathParagraph mathParagraph, ParagraphEffectiveData frame,
                     MathLayoutBuilder builder, StyleState styleState)
    {
        this.mathParagraph = mathParagraph;
        this.setFrame(frame);
        this.itemFactory = builder;
        styleState.copyTo(styleContext);
        PointF.Zero.copyTo(this.position);
        // Sized from getCount, so the iterator must yield no more blocks than that count or the
        // array index overflows.
        this.items = new MathNode[mathParagraph.getCount()];
        int i = 0;
        
        Iterator it = mathParagraph.iterator();
		// A disposable iterator is released in finally even when layoutElement throws; both
		// branches build the nodes the same way.
		if (it instanceof IDisposable) {
			try {
				while (it.hasNext()) {
		            MathBlock block = (MathBlock) it.next();
		            // Each block gets a fresh copy of the style state, so changes made while
		            // laying out one block do not carry over to the next.
		            this.items[i++] = builder.layoutElement(block, builder, styleState.copy());
		        }			
			} finally {
				 ((IDisposable)it).dispose();
			}
		}
		else {
            while (it.hasNext()) {
                MathBlock block = (MathBlock) it.next();
                this.items[i++] = builder.layoutElement(block, builder, styleState.copy());
            }
		}
    }

    public final void draw(ColorPair arg, PointF position)
    {
		// The handle wraps the fill colour and is disposed in finally, even if arranging throws.
		IDisposable checkedContext = new ScopedHandle(arg.fillColor);
		try
		{
        arg.fillColor.translate(position.x, position.y);
        MathNode.arrangeList(arg.copy(), ArrayHelper2.toGenericList(this.items));
		}
		finally
		{
			if (checkedContext != null)
			{
				checkedContext.dispose();
			}
		}
	}
    private ShapeStyle2 cachedBounds = new ShapeStyle2();

    /**
     * Returns a copy, so callers cannot change the cached bounds in place; the setter also stores
     * a copy.
     */
    public final ShapeStyle2 getCachedBounds()
    {
        return this.cachedBounds.copy();
    }

    private void setCachedBounds(ShapeStyle2 value)
    {
		cachedBounds = value.copy();
    }

    public final PointF getPosition()
    {
        return position;
    }

    public final void layout(PointF cell, int alignment, FloatRect prevFill, float delta)
    {
		// One-element array used as an out parameter, because layoutItems may replace the point;
		// the result is copied back into the field.
		PointF [] actRefParam = new PointF[]{this.position};
		ShapeStyle2 result = 
			this.layoutItems(cell.copy(), actRefParam, alignment, prevFill.copy(), delta).copy();
			
		actRefParam[0].copyTo(this.position);
        // extra vertical offset accumulated between lines when the spacing is given in percent
        float extraOffset = 0;
        float align = 0;
        // With percent spacing, the factor is the value divided by 100, so 150 gives 1.5.
        if (this.getFrame().hasFontSchemeChanged() > 0 && this.mathParagraph.isPercentLineSpacing())
        {
            align = this.getFrame().hasFontSchemeChanged() * .01f;
        }

        if (this.items.length > 0)
        {
            MathNode first = this.items[0];
            FloatRect bounds = first.getFormat3().fill.copy();
            FloatRect next = this.advanceOffset(bounds.copy(), prevFill.copy(), delta).copy();
            // How far the first node's top moves once delta is added and it is merged with
            // prevFill.
            float offAlignment = next.left - bounds.left;
            if (align > 0)
            {
                // Adds the extra space beyond one line height; with an extent of 20 and a factor
                // of 1.5 this is 10.
                extraOffset = next.getExtent() * align - next.getExtent();
            }

            offAlignment -= first.getPosition21().y;
            this.position.y += offAlignment;

            for (int i = 0; i < this.items.length; i++)
            {
                PointF offs = this.items[i].getPosition21().copy();
                // The spacing for node i+1 is added only after node i has moved, so the first node
                // gets no extra offset and each later node gets the sum for every node before it
                // and itself.
                offs.y += offAlignment + extraOffset;
                this.items[i].setPosition(offs.copy());
                if (align > 0 && i < this.items.length - 1)
                {
                    extraOffset += this.items[i + 1].getFormat3().fill.getExtent() * align - this.items[i + 1].getFormat3().fill.getExtent();
                }
            }
            result.fill.left += offAlignment;
        }
        this.setCachedBounds(result.copy());
    }
    private ShapeStyle2 layoutItems(PointF cell, PointF[] position, int alignment, FloatRect prevFill, float delta)
    {
        MathNode[] arr = this.items;
        for (MathNode i : arr)
        {
            // Positions are reset first, so repeated layout calls do not add up offsets.
            i.setPosition(PointF.Zero.copy());
            i.offsetChildren(cell.copy());
        }

        // An empty paragraph returns zero position and a zero-size result.
        if (arr.length == 0)
        {
            PointF.Zero.copyTo(position[0]);
            ShapeStyle2 emptySize = new ShapeStyle2();
            emptySize.opacity = 0;
            emptySize.fill = new FloatRect(0, 0);
            return emptySize;
        }

        if (arr.length == 1)
        {
            MathNode item = arr[0];
            ShapeStyle2 contentSize = item.getFormat3().copy();
            float diff = cell.x - contentSize.opacity;
            // With a cell of 100 and a width of 60, diff is 40, so alignment 2 gives x = 40,
            // alignment 3 gives 20 and alignment 1 gives 0.
            float x = alignOffset(alignment, diff, diff / 2);
            position[0] = new PointF(x, 0);
            item.setPosition(position[0].copy());
            ShapeStyle2 result = new ShapeStyle2();
            contentSize.fill.copyTo(result.fill);
            result.opacity = contentSize.opacity;
            // Unless the alignment is 1, the width grows to fill the cell when the content is
            // narrower.
            if (alignment != 1 && diff > 0)
            {
                result.opacity = cell.x;
            }

            return result;
        }
        else
        {
            int effectiveAlignment = alignment;
            float deltaX = 0;
            // centre the widest item and align all items to its left edge
            if (alignment == 4)
            {
                float maxWidth = 0;
                for (int i = 0; i < arr.length; i++)
                {
                    maxWidth = MathHelper.max(maxWidth, arr[i].getFormat3().opacity);
                }
                float maxDiff = cell.x - maxWidth;
                deltaX = alignOffset(3, maxDiff, maxDiff / 2);
                effectiveAlignment = 1;
            }

            // The minimum corner starts at the largest float, so the first node always sets it.
            PointF fill = new PointF(Float.MAX_VALUE, Float.MAX_VALUE);
            float right = -Float.MAX_VALUE;
            float bottom = 0;

            for (int i = 0; i < arr.length; i++)
            {
                MathNode item = arr[i];
                ShapeStyle2 contentSize = item.getFormat3().copy();
                FloatRect itemBounds = contentSize.fill.copy();
                // Every node after the first is shifted by delta and merged with prevFill before
                // its vertical offset is taken.
                if (i > 0)
                {
                    this.advanceOffset(contentSize.fill.copy(), prevFill.copy(), delta).copyTo(itemBounds);
                }

                float diff = cell.x - contentSize.opacity;
                float x = deltaX + alignOffset(effectiveAlignment, diff, diff / 2);
                // y is how far the bounds' top moved, and bottom adds the total height of the
                // nodes already placed.
                float y = itemBounds.left - contentSize.fill.left;
                item.setPosition(x, y + bottom);
                bottom += itemBounds.getExtent();
                fill.x = MathHelper.min(fill.x, x);
                fill.y = MathHelper.min(fill.y, y);
                right = MathHelper.max(right, x + contentSize.opacity);
            }

            fill.copyTo(position[0]);
            ShapeStyle2 result = new ShapeStyle2();
            // The width runs from the leftmost node's x to the right edge of the widest node.
            result.opacity = right - fill.x;
            result.fill = new FloatRect(bottom, 0);
            if (alignment != 1 && cell.x > result.opacity)
            {
                result.opacity = cell.x;
            }

            return result;
        }
    }
    /**
     * Changes target in place, so callers pass a copy; for example, a top of 5 with a delta of 3
     * becomes 8 before the union with prev.
     */
    private FloatRect advanceOffset(FloatRect target, FloatRect prev, float delta)
    {
        target.left += delta;
        return FloatRect.union(prev.copy(), target.copy());
    }
    // 2 takes the full free space, 3 and 4 take half of it, any other value none
    private static float alignOffset(int alignment, float full, float half)
    {
        switch (alignment)
        {
            case 2:
                return full;
            case 3:
            case 4:
                return half;
            default:
                return 0;
        }
    }

}
