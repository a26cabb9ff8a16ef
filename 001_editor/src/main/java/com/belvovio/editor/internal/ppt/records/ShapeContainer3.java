/*
 * A container whose children are fetched either by record type number through getChildByType or by
 * class through full scans. Each typed getter casts the result and yields null when the child is
 * absent or of another class. getOptionsRecord caches its result and may create the child, and
 * getAllowedChildKeys supplies the table of allowed child types.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ShapeContainer3 extends BaseRecordList {
    /**
     * Scans every child in order and keeps the ItemListRecord instances, returning an empty array
     * when none match.
     */
    public final ItemListRecord[] getShapes() {
        List<ItemListRecord> list = new List<ItemListRecord>();
        for (int ii = 0; ii < this.getChildren().size(); ++ii) {
            ItemListRecord child = TypeHelper.asType(this.getChildren().get_Item(ii), ItemListRecord.class);
            if (child != null) {
                list.addItem(child);
            }
        }
        return list.toArray(new ItemListRecord[0]);
    }

    /**
     * Once found or created, the record is cached, so later calls skip the lookup even if the
     * children change. A missing type-2040 child is created and added only when isExpanded is
     * true; otherwise null is returned and the lookup repeats on the next call.
     */
    public final ItemListContainer getOptionsRecord() {
        if (this.optionsRecord != null) {
            return this.optionsRecord;
        }
        this.optionsRecord = TypeHelper.asType(this.getChildByType(2040), ItemListContainer.class);
        if (this.optionsRecord == null && this.isExpanded()) {
            this.optionsRecord = new ItemListContainer();
            this.addChild(this.optionsRecord);
        }
        return this.optionsRecord;
    }

    public final ClipRecord getSlideFlags() {
        return TypeHelper.asType(this.getChildByType(4016), ClipRecord.class);
    }

    public final BlipRecord getBlipRecord() {
        return TypeHelper.asType(this.getChildByType(4040), BlipRecord.class);
    }

    /**
     * Same scan as getShapes, keeping ToolbarContainer children.
     */
    public final ToolbarContainer[] getShapeEntries() {
        List<ToolbarContainer> list = new List<ToolbarContainer>();
        for (int ii = 0; ii < this.getChildren().size(); ++ii) {
            ToolbarContainer child = TypeHelper.asType(this.getChildren().get_Item(ii), ToolbarContainer.class);
            if (child != null) {
                list.addItem(child);
            }
        }
        return list.toArray(new ToolbarContainer[0]);
    }

    public final RecordType6010 getColorRecord() {
        return TypeHelper.asType(this.getChildByType(6010), RecordType6010.class);
    }

    public final ExtendedRecord2 getGeometry() {
        return TypeHelper.asType(this.getChildByType(6021), ExtendedRecord2.class);
    }

    public final ObjectOptionsRecord getOutline() {
        return TypeHelper.asType(this.getChildByType(6020), ObjectOptionsRecord.class);
    }

    public final ExtendedRecordA getFillRecord() {
        return TypeHelper.asType(this.getChildByType(6011), ExtendedRecordA.class);
    }

    public final ShadowRecord getShadowRecord() {
        return TypeHelper.asType(this.getChildByType(6013), ShadowRecord.class);
    }

    /**
     * Same scan again, keeping TextRecord children.
     */
    public final TextRecord[] getChildEntries() {
        List<TextRecord> list = new List<TextRecord>();
        for (int ii = 0; ii < this.getChildren().size(); ++ii) {
            TextRecord child = TypeHelper.asType(this.getChildren().get_Item(ii), TextRecord.class);
            if (child != null) {
                list.addItem(child);
            }
        }
        return list.toArray(new TextRecord[0]);
    }

    public final ItemLookup getTextRecord() {
        return TypeHelper.asType(this.getChildByType(4014), ItemLookup.class);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return childTypes;
    }

    private ItemListContainer optionsRecord;
    private static final int[] childTypes;

    static {
        // Entries alternate a child type number with a second value. Every second value is
        // Integer.MAX_VALUE except the 2 that follows 4040.
        childTypes = new int[]{4013, Integer.MAX_VALUE, 2040, Integer.MAX_VALUE, 4016, Integer.MAX_VALUE, 4040, 2, 4068, Integer.MAX_VALUE, 6010, Integer.MAX_VALUE, 6021, Integer.MAX_VALUE, 6020, Integer.MAX_VALUE, 6011, Integer.MAX_VALUE, 6013, Integer.MAX_VALUE, 6014, Integer.MAX_VALUE, 4014, Integer.MAX_VALUE};
    }
}
