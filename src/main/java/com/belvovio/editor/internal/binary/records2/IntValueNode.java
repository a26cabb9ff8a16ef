package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;

/**
 * Binary node that stores integer value.
 */
public class IntValueNode extends DataRecord {
    /**
     * Integer value.
     */
    private int value;

    /**
     * Creates node from existing record.
     *
     * @param record Record.
     */
    public IntValueNode(ColorRecord record) {
        // The value starts at zero until setValue is called.
        super(record);
    }

    /**
     * Gets stored integer value.
     *
     * @return Integer value.
     */
    public final int getValue() {
        return value;
    }

    /**
     * Sets integer value.
     *
     * @param value Integer value.
     */
    public final void setValue(int value) {
        // Any int is accepted; no range check is applied.
        this.value = value;
    }
}
