/*
 * Container record of type 4046 whose children are looked up by type. The default constructor
 * seeds a ShapeCountRecord, a LineStyleRecord and three TextRecord2 children with instances 1 to
 * 3, while the int constructor leaves the list empty. The getters cast whatever getChildByType or
 * findTextRecord returns, and getAllowedChildKeys hands the type and instance pairs to
 * ContainerRecord2.
 */
package com.belvovio.editor.internal.ppt.records;

public class DocumentContainer7 extends ContainerRecord2 implements StyleSheetProvider{
    // Pairs of record type and instance; Integer.MAX_VALUE accepts any instance.
    private static final int[] recordTypes = new int[]
            {
                    4049, Integer.MAX_VALUE,
                    4035, Integer.MAX_VALUE,
                    4026, 0x01,
                    4026, 0x02,
                    4026, 0x03,
                    4033, Integer.MAX_VALUE
            };

    public DocumentContainer7() {
        this.getHeader().setRecordType(4046);

        this.getChildren().addItem(new ShapeCountRecord());
        this.getChildren().addItem(new LineStyleRecord());
        this.getChildren().addItem(new TextRecord2("Object", (short) 0x01));
        this.getChildren().addItem(new TextRecord2("Object", (short) 0x02));
        this.getChildren().addItem(new TextRecord2("Object", (short) 0x03));
    }

    /**
     * Creates the container without default children.
     */
    public DocumentContainer7(int unused) {
        this.getHeader().setRecordType(4046);
    }

    public final ShapeCountRecord getFirstChild() {
        return (ShapeCountRecord)getChildByType(4049);
    }

    @Override
    public final LineStyleRecord getDefaultRecord() {
        return (LineStyleRecord) getChildByType(4035);
    }

    @Override
    public final TextRecord2 getFirstRecord() {
        // Instance 1 selects the first text child seeded by the default constructor; instances 2
        // and 3 back the second and third getters.
        return this.findTextRecord((short)0x01);
    }

    @Override
    public final TextRecord2 getSecondRecord() {
        return this.findTextRecord((short)0x02);
    }

    @Override
    public final TextRecord2 getThirdRecord() {
        return this.findTextRecord((short)0x03);
    }

    public final ExtendedRecordContainer getInfo() {
        return (ExtendedRecordContainer) getChildByType(4033);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return recordTypes;
    }
}
