/*
 * BinaryDataRecord4 with record type 0x177e; all its behavior comes from that base class.
 */
package com.belvovio.editor.internal.ppt.records;

public class TextRecord extends BinaryDataRecord4 {
    TextRecord() {
        super(0x177e);
    }
}
