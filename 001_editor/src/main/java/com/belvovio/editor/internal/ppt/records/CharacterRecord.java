package com.belvovio.editor.internal.ppt.records;

/**
 * Represents a container for character run properties.
 */
public class CharacterRecord extends BinaryDataRecord4 {
    CharacterRecord() {
        super(12012);
    }
}
