/*
 * Math object of type 26 whose valid children are those its base accepts, plus OfficeMath nodes
 * (node type 35) that wrap math object type 24 or 25.
 */
package com.belvovio.editor.internal.layout4;

final class MathObjectFilter extends MathObject
{
    @Override
    final boolean isValidChild(Node node)
    {
        if (super.isValidChild(node))
        {
            return true;
        }

        if (node.getNodeType() == 35)
        {
            int type = ((OfficeMath)node).getMathObject().getMathObjectType();
            if (type != 24 && type != 25)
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
        return 26;
    }
}
