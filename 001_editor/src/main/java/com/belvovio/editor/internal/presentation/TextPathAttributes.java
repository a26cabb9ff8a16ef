/*
 * Reads text-on-path settings from a markup element's parameters into flags, rotation, angle and
 * layout modes. Both modes default to 2 and the angle defaults to 360 until a matching parameter
 * replaces them. When a type code repeats, the last value wins.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ContentVersion;
import com.belvovio.editor.internal.markup.elements.TypedValue;

/**
 * Bind text to an arbitrary shape.
 */
class TextPathAttributes extends LayoutAlgorithm
{
	public boolean isAlongPath()
	{
		return alongPath;
	}

	private boolean alongPath;

	public double getRotation()
	{
		return rotation;
	}

	private double rotation;

	public double getAngle()
	{
		return angle;
	}

	private double angle = 360.0;

	private boolean trans;

	public boolean isFNode()
	{
		return fNode;
	}

	private boolean fNode;

	public TextPathAttributes(ContentVersion beginningElement)
	{
		setPrimaryMode(2);
		setSecondaryMode(2);
		for (final TypedValue data : beginningElement.getParams())
		{
			final TypedValue tobj = data;
			if (tobj.getType() == 0x25)
			{
				// Each flag is true only for an exact match with its expected word; any other
				// value sets it false.
				alongPath = "alongPath".equals(tobj.getVal());
			}
			if (tobj.getType() == 0x2d)
			{
				// Rotation and angle are reduced with Java's sign-keeping %, so 450 gives 90, -450
				// gives -90, and an explicit 360 gives 0, unlike the 360 default.
				rotation = parseDouble(tobj.getVal(), 0.0) % 360;
			}
			if (tobj.getType() == 0x2b)
			{
				angle = parseDouble(tobj.getVal(), 0.0) % 360;
			}
			if (tobj.getType() == 0x2f)
			{
				trans = "trans".equals(tobj.getVal());
			}
			if (tobj.getType() == 0xc)
			{
				fNode = "fNode".equals(tobj.getVal());
			}
			if (tobj.getType() == 0x36)
			{
				setSecondaryMode(parseSecondaryMode(tobj.getVal()));
			}
			if (tobj.getType() == 0x15)
			{
				setPrimaryMode(parsePrimaryMode(tobj.getVal()));
			}
		}
	}

}
