package com.belvovio.editor.internal.ppt.records;

/**
 * SpContainer.
 */
public class ShapeContainer2 extends ContainerRecord2 {
    /**
     * Initializes a new instance of the ShapeContainer2 class.
     */
    public ShapeContainer2() {
        super(61744);
        // The same header version as DrawingGroupContainer.
        getHeader().setVersion((byte) 0xF);
    }

    /**
     * Allowed child types.
     */
    private final static int[] childTypes =
            new int[] {61753, Integer.MAX_VALUE, 61738, Integer.MAX_VALUE};

    /**
     * Gets the anchor.
     *
     * @return The anchor.
     */
    public final BoundsRecord getAnchor() {
        // Null when absent. A child of this type that is not a BoundsRecord throws
        // ClassCastException, unlike the asType lookups in DggContainer.
        return (BoundsRecord) getChildByType(61753);
    }

    /**
     * Gets the client data container.
     *
     * @return The client data.
     */
    public final SlideChildRecords getClientData() {
        // The same cast rule as getAnchor applies.
        return (SlideChildRecords) getChildByType(61738);
    }

    /**
     * Returns array with allowed child types.
     *
     * @return Array with allowed child types..
     */
    @Override
    protected int[] getAllowedChildKeys() {
        return childTypes;
    }
}
