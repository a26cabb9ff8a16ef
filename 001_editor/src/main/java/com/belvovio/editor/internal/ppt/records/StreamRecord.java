/*
 * BinaryDataRecord4 bound to record type 0xfb1, with no behaviour of its own.
 */
package com.belvovio.editor.internal.ppt.records;

public class StreamRecord extends BinaryDataRecord4 {
    StreamRecord() {
        super(0xfb1);
    }
}
