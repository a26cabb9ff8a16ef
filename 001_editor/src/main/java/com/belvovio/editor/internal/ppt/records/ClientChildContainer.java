package com.belvovio.editor.internal.ppt.records;

/// <summary>
/// EscherContainer, that contains client anchor and client data
/// </summary>
public class ClientChildContainer extends ContainerRecord2 {
    /**
     * Read as (type, instance) pairs. The types match the anchor (61752) and client data (61738)
     * getters.
     */
    private static final int[] childIds = {0xF138, Integer.MAX_VALUE, 0xF12A, Integer.MAX_VALUE};

    public ClientChildContainer() {
        super(61743);

        // Version 0xF is the value carried by Escher container headers.
        getHeader().setVersion((byte) 0xF);
    }

    public final FloatRectRecord getClientAnchor() {
        // Returns null when no child of that type exists. A child of another class causes a
        // ClassCastException.
        return ((FloatRectRecord) (getChildByType(61752)));
    }

    /// <summary>
    /// Client Data Record
    /// </summary>
    public final SlideChildRecords getClientData() {
        return ((SlideChildRecords) (getChildByType(61738)));
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return childIds;
    }
}
