/*
 * Models a layout rectangle held as four LayoutUnit sides in RectangleBase, from which position
 * and size are derived instead of stored. Its constructors take one value for all four sides, four
 * separate sides, or an array, and each value goes through copy() before reaching the base
 * constructor. Derived values feed the float RectangleF conversion. Inflation and cloning build
 * new rectangles rather than changing this one, while equality and hashing defer to the base
 * class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiConversion;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.ms.System.ICloneable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.LayoutRect")
@ApiType
public class LayoutRect extends RectangleBase<LayoutUnit> implements ICloneable
{
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.LayoutRect.Height")
	public final LayoutUnit getHeight()
	{
		// Height is bottom minus top, so top 5 and bottom 25 give 20.
		return LayoutUnit.subtract(this.getBottom(), this.getTop());
	}
	
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.LayoutRect.IsEmpty")
	public final boolean isEmpty()
	{
		// Empty means all four sides are zero, not zero area: a zero-sized rectangle with left and
		// top both 5 is not empty.
		return (LayoutUnit.equalTo(this.getLeft(), LayoutUnit.Zero)) && (LayoutUnit.equalTo(this.getTop(), LayoutUnit.Zero)) && (LayoutUnit.equalTo(this.getRight(), LayoutUnit.Zero)) && (LayoutUnit.equalTo(this.getBottom(), LayoutUnit.Zero));
	}
	
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.LayoutRect.Width")
	public final LayoutUnit getWidth()
	{
		// Width is right minus left, so left 10 and right 30 give 20.
		return LayoutUnit.subtract(this.getRight(), this.getLeft());
	}
	
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.LayoutRect.X")
	public final LayoutUnit getX()
	{
		return this.getLeft();
	}	
	
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.LayoutRect.Y")
	public final LayoutUnit getY()
	{
		return this.getTop();
	}
	
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutRect.#ctor(LayoutUnit)")
	public LayoutRect(LayoutUnit size)
	{
		// The same value becomes top, right, bottom and left, so a size of 7 gives width and
		// height of zero at position 7.
		super(size.copy(), size.copy(), size.copy(), size.copy());
	}
	
	// Sides are given in top, right, bottom, left order.
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutRect.#ctor(LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit)")
	public LayoutRect(LayoutUnit top, LayoutUnit right, LayoutUnit bottom, LayoutUnit left)
	{
		super(top.copy(), right.copy(), bottom.copy(), left.copy());
	}
	
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutRect.#ctor(LayoutUnit[])")
	public LayoutRect(LayoutUnit[] position)
	{
		// The array is read in the same top, right, bottom, left order as the constructor above.
		// It needs at least four elements, or indexing throws, and any elements after the fourth
		// are ignored.
		super(position[0].copy(), position[1].copy(), position[2].copy(), position[3].copy());
	}
		
	@ApiConversion
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutRect.RectangleF(LayoutRect)")
	public static RectangleF toRectangleF(LayoutRect layoutRect)
	{
		// Sides are turned into the x, y, width, height form: top 5, right 30, bottom 25, left 10
		// become (10, 5, 20, 20).
		return new RectangleF(LayoutUnit.toFloat(layoutRect.getX()), LayoutUnit.toFloat(layoutRect.getY()), LayoutUnit.toFloat(layoutRect.getWidth()), LayoutUnit.toFloat(layoutRect.getHeight()));
	}
	
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutRect.Clone()")
	public final LayoutRect copy()	  
	{
		// Arguments are passed in constructor order, which runs top, right, bottom, left, not the
		// x, y order of the getters.
		return new LayoutRect(this.getTop(), this.getRight(), this.getBottom(), this.getLeft());
	}
	
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutRect.Equals(LayoutRect)")
	public final boolean equalsLayoutRect(LayoutRect other)
	{
		// Comparison of the sides is left to RectangleBase.
		return super.equalsRectangle(other);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutRect.Equals(object)")
	public boolean equals(Object obj)
	{
		// Identity short-circuits before any cast, so a rectangle always equals itself.
		if(Equality.referenceEquals(this, obj))
		{
			return true;
		}
		
		// Whatever the cast yields is handed straight to the typed comparison.
		return this.equalsLayoutRect(TypeHelper.cast(obj, LayoutRect.class));
	}
	
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutRect.GetHashCode()")
	public int hashCode()
	{
		// Hashing comes from the base class, alongside the base-class equality used by equals.
		return this.toHashCode();
	}
	
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutRect.Inflate(LayoutRect,LayoutUnit,LayoutUnit)")
	public static LayoutRect inflate(LayoutRect rect, LayoutUnit width, LayoutUnit height)
	{
		// Each side moves outward by the given amount, so the size grows by twice each amount:
		// sides 5, 30, 25, 10 with width 2 and height 3 become 2, 32, 28, 8.
		return new LayoutRect(LayoutUnit.subtract(rect.getTop(), height).copy(), LayoutUnit.add(rect.getRight(), width).copy(), LayoutUnit.add(rect.getBottom(), height).copy(), LayoutUnit.subtract(rect.getLeft(), width).copy());
	}
	
	@ApiMember
	@Override
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutRect.Clone()")
	public Object deepClone()
	{
		// Fulfils ICloneable by returning a new rectangle from copy() with the same sides.
		return copy();
	}
}
