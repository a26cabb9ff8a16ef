/*
 * Container that only sets its record type; child handling is inherited.
 */
package com.belvovio.editor.internal.ppt.records;

public class PaletteContainer extends ContainerRecord2 {
    public PaletteContainer() {
        getHeader().setRecordType(1040);
    }
}
