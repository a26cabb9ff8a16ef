package com.belvovio.editor.internal.layout4;

final class PositionedMathObject extends MathObject
{
	@Override
	final int getMathObjectType()
	{
		return 3;
	}
	
	final int getPosition()
	{
		return (Integer)getProperty(15030);
	}
	
	/**
	 * setProperty receives false as its third argument only for value 1.
	 */
	final void setPosition(int value)
	{
		setProperty(15030, value, value != 1);
	}
}
