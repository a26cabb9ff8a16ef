/*
 * Aligns or distributes a group of shapes that share one slide. alignShapes scans the list once to
 * check each shape's slide, build the bounding box and sum the widths and heights. It then passes
 * these to the helper chosen by alignType. With alignToSlide, the box runs from the slide origin
 * to the slide size in points, so shapes line up with the slide edges rather than with each other.
 * The distribute helpers sort the caller's list in place, so the list order changes after those
 * calls.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import java.util.Comparator;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/** 
 Shape alignment handler.
*/
class ShapeAligner
{
	/** 
	 Align a list of shapes on a slide
	 @param alignType Alignment type
	 @param alignToSlide Align relative to slide true/false
	 @param shapes Shapes to align
	*/
	static void alignShapes(int alignType, boolean alignToSlide, List<IShape> shapes)
	{
		if (shapes.size() == 0)
			return;

		// The first shape's slide is the reference; the loop below throws if any shape's slide is
		// a different object.
		IBaseSlide slide = shapes.get_Item(0).getSlide();
		if (slide == null)
		{
			throw new InvalidOperationException("Parent slide for the shape is not defined.");
		}

		// Without alignToSlide, the box starts from the first shape's bounds and grows in the
		// loop; shapes at x 10 width 20 and x 50 width 30 give minx 10 and maxx 80.
		float minx = alignToSlide ? 0 : shapes.get_Item(0).getX();
		float miny = alignToSlide ? 0 : shapes.get_Item(0).getY();
		float maxx = alignToSlide ? ((SlideSize)slide.getPresentation().getSlideSize()).getSizeInPoints().getWidth() : shapes.get_Item(0).getX() + shapes.get_Item(0).getWidth();
		float maxy = alignToSlide ? ((SlideSize)slide.getPresentation().getSlideSize()).getSizeInPoints().getHeight() : shapes.get_Item(0).getY() + shapes.get_Item(0).getHeight();
		float width = 0;
		float height = 0;
		Iterator<IShape> iterator__tempEnum = shapes.iterator();
		try
		{
			while (iterator__tempEnum.hasNext())
			{
				IShape shape = iterator__tempEnum.next();
				if (shape.getSlide() != slide)
				{
					throw new InvalidOperationException("Shapes must be placed on the same slide.");
				}
				if (!alignToSlide)
				{
					if (shape.getX() < minx) minx = shape.getX();
					if (shape.getY() < miny) miny = shape.getY();
					if (shape.getX() + shape.getWidth() > maxx)
						maxx = shape.getX() + shape.getWidth();
					if (shape.getY() + shape.getHeight() > maxy)
						maxy = shape.getY() + shape.getHeight();
				}
				// Sizes are summed even when aligning to the slide, because the distribute modes
				// need the totals.
				height += shape.getHeight();
				width += shape.getWidth();
			}
		}
		finally
		{
			// The iterator is disposed only when it implements IDisposable, and the finally block
			// runs even if the same-slide check throws.
			if (TypeHelper.isInstanceOf(iterator__tempEnum, IDisposable.class)) ((IDisposable)iterator__tempEnum).dispose();
		}

		// An alignType outside 0 to 7 matches no case, so the shapes are checked but left where
		// they are.
		switch(alignType)
		{
			case 0 : // left
				alignLeft(shapes, minx);
				break;
			case 1 : // right
				alignRight(shapes, maxx);
				break;
			case 2 : // horizontal center
				alignCenterX(shapes, minx, maxx);
				break;
			case 3 : // top
				alignTop(shapes, miny);
				break;
			case 4 : // vertical middle
				alignCenterY(shapes, miny, maxy);
				break;
			case 5 : // bottom
				alignBottom(shapes, maxy);
				break;
			case 6 : // distribute horizontally
				distributeHorizontally(shapes, alignToSlide, width);
				break;
			case 7 : // distribute vertically
				distributeVertically(shapes, alignToSlide, height);
				break;
		}
	}

	/** 
	 Align the left edge of each shape to the given x coordinate.
	*/
	private static void alignLeft(List<IShape> shapes, float x)
	{
		Iterator<IShape> iterator__tempEnum = shapes.iterator();
		try
		{
			while (iterator__tempEnum.hasNext())
			{
				IShape shape = iterator__tempEnum.next();
				shape.setX(x);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator__tempEnum, IDisposable.class)) ((IDisposable)iterator__tempEnum).dispose();
		}
	}

	/** 
	 Align the right edge of each shape to the given x coordinate.
	*/
	private static void alignRight(List<IShape> shapes, float x)
	{
		Iterator<IShape> iterator__tempEnum = shapes.iterator();
		try
		{
			while (iterator__tempEnum.hasNext())
			{
				IShape shape = iterator__tempEnum.next();
				shape.setX(x - shape.getWidth());
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator__tempEnum, IDisposable.class)) ((IDisposable)iterator__tempEnum).dispose();
		}
	}

	/** 
	 Align horizontal centers (x-centers) of shapes to x-center in the total region
	*/
	private static void alignCenterX(List<IShape> shapes, float minx, float maxx)
	{
		// With minx 10 and maxx 80, centerx is 45, so a shape 20 wide moves to x 35.
		float centerx = minx + (maxx - minx) / 2;
		Iterator<IShape> iterator__tempEnum = shapes.iterator();
		try
		{
			while (iterator__tempEnum.hasNext())
			{
				IShape shape = iterator__tempEnum.next();
				shape.setX(centerx - (shape.getWidth() / 2));
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator__tempEnum, IDisposable.class)) ((IDisposable)iterator__tempEnum).dispose();
		}
	}

	/** 
	 Align the top edge of each shape to the given y coordinate.
	*/
	private static void alignTop(List<IShape> shapes, float y)
	{
		Iterator<IShape> iterator__tempEnum = shapes.iterator();
		try
		{
			while (iterator__tempEnum.hasNext())
			{
				IShape shape = iterator__tempEnum.next();
				shape.setY(y);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator__tempEnum, IDisposable.class)) ((IDisposable)iterator__tempEnum).dispose();
		}
	}

	/** 
	 Align vertical centers (y-centers) of shapes to y-center in the total region
	*/
	private static void alignCenterY(List<IShape> shapes, float miny, float maxy)
	{
		// Works like the horizontal center: miny 0 and maxy 100 give centery 50, so a shape 40
		// high moves to y 30.
		float centery = miny + (maxy - miny) / 2;
		Iterator<IShape> iterator__tempEnum = shapes.iterator();
		try
		{
			while (iterator__tempEnum.hasNext())
			{
				IShape shape = iterator__tempEnum.next();
				shape.setY(centery - (shape.getHeight() / 2));
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator__tempEnum, IDisposable.class)) ((IDisposable)iterator__tempEnum).dispose();
		}
	}

	/** 
	 Align the bottom edge of each shape to the given y coordinate.
	*/
	private static void alignBottom(List<IShape> shapes, float y)
	{
		Iterator<IShape> iterator__tempEnum = shapes.iterator();
		try
		{
			while (iterator__tempEnum.hasNext())
			{
				IShape shape = iterator__tempEnum.next();
				shape.setY(y - shape.getHeight());
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator__tempEnum, IDisposable.class)) ((IDisposable)iterator__tempEnum).dispose();
		}
	}

	/** 
	 Distribute a list of shapes horizontally with equal gaps, ordered by their x-centers,
	 across the slide or between the outermost shapes.
	*/
	private static void distributeHorizontally(List<IShape> shapes, boolean alignToSlide, float totalWidth)
	{
		// Sorting by centers puts the shapes in left-to-right order, so the loops below place them
		// in that order and the first and last entries are the outermost shapes.
		shapes.sort(new Comparator<IShape>(){
			@Override
			public int compare(IShape shape1, IShape shape2)
			{
				float center1 = shape1.getX() + shape1.getWidth() / 2;
				float center2 = shape2.getX() + shape2.getWidth() / 2;
				if (center1 < center2) return -1;
				if (center1 > center2) return 1;
				return 0;
		}
	});

		if (alignToSlide)
		{
			// The free width is split into one more gap than there are shapes, leaving equal
			// margins at both slide edges. A slide 720 wide with two shapes of width 60 gives
			// margin 200, so the shapes land at x 200 and x 460. If the shapes together are wider
			// than the slide, the margin is negative and they overlap.
			float margin = (((SlideSize)shapes.get_Item(0).getSlide().getPresentation().getSlideSize()).getSizeInPoints().getWidth() - totalWidth) / (shapes.size() + 1);
			float x = margin;
			Iterator<IShape> iterator__tempEnum = shapes.iterator();
			try
			{
				while (iterator__tempEnum.hasNext())
				{
					IShape shape = iterator__tempEnum.next();
					shape.setX(x);
					x += margin + shape.getWidth();
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(iterator__tempEnum, IDisposable.class)) ((IDisposable)iterator__tempEnum).dispose();
			}
		}
		else
		{
			// With two or fewer shapes there is no inner shape to move; the outer shapes always
			// stay where they are.
			if (shapes.size() <= 2) return;
			float left = shapes.get_Item(0).getX() + shapes.get_Item(0).getWidth();
			// The value named right holds the gap between the first shape's right edge and the
			// last shape's left edge, not a coordinate.
			float right = shapes.get_Item(shapes.size() - 1).getX() - left;
			float sumInnerWidth = totalWidth - shapes.get_Item(0).getWidth() - shapes.get_Item(shapes.size() - 1).getWidth();
			// The inner widths come out of that gap and the rest is split into size minus 1
			// margins. The first shape ends at 100, the last starts at 400, and two inner shapes
			// total 100, which gives (300 - 100) / 3 = 66.67.
			float margin = (right - sumInnerWidth) / (shapes.size() - 1);
			left += margin;
			for (int i = 1; i < shapes.size() - 1; i++)
			{
				shapes.get_Item(i).setX(left);
				left = left + margin + shapes.get_Item(i).getWidth();
			}
		}
	}

	/** 
	 Distribute a list of shapes vertically with equal gaps, ordered by their y-centers,
	 across the slide or between the outermost shapes.
	*/
	private static void distributeVertically(List<IShape> shapes, boolean alignToSlide, float totalHeight)
	{
		// Sorting by vertical centers places shapes top to bottom, with the first and last entries
		// as the outermost.
		shapes.sort(new Comparator<IShape>(){
			@Override
			public int compare(IShape shape1, IShape shape2)
			{
				float center1 = shape1.getY() + shape1.getHeight() / 2;
				float center2 = shape2.getY() + shape2.getHeight() / 2;
				if (center1 < center2) return -1;
				if (center1 > center2) return 1;
				return 0;
		}
	});

		if (alignToSlide)
		{
			// This is the same even split as the horizontal case, using the slide height and the
			// summed heights.
			float margin = (((SlideSize)shapes.get_Item(0).getSlide().getPresentation().getSlideSize()).getSizeInPoints().getHeight() - totalHeight) / (shapes.size() + 1);
			float y = margin;
			Iterator<IShape> iterator__tempEnum = shapes.iterator();
			try
			{
				while (iterator__tempEnum.hasNext())
				{
					IShape shape = iterator__tempEnum.next();
					shape.setY(y);
					y += margin + shape.getHeight();
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(iterator__tempEnum, IDisposable.class)) ((IDisposable)iterator__tempEnum).dispose();
			}
		}
		else
		{
			if (shapes.size() <= 2) return;
			float top = shapes.get_Item(0).getY() + shapes.get_Item(0).getHeight();
			// Mirrors the horizontal case: bottom is the gap between the first shape's bottom edge
			// and the last shape's top edge, and only the shapes between them move.
			float bottom = shapes.get_Item(shapes.size() - 1).getY() - top;
			float sumInnerHeight = totalHeight - shapes.get_Item(0).getHeight() - shapes.get_Item(shapes.size() - 1).getHeight();
			float margin = (bottom - sumInnerHeight) / (shapes.size() - 1);
			top += margin;
			for (int i = 1; i < shapes.size() - 1; i++)
			{
				shapes.get_Item(i).setY(top);
				top = top + margin + shapes.get_Item(i).getHeight();
			}
		}
	}
}
