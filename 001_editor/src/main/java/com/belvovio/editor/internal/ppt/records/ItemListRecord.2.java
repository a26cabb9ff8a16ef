package com.belvovio.editor.internal.ppt.records;

public class ItemListRecord extends ContainerRecord2 {
    private static final int[] supportedTypes = new int[]{2041, Integer.MAX_VALUE};

    public ItemListRecord() {
        getHeader().setRecordType(2040);
    }

    /**
     * Returns null when there are no children at all. If there are children but none is a
     * ShapeContainer4, it returns an empty array instead.
     */
    public final ShapeContainer4[] getItemsOfType() {
        if (getChildren().size() > 0) {
            // The first pass counts matches so the array has the exact size. The second pass fills
            // it in child order.
            int count = 0;

            for (int i = 0; i < getChildren().size(); i++) {
                if (getChildren().get_Item(i) instanceof ShapeContainer4) {
                    ++count;
                }
            }

            ShapeContainer4[] containers = new ShapeContainer4[count];

            int containerIndex = 0;
            for (int i = 0; i < getChildren().size(); i++) {
                if (getChildren().get_Item(i) instanceof ShapeContainer4) {
                    containers[containerIndex] = (ShapeContainer4) getChildren().get_Item(i);
                    ++containerIndex;
                }
            }

            return containers;
        } else {
            return null;
        }
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return supportedTypes;
    }
}
