package com.belvovio.editor.internal.layout4;

final class OleObjectNode extends ShapeOptionsRecord
{    
    /**
     * The field initializer runs before the constructor body, so this 108 x 18 default is already
     * set when setSize uses it.
     */
    private Dimensions2 size = Dimensions2.fromDoubles(108.0, 18.0);

    OleObjectNode(String id)
    {
        super(id);

        setOptionFlag(4);
        setSize(this.size);
    }

    @Override
    public final int getType()
    {
        return 3;
    }

    @Override
    final int getClsidCacheIndex()
    {
        return 26;
    }

    @Override
    protected final String getClsidVirtual()
    {
        return "8bd21d40-ec42-11ce-9e0d-00aa006002f3";
    }
}
