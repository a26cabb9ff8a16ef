package com.belvovio.editor.internal.ppt.records;

/**
 * Represents a record to reference a font entity structure.
 */
public class FontRecord extends BinaryDataRecord4 {
    FontRecord() {
        super(14001);
    }
}
