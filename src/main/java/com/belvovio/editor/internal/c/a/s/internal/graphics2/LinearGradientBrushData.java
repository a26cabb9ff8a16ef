package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/**
 * Linear gradient brush record with bounding rectangle, angle, start and end colors, gamma flag,
 * reserved value, and start and end points. Equality and hashing cover every field.
 */
public class LinearGradientBrushData extends CustomLineCapDataBase
{
	//Fields
	private float rectX;

	private float rectY;

	private float rectWidth;

	private boolean gammaCorrected;

	private long startColor;

	private long endColor;

	private int reserved;

	private float rectHeight;

	private float angle;

	private PointRecord startBrush;

	private PointRecord endBrush;

	///#region Properties
	/** 
	 Gets or sets the rect X.
	 
	*/
	public final float getRectX()
	{
		return this.rectX;
	}
	public final void setRectX(float value)
	{
		this.rectX = value;
	}

	/** 
	 Gets or sets the rect Y.
	 
	*/
	public final float getRectY()
	{
		return this.rectY;
	}
	public final void setRectY(float value)
	{
		this.rectY = value;
	}

	/** 
	 Gets or sets the width of the rect.
	 
	*/
	public final float getRectWidth()
	{
		return this.rectWidth;
	}
	public final void setRectWidth(float value)
	{
		this.rectWidth = value;
	}

	/** 
	 Gets or sets a value indicating whether this <see cref="LinearGradientBrushData"/> is gamma corrected.
	 
	*/
	public final boolean isGammaCorrected()
	{
		return this.gammaCorrected;
	}
	public final void setGammaCorrected(boolean value)
	{
		this.gammaCorrected = value;
	}

	/** 
	 Gets or sets the color of the start.
	 
	*/
	public final long getStartColor()
	{
		return this.startColor;
	}
	public final void setStartColor(long value)
	{
		this.startColor = value;
	}

	/** 
	 Gets or sets the color of the end.
	 
	*/
	public final long getEndColor()
	{
		return this.endColor;
	}
	public final void setEndColor(long value)
	{
		this.endColor = value;
	}

	/** 
	 Gets or sets the reserved.
	 
	*/
	public final int getReserved()
	{
		return this.reserved;
	}
	public final void setReserved(int value)
	{
		this.reserved = value;
	}

	/** 
	 Gets or sets the height of the rect.
	 
	*/
	public final float getRectHeight()
	{
		return this.rectHeight;
	}
	public final void setRectHeight(float value)
	{
		this.rectHeight = value;
	}

	/** 
	 Gets or sets the angle.
	 
	*/
	public final float getAngle()
	{
		return this.angle;
	}
	public final void setAngle(float value)
	{
		this.angle = value;
	}

	/** 
	 Gets or sets the start brush.
	 
	*/
	public final PointRecord getStartBrush()
	{
		return this.startBrush;
	}
	public final void setStartBrush(PointRecord value)
	{
		this.startBrush = value;
	}

	/** 
	 Gets or sets the end brush.
	 
	*/
	public final PointRecord getEndBrush()
	{
		return this.endBrush;
	}
	public final void setEndBrush(PointRecord value)
	{
		this.endBrush = value;
	}
	///#endregion

	protected final boolean equalsFields(LinearGradientBrushData other)
	{
		// Floats go through SingleUtils; the long colors must match in all 64 bits, not only the
		// low 32 used by hashCode.
		return
			SingleUtils.isEqual(this.rectX, other.rectX) &&
			SingleUtils.isEqual(this.rectY, other.rectY) &&
			SingleUtils.isEqual(this.rectWidth, other.rectWidth) &&
			BooleanHelper.areEqual(this.gammaCorrected, other.gammaCorrected) &&
			this.startColor == other.startColor &&
			this.endColor == other.endColor &&
			this.reserved == other.reserved &&
			SingleUtils.isEqual(this.rectHeight, other.rectHeight) &&
			SingleUtils.isEqual(this.angle, other.angle) &&
			ObjectHelper.areEqual(this.startBrush, other.startBrush) &&
			ObjectHelper.areEqual(this.endBrush, other.endBrush);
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
		// Runtime types must match exactly, so subclass instances never equal a base instance.
		if (ObjectHelper.getType( obj) != ObjectHelper.getType( this))
		{
			return false;
		}
		return equalsFields((LinearGradientBrushData)obj);
	}

	@Override
	public int hashCode()
	{
		int hashCode = SingleUtils.getHashCode(this.rectX);
		hashCode = (hashCode * 397) ^ SingleUtils.getHashCode(this.rectY);
		hashCode = (hashCode * 397) ^ SingleUtils.getHashCode(this.rectWidth);
		hashCode = (hashCode * 397) ^ BooleanHelper.toInt(this.gammaCorrected);
		// Colors are cast to int, so only their low 32 bits affect the hash.
		hashCode = (hashCode * 397) ^ (int)this.startColor;
		hashCode = (hashCode * 397) ^ (int)this.endColor;
		hashCode = (hashCode * 397) ^ this.reserved;
		hashCode = (hashCode * 397) ^ SingleUtils.getHashCode(this.rectHeight);
		hashCode = (hashCode * 397) ^ SingleUtils.getHashCode(this.angle);
		hashCode = (hashCode * 397) ^ (this.startBrush != null ? this.startBrush.hashCode() : 0);
		hashCode = (hashCode * 397) ^ (this.endBrush != null ? this.endBrush.hashCode() : 0);
		return hashCode;
	}

	/**
	 Get the object size.

	 @return
	 The object data size
	*/
	@Override
	public int size()
	{
		// Always 52, whatever the field values and whether startBrush or endBrush is null;
		// changing the fields does not change this count.
		return 52;
	}
}
