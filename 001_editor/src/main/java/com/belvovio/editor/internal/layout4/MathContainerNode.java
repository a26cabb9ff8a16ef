package com.belvovio.editor.internal.layout4;

/** 
 Functional group of math nodes.
*/
final class MathContainerNode extends MathObject
{
    /**
	 * Specifies whether node can be accepted by the collection.
	 *
	 * @param newChild Node to check.
	 * @return {@code True} if the node can be accepted, otherwise - {@code false}.
	 */
    @Override
    final boolean isValidChild(Node newChild)
    {
        if (super.isValidChild(newChild))
        {
            return true;
        }

        // Office math nodes are accepted only with math object types 24 and 25.
        if (newChild.getNodeType() == 35)
        {
            int type = ((OfficeMath) newChild).getMathObject().getMathObjectType();
            if ((type == 24) || (type == 25))
            {
                return true;
            }
        }

        return false;
    }

    /**
	 * Gets the type of the Math object.
	 *
	 */
    @Override
    final int getMathObjectType()
    {
        return 28;
    }

    /**
	 * Sets the boolean property 15550 of the Math object.
	 *
	 * @param value The value to set.
	 */
    final void setBooleanProperty(boolean value)
    {
        setProperty(15550, Boolean.valueOf(value), value);
    }
}
