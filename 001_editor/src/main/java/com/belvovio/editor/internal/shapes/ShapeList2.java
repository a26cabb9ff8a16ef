/*
 * A list of BinaryRecord2 items with a typed getter, plus a static factory that copies size and
 * data from an ImageItem.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class ShapeList2 extends ArrayList
{
    static BinaryRecord2 readFrom( ImageItem blipReader ) throws Exception
    {
        BinaryRecord2 blip = new BinaryRecord2();
        blip.setSize(blipReader.getSize());
        blip.setData(blipReader.getData());
        blip.compressed = (blipReader.getSize() == 4);
        return blip;
    }

    public BinaryRecord2 getElement( int branchIndex )// int branchIndex
    {
        return (BinaryRecord2)super.get(branchIndex);
    }

    /**
     * Casts through getElement, so a non-BinaryRecord2 element throws ClassCastException.
     */
    @Override
    public Object get(int index)
    {
        return this.getElement(index);
    }
}
