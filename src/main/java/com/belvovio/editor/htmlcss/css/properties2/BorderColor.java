/*
 * Models a CSS border color that is either the keyword currentColor or a concrete ArgbColor, with
 * a boolean flag telling the two apart. Instances in the currentColor state come from the default
 * constructor or CURRENT_COLOR, and concrete ones from ofColor or TRANSPARENT. getColor,
 * getStringValue and toString read the state according to that flag. Equality, hashing and the
 * copy methods all work on the flag and the color together.
 */
package com.belvovio.editor.htmlcss.css.properties2;

import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.internal.c.a.ms.System.BooleanExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class BorderColor extends Struct implements IEquatable<BorderColor>
{
	/**
	 * False means currentColor: getColor refuses to answer while it is false, and getStringValue
	 * then ignores the stored color.
	 */
	private boolean hasColor;
	private ArgbColor color = new ArgbColor();
	public final static BorderColor CURRENT_COLOR = new BorderColor();
	public final static BorderColor TRANSPARENT = new BorderColor(true, new ArgbColor());

	public BorderColor(){
		hasColor = false;
		color = new ArgbColor();
	}

	private BorderColor(boolean hasColor, ArgbColor color){
		this.hasColor = hasColor;
		this.color = color;
	}

	public final boolean isCurrentColor()
	{
		return !hasColor;
	}

	public final boolean isTransparent()
	{
		// A currentColor instance always yields false here, because the flag is tested before the
		// stored color is consulted.
		return hasColor && color.isFullyTransparent();
	}

	public final ArgbColor getColor()
	{
		if (!hasColor)
		{
			throw new InvalidOperationException("Cannot return an actual color value, because this instance is in a 'currentColor' state");
		}

		return color;
	}

	public final String getStringValue()
	{
		if (isCurrentColor())
		{
			return "currentColor";
		}

		return color.serializeDefault();
	}

	@Override
	public String toString(){
		return getStringValue();
	}

	public final boolean isEqualTo(BorderColor other)
	{
		return hasColor == other.hasColor && ArgbColor.op_Equality(color, other.color);
	}

	@Override
	public boolean equals(Object o){
		if (ObjectExtensions.referenceEquals(null, o))
			return false;
		return Operators.is(o, BorderColor.class) && isEqualTo(Operators.unboxing(o, BorderColor.class).copy());
	}

	@Override
	public int hashCode()
	{
		// The flag's hash is multiplied by 397 before the XOR, so flag and color hashes are mixed
		// rather than simply overlaid.
		return BooleanExtensions.getHashCode(hasColor) * 397 ^ color.hashCode();
	}

	public static boolean isEqual(BorderColor first, BorderColor second)
	{
		return first.isEqualTo(second.copy());
	}

	public static BorderColor ofColor(ArgbColor color)
	{
		return new BorderColor(true, color);
	}

	public void copyTo(BorderColor target){
		target.hasColor = hasColor;
		// The color reference is assigned, so source and target hold the same ArgbColor object
		// after the copy.
		target.color = color;
	}

	public BorderColor copy()
	{
		BorderColor result = new BorderColor();
		copyTo(result);
		return result;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object target)
	{
		copyTo((BorderColor)target);
	}
}
