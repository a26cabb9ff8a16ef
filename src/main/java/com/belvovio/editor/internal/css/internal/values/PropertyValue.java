/*
 * Abstract Token base that passes the code 1 up to Token and keeps a short flags value fixed at
 * construction. Subclasses supply float and int access by unit type, string access, a number
 * format, an exception logger and bounds.
 */
package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.support.internal.ExceptionLogger;

public abstract class PropertyValue extends Token
{
	private short flags;

	protected PropertyValue(short flags)
	{
		// Passes the code 1 to Token, while ShapeCollection passes 2.
		super((short)1);
		this.flags = flags;
	}

	public final short getFlags()
	{
		return this.flags;
	}

	public abstract void setFloat(short unitType, float value);

	public abstract float getFloat(short unitType);

	public abstract int getInt(short unitType);

	public abstract void setString(short stringType, String value);

	public abstract String getString();

	public abstract NumberFormat2 getNumberFormat();

	public abstract ExceptionLogger getExceptionLogger();

	public abstract Bounds getBounds();
}
