/*
 * Container of type 1018. addDefaultEntries appends four children in a set order: a
 * FlagPairRecord, a RulerRecord with index 0, and two SlideSizeAtom records with sizes 0 and 1,
 * all with instance 0. getRulerRecord looks its child up by type 1021.
 */
package com.belvovio.editor.internal.ppt.records;

public class TextStyleList extends ContainerRecord2
{
    /**
     * Type 1019 is paired with 7, while types 1022 and 1021 are paired with Integer.MAX_VALUE.
     */
    private static final int[] childTypes = new int[] { 1022, Integer.MAX_VALUE, 1021, Integer.MAX_VALUE, 1019, 7 };

    TextStyleList()
    {
        getHeader().setRecordType(1018);
    }

    final void addDefaultEntries()
    {
        {
            FlagPairRecord record = new FlagPairRecord();
            // Flags are reset before the instance and options are zeroed and the record is added,
            // so the default entry starts from the record's reset state.
            record.resetFlags();
            record.getHeader().setInstance((byte)0);
            record.getHeader().setOptions((short)0);
            getChildren().addItem(record);
        }

        {
            RulerRecord record = new RulerRecord();
            record.setIndex(0x0);
            record.getHeader().setInstance((byte)0);
            record.getHeader().setOptions((short)0);
            getChildren().addItem(record);
        }

        {
            SlideSizeAtom record = new SlideSizeAtom();
            record.setSlideSize(0);
            record.getHeader().setInstance((byte)0);
            getChildren().addItem(record);
        }

        {
            SlideSizeAtom record = new SlideSizeAtom();
            record.setSlideSize(0x1);
            record.getHeader().setInstance((byte)0);
            getChildren().addItem(record);
        }
    }

    public final RulerRecord getRulerRecord()
    {
        return (RulerRecord)getChildByType(1021);
    }

    @Override
    protected int[] getAllowedChildKeys()
    {
        return childTypes;
    }
}
