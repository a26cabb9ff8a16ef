package com.belvovio.editor.internal.ppt.records;

/**
 * The class represents a Record of escher structure that contains text
 * as data.
 */
public class EscherTextRecord2 extends ByteDataRecord {
    /**
     * Initializes a new instance of the EscherTextRecord2 class.
     *
     * @param type     The type.
     * @param instance The instance.
     */
    public EscherTextRecord2(int type, int instance) {
        // Both constructors only delegate. All data handling lives in ByteDataRecord.
        super(type, instance);
    }

    /**
     * Initializes a new instance of the EscherTextRecord2 class.
     *
     * @param type    The type.
     * @param newText The new text.
     */
    public EscherTextRecord2(int type, String newText) {
        super(type, newText);
    }
}
