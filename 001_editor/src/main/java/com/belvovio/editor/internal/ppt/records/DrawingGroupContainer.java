package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * Container for the Drawing object Records.
 */
public class DrawingGroupContainer extends ContainerRecord2 {
    private DggContainer dggContainer = null;

    /**
     * Initializes a new instance of the DrawingGroupContainer class.
     */
    public DrawingGroupContainer() {
        getHeader().setVersion((byte) 0xF);
        getHeader().setInstance((short) 0);
        getHeader().setRecordType(1035);
    }

    /**
     * Reads escher record data.
     *
     * @param reader The reader.
     */
    @Override
    protected void readData(BinaryReader2 reader) {
        // The child must end exactly here. The header length counts only the bytes after the
        // header, so the end is the current position plus that length.
        int endPosition = Math.toIntExact(reader.getStream().getPosition() + getHeader().getLength());

        // Only one child record is read. Anything that is not a DggContainer comes back as null
        // from asType and is rejected below.
        DggContainer container = TypeHelper.asType(RecordReader.readRecord(reader), DggContainer.class);
        getChildren().addItem(container);

        if (container == null) {
            throw new Exception("First Escher record is not DggContainer.");
        }

        // Bytes left before endPosition mean more records follow. They are rejected rather than
        // skipped.
        if (reader.getStream().getPosition() < endPosition) {
            throw new Exception("Probably DrawingGroupContainer contains more DggContainer records.");
        }
    }

    private final static int[] recordTypes = new int[] {61440, Integer.MAX_VALUE};

    /**
     * Gets the dgg container.
     *
     * @return The dgg container.
     */
    public final DggContainer getDggContainer() {
        if (dggContainer != null)
            return dggContainer;

        // A found child is cached. When no child is found and the record is expanded, an empty
        // expanded DggContainer is appended and cached. Otherwise null is returned and the next
        // call looks again.
        dggContainer = (DggContainer) getChildByType(61440);

        if (dggContainer == null && isExpanded()) {
            dggContainer = new DggContainer();
            dggContainer.setExpanded(true);
            getChildren().addItem(dggContainer);
        }

        return dggContainer;
    }

    /**
     * Returns array with allowed child types.
     *
     * @return Array with allowed child types.
     */
    @Override
    protected int[] getAllowedChildKeys() {
        return recordTypes;
    }
}
