/*
 * Holds the fields of a brush record: flags, wrap mode, a center color and point, a list of
 * surrounding colors with its own count, optional boundary data and optional extra data. Its
 * equals, hashCode and toString work on these fields as values. size() adds up a byte length from
 * the count field and from the nested objects, so the count must agree with the array for that
 * length to be right. The getter for surrounding colors also uses the count to decide whether the
 * stored array is seen at all.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.WrapMode;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BrushData extends Brush2
{
	//Fields
	private long brushDataFlags;

	private long wrapMode;

	private ArgbColor2 centerColor;

	private PointRecord centerPointF;

	private long surroundingColorCount;

	private ArgbColor2[] surroundingColors;

	private CompoundLineCapBase boundaryData;

	private PathGradientBrushData optionalData;

	///#region Properties
	/** 
	 Gets or sets the brush data flags.
	 
	*/
	public final long getBrushDataFlags()
	{
		return this.brushDataFlags;
	}
	public final void setBrushDataFlags(long value)
	{
		this.brushDataFlags = value;
	}

	/** 
	 Gets or sets the wrap mode.
	 
	*/
	public final long getWrapMode()
	{
		return this.wrapMode;
	}
	public final void setWrapMode(long value)
	{
		this.wrapMode = value;
	}

	/** 
	 Gets or sets the color of the center.
	 
	*/
	public final ArgbColor2 getCenterColor()
	{
		return this.centerColor;
	}
	public final void setCenterColor(ArgbColor2 value)
	{
		this.centerColor = value;
	}

	/** 
	 Gets or sets the center point F.
	 
	*/
	public final PointRecord getCenterPointF()
	{
		return this.centerPointF;
	}
	public final void setCenterPointF(PointRecord value)
	{
		this.centerPointF = value;
	}

	/** 
	 Gets or sets the surrounding color count.
	 
	*/
	public final long getSurroundingColorCount()
	{
		return this.surroundingColorCount;
	}
	public final void setSurroundingColorCount(long value)
	{
		this.surroundingColorCount = value;
	}

	/** 
	 Gets or sets the surrounding colors.
	 
	*/
	public final ArgbColor2[] getSurroundingColors()
	{
		// When the count is zero the getter returns a new empty array even if an array was stored,
		// so the count, not the stored array, decides what toString lists.
		if (surroundingColorCount == 0)
		{
			return new ArgbColor2[0];
		}

		return this.surroundingColors;
	}
	public final void setSurroundingColors(ArgbColor2[] value)
	{
		this.surroundingColors = value;
	}

	/** 
	 Gets or sets the boundary data.
	 
	*/
	public final CompoundLineCapBase getBoundaryData()
	{
		return this.boundaryData;
	}
	public final void setBoundaryData(CompoundLineCapBase value)
	{
		this.boundaryData = value;
	}

	/** 
	 Gets or sets the optional data.
	 
	*/
	public final PathGradientBrushData getOptionalData()
	{
		return this.optionalData;
	}
	public final void setOptionalData(PathGradientBrushData value)
	{
		this.optionalData = value;
	}
	///#endregion

	@Override
	public String toString()
	{
		// Each color is added with a trailing ", " separator, so three colors print as "a, b, c, "
		// inside the brackets.
		TextBuilder2 surroudingColorsText = new TextBuilder2();
		for (ArgbColor2 color : getSurroundingColors())
		{
			surroudingColorsText.append(StringHelper.concat(new String[]{ color.toString(), ", " }));
		}
		// The flag and wrap-mode values are printed as enum names through EnumFormatter rather
		// than as raw numbers.
		return StringHelper.format("BrushDataFlags: {0}, WrapMode: {1}, CenterColor: {2}, CenterPointF: {3}, SurroundingColorCount: {4}, SurroundingColor: [{5}], BoundaryData: {6}, OptionalData: {7}", EnumFormatter.getName(com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.BrushDataFlags.class, this.brushDataFlags), EnumFormatter.getName(WrapMode.class, this.wrapMode), this.centerColor, this.centerPointF, this.surroundingColorCount, surroudingColorsText, this.boundaryData, this.optionalData);
	}

	protected final boolean equalsFields(BrushData other)
	{
		// This compares the stored surroundingColors field directly rather than the getter, and
		// both the count and the arrays must match.
		return
			this.brushDataFlags == other.brushDataFlags &&
			this.wrapMode == other.wrapMode &&
			ObjectHelper.areEqual(this.centerColor, other.centerColor) &&
			ObjectHelper.areEqual(this.centerPointF, other.centerPointF) &&
			this.surroundingColorCount == other.surroundingColorCount &&
			DrawingUtils.arraysEqual(this.surroundingColors, other.surroundingColors) &&
			ObjectHelper.areEqual(this.boundaryData, other.boundaryData) &&
			ObjectHelper.areEqual(this.optionalData, other.optionalData);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}
		// The runtime types must match exactly, so an instance of a subclass never equals a plain
		// BrushData, even when all the fields are the same.
		if (ObjectHelper.getType( obj) != ObjectHelper.getType( this))
		{
			return false;
		}
		return equalsFields((BrushData)obj);
	}

	@Override
	public int hashCode()
	{
		// Each field is folded in with a multiply by 397 and an XOR. Long fields are cast to int,
		// which keeps only their low 32 bits, and a null reference adds 0.
		int hashCode = (int)this.brushDataFlags;
		hashCode = (hashCode * 397) ^ (int)this.wrapMode;
		hashCode = (hashCode * 397) ^ (this.centerColor != null ? this.centerColor.hashCode() : 0);
		hashCode = (hashCode * 397) ^ (this.centerPointF != null ? this.centerPointF.hashCode() : 0);
		hashCode = (hashCode * 397) ^ (int)this.surroundingColorCount;
		hashCode = (hashCode * 397) ^ (this.surroundingColors != null ? ArrayHelper2.wrapArray((Object)this.surroundingColors).hashCode() : 0);
		hashCode = (hashCode * 397) ^ (this.boundaryData != null ? this.boundaryData.hashCode() : 0);
		hashCode = (hashCode * 397) ^ (this.optionalData != null ? this.optionalData.hashCode() : 0);
		return hashCode;
	}


	@Override
	public int size()
	{
		// The six fixed 4-byte fields give 24 bytes before the variable parts are added.
		int size = Integer.BYTES * 6;

		// The count is read as an unsigned 32-bit value and adds 4 bytes per color, so a count of
		// 3 gives 24 + 12 = 36. The array's real length is not checked.
		size += Integer.BYTES * (int)((this.surroundingColorCount & 0xffffffffL));

		// The nested boundary data and optional data add their own size only when they are set.
		if (this.boundaryData != null)
		{
			size += this.boundaryData.size();
		}

		if (this.optionalData != null)
		{
			size += this.optionalData.size();
		}
		return size;
	}
}
