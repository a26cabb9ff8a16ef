/*
 * Time-node container record with typed accessors that find children by record type and cast them.
 * Two array methods collect every child of a given class. 0xf144 is listed in tagIds, so slide
 * containers can be children of one another; getSlideChildren returns only direct children.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SlideContainer2 extends TimeNodeContainer {
    public SlideContainer2() {
        getHeader().setRecordType(0xf144);
    }

    public final PersistentSlideContainer getPersistentSlideContainer() {
        // These are plain casts: a missing child gives null, and a child of another class throws
        // ClassCastException. Every accessor down to getShapeGroupRecord works this way.
        return (PersistentSlideContainer) getChildByType(0xf12b);
    }


    public final DocumentStyleGroup getDocumentStyleGroup() {
        return (DocumentStyleGroup) getChildByType(0xf12d);
    }


    public final ShapeContainerRecord getShapeContainerRecord() {
        return (ShapeContainerRecord) getChildByType(0xf12e);
    }


    public final ClientChildContainer getClientChildContainer() {
        return (ClientChildContainer) getChildByType(0xf12f);
    }


    public final ShapeContainer2 getShapeContainer() {
        return (ShapeContainer2) getChildByType(0xf130);
    }


    public final BoundsRecord2 getBoundsRecord() {
        return (BoundsRecord2) getChildByType(0xf140);
    }


    public final ShapeGroupRecord getShapeGroupRecord() {
        // Looks the child up by type and instance 5, not by type alone.
        return (ShapeGroupRecord) findChild(0xf125, (short) 5);
    }


    /**
     * Returns null rather than an empty array when no child is a TableCellPropertyGroup, so
     * callers must check for null.
     */
    public final TableCellPropertyGroup[] getTableCellPropertyGroups() {
        List<TableCellPropertyGroup> result = new List<TableCellPropertyGroup>();
        for (int i = 0; i < getChildren().size(); i++) {
            TableCellPropertyGroup group = TypeHelper.<TableCellPropertyGroup>asType(getChildren().get_Item(i), TableCellPropertyGroup.class);
            if (group != null) {
                result.addItem(group);
            }
        }
        return result.size() > 0 ? result.toArray(new TableCellPropertyGroup[]{}) : null;
    }


    /**
     * Unlike the method above, this returns an empty array when nothing matches; the results keep
     * child order.
     */
    public final SlideContainer2[] getSlideChildren() {
        List<SlideContainer2> result = new List<SlideContainer2>();
        for (int i = 0; i < getChildren().size(); i++) {
            SlideContainer2 slide = TypeHelper.<SlideContainer2>asType(getChildren().get_Item(i), SlideContainer2.class);
            if (slide != null) {
                result.addItem(slide);
            }
        }
        return result.toArray(new SlideContainer2[]{});
    }

    // Pairs of child record type and instance.
    private static final int[] tagIds = {0xf127, Integer.MAX_VALUE, 0xf13d, Integer.MAX_VALUE, 0xf12b, Integer.MAX_VALUE,
            0xf12c, Integer.MAX_VALUE, 0xf12d, Integer.MAX_VALUE, 0xf12e, Integer.MAX_VALUE, 0xf12f, Integer.MAX_VALUE, 0xf130,
            Integer.MAX_VALUE, 0xf131, Integer.MAX_VALUE, 0xf132, Integer.MAX_VALUE, 0xf13c, Integer.MAX_VALUE, 0xf140,
            Integer.MAX_VALUE, 0xf141, Integer.MAX_VALUE, 0xf125, Integer.MAX_VALUE, 0xf129, Integer.MAX_VALUE, 0xf145,
            1, 0xf144, 1
    };

    /**
     * Hands out the shared static array, which must not be modified.
     */
    @Override
    protected int[] getAllowedChildKeys() {
        return tagIds;
    }
}
