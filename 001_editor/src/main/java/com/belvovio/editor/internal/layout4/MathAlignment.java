/*
 * Math object of type 10 that accepts only OfficeMath children (node type 35) wrapping math
 * objects of type 11 or 12, and stores an integer alignment.
 */
package com.belvovio.editor.internal.layout4;

final class MathAlignment extends MathObject
{
	@Override
	final boolean isValidChild(Node node)
	{
		if (node.getNodeType() == 35)
		{
			MathObject mathObject;
			if ((mathObject = ((OfficeMath) node).getMathObject()).getMathObjectType()
					!= 12 && mathObject.getMathObjectType() != 11)
			{
				return false;
			}

			return true;
		}

		return false;
	}

	@Override
	final int getMathObjectType()
	{
		return 10;
	}

	final int getAlignment()
	{
		return (Integer) getProperty(15460);
	}

	final void setAlignment(int value)
	{
		// The third argument is true exactly when the value is nonzero.
		setProperty(15460, Integer.valueOf(value), value != 0);
	}
}
