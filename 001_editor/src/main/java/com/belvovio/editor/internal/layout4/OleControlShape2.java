/*
 * Shape options record with fixed type 0, class-id cache index 27, a fixed class id string, option
 * flag 5 and a default size of 108 by 18.
 */
package com.belvovio.editor.internal.layout4;

final class OleControlShape2 extends ShapeOptionsRecord
{
    OleControlShape2(String name)
    {
        super(name);
        setOptionFlag(5);
        setSize(bounds);
    }

    @Override
    public final int getType()
    {
        return 0;
    }

    @Override
    final int getClsidCacheIndex()
    {
        return 27;
    }

    @Override
    protected final String getClsidVirtual()
    {
        return "8bd21d50-ec42-11ce-9e0d-00aa006002f3";
    }

    /**
     * Field initializers run right after super(name), so this value is already set when the
     * constructor calls setSize.
     */
    private Dimensions2 bounds = Dimensions2.fromDoubles(108.0d, 18.0d);
}
