/*
 * Container of type 4078 that answers the StyleSheetProvider getters from its children. Single
 * records are looked up by type, and the three TextRecord2 children are told apart by the short 1,
 * 2 or 3 passed to findTextRecord. The public constructor adds five default children, while the
 * int constructor adds none.
 */
package com.belvovio.editor.internal.ppt.records;

public class SlideShapeContainer extends ContainerRecord2 implements StyleSheetProvider
{
    /**
     * Type 4026 appears three times, paired with 1, 2 and 3, matching the three text records; the
     * other types pair with Integer.MAX_VALUE.
     */
    private static final int[] childTypes = new int[] { 4091, Integer.MAX_VALUE,
            4035, Integer.MAX_VALUE,
            4026, 1,
            4026, 2,
            4026, 3,
            4033, Integer.MAX_VALUE };

    public SlideShapeContainer()
    {
        getHeader().setRecordType(4078);
        getChildren().addItem(new UInt32Record());
        getChildren().addItem(new LineStyleRecord());
        getChildren().addItem(new TextRecord2("Object", (short)1));
        getChildren().addItem(new TextRecord2("Object", (short)2));
        getChildren().addItem(new TextRecord2("Object", (short)3));
    }

    /**
     * The argument is not used; it only selects this overload, which leaves the child list empty.
     */
    SlideShapeContainer(int dummy)
    {
        getHeader().setRecordType(4078);
    }

    public final UInt32Record getFirstRecord2()
    {
        return (UInt32Record)getChildByType(4091);
    }

    @Override
    public final LineStyleRecord getDefaultRecord()
    {
        return (LineStyleRecord)getChildByType(4035);
    }

    @Override
    public final TextRecord2 getFirstRecord()
    {
        return findTextRecord((short)1);
    }

    @Override
    public final TextRecord2 getSecondRecord()
    {
        return findTextRecord((short)2);
    }

    @Override
    public final TextRecord2 getThirdRecord()
    {
        return findTextRecord((short)3);
    }

    public final ExtendedRecordContainer getLastRecord()
    {
        return (ExtendedRecordContainer)getChildByType(4033);
    }

    @Override
    protected int[] getAllowedChildKeys()
    {
        return childTypes;
    }
}
