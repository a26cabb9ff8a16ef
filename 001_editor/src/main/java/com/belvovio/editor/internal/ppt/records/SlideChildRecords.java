/*
 * Container of type 61738, instance 15, that exposes four children by record type (61747, 61758,
 * 61757, 61756). Each getter casts the result of getChildByType to its record class.
 */
package com.belvovio.editor.internal.ppt.records;

public class SlideChildRecords extends ContainerRecord2
{
    /**
     * Each of the four types is paired with Integer.MAX_VALUE in the key list returned by
     * getAllowedChildKeys.
     */
    private static final int[] childTypes = new int[] { 61747, Integer.MAX_VALUE, 61758, Integer.MAX_VALUE, 61757, Integer.MAX_VALUE, 61756, Integer.MAX_VALUE };

    public SlideChildRecords()
    {
        super(61738);
        getHeader().setInstance((byte)15);
    }

    public final TripleValueAtom getFirstChild()
    {
        return (TripleValueAtom)getChildByType(61747);
    }

    public final ShapeContainer getSecondChild()
    {
        return (ShapeContainer)getChildByType(61758);
    }

    public final StyleTextPropContainer getThirdChild()
    {
        return (StyleTextPropContainer)getChildByType(61757);
    }

    public final PictureHolder getFourthChild()
    {
        return (PictureHolder)getChildByType(61756);
    }

    @Override
    protected int[] getAllowedChildKeys()
    {
        return childTypes;
    }
}
