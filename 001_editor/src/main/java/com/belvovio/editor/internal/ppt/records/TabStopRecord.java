package com.belvovio.editor.internal.ppt.records;

/**
 * Defines the location of a single tab stop.
 */
public class TabStopRecord extends BinaryDataRecord4 {
    TabStopRecord() {
        super(3035);
    }

}
