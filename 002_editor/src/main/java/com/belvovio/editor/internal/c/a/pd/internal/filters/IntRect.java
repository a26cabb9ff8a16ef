/*
 * Holds an integer rectangle as an origin (x, y) plus a size (width, height) and derives its
 * edges, emptiness, a clamped copy and the offset of its negative origin. It builds from a float
 * rectangle by flooring the position and ceiling the size, or from edges with fromLTRB. intersect,
 * transform, translate, ptToPx and pxToPt each return a new rectangle and leave this one
 * unchanged. Only the setters and copyTo change an existing instance. equals compares all four
 * fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.svg.util.TypeConversionUtils;

@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect")
public class IntRect extends ValueType
{
	/**
	 * The four fields are never checked, so width and height may be negative and edges may
	 * overflow int.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect._height")
	private int height;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect._width")
	private int width;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect._x")
	private int x;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect._y")
	private int y;

	
	public IntRect()
	{
	}
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.Bottom")
	public final int getBottom()
	{
		// A negative height puts the bottom above y, e.g. y=10, height=-4 gives 6.
		return this.y + this.height;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.Height")
	public final int getHeight()
	{
		return this.height;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.Height")
	public final void setHeight(int value)
	{
		this.height = value;
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.IsEmpty")
	public final boolean isEmpty()
	{
		// Only a width or height of exactly zero counts as empty, so a rectangle with negative
		// size is not empty.
		return (int) this.getWidth() == 0 || this.getHeight() == 0;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.Left")
	public final int getLeft()
	{
		return this.getX();
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.NormalizedRect")
	public final Rectangle2 getNormalizedRect()
	{
		// Clamps a negative origin to zero but keeps the size, so x=-5, width=10 becomes x=0,
		// width=10 and the right edge moves from 5 to 10; getOffset returns the part that was
		// clamped away.
		return new Rectangle2(this.getX() < 0 ? 0 : this.getX(),
			this.getY() < 0 ? 0 : this.getY(), this.getWidth(), this.getHeight());
	}

	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.Offset")
	public final Point2 getOffset()
	{
		// Each coordinate keeps its value only when negative and is zero otherwise, e.g. origin
		// (-5, 3) gives offset (-5, 0).
		return new Point2((int) this.getX() < 0 ? (int) this.getX() : 0,
			(int) this.getY() < 0 ? (int) this.getY() : (int) 0);
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.Right")
	public final int getRight()
	{
		return this.x + this.width;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.Top")
	public final int getTop()
	{
		return this.getY();
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.Width")
	public final int getWidth()
	{
		return this.width;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.Width")
	public final void setWidth(int value)
	{
		this.width = value;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.X")
	public final int getX()
	{
		return this.x;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.X")
	public final void setX(int value)
	{
		this.x = value;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.Y")
	public final int getY()
	{
		return this.y;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.Y")
	public final void setY(int value)
	{
		this.y = value;
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.#ctor(RectangleF)")
	public IntRect(RectangleF2 rect)
	{
		// Position and size are rounded separately rather than from the edges, e.g. x=1.7,
		// width=2.6 gives x=1, width=3, so the integer right edge is 4 while the float right edge
		// is 4.3.
		this(
			TypeHelper.<Integer>cast(Double.valueOf(MathHelper.floor(rect.getX())),
				14), TypeHelper.<Integer>cast(Double.valueOf(MathHelper.floor(rect.getY())), 14),
			TypeHelper.<Integer>cast(Double.valueOf(MathHelper.ceiling((double) rect.getWidth())), 14),
			TypeHelper.<Integer>cast(Double.valueOf(MathHelper.ceiling((double) rect.getHeight())), 14));
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.#ctor(int,int,int,int)")
	public IntRect(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	@ApiType
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.FromLTRB(int,int,int,int)")
	public static IntRect fromLTRB(int left, int top, int right, int bottom)
	{
		// The size is just the difference of the edges, with no reordering, so right < left yields
		// a negative width.
		return new IntRect(left, top, right - left, bottom - top);
	}

	@ApiType
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.Intersect(FilterRect,FilterRect)")
	public static IntRect intersect(IntRect a, IntRect b)
	{
		// The overlap runs from the larger of the two near edges to the smaller of the two far
		// edges; a=(0,0,10,10), b=(5,5,10,10) gives left=5, top=5, right=10, bottom=10, that is
		// (5,5,5,5).
		int left = MathHelper.max(a.getX(), b.getX());
		int right = MathHelper.min(a.getX() + a.getWidth(), b.getX() + b.getWidth());
		int top = MathHelper.max(a.getY(), b.getY());
		int bottom = MathHelper.min(a.getY() + a.getHeight(), b.getY() + b.getHeight());

		// The check uses >=, so rectangles that only touch return a zero-width or zero-height
		// rectangle on the shared edge, not the one at the origin.
		if (right >= left && bottom >= top)
		{
			return IntRect.fromLTRB(left, top, right, bottom);
		}
		else
		{
			// With no overlap the result sits at the origin with zero size, and isEmpty reports it
			// as empty.
			return new IntRect(0, 0, 0, 0);
		}
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.PtToPx()")
	public final IntRect ptToPx()
	{
		// Each of the four values is converted on its own, so the width is scaled as a length and
		// not taken from converted edges.
		return new IntRect(TypeHelper.<Integer>cast(Float.valueOf(TypeConversionUtils.pointsToPixels(this.getX())), 13),
			TypeHelper.<Integer>cast(Float.valueOf(TypeConversionUtils.pointsToPixels(this.getY())), 13),
			TypeHelper.<Integer>cast(Float.valueOf(TypeConversionUtils.pointsToPixels(this.getWidth())), 13),
			TypeHelper.<Integer>cast(Float.valueOf(TypeConversionUtils.pointsToPixels(this.getHeight())), 13));
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.PxToPt()")
	public final IntRect pxToPt()
	{
		return new IntRect(
			TypeHelper.<Integer>cast(Float.valueOf(TypeConversionUtils.pixelsToPoints(this.getX())), 13),
			TypeHelper.<Integer>cast(Float.valueOf(TypeConversionUtils.pixelsToPoints(this.getY())), 13),
			TypeHelper.<Integer>cast(Float.valueOf(TypeConversionUtils.pixelsToPoints(this.getWidth())), 13),
			TypeHelper.<Integer>cast(Float.valueOf(TypeConversionUtils.pixelsToPoints(this.getHeight())), 13)
		);
	}



	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.ToString()")
	public String toString()
	{
		// Prints the four fields in the order x, y, width, height.
		return Strings.format("X={0}; Y={1}; Widht={2}; Height={3}",
			new Object[]{Integer.valueOf(getX()), Integer.valueOf(getY()), Integer.valueOf(getWidth()), Integer.valueOf(getHeight())});
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.Transform(System.Drawing.Drawing2D.Matrix)")
	public final IntRect transform(Matrix2 m)
	{
		// Only the top-left and bottom-right corners are mapped, and the result is the box spanned
		// by their two images.
		Point2[] pts =
		{
			new Point2(this.getX(), this.getY()),
			new Point2(this.getRight(), this.getBottom())
		};

		// The transformed coordinates are read back from pts afterwards.
		m.transformPoints(pts);

		// Taking min and max keeps the width and height non-negative even when the matrix flips an
		// axis, e.g. a mirrored x maps corners 2 and 8 to -2 and -8, giving left -8 and right -2.
		return IntRect.fromLTRB(MathHelper.min(pts[0].getX(), pts[1].getX()),
			MathHelper.min(pts[0].getY(), pts[1].getY()),
			MathHelper.max(pts[0].getX(), pts[1].getX()),
			MathHelper.max(pts[0].getY(), pts[1].getY()));
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterRect.Translate(int,int)")
	public final IntRect translate(int offsetX, int offsetY)
	{
		// Only the origin moves; width and height are copied unchanged into the new rectangle.
		return new IntRect(this.getX() + offsetX,
			this.getY() + offsetY, this.getWidth(), this.getHeight());
	}

	public void copyTo(IntRect target)
	{
		// Overwrites all four fields of target, which must not be null.
		target.height = this.height;
		target.width = this.width;
		target.x = this.x;
		target.y = this.y;
	}

	public IntRect copy()
	{
		// Starts from the no-argument constructor, whose fields are zero, then copies every field
		// over it.
		IntRect target = new IntRect();
		this.copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		// clone and Clone both return a new IntRect built by copy.
		return this.copy();
	}

	private boolean sameFields(IntRect source)
	{
		return
			source.height == height
			&& source.width == width
			&& source.x == x
			&& source.y == y;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Null and objects that are not IntRect give false; the same reference gives true before
		// any field is read.
		if (Equality.referenceEquals(null, obj))
		{
			return false;
		}
		if (Equality.referenceEquals(this, obj))
		{
			return true;
		}

		if (!(obj instanceof IntRect))
		{
			return false;
		}

		return this.sameFields((IntRect) obj);
	}

	public static boolean areEqual(IntRect a, IntRect b)
	{
		// Calls equals on a, so a must not be null; a null b gives false.
		return a.equals(b);
	}

	@Override
	public Object Clone() 
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object target) 
	{
		// A target that is not an IntRect makes the cast throw ClassCastException.
		this.copyTo((IntRect)target);
	}
}
