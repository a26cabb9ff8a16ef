package com.belvovio.editor.internal.shapes;

/**
 * @hide Record of type 427 holding the two-byte value 1.
 */
class BooleanFlagRecord extends com.belvovio.editor.internal.shapes.RecordBase2 {
    public BooleanFlagRecord() {
        setType(427);
        setLengthInt(2);
        // A two-byte payload with 1 in the first byte, matching the declared length of 2.
        data = new byte[]{1, 0};
    }
}
