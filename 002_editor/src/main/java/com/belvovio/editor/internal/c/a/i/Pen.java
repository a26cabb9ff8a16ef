/*
 * Stores the settings for an outline drawn with a brush: width, caps, joins, alignment, dash data,
 * a compound array, a transform and the brush itself. The colour constructors wrap the colour in a
 * new SolidBrush, so getColor and setColor work only while that kind of brush is set. getPenType
 * is not stored; it is worked out from the brush's class on each call. The transform methods
 * change the pen's own Matrix in place, and equals and hashCode cover every field declared here,
 * comparing arrays by content.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.i.brushes.HatchBrush;
import com.belvovio.editor.internal.c.a.i.brushes.LinearGradientBrushBase;
import com.belvovio.editor.internal.c.a.i.brushes.PathGradientBrushBase;
import com.belvovio.editor.internal.c.a.i.brushes.SolidBrush;
import com.belvovio.editor.internal.c.a.i.brushes.TextureBrush;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

import java.util.Arrays;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

@SerializableAttribute
public class Pen extends TransparencySupporter
{
	/**
	 * Starts at 0 and is stored as given by setDashOffset.
	 */
	private float dashOffset = 0;
	
	private int alignment;
	private int dashStyle;
	private int lineJoin;
	private int startCap;
	private int endCap;
	private int dashCap;
	
	private float width;
	/**
	 * Default miter limit of 10; setMiterLimit accepts any value.
	 */
	private float miterLimit = 10f;
	
	/**
	 * Stays null until setDashPattern is called; equals treats two null patterns as equal and
	 * hashCode adds 0 for null.
	 */
	private float[] dashPattern = null;
	/**
	 * Defaults to a one-element array; setCompoundArray stores whatever array it is given, null
	 * included.
	 */
	private float[] compoundArray = new float[] { 1 };
	
	private CustomLineCap customStartCap;
	private CustomLineCap customEndCap;
	
	/**
	 * Each pen starts with its own Matrix, and the transform methods below mutate this object.
	 * getTransform returns it by reference, so a caller's edits to it change the pen.
	 */
	private Matrix transform = new Matrix();
	
	/**
	 * Kept by reference; getColor, setColor and getPenType all inspect this object.
	 */
	private Brush brush;

	/**
	 * A default Color in a new SolidBrush, with width 1.
	 */
	Pen()
	{
		this(new Color(), 1);
	}

	public Pen(Color color)
	{
		this(color, 1f);
	}

	public Pen(Color color, float width)
	{
		this(new SolidBrush(color), width);
	}

	public Pen(Brush brush)
	{
		this(brush, 1f);
	}

	public Pen(Brush brush, float width)
	{
		// The brush is stored as passed and is not copied, so one brush shared by several pens is
		// changed for all of them by setColor on any of them.
		this.brush = brush;
		this.width = width;
	}

	public float getWidth()
	{
		return width;

	}

	public void setWidth(float value)
	{
		this.width = value;

	}

	public int getStartCap()
	{
		return startCap;

	}

	public void setStartCap(int value)
	{
		this.startCap = value;

	}

	public int getEndCap()
	{
		return endCap;

	}

	public void setEndCap(int value)
	{
		this.endCap = value;

	}

	public int getDashCap()
	{
		return dashCap;

	}

	public void setDashCap(int value)
	{
		this.dashCap = value;

	}

	public int getLineJoin()
	{
		return lineJoin;

	}

	public void setLineJoin(int value)
	{
		this.lineJoin = value;

	}

	public CustomLineCap getCustomStartCap()
	{
		return customStartCap;

	}

	public void setCustomStartCap(CustomLineCap value)
	{
		this.customStartCap = value;

	}

	public CustomLineCap getCustomEndCap()
	{
		return customEndCap;

	}

	public void setCustomEndCap(CustomLineCap value)
	{
		this.customEndCap = value;

	}

	public float getMiterLimit()
	{
		return miterLimit;

	}

	public void setMiterLimit(float value)
	{
		this.miterLimit = value;

	}

	public int getAlignment()
	{
		return alignment;

	}

	public void setAlignment(int value)
	{
		this.alignment = value;

	}

	public Matrix getTransform()
	{
		return transform;

	}

	public void setTransform(Matrix value)
	{
		if (value == null)
		{
			// Refusing null keeps transform non-null, since it starts as a new Matrix and this is
			// its only setter; the transform methods dereference it without checks.
			throw new ArgumentNullException("value");
		}
		this.transform = value;

	}

	public int getPenType()
	{
		// Checks run in this order and the first class match wins. Any brush matching none of the
		// four classes, a SolidBrush for example, is reported as SolidColor.
		if (TypeHelper.isInstanceOf(brush, HatchBrush.class))
		{
			return PenType.HatchFill;
		}
		if (TypeHelper.isInstanceOf(brush, LinearGradientBrushBase.class))
		{
			return PenType.LinearGradient;
		}
		if (TypeHelper.isInstanceOf(brush, PathGradientBrushBase.class))
		{
			return PenType.PathGradient;
		}
		if (TypeHelper.isInstanceOf(brush, TextureBrush.class))
		{
			return PenType.TextureFill;
		}
		return PenType.SolidColor;
	}

	public Color getColor()
	{
		// tryCast yields null for any brush that is not a SolidBrush, which sends hatch, gradient
		// and texture brushes to the exception.
		SolidBrush sb = TypeHelper.tryCast(brush, SolidBrush.class);
		if (sb != null)
		{
			return sb.getColor();
		}
		else
		{
			throw new NotImplementedException("The Pen color can be determined for SolidBrush only.");
		}
	}

	public void setColor(Color value)
	{
		SolidBrush sb = TypeHelper.tryCast(brush, SolidBrush.class);
		if (sb != null)
		{
			// This changes the existing brush object instead of replacing it, so every holder of
			// that brush sees the new colour.
			sb.setColor(value);
		}
		else
		{
			throw new NotImplementedException("The Pen color can be changed for SolidBrush only.");
		}
	}

	public Brush getBrush()
	{
		return brush;

	}

	public void setBrush(Brush value)
	{
		this.brush = value;

	}

	public int getDashStyle()
	{
		return dashStyle;

	}

	public void setDashStyle(int value)
	{
		this.dashStyle = value;

	}

	public float getDashOffset()
	{
		return dashOffset;

	}

	public void setDashOffset(float value)
	{
		this.dashOffset = value;

	}

	public float[] getDashPattern()
	{
		return dashPattern;

	}

	public void setDashPattern(float[] value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}
		// Null and empty patterns are rejected. The array is stored without copying, so later
		// edits to it by the caller change this pen's pattern.
		if (value.length == 0)
		{
			throw new ArgumentException("The dash pattern value should not be empty.");
		}
		dashPattern = value;

	}

	public float[] getCompoundArray()
	{
		return compoundArray;

	}

	public void setCompoundArray(float[] value)
	{
		compoundArray = value;

	}

	public void setLineCap(int startCap, int endCap, int dashCap)
	{
		// Sets all three caps in one call, with no validation of the values.
		this.startCap = startCap;
		this.endCap = endCap;
		this.dashCap = dashCap;

	}

	public void resetTransform()
	{
		transform.reset();

	}

	public void multiplyTransform(Matrix matrix)
	{
		transform.multiply(matrix);

	}

	public void multiplyTransform(Matrix matrix, int matrixOrder)
	{
		transform.multiply(matrix, matrixOrder);

	}

	public void translateTransform(float dx, float dy)
	{
		transform.translate(dx, dy);

	}

	public void translateTransform(float dx, float dy, int matrixOrder)
	{
		transform.translate(dx, dy, matrixOrder);

	}

	public void scaleTransform(float sx, float sy)
	{
		transform.scale(sx, sy);

	}

	public void scaleTransform(float sx, float sy, int matrixOrder)
	{
		transform.scale(sx, sy, matrixOrder);

	}

	public void rotateTransform(float angle)
	{
		transform.rotate(angle);

	}

	public void rotateTransform(float angle, int matrixOrder)
	{
		transform.rotate(angle, matrixOrder);

	}
	
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof Pen)) return false;

		Pen pen = (Pen)o;

		// Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
		// the floatToIntBits bits used in hashCode. Arrays.equals compares element by element and
		// counts two nulls as equal.
		return 
				Float.compare(pen.width, width) == 0
				&& startCap == pen.startCap
				&& endCap == pen.endCap
				&& dashCap == pen.dashCap
				&& lineJoin == pen.lineJoin
				&& Float.compare(pen.miterLimit, miterLimit) == 0
				&& alignment == pen.alignment
				&& dashStyle == pen.dashStyle
				&& Float.compare(pen.dashOffset, dashOffset) == 0
				&& ObjectHelper.areEqual(brush, pen.brush)
				&& ObjectHelper.areEqual(customStartCap, pen.customStartCap)
				&& ObjectHelper.areEqual(customEndCap, pen.customEndCap)
				&& ObjectHelper.areEqual(transform, pen.transform)
				&& Arrays.equals(dashPattern, pen.dashPattern)
				&& Arrays.equals(compoundArray, pen.compoundArray);
	}
		
	@Override
	public int hashCode() {
	    // Starts from the inherited hash and folds in each field as (397 * result) ^ value, since
	    // * binds tighter than ^. For example, result 1 and startCap 2 give 397 ^ 2 = 399, and
	    // null references contribute 0.
	    int result = super.hashCode();
	    result = 397 * result ^ (brush != null ? brush.hashCode() : 0);
	    result = 397 * result ^ Float.floatToIntBits(width);
	    result = 397 * result ^ startCap;
	    result = 397 * result ^ endCap;
	    result = 397 * result ^ dashCap;
	    result = 397 * result ^ lineJoin;
	    result = 397 * result ^ (customStartCap != null ? customStartCap.hashCode() : 0);
	    result = 397 * result ^ (customEndCap != null ? customEndCap.hashCode() : 0);
	    result = 397 * result ^ Float.floatToIntBits(miterLimit);
	    result = 397 * result ^ alignment;
	    result = 397 * result ^ (transform != null ? transform.hashCode() : 0);
	    result = 397 * result ^ dashStyle;
	    result = 397 * result ^ Float.floatToIntBits(dashOffset);
	    result = 397 * result ^ (dashPattern != null ? Arrays.hashCode(dashPattern) : 0);
	    result = 397 * result ^ (compoundArray != null ? Arrays.hashCode(compoundArray) : 0);
	    return result;
	}
}
