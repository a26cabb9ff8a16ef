package com.belvovio.editor.internal.ppt.records;

/**
 * Shape container with record type 61758, version 0xF and instance 1.
 */
public class ShapeContainer extends ContainerRecord2
{
    
    public ShapeContainer()
    {
        super(61758);
        this.getHeader().setVersion((byte) 0x000f);
        this.getHeader().setInstance((short) 0x0001);
    }
    
    /// <summary>
    /// Gets all allawed child records.
    /// </summary>
    /// <value>All alowed child records.</value>
    @Override
    protected int[] getAllowedChildKeys()
    {
        return childTypes;
    }

    /**
     * Only children of type 61762 are allowed.
     */
    private static final int[] childTypes =
    {
        61762, Integer.MAX_VALUE
    };
}
